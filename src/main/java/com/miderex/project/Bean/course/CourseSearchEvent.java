/*
 * Single-field event; the name is stored untrimmed, so null or empty passes through as given.
 */
package com.miderex.project.Bean.course;

/**
 * 课程搜索事件，课程名为空时打开搜索框
 */
public class CourseSearchEvent {

    private String courseName;//搜索的课程名称

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
