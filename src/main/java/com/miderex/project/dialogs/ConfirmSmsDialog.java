/*
 * Confirmation dialog built on MyBaseNoTitleDialog that fills the dialog_confirm_sms layout with a
 * title and a message given at construction. The two texts are kept in fields and written to the
 * views in initData, using the inflated layout returned by getContentView.
 */
package com.miderex.project.dialogs;

import android.content.Context;
import android.widget.TextView;

import com.miderex.project.R;

/**
 * Describe 这个是自定义的弹窗，需要传递相应的titlr和content
 */

public class ConfirmSmsDialog extends MyBaseNoTitleDialog {
    private String titleStr, contentStr;
    private TextView tv_dialog_sms_title;
    private TextView tv_dialog_sms_content;

    public ConfirmSmsDialog(Context context, String titleStr, String contentStr) {
        super(context);
        this.titleStr = titleStr;
        this.contentStr = contentStr;
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_confirm_sms;
    }

    @Override
    protected void initData() {
        // Calling super first keeps the base button style applied before the texts are set.
        super.initData();
        tv_dialog_sms_title = (TextView) getContentView().findViewById(R.id.tv_dialog_sms_title);
        tv_dialog_sms_content = (TextView) getContentView().findViewById(R.id.tv_dialog_sms_content);
        tv_dialog_sms_content.setText(contentStr);
        tv_dialog_sms_title.setText(titleStr);

    }
}
