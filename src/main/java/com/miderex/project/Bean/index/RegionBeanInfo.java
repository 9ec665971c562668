/*
 * Describes the default region by name, int number and string id together with the full RegionBean
 * list. The three default values are set independently, and nothing keeps them consistent with
 * each other or with the list.
 */
package com.miderex.project.Bean.index;

import java.util.List;

public class RegionBeanInfo {

    private String defaultRegionName;
    /**
     * defaultRegionNo is an int, so an unset value reads 0 rather than null and cannot be told
     * apart from a real 0.
     */
    private int defaultRegionNo;
    private String defaultRegionId;
    private List<RegionBean> regionList;

    public String getDefaultRegionName() {
        return defaultRegionName;
    }

    public void setDefaultRegionName(String defaultRegionName) {
        this.defaultRegionName = defaultRegionName;
    }

    public int getDefaultRegionNo() {
        return defaultRegionNo;
    }

    public void setDefaultRegionNo(int defaultRegionNo) {
        this.defaultRegionNo = defaultRegionNo;
    }

    public String getDefaultRegionId() {
        return defaultRegionId;
    }

    public void setDefaultRegionId(String defaultRegionId) {
        this.defaultRegionId = defaultRegionId;
    }

    public List<RegionBean> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<RegionBean> regionList) {
        this.regionList = regionList;
    }


}
