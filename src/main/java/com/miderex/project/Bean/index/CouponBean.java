/*
 * Wraps only a coupon state code; an unset state reads 0, outside the listed codes.
 */
package com.miderex.project.Bean.index;

public class CouponBean {

    private int couponsStatus;//优惠券状态 2已使用 3已作废 4已过期

    public int getCouponsStatus() {
        return couponsStatus;
    }

    public void setCouponsStatus(int couponsStatus) {
        this.couponsStatus = couponsStatus;
    }
}
