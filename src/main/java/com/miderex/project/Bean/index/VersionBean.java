/*
 * Holds the latest version string, its description text and an h5Path string as plain properties,
 * with no parsing or checks.
 */
package com.miderex.project.Bean.index;

public class VersionBean {
    /**
     * latestVersionNo is text, so comparing versions as strings puts "10.0" before "9.0"; split
     * and compare the numeric parts instead.
     */
    private String latestVersionNo;
    private String versionDescribe;
    private String h5Path;

    public String getLatestVersionNo() {
        return latestVersionNo;
    }

    public void setLatestVersionNo(String latestVersionNo) {
        this.latestVersionNo = latestVersionNo;
    }

    public String getVersionDescribe() {
        return versionDescribe;
    }

    public void setVersionDescribe(String versionDescribe) {
        this.versionDescribe = versionDescribe;
    }

    public String getH5Path() {
        return h5Path;
    }

    public void setH5Path(String h5Path) {
        this.h5Path = h5Path;
    }


}
