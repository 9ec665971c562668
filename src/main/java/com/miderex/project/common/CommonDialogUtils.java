/*
 * Static helpers that build a CommonDialog for a non-null Activity, show it and attach the
 * caller's OnDialogClickListener; with a null activity each helper returns without showing
 * anything. The variants differ in three ways: which of title and description they pass (null for
 * the missing one), whether the button labels are the fixed 确定/取消 pair or come from the caller,
 * and whether they set cancelability. The phone helpers all go through one private method, whose
 * listener dismisses the dialog and starts an ACTION_CALL intent for the number.
 */
package com.miderex.project.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.miderex.project.interfaces.OnDialogClickListener;

public class CommonDialogUtils {

    /**
     * Cancelable form: delegates with isCancelable set to true.
     */
    public static void showDialogDefault(Activity activity, String title, String des, OnDialogClickListener onDialogClickListener) {
        showDialogDefault(activity, title, des, onDialogClickListener, true);
    }

    /**
     * Uses the fixed confirm/cancel labels and passes isCancelable to setCancelable before the
     * dialog is shown.
     */
    public static void showDialogDefault(Activity activity, String title, String des, OnDialogClickListener onDialogClickListener, boolean isCancelable) {
        if (activity != null) {
            CommonDialog confirmDialog = new CommonDialog(activity, title, des, "确定", "取消");
            confirmDialog.setCancelable(isCancelable);
            confirmDialog.show();
            confirmDialog.setOnClickListener(onDialogClickListener);
        }
    }

    /**
     * Marks the dialog non-cancelable, unlike the title-only and description-only helpers, which
     * leave CommonDialog's default cancelability.
     */
    public static void showDialog(Activity activity, String title, String des, String confirmStr, String cancelStr, OnDialogClickListener onDialogClickListener) {
        if (activity != null) {
            CommonDialog confirmDialog = new CommonDialog(activity, title, des, confirmStr, cancelStr);
            confirmDialog.setCancelable(false);
            confirmDialog.show();
            confirmDialog.setOnClickListener(onDialogClickListener);
        }
    }

    /**
     * Passes null as the description, so only the title text is supplied, with the fixed
     * confirm/cancel labels.
     */
    public static void showDialogOnlyTitleDefault(Activity activity, String title, OnDialogClickListener onDialogClickListener) {
        if (activity != null) {
            CommonDialog confirmDialog = new CommonDialog(activity, title, null, "确定", "取消");
            confirmDialog.show();
            confirmDialog.setOnClickListener(onDialogClickListener);
        }
    }

    public static void showDialogOnlyTitle(Activity activity, String title, String confirmStr, String cancelStr, OnDialogClickListener onDialogClickListener) {
        if (activity != null) {
            CommonDialog confirmDialog = new CommonDialog(activity, title, null, confirmStr, cancelStr);
            confirmDialog.show();
            confirmDialog.setOnClickListener(onDialogClickListener);
        }
    }

    /**
     * Mirror of the title-only helper, with the title passed as null instead.
     */
    public static void showDialogOnlyDesDefault(Activity activity, String des, OnDialogClickListener onDialogClickListener) {
        if (activity != null) {
            CommonDialog confirmDialog = new CommonDialog(activity, null, des, "确定", "取消");
            confirmDialog.show();
            confirmDialog.setOnClickListener(onDialogClickListener);
        }
    }

    public static void showDialogOnlyDes(Activity activity, String des, String confirmStr, String cancelStr, OnDialogClickListener onDialogClickListener) {
        if (activity != null) {
            CommonDialog confirmDialog = new CommonDialog(activity, null, des, confirmStr, cancelStr);
            confirmDialog.show();
            confirmDialog.setOnClickListener(onDialogClickListener);
        }
    }

    /**
     * A forced update makes the dialog non-cancelable; otherwise it keeps the dialog's default
     * cancelability. Apart from that, both branches build the same dialog.
     */
    public static void showDialogUpdate(Activity activity,
                                        boolean isForceUpdate,
                                        String title,
                                        String des,
                                        String confirmStr,
                                        String cancelStr,
                                        OnDialogClickListener onDialogClickListener) {
        if (activity != null) {
            if (isForceUpdate) {
                CommonDialog confirmDialog = new CommonDialog(activity, title, des, confirmStr, cancelStr);
                confirmDialog.setCancelable(false);
                confirmDialog.show();
                confirmDialog.setOnClickListener(onDialogClickListener);
            } else {
                CommonDialog confirmDialog = new CommonDialog(activity, title, des, confirmStr, cancelStr);
                confirmDialog.show();
                confirmDialog.setOnClickListener(onDialogClickListener);
            }

        }
    }

    /**
     * Prompts for the fixed service number literal; the other two wrappers differ only in the
     * question text and in taking the number from the caller.
     */
    public static void showDialogCallServiceNumber(Activity activity) {
        if (activity == null) {
            return;
        }

        showDialogForTel(activity, "您是否要拨打客服电话？", "222222");
    }

    public static void showDialogCallTesterNumber(Activity activity, String telNumber) {
        if (activity == null) {
            return;
        }

        showDialogForTel(activity, "是否要拨打检测专家电话？", telNumber);
    }

    public static void showDialogCallNumber(Activity activity, String telNumber) {
        if (activity == null) {
            return;
        }

        showDialogForTel(activity, "是否要拨打电话？", telNumber);
    }

    /**
     * The message becomes the dialog title and the number becomes its description, so the user
     * sees the number before confirming. The null check repeats the wrappers' check so that this
     * method also holds up when called on its own.
     */
    private static void showDialogForTel(final Activity activity, String message, final String telNumber) {
        if (activity == null) {
            return;
        }

        CommonDialog confirmDialog = new CommonDialog(activity, message, telNumber, "确定", "取消");
        confirmDialog.show();
        confirmDialog.setOnClickListener(new OnDialogClickListener() {
            @Override
            public void onConfirmOk(CommonDialog dialog) {
                dialog.dismiss();
                // ACTION_CALL places the call directly rather than opening the dialer, and Android
                // requires the CALL_PHONE permission for it. The number is appended as-is after
                // the tel: scheme.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri
                        .parse("tel:" + telNumber));
                activity.startActivity(intent);
            }

            @Override
            public void onConfirmCancel(CommonDialog dialog) {
                dialog.dismiss();
            }
        });
    }
}
