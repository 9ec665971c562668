// Stand-in for com.lzy.okhttpserver.L (not the real library): logging through android.util.Log
// while debug is on.
package com.lzy.okhttpserver;

import android.util.Log;

/** 日志工具, debug 为 false 时不输出 */
public class L {

    private static final String TAG = "OkHttpServer";

    public static boolean debug = true;

    public static void i(String msg) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (debug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
