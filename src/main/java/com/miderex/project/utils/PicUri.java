/*
 * Holds external-storage path pieces: PATH is the app folder under the storage root, and TOU_XIANG
 * and FAN_KUI are subfolder names to append to it.
 */
package com.miderex.project.utils;

import android.os.Environment;

public class PicUri {
    public static String LOC_PATH = Environment.getExternalStorageDirectory() + "/";
    public static String PRO_NAME = "miderex/";
    public static String PATH = LOC_PATH + PRO_NAME;
    public static String TOU_XIANG = "touxiang/";
    public static String FAN_KUI = "fankui/";
}
