/*
 * Holds one area's region id with its short and full names, all strings; getters return the stored
 * field and setters store the argument with no checks, so unset fields remain null.
 */
package com.miderex.project.Bean.course;

public class AreaBean {

    private String regionId;//地区id
    private String areaName;//地区名称
    private String areaAllName;//地区全称

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaAllName() {
        return areaAllName;
    }

    public void setAreaAllName(String areaAllName) {
        this.areaAllName = areaAllName;
    }
}
