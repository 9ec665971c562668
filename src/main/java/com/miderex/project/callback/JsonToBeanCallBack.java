/*
 * Turns a response body into a bean of the given class, but only when the top-level res code
 * signals success. The body is read once and parsed as JSON for action, msg and res, then passed
 * whole to Gson. A login-elsewhere code sends the top screen to login, and any other code throws.
 */
package com.miderex.project.callback;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.miderex.project.BaseApplication;
import com.miderex.project.Bean.RequestBean;
import com.miderex.project.R;
import com.miderex.project.activity.login.LoginActivity;
import com.lzy.okhttpserver.L;
import com.lzy.okhttputils.OkHttpUtils;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * des:获取json网络返回转化为实体<br/>
 */
public abstract class JsonToBeanCallBack<T extends RequestBean> extends EncryptCallback<T> {

    private Class<T> clazz;

    public JsonToBeanCallBack(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        // The body can be read only once, so the string is kept and reused for both the JSONObject
        // and Gson.
        String responseData = response.body().string();
        L.i("responseData:" + responseData);
        T t = null;
        // An empty body returns null with no error.
        if (!TextUtils.isEmpty(responseData)) {
            JSONObject jsonObject = new JSONObject(responseData);
            String action = jsonObject.optString("action", "");
            String msg = jsonObject.optString("msg", "");
            // A missing res defaults to 0, which equals OK, so a body holding only a data field is
            // parsed as a success.
            int res = jsonObject.optInt("res", 0);
            switch (res) {
                case UICallBack.OK:
                    if (clazz != null) {
                        // Gson maps the whole body; the three top-level values are then set on the
                        // bean explicitly.
                        t = new Gson().fromJson(responseData, clazz);
                        t.setAction(action);
                        t.setMsg(msg);
                        t.setRes(res);
                    }
                    break;

                case UICallBack.OTHER_DEVICE_LOGIN://其他设备登陆
                    // The toast is posted through the library's delivery handler instead of being
                    // shown from the parsing thread.
                    OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            String confirm = BaseApplication.getContext().getString(R.string.login_another_device);
                            Toast.makeText(OkHttpUtils.getContext(), confirm, Toast.LENGTH_SHORT).show();
                        }
                    });
                    // The top screen is sent to login and closed, and the result stays null.
                    FragmentActivity act = BaseApplication.getInstance().getTopActivity();
                    if (act != null) {
                        LoginActivity.start(act);
                        act.finish();

                    }

                    break;
                default:
                    // Any other code, such as 1 (NO_DATA) or -1 (ERROR), throws with the code and
                    // the server message, so nothing is returned.
                    throw new IllegalStateException("错误代码：" + res + "，错误信息：" + msg);
            }
        }
        return t;
    }
}
