/*
 * Wraps just one order number string, which stays null until set.
 */
package com.miderex.project.Bean.mycenter;

public class ConfirmOrder {

    private String orderNum;//订单号

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
