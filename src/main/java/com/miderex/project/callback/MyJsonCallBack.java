/*
 * Parses a response into a bean from the JSON text held in its params field, then copies action,
 * msg and res onto it whatever the res value is.
 */
package com.miderex.project.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.miderex.project.Bean.RequestBean;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * des:获取json网络返回转化为实体<br/>
 */
public abstract class MyJsonCallBack<T extends RequestBean> extends EncryptCallback<T> {

    private Class<T> clazz;

    public MyJsonCallBack(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        String responseData = response.body().string();
        T t = null;
        if (!TextUtils.isEmpty(responseData)) {
            JSONObject jsonObject = new JSONObject(responseData);
            String action = jsonObject.optString("action", "");
            String msg = jsonObject.optString("msg", "");
            int res = jsonObject.optInt("res", 0);
            // optString returns a nested object as its JSON text, so an object stored under params
            // can be parsed here.
            String params = jsonObject.optString("params","");
            // If params is absent, Gson gets an empty string and yields null, the setter call
            // fails, and the catch returns null. A malformed body still throws from the JSONObject
            // constructor above.
            try {
                if (clazz != null) {
                    t = new Gson().fromJson(params, clazz);
                    t.setAction(action);
                    t.setMsg(msg);
                    t.setRes(res);
                }
            } catch (Exception e) {
                e.printStackTrace();
                t = null;
            }
        }
        return t;
    }
}
