/*
 * Returns a per-device id string: the system ANDROID_ID when present, otherwise a random UUID
 * generated once and kept in SPUtils under deviceUuid.
 */
package com.miderex.project.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.miderex.project.BaseApplication;

import java.util.UUID;

/**
 * 描述：设备信息
 */
public class Eutils {

    private static final String KEY_DEVICE_UUID = "deviceUuid";

    /**
     * 设备唯一标识：ANDROID_ID；取不到时用首次生成并保存的 UUID
     */
    public static String getDeviceId() {
        Context context = BaseApplication.getContext();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String uuid = SPUtils.getString(KEY_DEVICE_UUID);
        if (TextUtils.isEmpty(uuid)) {
            // Hyphens are removed, leaving 32 hex characters. Saving the value makes later calls
            // return it until app data is cleared.
            uuid = UUID.randomUUID().toString().replace("-", "");
            SPUtils.saveString(KEY_DEVICE_UUID, uuid);
        }
        return uuid;
    }
}
