/*
 * Describes one coupon as a serializable set of fields: quota, amount and discount are strings,
 * status and type are ints, and start and end times are strings, with no parsing or checks in any
 * accessor. Because it implements Serializable, the whole object, including the choosed flag, can
 * go through Java serialization.
 */
package com.miderex.project.Bean.mycenter;

import java.io.Serializable;

public class MyCouponBean implements Serializable {

	private String couponsQuota;
	private String couponsId;
	/**
	 * Plain int with no range check, so an unset coupon reports 0.
	 */
	private int couponsStatus;
	private String couponsAmount;
	private String endTime;
	private String couponsName;
	private int couponsType;

	/**
	 * Kept as a string, so arithmetic on it needs the caller to parse it first, and a malformed
	 * value fails there, not here.
	 */
	private String discount; // 折扣率
	private String couponsCode; // 优惠码
	private String message;
	private String startTime;

	/**
	 * Defaults to false until setChoosed is called.
	 */
	private boolean choosed;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getCouponsQuota() {
		return couponsQuota;
	}

	public void setCouponsQuota(String couponsQuota) {
		this.couponsQuota = couponsQuota;
	}

	public String getCouponsId() {
		return couponsId;
	}

	public void setCouponsId(String couponsId) {
		this.couponsId = couponsId;
	}

	public int getCouponsStatus() {
		return couponsStatus;
	}

	public void setCouponsStatus(int couponsStatus) {
		this.couponsStatus = couponsStatus;
	}

	public String getCouponsAmount() {
		return couponsAmount;
	}

	public void setCouponsAmount(String couponsAmount) {
		this.couponsAmount = couponsAmount;
	}

	public int getCouponsType() {
		return couponsType;
	}

	public void setCouponsType(int couponsType) {
		this.couponsType = couponsType;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCouponsName() {
		return couponsName;
	}

	public void setCouponsName(String couponsName) {
		this.couponsName = couponsName;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getCouponsCode() {
		return couponsCode;
	}

	public void setCouponsCode(String couponsCode) {
		this.couponsCode = couponsCode;
	}

	public boolean isChoosed() {
		return choosed;
	}

	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}
}
