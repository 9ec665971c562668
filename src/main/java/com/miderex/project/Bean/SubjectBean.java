/*
 * Id and display name of one subject, both strings held through plain getters and setters with no
 * checks; either stays null until set.
 */
package com.miderex.project.Bean;

public class SubjectBean {

    private String subjectId;//科目id
    private String subjectName;//科目名称

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
