/*
 * Serializable record of one teacher's details, namely id, name, level, title, picture path,
 * introduction, keywords and school, all held as strings behind plain getters and setters. Nothing
 * is checked or defaulted, so each field stays null until set. With no equals override, two
 * instances compare by identity even when every field matches.
 */
package com.miderex.project.Bean.teacher;

import java.io.Serializable;

/*
 *老师信息对象
 */
public class TeacherBean implements Serializable {
    private String teacherId;//老师Id
    private String teacherName;//老师名称
    private String teacherLevel;//老师级别
    private String teacherTitle;//老师标题
    private String picPath;//老师图片路径
    private String teacherIntroduce;//老师简介
    /**
     * Keywords are stored as one string, and this class never splits it into separate words.
     */
    private String keyWords;//老师关键字
    private String schoolName;//老师所属学校

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherLevel() {
        return teacherLevel;
    }

    public void setTeacherLevel(String teacherLevel) {
        this.teacherLevel = teacherLevel;
    }

    public String getTeacherTitle() {
        return teacherTitle;
    }

    public void setTeacherTitle(String teacherTitle) {
        this.teacherTitle = teacherTitle;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getTeacherIntroduce() {
        return teacherIntroduce;
    }

    public void setTeacherIntroduce(String teacherIntroduce) {
        this.teacherIntroduce = teacherIntroduce;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * Lists all eight fields in declaration order, each in single quotes, and a null field appears
     * as the text null inside its quotes.
     */
    @Override
    public String toString() {
        return "TeacherBean{" +
                "teacherId='" + teacherId + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", teacherLevel='" + teacherLevel + '\'' +
                ", teacherTitle='" + teacherTitle + '\'' +
                ", picPath='" + picPath + '\'' +
                ", teacherIntroduce='" + teacherIntroduce + '\'' +
                ", keyWords='" + keyWords + '\'' +
                ", schoolName='" + schoolName + '\'' +
                '}';
    }
}
