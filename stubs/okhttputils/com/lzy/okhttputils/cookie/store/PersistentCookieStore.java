// Stand-in for com.lzy.okhttputils.cookie.store.PersistentCookieStore (not the real library): an
// okhttp3 CookieJar whose cookies are kept in SharedPreferences, so a login survives restarts.
package com.lzy.okhttputils.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** 持久化 cookie: 内存一份, SharedPreferences 一份 (键 = 名称|域|路径, 值 = Set-Cookie 文本) */
public class PersistentCookieStore implements CookieJar {

    private static final String PREFS_NAME = "okhttputils_cookies";

    private final SharedPreferences mPrefs;
    private final Map<String, Cookie> mCookies = new LinkedHashMap<>();

    /** 需先调用 OkHttpUtils.init */
    public PersistentCookieStore() {
        Context context = OkHttpUtils.getContext();
        if (context == null) {
            throw new IllegalStateException("OkHttpUtils.init must be called first");
        }
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Map.Entry<String, ?> e : mPrefs.getAll().entrySet()) {
            Cookie cookie = decode(e.getKey(), String.valueOf(e.getValue()));
            if (cookie == null || cookie.expiresAt() <= now) {
                editor.remove(e.getKey());
            } else {
                mCookies.put(e.getKey(), cookie);
            }
        }
        editor.apply();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Cookie cookie : cookies) {
            String key = key(cookie);
            if (cookie.expiresAt() <= now) {
                // 服务器用过期时间删除 cookie
                mCookies.remove(key);
                editor.remove(key);
            } else {
                mCookies.put(key, cookie);
                editor.putString(key, cookie.toString());
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        long now = System.currentTimeMillis();
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = null;
        Iterator<Map.Entry<String, Cookie>> it = mCookies.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Cookie> e = it.next();
            Cookie cookie = e.getValue();
            if (cookie.expiresAt() <= now) {
                it.remove();
                if (editor == null) {
                    editor = mPrefs.edit();
                }
                editor.remove(e.getKey());
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (editor != null) {
            editor.apply();
        }
        return result;
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }

    /** 按保存时的域还原; 键里的域对 host-only cookie 同样成立 */
    private static Cookie decode(String key, String text) {
        String[] parts = key.split("\\|", 3);
        if (parts.length != 3) {
            return null;
        }
        HttpUrl url = HttpUrl.parse("http://" + parts[1] + parts[2]);
        if (url == null) {
            return null;
        }
        return Cookie.parse(url, text);
    }
}
