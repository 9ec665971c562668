/*
 * One batch of courses plus a total count.
 */
package com.miderex.project.Bean.course;

import java.util.List;

public class SchoolCourseParams {

    private List<CourseBean> courseList;//课程列表
    /**
     * Separate from courseList.size(); nothing here keeps the two in step, and it defaults to 0.
     */
    private int totalCount;//总条数

    public List<CourseBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseBean> courseList) {
        this.courseList = courseList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
