// Stand-in for com.baidu.mapapi (not the real library): the map SDK needs no set-up here, since
// the location stand-in (com.baidu.location) reads its position from a setting.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
