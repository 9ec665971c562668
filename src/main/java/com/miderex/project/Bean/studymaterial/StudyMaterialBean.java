/*
 * Carries one study material's name and page-view count, both as strings, with getters, setters
 * and a toString for debugging.
 */
package com.miderex.project.Bean.studymaterial;

public class StudyMaterialBean {

    private String materialName;//资料名称
    /**
     * The view count is text, so any numeric sorting or arithmetic must parse it first.
     */
    private String pageview;//浏览量

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getPageview() {
        return pageview;
    }

    public void setPageview(String pageview) {
        this.pageview = pageview;
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes, e.g. materialName='null'.
        return "StudyMaterialBean{" +
                "materialName='" + materialName + '\'' +
                ", pageview='" + pageview + '\'' +
                '}';
    }
}
