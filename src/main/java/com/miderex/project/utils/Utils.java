/*
 * Holds stateless helpers for screen units, external-storage size and path, readable byte sizes,
 * and file names from URLs.
 */
package com.miderex.project.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 工具类
 */

public class Utils {
    /**
     * 将dp转成像素
     *
     * @param context
     * @param value   dp的值
     * @return 像素的值
     */
    public static int dp2px(Context context, float value) {
        // applyDimension returns a float and the cast truncates it. At density 1.5, 3.3 dp gives
        // 4.95, which becomes 4.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, value, context.getResources()
                        .getDisplayMetrics());
    }

    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取手机外部路径
     *
     * @return
     */
    public static String getExternalStoragePath() {
        String state = Environment.getExternalStorageState();
        // "mounted" is the state text for usable external storage. The directory must also be
        // writable, or the method returns null, which the store methods turn into "0".
        if ("mounted".equals(state)
                && Environment.getExternalStorageDirectory().canWrite()) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return null;
    }

    /**
     * 获取剩余空间
     *
     * @return
     */
    public static String getAvailableStore() {
        //1、获取sdcard路径
        String filePath = getExternalStoragePath();
        // No writable external storage: no space to show.
        if (filePath == null) {
            return "0";
        }
        //2、抽象一个StatFs，用来统计手机磁盘、sdcard等信息
        StatFs statFs = new StatFs(filePath);
        //3、获取1个block的byte数
        long blocSize = statFs.getBlockSize();
        //4、获取可用的block的数
        long availaBlock = statFs.getAvailableBlocks();
        //5、计算可用的空间=blockSize*availaBlock;
        return filesize(availaBlock * blocSize);
    }

    /**
     * 获取总空间
     *
     * @return
     */
    public static String getTotalStore() {
        //1、获取sdcard路径
        String filePath = getExternalStoragePath();
        // No writable external storage: no space to show.
        if (filePath == null) {
            return "0";
        }
        //2、抽象一个StatFs，用来统计手机磁盘、sdcard等信息
        StatFs statFs = new StatFs(filePath);
        //3、获取1个block的byte数
        long blocSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();
        // Block size and count are both long, so their product is computed in long and large cards
        // do not overflow int.
        return filesize(totalBlocks * blocSize);
    }

    /**
     * 获取文件大小（G）
     *
     * @param filesize
     * @return
     */
    public static String filesize(long filesize) {
        // Divides by 1024 three times, giving gigabytes. 3,221,225,472 bytes becomes 3.0, and the
        // result is always in G with no unit added.
        float size = filesize * 1.0f / 1024 / 1024 / 1024;
        // NumberFormat.getInstance uses the default locale, so the decimal separator and grouping
        // follow the device language. Rounding to at most two fraction digits turns 1.23456 into
        // "1.23".
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(2);
        return formatter.format(size);
    }

    /**
     * 加单位后的文件大小
     *
     * @param filesize
     * @return
     */
    public static String filesizeWithUnit(long filesize) {
        String unit = "";
        float size = filesize;
        // Each step divides by 1024 only while the value is at least 1024. 1536 becomes "1.5KB",
        // while 512 stays "512" with no unit. The largest unit is "G".
        if (filesize >= 1024) {
            unit = "KB";
            size = filesize * 1.0f / 1024;
            if (size >= 1024) {
                unit = "MB";
                size = size * 1.0f / 1024;
                if (size >= 1024) {
                    unit = "G";
                    size = size * 1.0f / 1024;
                }
            }
        }
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(2);
        return formatter.format(size) + unit;
    }

    public static String getUrlFileName(String url) {
        String filename;
        int index = url.lastIndexOf('?');
        if (index > 1) {
            filename = url.substring(url.lastIndexOf('/', index) + 1, index);
        } else {
            filename = url.substring(url.lastIndexOf('/') + 1);
        }
        return filename;
    }
}
