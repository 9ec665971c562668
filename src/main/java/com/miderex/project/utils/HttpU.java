/*
 * Sends action requests to a single server endpoint and passes the parsed reply to a UICallBack.
 * Both public methods first add device and paging fields to the caller's map through commonParams.
 * They then wrap that map as {"action": actionstr, "params": {...}} and post the whole envelope as
 * the text of one form field, "param". The reply is read as res, msg and params: postObject turns
 * params into one object of clazz, while postList turns it into a list of clazz. Each request is
 * tagged with the given Context.
 */
package com.miderex.project.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.Constant;
import com.lzy.okhttpserver.L;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 网络连接类，用以向服务器传递数据，通过接口回调获取得到的结果
 */

public final class HttpU {
    /**
     * Changes the caller's map in place and returns that same map, so the caller sees the added
     * keys afterwards. deviceId and deviceType always overwrite any values the caller gave.
     * pageSize is only filled in when it is absent: a map holding "pageSize"="5" keeps 5, and an
     * empty map gets Constant.DEFAULT_PAGE_SIZE as a string. A null map throws
     * NullPointerException, and an unmodifiable map throws UnsupportedOperationException from put.
     */
    private static Map<String, Object> commonParams(Map<String, Object> map) {
        map.put("deviceId", SPUtils.getString("deviceId"));
        map.put("deviceType", "0");
        if (!map.containsKey("pageSize")) {
            map.put("pageSize", String.valueOf(Constant.DEFAULT_PAGE_SIZE));
        }
        return map;
    }

    public void postObject(final Context context, String actionstr, Map<String, Object> map,
                           final UICallBack callBack, final Class clazz) {
        JSONObject actionParams = new JSONObject();
        JSONObject jsonParams = new JSONObject(commonParams(map));
        // If a put fails, the exception is only printed and the request is still sent with
        // whatever the envelope already holds.
        try {
            actionParams.put("action", actionstr);
            actionParams.put("params", jsonParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 参数中可能含有密码，只记录请求的action
        L.i("请求参数--> " + actionstr);
        // All actions share this one URL. The server tells requests apart only by the "action"
        // value inside the "param" form field.
        OkHttpUtils.post(Constant.SERVER + "/dfyxf/study/conn.do").tag(context)
                .mediaType(PostRequest.MEDIA_TYPE_PLAIN)
                .params("param", actionParams.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String result, Request request, @Nullable Response response) {
                        // An empty or null body is reported as ERROR with an empty message and
                        // null data, without any parsing.
                        if (TextUtils.isEmpty(result)) {
                            callBack.onResponse(UICallBack.ERROR, "", null);
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String msg = jsonObject.optString("msg", "");
                            // A missing or non-numeric "res" becomes 0, and a missing "msg"
                            // becomes "". The res value goes to the callback as it came, so the
                            // caller decides what each code means.
                            int res = jsonObject.optInt("res", 0);
                            String params = jsonObject.optString("params", "");
                            // When params is missing or exactly "{}", the data argument is the
                            // empty string "", not null. Null is only passed on the error paths,
                            // so callers can tell "no data" from "failed". For example,
                            // {"res":1,"msg":"ok","params":{}} gives onResponse(1, "ok", "").
                            if (!TextUtils.isEmpty(params) && !"{}".equals(params)) {
                                callBack.onResponse(res, msg, GsonUtil.GsonToBean(params, clazz));
                            } else {
                                callBack.onResponse(res, msg, "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.onResponse(UICallBack.ERROR, "数据解析错误", null);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // Network and HTTP failures reach the caller as ERROR with the message
                        // "系统繁忙" and null data.
                        super.onError(isFromCache, call, response, e);
                        callBack.onResponse(UICallBack.ERROR, "系统繁忙", null);
                    }
                });
    }

    /**
     * Builds and sends the same envelope as postObject. It differs only in decoding params with
     * GsonUtil.jsonToList, and in sending an empty message instead of "系统繁忙" when the request
     * fails.
     */
    public void postList(final Context context, String actionstr, Map<String, Object> map,
                         final UICallBack callBack, final Class clazz) {
        JSONObject actionParams = new JSONObject();
        JSONObject jsonParams = new JSONObject(commonParams(map));
        try {
            actionParams.put("action", actionstr);
            actionParams.put("params", jsonParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 参数中可能含有密码，只记录请求的action
        L.i("请求参数--> " + actionstr);
        OkHttpUtils.post(Constant.SERVER + "/dfyxf/study/conn.do").tag(context)
                .mediaType(PostRequest.MEDIA_TYPE_PLAIN)
                .params("param", actionParams.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String result, Request request, @Nullable Response response) {
                        if (TextUtils.isEmpty(result)) {
                            callBack.onResponse(UICallBack.ERROR, "", null);
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String msg = jsonObject.optString("msg", "");
                            int res = jsonObject.optInt("res", 0);
                            String params = jsonObject.optString("params", "");
                            if (!TextUtils.isEmpty(params) && !"{}".equals(params)) {
                                callBack.onResponse(res, msg, GsonUtil.jsonToList(params, clazz));
                            } else {
                                callBack.onResponse(res, msg, "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.onResponse(UICallBack.ERROR, "数据解析错误", null);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        callBack.onResponse(UICallBack.ERROR, "", null);
                    }
                });
    }

}
