/*
 * Confirmation dialog built entirely in code: title and description texts, a thin rule and a
 * button row on a white rounded card, which show() sizes to three quarters of the screen width.
 * Every button routes clicks to onClick, which forwards them to the OnDialogClickListener by
 * comparing the clicked view. With no listener set, any button simply dismisses the dialog.
 */
package com.miderex.project.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderex.project.R;
import com.miderex.project.interfaces.OnDialogClickListener;
import com.miderex.project.utils.DensityUtil;

/**
 * 描述：通用确认对话框（标题、描述、确定/取消）
 * A null title or description hides that text; an empty cancel text leaves only the confirm
 * button. The listener is read at click time, so it may be set after show().
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    private static final int COLOR_LINE = 0xFFDDDDDD;
    private static final int COLOR_BUTTON = 0xFF0077FF;

    /**
     * Kept after construction because createButton and show() both need it.
     */
    private Activity mActivity;
    private TextView mConfirmTv;
    private TextView mCancelTv;
    private OnDialogClickListener mOnDialogClickListener;

    public CommonDialog(Activity activity, String title, String des, String confirmStr, String cancelStr) {
        super(activity, R.style.dialog);
        mActivity = activity;
        // Requested before setContentView, because window features must come before content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        int padding = DensityUtil.dip2px(activity, 16);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtil.dip2px(activity, 8));
        root.setBackground(bg);

        if (title != null) {
            TextView titleTv = new TextView(activity);
            titleTv.setText(title);
            titleTv.setTextSize(17);
            titleTv.setTextColor(Color.BLACK);
            titleTv.setTypeface(Typeface.DEFAULT_BOLD);
            titleTv.setGravity(Gravity.CENTER);
            // When a description follows, the title's bottom padding is halved, e.g. 16 dp becomes
            // 8 dp.
            titleTv.setPadding(padding, padding, padding, des == null ? padding : padding / 2);
            root.addView(titleTv);
        }
        if (des != null) {
            TextView desTv = new TextView(activity);
            desTv.setText(des);
            desTv.setTextSize(15);
            desTv.setTextColor(0xFF666666);
            desTv.setGravity(Gravity.CENTER);
            // The description gets full top padding only when there is no title above it.
            desTv.setPadding(padding, title == null ? padding : 0, padding, padding);
            root.addView(desTv);
        }

        View line = new View(activity);
        line.setBackgroundColor(COLOR_LINE);
        // A 1 px full-width line separates the text from the buttons.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int buttonHeight = DensityUtil.dip2px(activity, 45);
        // Cancel is added first so it sits on the left; with weight 1 each, two buttons split the
        // width evenly, and a lone confirm button fills it.
        if (!TextUtils.isEmpty(cancelStr)) {
            mCancelTv = createButton(cancelStr, 0xFF666666);
            buttons.addView(mCancelTv, new LinearLayout.LayoutParams(0, buttonHeight, 1));
            View divider = new View(activity);
            divider.setBackgroundColor(COLOR_LINE);
            // A 1 px vertical separator between the two buttons.
            buttons.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Confirm is created in every case; a null confirmStr just shows empty text.
        mConfirmTv = createButton(confirmStr, COLOR_BUTTON);
        buttons.addView(mConfirmTv, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        root.addView(buttons);

        setContentView(root);
    }

    private TextView createButton(String text, int color) {
        TextView tv = new TextView(mActivity);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        // All buttons share this dialog as their listener, so onClick tells them apart by
        // reference.
        tv.setOnClickListener(this);
        return tv;
    }

    /**
     * 设置按钮点击监听，由监听者自行关闭对话框
     */
    public void setOnClickListener(OnDialogClickListener listener) {
        mOnDialogClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the dialog closes itself; with one, closing is left to the callback.
        if (mOnDialogClickListener == null) {
            dismiss();
            return;
        }
        if (v == mConfirmTv) {
            mOnDialogClickListener.onConfirmOk(this);
        } else if (v == mCancelTv) {
            mOnDialogClickListener.onConfirmCancel(this);
        }
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            //宽度设置为屏幕的0.75
            p.width = (int) (DensityUtil.getScreenWidth(mActivity) * 0.75);
            // Set before super.show(), so the first layout already uses this width.
            window.setAttributes(p);
        }
        super.show();
    }
}
