/*
 * Static request helpers for adopting an answer, deleting an order and placing an order, each sent
 * through a new HttpU. Only transcodeBestAnswer wraps the request: it shows a loading dialog,
 * forwards only OK responses to the caller and toasts resMsg. The other two hand the caller's
 * callback straight to HttpU along with the class the response is parsed into.
 */
package com.miderex.project.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.miderex.project.Bean.mycenter.PlaceOrder;
import com.miderex.project.base.LoadingDialog;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.utils.HttpU;

import java.util.HashMap;
import java.util.Map;

public class TranscodeHttp {

    /*------------------------------------------------采纳答案-------------------------------------------*/
    public static void transcodeBestAnswer(final Context mContext, String answerId, final UICallBack uiCallBack) {
        // Shown before posting and dismissed at the start of every response.
        final LoadingDialog loadingDialog = DialogUtils.showLoadingDialog(mContext);
        HttpU httpU = new HttpU();
        Map<String, Object> map = new HashMap<>();
        map.put("answerId", answerId);
        httpU.postObject(mContext, "transcode_bestAnswer", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                if (loadingDialog != null) {
                    loadingDialog.dialogDismiss();
                }

                // On OK the caller's callback runs first and a non-empty resMsg is then toasted.
                // On failure the caller is never notified; only a non-empty resMsg is toasted.
                if (resId == UICallBack.OK) {
                    uiCallBack.onResponse(resId, resMsg, obj);
                    if (!TextUtils.isEmpty(resMsg)) {
                        Toast.makeText(mContext, "" + resMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (!TextUtils.isEmpty(resMsg)) {
                        Toast.makeText(mContext, "" + resMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, String.class);
    }

    /**
     * The response is parsed as a String, and every result goes to the caller's callback
     * unfiltered.
     */
    public static void transcodeOrderDelete(final Context mContext, String orderId, UICallBack callBack) {
        HttpU httpU = new HttpU();
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        httpU.postObject(mContext, "transcode_order_delete", map, callBack, String.class);
    }


    /**
     * Sends the trade number and the integer type, and the response is parsed into PlaceOrder for
     * the caller.
     */
    public static void transcodePlaceOrder(final Context mContext, String outTradeNO, int type, UICallBack callBack) {
        HttpU httpU = new HttpU();
        Map<String, Object> map = new HashMap<>();
        map.put("outTradeNO", outTradeNO);
        map.put("type", type);
        httpU.postObject(mContext, "transcode_placeOrder", map, callBack, PlaceOrder.class);
    }
}
