/*
 * Holds the payment fields as strings with plain accessors; the Gson annotation on packageValue is
 * the only mapping that differs from a field name.
 */
package com.miderex.project.Bean.mycenter;

import com.google.gson.annotations.SerializedName;

/**
 * 下单结果：支付宝用 orderInfo，微信整个对象转成 json 传给 WXPay
 */
public class PlaceOrder {

    private String orderInfo;//支付宝订单信息
    private String appid;//微信appid
    private String partnerid;//微信商户号
    private String prepayid;//微信预支付id
    /**
     * package is a Java keyword, so the field is named packageValue and Gson maps it to and from
     * the JSON key package in both directions.
     */
    @SerializedName("package")
    private String packageValue;//微信扩展字段
    private String noncestr;//随机串
    /**
     * A string, not a number, so Gson writes it to JSON as quoted text.
     */
    private String timestamp;//时间戳
    /**
     * Stored as received; nothing here computes or checks it.
     */
    private String sign;//签名

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
