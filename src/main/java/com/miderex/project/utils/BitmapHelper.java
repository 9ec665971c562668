/*
 * Decodes a drawable resource into a 16-bit RGB_565 bitmap to save memory, and falls back to the
 * normal drawable loader when the resource is not a decodable image.
 */
package com.miderex.project.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;

/**
 * 描述：省内存地读取图片资源（RGB_565）
 */
public class BitmapHelper {

    /**
     * 读取图片资源为 Drawable；资源不是位图（如 shape）时按普通方式读取
     */
    public static Drawable readDraw(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four and has no alpha, so transparent areas
        // are not kept.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(resId);
            bitmap = BitmapFactory.decodeStream(is, null, opt);
        } finally {
            // The stream is closed even when decoding throws. An invalid resId makes
            // openRawResource throw, and that exception leaves the method.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (bitmap == null) {
            return ContextCompat.getDrawable(context, resId);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
