// Stand-in for com.baidu.location (not the real library): one position as LocationClient delivers it
// (address fields only when the option asked for the address).
package com.baidu.location;

public class BDLocation {
    private final String mCity;
    private final String mProvince;
    private final String mCityCode;

    BDLocation(String city, String province, String cityCode) {
        mCity = city;
        mProvince = province;
        mCityCode = cityCode;
    }

    public String getCity() {
        return mCity;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCityCode() {
        return mCityCode;
    }
}
