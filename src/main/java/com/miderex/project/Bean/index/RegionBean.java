/*
 * Holds a region's id, name and number as strings through plain getters and setters; id and number
 * are separate fields, so a lookup must say which one it matches on.
 */
package com.miderex.project.Bean.index;

public class RegionBean {

    private String regionId;//地区id
    private String regionName;//地区名称
    private String regionNo;//地区编号

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionNo() {
        return regionNo;
    }

    public void setRegionNo(String regionNo) {
        this.regionNo = regionNo;
    }
}
