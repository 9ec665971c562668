/*
 * Holds the current filter: ids for grade, subject, region and school, a course name, and the
 * display name that goes with each id. Each id and its name are set separately, so they can
 * disagree unless the caller updates both.
 */
package com.miderex.project.Bean.course;

/**
 * 筛选条件：选中的名称和对应的id
 */
public class SelectInfo {

    private String gradeId;//年级id
    private String subjectId;//科目id
    private String regionId;//地区id
    private String schoolId;//学校id
    private String courseName;//课程名称
    private String grade;//年级名称
    private String subject;//科目名称
    private String region;//地区名称
    /**
     * Spelled with three o's; getSchoool, setSchoool and toString use the same spelling, so a
     * rename must cover all of them.
     */
    private String schoool;//学校名称

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSchoool() {
        return schoool;
    }

    public void setSchoool(String schoool) {
        this.schoool = schoool;
    }

    @Override
    public String toString() {
        // Prints every field wrapped in single quotes; a field never set appears as 'null', so an
        // unset filter is easy to tell from an empty string.
        return "SelectInfo{" +
                "gradeId='" + gradeId + '\'' +
                ", subjectId='" + subjectId + '\'' +
                ", regionId='" + regionId + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", courseName='" + courseName + '\'' +
                ", grade='" + grade + '\'' +
                ", subject='" + subject + '\'' +
                ", region='" + region + '\'' +
                ", schoool='" + schoool + '\'' +
                '}';
    }
}
