/*
 * Describes the default province by name and number together with the full list of ProvinceBean
 * entries; nothing checks that the default actually appears in that list.
 */
package com.miderex.project.Bean.index;

import java.util.List;

public class ProvinceInfo {

    private String defaultProvinceName;
    private String defaultProvinceNo;
    /**
     * The list is kept by reference, so changes made through the list returned by the getter are
     * visible to every holder of this object.
     */
    private List<ProvinceBean> provinceList;

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public void setDefaultProvinceName(String defaultProvinceName) {
        this.defaultProvinceName = defaultProvinceName;
    }

    public String getDefaultProvinceNo() {
        return defaultProvinceNo;
    }

    public void setDefaultProvinceNo(String defaultProvinceNo) {
        this.defaultProvinceNo = defaultProvinceNo;
    }

    public List<ProvinceBean> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<ProvinceBean> provinceList) {
        this.provinceList = provinceList;
    }

    /**
     * The output labels the list as provinceListBeen rather than provinceList, so searches of
     * logged text should use that label; each entry prints through its own toString.
     */
    @Override
    public String toString() {
        return "ProvinceInfo{" +
                "defaultProvinceName='" + defaultProvinceName + '\'' +
                ", defaultProvinceNo='" + defaultProvinceNo + '\'' +
                ", provinceListBeen=" + provinceList +
                '}';
    }
}
