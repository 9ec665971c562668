/*
 * Wraps one CourseDetailBean as its params payload, alongside the members inherited from
 * RequestBean; params stays null until set.
 */
package com.miderex.project.Bean.course;

import com.miderex.project.Bean.RequestBean;

public class CourseDetailInfo extends RequestBean {
    private CourseDetailBean params;

    public CourseDetailBean getParams() {
        return params;
    }

    public void setParams(CourseDetailBean params) {
        this.params = params;
    }
}
