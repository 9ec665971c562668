/*
 * Converts dp and sp to pixels, reports screen width and reads string-array resources; dip2px and
 * getScreenWidth delegate to Utils.
 */
package com.miderex.project.utils;

import android.content.Context;
import android.util.TypedValue;

import com.miderex.project.BaseApplication;

/**
 * 描述：尺寸转换、屏幕宽度、资源数组
 */
public class DensityUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        return Utils.dp2px(context, dpValue);
    }

    /**
     * sp 转 px
     */
    public static int sp2px(Context context, float spValue) {
        // The cast truncates, so 14.9 pixels becomes 14.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return Utils.getScreenWidth(context);
    }

    /**
     * 读取字符串数组资源（使用 Application 的 Context）
     */
    public static String[] getStringArray(int arrayRes) {
        // Uses the application context, so callers need none. An id that is not a string array
        // throws Resources.NotFoundException.
        return BaseApplication.getContext().getResources().getStringArray(arrayRes);
    }
}
