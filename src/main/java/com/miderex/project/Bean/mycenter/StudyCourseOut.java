/*
 * One page of study courses plus the page count.
 */
package com.miderex.project.Bean.mycenter;

import java.util.List;

public class StudyCourseOut {

    private List<StudyCourseBean> courseList;//学习课程列表
    /**
     * Counts pages, not items, unlike SchoolCourseParams, which carries a row total; it defaults
     * to 0.
     */
    private int totalPage;//总页数

    public List<StudyCourseBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<StudyCourseBean> courseList) {
        this.courseList = courseList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
