/*
 * Describes one course for display: image, name, start time, teacher and prices. It implements
 * Serializable so instances can be written as whole objects; with no serialVersionUID declared,
 * the runtime derives one from the class shape, so adding or removing a field changes it.
 */
package com.miderex.project.Bean.mycenter;

import java.io.Serializable;

/**
 * 购物车/订单中的一门课程
 */
public class MyDetails implements Serializable {

    private String imgUrl;//课程图片
    private String courseName;//课程名称
    /**
     * Spelled satrtTime; the getter and setter keep that spelling, so a rename must cover all
     * three.
     */
    private String satrtTime;//开课时间
    private String teacherLevel;//讲师等级
    private String teacherName;//讲师
    /**
     * Prices are strings, so comparing or summing them needs parsing; nothing here checks that the
     * current price is at or below the original.
     */
    private String coursePrice;//现价
    private String courseOriginalPrice;//原价
    private String courseDescribe;//课程描述

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getSatrtTime() {
        return satrtTime;
    }

    public void setSatrtTime(String satrtTime) {
        this.satrtTime = satrtTime;
    }

    public String getTeacherLevel() {
        return teacherLevel;
    }

    public void setTeacherLevel(String teacherLevel) {
        this.teacherLevel = teacherLevel;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getCoursePrice() {
        return coursePrice;
    }

    public void setCoursePrice(String coursePrice) {
        this.coursePrice = coursePrice;
    }

    public String getCourseOriginalPrice() {
        return courseOriginalPrice;
    }

    public void setCourseOriginalPrice(String courseOriginalPrice) {
        this.courseOriginalPrice = courseOriginalPrice;
    }

    public String getCourseDescribe() {
        return courseDescribe;
    }

    public void setCourseDescribe(String courseDescribe) {
        this.courseDescribe = courseDescribe;
    }
}
