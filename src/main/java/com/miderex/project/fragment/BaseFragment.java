/*
 * Builds every fragment view inside a shared shell layout. It inflates fragment_base, inflates the
 * subclass's getContentLayout into the FrameLayout rootContent, and then passes the shell view to
 * init. The setXxxView helpers clear rootContent and put new content in its place, and they rely
 * on mInflater and rootContent, which onCreateView sets. mActivity is set in onAttach, which must
 * run before onCreateView.
 */
package com.miderex.project.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;

public abstract class BaseFragment extends Fragment {
    protected BaseActivity mActivity;
    /**
     * 初始化的布局文件
     */
    protected View mContentView;
    LayoutInflater mInflater;
    /**
     * 具体的contentView的根节点
     */
    protected FrameLayout rootContent;

    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException if the host activity is not a BaseActivity.
        mActivity = (BaseActivity) activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        //加载基础布局和rootContent
        mContentView = inflater.inflate(R.layout.fragment_base, null, false);
        rootContent = (FrameLayout) mContentView.findViewById(R.id.fragment_content);

        //加载子类的contentView
        mActivity.getLayoutInflater().inflate(getContentLayout(), rootContent, true);

        // init receives the shell view, not the subclass layout root; lookups work because the
        // subclass layout sits inside the shell view.
        init(savedInstanceState, mContentView);

        return mContentView;
    }

    /**
     * 清空rootContent,防止重复添加
     */
    private void clearContentView() {
        rootContent.removeAllViews();
    }

    /**
     * 设置空状态界面
     */
    protected void setEmptyView() {
        clearContentView();
        mInflater.inflate(R.layout.empty_activity, rootContent, true);
    }

    /**
     * 设置错误界面
     */
    protected void setErrorView() {
        clearContentView();
        mInflater.inflate(R.layout.error_activity, rootContent, true);
    }

    /**
     * Each setContentView overload replaces the current content of rootContent instead of adding
     * to it.
     */
    protected void setContentView(int layoutResID) {
        clearContentView();
        mInflater.inflate(layoutResID, rootContent, true);
    }

    protected void setContentView(View view) {
        clearContentView();
        rootContent.addView(view);
    }

    protected void setContentView(View view, ViewGroup.LayoutParams params) {
        clearContentView();
        rootContent.addView(view, params);
    }

    /**
     * 得到具体内容布局
     */
    public abstract int getContentLayout();

    /**
     * 一些初始化操作
     */
    protected abstract void init(Bundle savedInstanceState, View contentView);
}
