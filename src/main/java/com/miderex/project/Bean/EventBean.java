/*
 * Event object pairing an int type, one of the TYPE_ constants 1 to 8 declared here, with an
 * arbitrary Object payload that the constructor stores unchanged.
 */
package com.miderex.project.Bean;

public class EventBean {
    public  static final int  TYPE_EDIT_PHONE=1;
    public  static final int  TYPE_EDIT_EMAIL=2;
    public  static final int  TYPE_EDIT_PASSWORD=3;
    public  static final int  TYPE_RECOMMEND_PEOPLE=4;//推荐成功
    public  static final int  TYPE_REDEEM_CODE=5;//兑换码兑换成功
    public  static final int  TYPE_REDEEM_VOLUME=6;//代金券兑换成功
    public  static final int  TYPE_PAY_OVER=7;
    public  static final int  TYPE_ORDER_CONFIRM=8;//订单确认
    public int type;
    public Object object;
    public EventBean(int type, Object object) {
        this.type=type;
        this.object=object;
    }
}
