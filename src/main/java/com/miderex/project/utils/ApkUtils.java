/*
 * Reads the app's own version name and starts the system installer for an APK file. install
 * chooses between a content Uri from the support FileProvider and a plain file Uri, depending on
 * platform level and on whether the provider is registered.
 */
package com.miderex.project.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 描述：应用版本与 APK 安装
 */
public class ApkUtils {

    /**
     * 当前版本名，取不到时返回 ""
     */
    public static String getVersionName(Context context) {
        try {
            // Looks up this package itself, so the not-found branch is not expected in normal use;
            // a missing versionName is also reported as "".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 安装 APK。Android 7.0 起经 FileProvider（authority 为 包名.fileprovider）传出文件；
     * 清单未声明该 provider 时退回 file:// 地址
     */
    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(apk);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
                // Lets the installer read the content Uri; a file Uri needs no grant.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (IllegalArgumentException e) {
                // getUriForFile throws this when no provider has that authority or the file lies
                // outside its configured paths. uri then keeps the file form set above.
                e.printStackTrace();
            }
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
