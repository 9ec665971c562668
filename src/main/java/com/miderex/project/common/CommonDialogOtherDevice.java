/*
 * Shows a non-cancelable notice built from the login_another_device string resource and reacts to
 * its two buttons. Confirming wipes the stored user data, including the saved username and
 * password, posts a blank UserInfo on the default EventBus, then opens LoginActivity and finishes
 * the caller. Cancelling only finishes the caller.
 */
package com.miderex.project.common;

import android.app.Activity;

import com.miderex.project.BaseApplication;
import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.R;
import com.miderex.project.activity.login.LoginActivity;
import com.miderex.project.interfaces.OnDialogClickListener;
import com.ypy.eventbus.EventBus;

public class CommonDialogOtherDevice {

    public static void showDialog(final Activity activity) {
        String quit_confirm = BaseApplication.getContext().getResources().getString(
                R.string.login_another_device);
        CommonDialogUtils.showDialog(activity, " 提示 ", quit_confirm, "确定", "", new OnDialogClickListener() {
            @Override
            public void onConfirmOk(CommonDialog dialog) {
                dialog.dismiss();
                // Clears storage before the post, so anything that reads GlobalConfig when it
                // receives the event sees the emptied values.
                GlobalConfig.getInstance().clearUserInfoAndName();
                EventBus.getDefault().post(new UserInfo());

                if (activity != null) {
                    LoginActivity.start(activity);
                    activity.finish();
                }

            }

            @Override
            public void onConfirmCancel(CommonDialog dialog) {
                dialog.dismiss();

                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }
}
