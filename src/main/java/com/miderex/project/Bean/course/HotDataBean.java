/*
 * Carries one material entry's name, path, ids, counters and purchase flag as mutable properties
 * that the getters and setters read and write directly. It is Serializable so instances can go
 * through Java serialization, which needs every field value, including whatever is stored in
 * materialFormat, to be serializable as well.
 */
package com.miderex.project.Bean.course;

import java.io.Serializable;

public class HotDataBean implements Serializable {
    private String materialName;
    private String chapterId;
    /**
     * materialFormat is typed as Object, so it may hold a value of any type and readers must check
     * its runtime type before casting.
     */
    private Object materialFormat;
    private String materialPath;
    /**
     * pageView and materialSize are ints, so they read 0 when never set, while the String
     * properties stay null.
     */
    private int pageView;
    private int materialSize;
    private String updateTime;
    private String materialYear;
    private String materialId;
    private String materialType;

    private String courseId;

    /**
     * isPay is text rather than a boolean, so null, empty and any other string all pass through
     * and callers decide which value means purchased.
     */
    private String isPay; // 是否已购买


    public Object getMaterialFormat() {
        return materialFormat;
    }

    public void setMaterialFormat(Object materialFormat) {
        this.materialFormat = materialFormat;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getMaterialPath() {
        return materialPath;
    }

    public void setMaterialPath(String materialPath) {
        this.materialPath = materialPath;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public int getMaterialSize() {
        return materialSize;
    }

    public void setMaterialSize(int materialSize) {
        this.materialSize = materialSize;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


    public String getMaterialYear() {
        return materialYear;
    }

    public void setMaterialYear(String materialYear) {
        this.materialYear = materialYear;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
