/*
 * Describes one entry of a points record as plain fields: a source text, an id, a recommend text,
 * a time string and three ints, each stored and returned as given.
 */
package com.miderex.project.Bean.mycenter;

public class MyPointsDetailBean {

	private String integraSource;
	private int integraType;
	private int integraSourceType;
	private String integralId;
	private String recommend;
	/**
	 * Plain int with no sign or range check, so whether negative numbers appear depends on whoever
	 * sets it.
	 */
	private int integraNum;
	/**
	 * The time is kept as text, and no format is parsed or enforced.
	 */
	private String integraTime;

	public String getIntegraSource() {
		return integraSource;
	}

	public void setIntegraSource(String integraSource) {
		this.integraSource = integraSource;
	}

	public int getIntegraType() {
		return integraType;
	}

	public void setIntegraType(int integraType) {
		this.integraType = integraType;
	}

	public int getIntegraSourceType() {
		return integraSourceType;
	}

	public void setIntegraSourceType(int integraSourceType) {
		this.integraSourceType = integraSourceType;
	}

	public String getIntegralId() {
		return integralId;
	}

	public void setIntegralId(String integralId) {
		this.integralId = integralId;
	}

	public int getIntegraNum() {
		return integraNum;
	}

	public void setIntegraNum(int integraNum) {
		this.integraNum = integraNum;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getIntegraTime() {
		return integraTime;
	}

	public void setIntegraTime(String integraTime) {
		this.integraTime = integraTime;
	}
}
