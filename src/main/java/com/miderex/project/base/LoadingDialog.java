/*
 * Builds a loading box entirely in code: a spinner above an optional message on a rounded,
 * semi-transparent black card. setDialogStatus toggles the spinner by status and shows or hides
 * the text. dialogDismiss closes the dialog half a second later on the main thread and skips the
 * close if the dialog is already gone.
 */
package com.miderex.project.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miderex.project.R;
import com.miderex.project.utils.DensityUtil;

/**
 * 描述：网络请求加载框（转圈 + 可选文字）
 */
public class LoadingDialog extends Dialog {

    /** 状态：加载中，显示转圈 */
    private static final int STATUS_LOADING = 0;
    /** dialogDismiss 的短暂停顿（毫秒） */
    private static final long DISMISS_DELAY = 500;

    private ProgressBar mProgressBar;
    private TextView mContentTv;
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread even when
     * dialogDismiss is called from another thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        // Taps outside the box do not close it; cancelable is left unchanged here.
        setCanceledOnTouchOutside(false);
        // Must come before setContentView, because window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            // A transparent window background lets only the rounded card show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        int padding = DensityUtil.dip2px(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(DensityUtil.dip2px(context, 8));
        root.setBackground(bg);

        mProgressBar = new ProgressBar(context);
        root.addView(mProgressBar);

        mContentTv = new TextView(context);
        mContentTv.setTextColor(Color.WHITE);
        mContentTv.setTextSize(14);
        mContentTv.setPadding(0, padding / 2, 0, 0);
        // Stays hidden until setDialogStatus supplies non-empty text.
        mContentTv.setVisibility(View.GONE);
        root.addView(mContentTv);
        setContentView(root);
    }

    /**
     * 设置状态和文字：status 为 0 时显示转圈，其他状态只显示文字；content 为空时隐藏文字
     */
    public void setDialogStatus(int status, String content) {
        // E.g. setDialogStatus(1, "done") hides the spinner and shows only the text, while (0,
        // null) shows only the spinner.
        mProgressBar.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(content)) {
            mContentTv.setVisibility(View.GONE);
        } else {
            mContentTv.setText(content);
            mContentTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 网络请求之后短暂停顿再关闭
     */
    public void dialogDismiss() {
        // Each call posts its own runnable, so repeated calls queue repeated checks.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog may already have closed during the delay; the check keeps dismiss
                // from running on a dialog that is not showing.
                if (isShowing()) {
                    dismiss();
                }
            }
        }, DISMISS_DELAY);
    }
}
