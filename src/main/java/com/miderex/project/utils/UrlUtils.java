/*
 * Joins a base domain and an action into a URL, falling back to a fixed demo address when no
 * domain is given.
 */
package com.miderex.project.utils;

import android.text.TextUtils;

public class UrlUtils {

    public static String getUrl() {
        return getUrl("");
    }

    public static String getUrl(String action) {
        return getUrl("", action);
    }

    public static String getUrl(String domain, String action) {
        String endUrl;
        if (TextUtils.isEmpty(domain)) {
            //默认纯参数的测试地址
            endUrl = "http://demo-server.example/OkHttpUtils/" + action;
        } else {
            //是否刚好以 / 结尾
            if (domain.lastIndexOf("/") == (domain.length() - 1)) {
                endUrl = domain + action;
            } else {
                endUrl = domain + "/" + action;
            }
        }
        return endUrl;
    }
}
