/*
 * Models a pay-way response as an order amount and a remaining-time value, both strings, plus a
 * nested PayWayListBean holding three payment URL strings. A caller reaches a URL in two steps,
 * getPayWayList() and then one of its getters. If the list was never set, the first step returns
 * null and the second call throws NullPointerException.
 */
package com.miderex.project.Bean.mycenter;

/**
 * get pay way from server
 */
public class PayWayBean {

  private String orderAmount;
  private PayWayListBean payWayList;
  private String  payRestTime;

  public String getPayRestTime() {
    return payRestTime;
  }

  public void setPayRestTime(String payRestTime) {
    this.payRestTime = payRestTime;
  }

  public String getOrderAmount() {
    return orderAmount;
  }

  public void setOrderAmount(String orderAmount) {
    this.orderAmount = orderAmount;
  }

  public PayWayListBean getPayWayList() {
    return payWayList;
  }

  public void setPayWayList(PayWayListBean payWayList) {
    this.payWayList = payWayList;
  }

  /**
   * Being static nested, it can be built without an outer PayWayBean instance.
   */
  public static class PayWayListBean {

    private String onlinebankPayUrl;
    private String alipayUrl;
    private String wechatPayUrl;

    public String getWechatPayUrl() {
      return wechatPayUrl;
    }

    public void setWechatPayUrl(String wechatPayUrl) {
      this.wechatPayUrl = wechatPayUrl;
    }

    public String getOnlinebankPayUrl() {
      return onlinebankPayUrl;
    }

    public void setOnlinebankPayUrl(String onlinebankPayUrl) {
      this.onlinebankPayUrl = onlinebankPayUrl;
    }

    public String getAlipayUrl() {
      return alipayUrl;
    }

    public void setAlipayUrl(String alipayUrl) {
      this.alipayUrl = alipayUrl;
    }
  }
}
