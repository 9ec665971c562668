/*
 * Wraps one CouponParams as its params payload, alongside the members inherited from RequestBean;
 * params stays null until set.
 */
package com.miderex.project.Bean.index;

import com.miderex.project.Bean.RequestBean;

public class CouponInfo extends RequestBean {

    private CouponParams params;

    public CouponParams getParams() {
        return params;
    }

    public void setParams(CouponParams params) {
        this.params = params;
    }
}
