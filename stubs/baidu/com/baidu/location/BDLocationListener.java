// Stand-in for com.baidu.location (not the real library): receives each position LocationClient delivers.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
