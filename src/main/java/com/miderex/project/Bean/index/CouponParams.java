/*
 * Pairs a card type string with its CouponBean details; both are plain properties with no
 * validation and no link between them.
 */
package com.miderex.project.Bean.index;

public class CouponParams {

    /**
     * 卡类型
     */
    private String qr_code_type;

    /**
     * details starts null and the getter returns the stored reference itself.
     */
    private CouponBean details;

    public String getQr_code_type() {
        return qr_code_type;
    }

    public void setQr_code_type(String qr_code_type) {
        this.qr_code_type = qr_code_type;
    }

    public CouponBean getDetails() {
        return details;
    }

    public void setDetails(CouponBean details) {
        this.details = details;
    }
}
