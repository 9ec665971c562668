/*
 * Wraps a batch of teacher results: the list of TeacherBean items and a total count that is kept
 * apart from the list's own size.
 */
package com.miderex.project.Bean.teacher;

import java.util.List;

public class TeacherParams {

    private List<TeacherBean> teacherList;//老师列表
    /**
     * Defaults to 0 when never set.
     */
    private int totalCount;//总条数

    public List<TeacherBean> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherBean> teacherList) {
        this.teacherList = teacherList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
