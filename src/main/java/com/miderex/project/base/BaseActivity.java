/*
 * Base screen that wraps every subclass layout in a shared frame with a toolbar, adds itself to
 * the application's activity list, and owns a loading dialog. onCreate inflates activity_base,
 * finds the toolbar parts and sets them up from overridable hooks: back arrow, right text and two
 * right icons. It then calls onActivityCreate, so subclass setup runs last. The setContentView and
 * findViewById overrides point at the content frame, so subclass layouts sit below the toolbar and
 * lookups never reach it. onDestroy removes the screen from the list, closes the dialog and
 * unregisters EventBus.
 */
package com.miderex.project.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miderex.project.BaseApplication;
import com.miderex.project.R;
import com.miderex.project.utils.ToastHelper;
import com.ypy.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it is filled by the first screen created in the process and reused by every later
     * one.
     */
    protected static BaseApplication mApplication;

    private TextView titleTv;
    protected TextView responseData;
    protected FrameLayout rootContent;
    protected Toolbar toolbar;
    protected TextView toolbarTitleRightTv;
    protected View toolbarGroupView;
    protected ImageView toolbarRightIv;
    protected ImageView toolbarRightIv2;
    protected RelativeLayout rl_toolbarRightIv;
    protected Context mContext;
    protected long mExitTime;
    public LoadingDialog loadingDialog;

    /**
     * Subclass entry point, called at the very end of onCreate once the frame and toolbar exist;
     * set the layout and title here.
     */
    protected abstract void onActivityCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (mApplication == null) {
            mApplication = (BaseApplication) getApplication();
        }
        mApplication.addActivity(this);
        // Goes through the delegate because this class's own setContentView would first clear
        // rootContent, which is still null at this point.
        getDelegate().setContentView(R.layout.activity_base);
        final Window window = getWindow();
        // Window lookups are used because findViewById is overridden to search rootContent, which
        // is only being assigned on this line.
        rootContent = (FrameLayout) window.findViewById(R.id.content);
        toolbarGroupView = window.findViewById(R.id.toolbar_flyt);
        toolbar = (Toolbar) toolbarGroupView.findViewById(R.id.toolbar);
        titleTv = (TextView) toolbarGroupView.findViewById(R.id.toolbar_title_tv);
        toolbarTitleRightTv = (TextView) toolbarGroupView.findViewById(R.id.toolbar_title_right_tv);
        toolbarRightIv = (ImageView) toolbarGroupView.findViewById(R.id.toolbar_right_iv);
        rl_toolbarRightIv = (RelativeLayout) toolbarGroupView.findViewById(R.id.rl_toolbar_right_iv);
        toolbarRightIv2 = (ImageView) toolbarGroupView.findViewById(R.id.toolbar_right_iv2);
        if (toolbar != null) {
            if (isShowBack()) {// 是否显示返回至按钮
                toolbar.setNavigationIcon(R.drawable.titil_back);
            }
            int res = toolbarRightIcon();//设置右上角图标
            // A result of 0, the default, means no icon, and the whole wrapper is hidden; any
            // positive resource id shows the image.
            if (res > 0) {
                toolbarRightIv.setImageResource(res);
                toolbarRightIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toolbarRightIconOnClick();
                    }
                });
                // The wrapper gets the same handler, so a tap anywhere in it, not only on the
                // image, fires toolbarRightIconOnClick.
                rl_toolbarRightIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toolbarRightIconOnClick();
                    }
                });
            } else {
                rl_toolbarRightIv.setVisibility(View.GONE);
            }

            int res2 = toolbarRightIcon2();//设置右上角图标2
            if (res2 > 0) {
                toolbarRightIv2.setVisibility(View.VISIBLE);
                toolbarRightIv2.setImageResource(res2);
                toolbarRightIv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toolbarRightIconOnClick2();
                    }
                });
            } else {
                toolbarRightIv2.setVisibility(View.GONE);
            }
            // The Toolbar's built-in title and subtitle are blanked so that only titleTv shows
            // text.
            toolbar.setTitle("");
            toolbar.setSubtitle("");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toolbarLeftOnClick();
                }
            });

            // The hook is read only here, so right text appears only when getRightText returns
            // non-empty text at creation time.
            if (!TextUtils.isEmpty(getRightText())) {// 是否显示右上角文字
                toolbarTitleRightTv.setVisibility(View.VISIBLE);
                toolbarTitleRightTv.setText(getRightText());
                toolbarTitleRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toolbarRightOnClick();
                    }
                });
            }
            // Default title; subclasses replace it by calling setTitle from onActivityCreate.
            titleTv.setText("标题名称");
        }
        // Hides only the Toolbar widget; toolbarGroupView keeps its own visibility.
        if (toolbar != null && !isOpenActionBar()) {
            toolbar.setVisibility(View.GONE);
        }
        onActivityCreate(savedInstanceState);
    }


    /**
     * 设置title右按钮文字
     */
    public void setToolbarRightText(String toolbarRightText) {
        // Empty text is ignored and visibility is not changed, so new text shows only if onCreate
        // made the view visible.
        if (!TextUtils.isEmpty(toolbarRightText)) {
            toolbarTitleRightTv.setText(toolbarRightText);
        }
    }

    /**
     * 设置title文字
     */
    @Override
    public void setTitle(CharSequence title) {
        // titleTv is null until onCreate runs, so an earlier call is ignored rather than failing.
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    /**
     * 设置title文字
     */
    @Override
    public void setTitle(int titleId) {
        if (titleTv != null) {
            titleTv.setText(titleId);
        }
    }

    /**
     * 替代findViewById
     */
    public <T extends View> T findView(int id) {
        // Unchecked cast to the caller's type: a wrong type parameter fails with
        // ClassCastException at the call site. Only views inside the content frame are found.
        return (T) rootContent.findViewById(id);
    }

    @Override
    public View findViewById(int id) {
        // Toolbar views lie outside rootContent, so they are reached through the protected fields,
        // not through this method.
        return rootContent.findViewById(id);
    }

    /**
     * 删除setContentView设置的布局
     */
    private void clearContentView() {
        rootContent.removeAllViews();
    }

    /**
     * 设置空白view
     */
    protected void setEmptyView() {
        clearContentView();
        getLayoutInflater().inflate(R.layout.empty_activity, rootContent, true);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Replaces rather than adds: any earlier content, including the empty view, is removed
        // first.
        clearContentView();
        getLayoutInflater().inflate(layoutResID, rootContent, true);
    }

    @Override
    public void setContentView(View view) {
        clearContentView();
        rootContent.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        clearContentView();
        rootContent.addView(view, params);
    }

    /**
     * 页面是否显示title bar
     */
    protected boolean isOpenActionBar() {
        return true;
    }

    /**
     * 是否显示返回至按钮
     */
    protected boolean isShowBack() {
        return true;
    }

    /**
     * Empty hook for successful results; subclasses override it to use the parsed bean.
     */
    protected <T> void handleResponse(boolean isFromCache, T bean, Request request, @Nullable Response response) {

    }

    /**
     * okhttp请求失败回调
     *
     * @param isFromCache false为网络回调 true为缓存回调
     * @param call        网络请求对象
     * @param response    响应
     */
    protected void handleError(boolean isFromCache, Call call, @Nullable Response response) {

    }

    @Override
    public void onClick(View v) {


    }

    /**
     * 点击返回按钮可以重写该方法
     */
    protected void toolbarLeftOnClick() {
        // The default back action closes the screen; override it to intercept the navigation tap.
        finish();
    }

    /**
     * 右上角文字,可以重写该方法
     */
    protected String getRightText() {
        return "";
    }

    protected void toolbarRightOnClick() {
        ToastHelper.getInstance().showToast("右侧点击");
    }

    /**
     * 右上角图标
     */
    protected int toolbarRightIcon() {
        return 0;
    }

    /**
     * 右上角第二图标
     */
    protected int toolbarRightIcon2() {
        return 0;
    }

    /**
     * 设置右上角点击事件
     */
    protected void toolbarRightIconOnClick() {
        ToastHelper.getInstance().showToast("右侧图标点击");
    }

    /**
     * 设置右上角第二图标点击事件
     */
    protected void toolbarRightIconOnClick2() {
        ToastHelper.getInstance().showToast("右侧图标点击第二个");
    }

    protected Context getContext() {
        // Returns the application context, not this activity; use mContext where an activity
        // context is needed, such as for dialogs.
        return mApplication.getApplicationContext();
    }

    /**
     * 注册eventbus
     */
    protected void openEventBus() {
        // Subclasses need not unregister, because onDestroy does it whenever this instance is
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, so the application's list drops this screen.
        mApplication.removeActivity(this);
        // dialogDismiss skips a finishing screen, so a dialog still showing goes here.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 页面跳转的方法
     */
    public void startActivity(Class class1) {

        // A plain explicit intent with no extras or flags.
        Intent intent = new Intent(this, class1);
        startActivity(intent);
    }

    /**
     * 初始化网络请求对话框
     */

    public void initLoadingDialog() {
        // Always creates a fresh dialog and drops the reference to any earlier one.
        loadingDialog = new LoadingDialog(this);
    }

    public void dialogShow() {
        // The dialog is created on first use, so callers need not call initLoadingDialog first.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showDialogStatus(int status, String content) {
        // Does nothing until the dialog exists; call dialogShow or initLoadingDialog first.
        if (loadingDialog != null) {
            loadingDialog.setDialogStatus(status, content);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }


    /**
     * 网络请求之后隐藏
     */
    public void dialogDismiss() {
        if (this != null && !this.isFinishing()) {
            // Does nothing when no dialog was created or it is already hidden.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 网络请求之后短暂停顿
     */
    public void dialogDismissDelay() {
        if (this != null && !this.isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                // Hands off to the dialog's own dialogDismiss rather than dismiss, so that method
                // decides when the dialog closes.
                loadingDialog.dialogDismiss();
            }
        }
    }

    /**
     * 隐藏最左侧的图标
     */
    protected void setLeftIconHide(){
        // Only valid after onCreate, since toolbar is assigned there; the navigation listener
        // stays attached but has no icon to tap.
        toolbar.setNavigationIcon(null);
    }


}
