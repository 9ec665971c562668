/*
 * One order: its id, number, state, amount paid and the detail groups it contains.
 */
package com.miderex.project.Bean.mycenter;

import java.util.List;

public class MyOrderBean {

    private String orderId;//订单id
    private String orderNum;//订单号
    /**
     * Codes 1 to 5 are named; an unset status reads 0, which none of them covers.
     */
    private int orderStatus;//订单状态 1待支付 2已完成 3交易失败 4订单取消 5退款中
    /**
     * A string, so any arithmetic on it needs parsing first.
     */
    private String payPrice;//实付金额
    /**
     * A list of detail groups, each holding its own list of courses, so reaching a course takes
     * two levels of iteration.
     */
    private List<MyOrderDetail> orderDetail;//订单明细

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public List<MyOrderDetail> getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(List<MyOrderDetail> orderDetail) {
        this.orderDetail = orderDetail;
    }
}
