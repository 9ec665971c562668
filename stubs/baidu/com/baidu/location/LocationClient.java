// Stand-in for com.baidu.location (not the real library): a location device whose position is a
// setting. After start(), the registered listeners get a BDLocation on the main thread, at once
// and then every scan span (>= 1000 ms). City, province and city code are read at each delivery
// from the Java system properties miderex.location.city, miderex.location.province and
// miderex.location.citycode (default 北京市 / 北京市 / 131).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mOption.mScanSpan >= 1000) {
                mMainHandler.postDelayed(this, mOption.mScanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mMainHandler.post(mDeliver);
    }

    private BDLocation currentLocation() {
        if (!mOption.mIsNeedAddress) {
            return new BDLocation(null, null, null);
        }
        return new BDLocation(System.getProperty("miderex.location.city", "北京市"),
                System.getProperty("miderex.location.province", "北京市"),
                System.getProperty("miderex.location.citycode", "131"));
    }
}
