/*
 * Carries one discount rule as plain fields whose getters and setters store and return values
 * unchanged, with no validation.
 */
package com.miderex.project.Bean.mycenter;

public class DiscountRule {

	private String description; // 规则描述
	/**
	 * An int, so a fractional amount cannot be held here, and it is 0 until set.
	 */
	private int fullNumberReduction;// 满减数值
	private String creatTime; // 创建时间
	private String rulesId; // 规则Id
	/**
	 * A double, unlike the String discount in MyCouponBean, so code moving a value between the two
	 * must parse or format it.
	 */
	private double discount; // 折扣率
	private int userableFlag;// 是否可用

	public int getUserableFlag() {
		return userableFlag;
	}

	public void setUserableFlag(int userableFlag) {
		this.userableFlag = userableFlag;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getFullNumberReduction() {
		return fullNumberReduction;
	}

	public void setFullNumberReduction(int fullNumberReduction) {
		this.fullNumberReduction = fullNumberReduction;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public String getRulesId() {
		return rulesId;
	}

	public void setRulesId(String rulesId) {
		this.rulesId = rulesId;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}
}
