/*
 * Shows short toasts with the application context from any thread, through one lazily created
 * instance. A call on the main thread shows the toast directly. Other threads post the same work
 * to a Handler bound to the main looper.
 */
package com.miderex.project.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.miderex.project.BaseApplication;

/**
 * 描述：Toast 工具（单例，可在任意线程调用）
 */
public class ToastHelper {

    private static ToastHelper sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private ToastHelper() {
    }

    /**
     * synchronized keeps two threads from both creating an instance on first use.
     */
    public static synchronized ToastHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ToastHelper();
        }
        return sInstance;
    }

    public void showToast(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            // Posting moves the toast onto the main thread, which has the Looper a Toast needs.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
