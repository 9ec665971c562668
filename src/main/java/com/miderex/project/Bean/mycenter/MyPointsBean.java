/*
 * Holds a single int points total, which is 0 on an unset instance.
 */
package com.miderex.project.Bean.mycenter;

public class MyPointsBean {

	private int integralTotal;

	public int getIntegralTotal() {
		return integralTotal;
	}

	public void setIntegralTotal(int integralTotal) {
		this.integralTotal = integralTotal;
	}
}
