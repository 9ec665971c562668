/*
 * Serializable data holder for one school, with id, name, picture path and description, and plain
 * getters and setters. Because it is Serializable, it can be put into an Intent or Bundle as a
 * Serializable extra.
 */
package com.miderex.project.Bean.school;

import java.io.Serializable;

/**
 * 学校信息
 */
public class SchoolBean implements Serializable {

    /**
     * Every field stays null until its setter runs; no field is required or validated.
     */
    private String schoolId;//学校id
    private String schoolName;//学校名称
    private String picPath;//学校图片
    private String schoolDescription;//学校简介

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getSchoolDescription() {
        return schoolDescription;
    }

    public void setSchoolDescription(String schoolDescription) {
        this.schoolDescription = schoolDescription;
    }
}
