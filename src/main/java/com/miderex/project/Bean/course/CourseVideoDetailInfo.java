/*
 * Carries one CourseCataLogBean as its params payload on top of the members inherited from
 * RequestBean; params stays null until set.
 */
package com.miderex.project.Bean.course;

import com.miderex.project.Bean.RequestBean;

public class CourseVideoDetailInfo extends RequestBean {
    private CourseCataLogBean params;

    public CourseCataLogBean getParams() {
        return params;
    }

    public void setParams(CourseCataLogBean params) {
        this.params = params;
    }
}
