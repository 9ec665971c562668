// Stand-in for com.tencent.bugly.crashreport (not the real library): a crash-report service
// that is not rebuilt here. It keeps the app version it is given and, once initialised, logs any
// uncaught exception with that version before handing it on to the previous handler. Nothing is sent.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static class UserStrategy {
        private String mAppVersion;

        public UserStrategy(Context context) {
        }

        public UserStrategy setAppVersion(String appVersion) {
            mAppVersion = appVersion;
            return this;
        }
    }

    public static void initCrashReport(Context context, final UserStrategy strategy) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e("CrashReport", "crash in version " + strategy.mAppVersion, e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
