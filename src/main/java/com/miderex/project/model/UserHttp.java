/*
 * Fetches an H5 page URL for the given model from "transcode_h5url" and opens it in
 * WebViewActivity. The page title depends on which activity made the request. The activity's
 * loading dialog covers the request and closes on any response, and errors only show a toast with
 * resMsg when it is non-empty.
 */
package com.miderex.project.model;

import android.text.TextUtils;
import android.widget.Toast;

import com.miderex.project.Bean.mycenter.H5urlBean;
import com.miderex.project.activity.WebViewActivity;
import com.miderex.project.activity.login.RegisterActivity;
import com.miderex.project.activity.mycenter.MyPointsActivity;
import com.miderex.project.activity.mycenter.UserActivity;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.utils.HttpU;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName UserHttp
 */

public class UserHttp {

    public static void getH5Url(final BaseActivity context, String model) {
        Map<String, Object> map = new HashMap<>();
        map.put("model", model);

        // Dismissed at the top of the callback, so the dialog closes on both success and error.
        context.dialogShow();
        HttpU httpU = new HttpU();
        httpU.postObject(context, "transcode_h5url", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                context.dialogDismiss();
                if (resId == UICallBack.OK) {
                    H5urlBean bean = (H5urlBean) obj;
                    // Only UserActivity, MyPointsActivity and RegisterActivity open a page, each
                    // with its own fixed title. For any other BaseActivity, the request succeeds
                    // but nothing is opened.
                    if(context instanceof UserActivity){
                        WebViewActivity.start(context, bean.getH5url(), "加入我们");
                    }else if(context instanceof MyPointsActivity){
                        WebViewActivity.start(context, bean.getH5url(), "使用帮助");
                    }else if(context instanceof RegisterActivity){
                        WebViewActivity.start(context, bean.getH5url(), "注册协议");
                    }
                } else {
                    if (!TextUtils.isEmpty(resMsg)) {
                        Toast.makeText(context, "" + resMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, H5urlBean.class);
    }
}
