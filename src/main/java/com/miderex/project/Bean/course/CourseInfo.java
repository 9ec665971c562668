/*
 * Groups four lists for the home screen, one per kind of content (courses, study materials,
 * schools, teachers), behind plain getters and setters.
 */
package com.miderex.project.Bean.course;

import com.miderex.project.Bean.school.SchoolBean;
import com.miderex.project.Bean.studymaterial.StudyMaterialBean;
import com.miderex.project.Bean.teacher.TeacherBean;

import java.util.List;

/**
 * 首页数据，每一项只带其中一个列表
 */
public class CourseInfo {

    /**
     * Lists that were never set stay null, so a reader must check each getter for null before
     * iterating.
     */
    private List<CourseBean> courseList;//推荐课程
    private List<StudyMaterialBean> materialList;//学习资料
    private List<SchoolBean> schoolList;//名校
    private List<TeacherBean> teacherList;//名师

    public List<CourseBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseBean> courseList) {
        this.courseList = courseList;
    }

    public List<StudyMaterialBean> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<StudyMaterialBean> materialList) {
        this.materialList = materialList;
    }

    public List<SchoolBean> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(List<SchoolBean> schoolList) {
        this.schoolList = schoolList;
    }

    public List<TeacherBean> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherBean> teacherList) {
        this.teacherList = teacherList;
    }

    @Override
    public String toString() {
        // Builds the text from each list's own toString, printing null for any list never set; a
        // large list makes a long string.
        return "CourseInfo{" +
                "courseList=" + courseList +
                ", materialList=" + materialList +
                ", schoolList=" + schoolList +
                ", teacherList=" + teacherList +
                '}';
    }
}
