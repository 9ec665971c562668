/*
 * Pair of id and display name for one grade, both strings, behind plain getters and setters with
 * no validation; either may be null.
 */
package com.miderex.project.Bean;

public class GradeBean {

    private String gradeId;//年级id
    private String gradeName;//年级名称

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
}
