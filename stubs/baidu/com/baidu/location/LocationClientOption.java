// Stand-in for com.baidu.location (not the real library): how LocationClient should locate.
package com.baidu.location;

public class LocationClientOption {
    boolean mIsNeedAddress;
    boolean mOpenGps;
    String mCoorType;
    int mScanSpan;

    public LocationClientOption() {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    /** Interval between positions in ms; below 1000 means one position only. */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }
}
