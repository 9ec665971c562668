/*
 * Carries a city's name and code, its region id and number, and its province as plain strings.
 * Each field has a simple getter and setter and nothing ties them together, so a sender must fill
 * every field a receiver will read; unset ones stay null.
 */
package com.miderex.project.Bean.city;

/**
 * 城市选择/定位结果事件
 */
public class CityEvent {

    private String cityName;//城市名称
    private String cityCode;//城市编码
    private String regionId;//地区id
    private String regionNo;//地区编号
    private String province;//省份

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionNo() {
        return regionNo;
    }

    public void setRegionNo(String regionNo) {
        this.regionNo = regionNo;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
