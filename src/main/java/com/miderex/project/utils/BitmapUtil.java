/*
 * Shrinks a photo file so its longer side is at most 1280 pixels and rewrites the same path as
 * JPEG. It first reads only the image bounds, picks a power-of-two sample size, decodes at that
 * size, then compresses over the original file.
 */
package com.miderex.project.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述：图片压缩
 */
public class BitmapUtil {

    /** 压缩后长边的最大像素 */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * 把拍照得到的图片缩小并压缩为 JPEG，覆盖原文件（上传前调用）
     *
     * @return 压缩后的图片，读取失败时为 null
     */
    public static Bitmap createImageThumbnail(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        // Bounds stay at zero or below when the file is missing or is not an image.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles until the long side fits. For 4000x3000, 4000/1 and 4000/2 exceed 1280 but
        // 4000/4 = 1000 does not, so the sample size is 4 and the result is about 1000x750.
        while (Math.max(opts.outWidth, opts.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
        if (bitmap == null) {
            return null;
        }
        FileOutputStream out = null;
        try {
            // Truncates and rewrites the original file. A failure here is only printed, and the
            // decoded bitmap is still returned.
            out = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
}
