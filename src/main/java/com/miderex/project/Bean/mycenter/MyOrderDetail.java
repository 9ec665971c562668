/*
 * Sits between an order and its courses: holds a single list of course entries, null until set.
 */
package com.miderex.project.Bean.mycenter;

import java.util.List;

public class MyOrderDetail {

    private List<MyDetails> details;//订单中的课程

    public List<MyDetails> getDetails() {
        return details;
    }

    public void setDetails(List<MyDetails> details) {
        this.details = details;
    }
}
