/*
 * Groups a list of StudyMaterialBean items under a title; the getter returns the stored list
 * itself, so changes made through it show in this object.
 */
package com.miderex.project.Bean.studymaterial;

import java.util.List;

public class StudyMaterialInfo {

    private String titleName;
    private List<StudyMaterialBean> materialList;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public List<StudyMaterialBean> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<StudyMaterialBean> materialList) {
        this.materialList = materialList;
    }

    /**
     * Each list element appears through its own toString, and an unset list prints as null.
     */
    @Override
    public String toString() {
        return "StudyMaterialInfo{" +
                "titleName='" + titleName + '\'' +
                ", materialList=" + materialList +
                '}';
    }
}
