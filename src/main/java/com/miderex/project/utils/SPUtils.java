/*
 * Reads and writes string and int values in the private SharedPreferences file config through the
 * application context, so callers need no Context.
 */
package com.miderex.project.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.miderex.project.BaseApplication;

/**
 * 描述：SharedPreferences 存取（文件 config，使用 Application 的 Context）
 */
public class SPUtils {

    private static final String FILE_NAME = "config";

    private static SharedPreferences getSp() {
        // The platform caches SharedPreferences per file name, so fetching it on every call reuses
        // one instance.
        return BaseApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        getSp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    /**
     * 没有值时返回 ""
     */
    public static String getString(String key) {
        return getSp().getString(key, "");
    }

    public static void saveInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        // Throws ClassCastException if the key holds a value that is not an int.
        return getSp().getInt(key, defValue);
    }
}
