package com.miderex.project.utils;

import android.view.View;

/**
 * 描述：findViewById 的泛型写法
 */
public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
