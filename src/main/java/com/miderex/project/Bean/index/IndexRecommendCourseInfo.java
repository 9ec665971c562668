/*
 * Holds a list of IndexRecommendCourseBean entries as params on top of BaseBean; the list is
 * stored and returned by reference and is null until set.
 */
package com.miderex.project.Bean.index;

import com.miderex.project.Bean.BaseBean;

import java.util.List;

public class IndexRecommendCourseInfo extends BaseBean{

    private List<IndexRecommendCourseBean> params;

    public List<IndexRecommendCourseBean> getParams() {
        return params;
    }

    public void setParams(List<IndexRecommendCourseBean> params) {
        this.params = params;
    }
}
