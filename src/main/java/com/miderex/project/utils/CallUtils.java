/*
 * Shows the shared confirmation dialog from CommonDialogUtils for calling the service number.
 */
package com.miderex.project.utils;

import android.app.Activity;

import com.miderex.project.common.CommonDialogUtils;

/**
 * 描述：拨打客服电话（先弹框确认）
 */
public class CallUtils {

    public static void callTelephone(Activity activity) {
        CommonDialogUtils.showDialogCallServiceNumber(activity);
    }
}
