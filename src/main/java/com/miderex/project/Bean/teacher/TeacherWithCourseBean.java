/*
 * Adds the teacher's course list to the inherited TeacherBean fields, so one object carries both;
 * the list stays null until set.
 */
package com.miderex.project.Bean.teacher;

import com.miderex.project.Bean.course.CourseBean;

import java.util.List;

/**
 * 老师详情：老师信息加上课程列表
 */
public class TeacherWithCourseBean extends TeacherBean {

    private List<CourseBean> courseList;//老师的课程

    public List<CourseBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseBean> courseList) {
        this.courseList = courseList;
    }
}
