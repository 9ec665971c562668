// Stand-in for com.tsy.pay.alipay (not the real library): billing without the Alipay SDK. It never
// takes a payment: doPay always answers onError(2) ("payment failed"), on the main thread.
package com.tsy.pay.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Alipay {
    /** onError code: the payment failed. */
    public static final int ERROR_PAY = 2;

    private final AlipayResultCallBack mCallback;

    public Alipay(Context context, String params, AlipayResultCallBack callback) {
        mCallback = callback;
    }

    public void doPay() {
        Log.w("Alipay", "stand-in: no Alipay payment service here, the order stays unpaid");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onError(ERROR_PAY);
                }
            }
        });
    }

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }
}
