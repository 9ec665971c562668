// Stand-in for com.tsy.pay.weixin (not the real library): billing without the WeChat SDK. It never
// takes a payment: doPay always answers onError(1) ("WeChat missing"), on the main thread.
package com.tsy.pay.weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class WXPay {
    public static final String WX_APP_ID = "YOUR_WEIXIN_APP_ID";
    /** onError code: WeChat is not installed or too old. */
    public static final int NO_OR_LOW_WX = 1;

    private static WXPay sInstance;

    private WXPay() {
    }

    public static synchronized void init(Context context, String appId) {
        if (sInstance == null) {
            sInstance = new WXPay();
        }
    }

    public static synchronized WXPay getInstance() {
        if (sInstance == null) {
            sInstance = new WXPay();
        }
        return sInstance;
    }

    public void doPay(String payParam, final WXPayResultCallBack callback) {
        Log.w("WXPay", "stand-in: no WeChat payment service here, the order stays unpaid");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(NO_OR_LOW_WX);
                }
            }
        });
    }

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }
}
