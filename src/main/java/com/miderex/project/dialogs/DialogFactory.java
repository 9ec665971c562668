/*
 * Lazily created single instance that builds dialogs. createDialog wraps any layout id in an
 * anonymous MyBaseNoTitleDialog. createSmsDialog builds a ConfirmSmsDialog whose message is the
 * sms_dialog_note string formatted with the given phone number.
 */
package com.miderex.project.dialogs;

import android.content.Context;

import com.miderex.project.R;

/**
 * Describe 这个是一个弹窗工厂类
 */

public class DialogFactory {
    private static DialogFactory instance = null;

    private DialogFactory() {
    }

    public static DialogFactory getInstance() {
        if (null == instance) {
            instance = new DialogFactory();
        }
        return instance;
    }

    /**
     * layoutId is final so the anonymous subclass can return it from getLayoutId.
     */
    public MyBaseDialog createDialog(Context context, final int layoutId) {
        return new MyBaseNoTitleDialog(context) {
            @Override
            int getLayoutId() {
                return layoutId;
            }
        };
    }
    public MyBaseDialog createSmsDialog(Context context,String newphone) {
        return new ConfirmSmsDialog(context,context.getString(R.string.confirm_phone),String.format(context.getString(R.string.sms_dialog_note),newphone));
    }

}
