/*
 * Serializable record of one offline course entry with its icon, name, course count and total
 * length, whose equality depends only on name and icon, so entries differing in count or length
 * compare equal.
 */
package com.miderex.project.Bean.offline;

import java.io.Serializable;

public class OfflineDataBean implements Serializable {
    private String icon;
    private String courseName;
    private int courseqty;//课程数量
    private int courseTotalLength;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCourseqty() {
        return courseqty;
    }

    public void setCourseqty(int courseqty) {
        this.courseqty = courseqty;
    }

    public int getCourseTotalLength() {
        return courseTotalLength;
    }

    public void setCourseTotalLength(int courseTotalLength) {
        this.courseTotalLength = courseTotalLength;
    }

    @Override
    public boolean equals(Object obj) {
        // A null courseName or icon on this object is overwritten with an empty string, so calling
        // equals changes it; a null field on the other object never matches, because
        // String.equals(null) is false.
        boolean bres = false;
        if (obj instanceof OfflineDataBean) {
            OfflineDataBean o = (OfflineDataBean) obj;
            if (courseName == null) {
                courseName = "";
            }
            if (icon == null) {
                icon = "";
            }
            bres = (courseName.equals(o.courseName) & icon.equals(o.icon));
        }
        return bres;
    }
}
