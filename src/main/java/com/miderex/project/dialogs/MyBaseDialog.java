/*
 * Abstract base for two-button dialogs. Its onCreate inflates the shared dialog_base layout,
 * inserts the subclass layout named by getLayoutId into the content area, and then applies the
 * button style. Button taps go to a MyBaseDialogClickCallBack, and onClick does not dismiss the
 * dialog. Changes made through setDialogStytle or setRightTextStr take effect only if made before
 * the first show, because the style is applied once, in onCreate.
 */
package com.miderex.project.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderex.project.R;

/**
 * 基础弹窗信息，这个类必须被继承
 */

public abstract class MyBaseDialog extends Dialog implements View.OnClickListener {
    protected LayoutInflater inflater = null;
    protected View contentView = null;
    protected TextView dialog_base_tv_title;
    protected LinearLayout dialog_base_ll_title;
    protected LinearLayout dialog_base_ll_content;
    protected View dialog_base_xian_heng;
    protected TextView dialog_base_tv_left;
    protected View dialog_base_xian_shu;
    protected TextView dialog_base_tv_right;
    /**
     * While this is null, taps on either button are ignored.
     */
    private MyBaseDialogClickCallBack callBack = null;

    //初始化自定义dialog的一些风格
    private MyBaseDialogStytle stytle;


    public MyBaseDialog(Context context) {
        super(context, R.style.dialog);
        inflater = LayoutInflater.from(context);
        stytle = new MyBaseDialogStytle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base);
        initView();
        // getView must run after initView so that the content container has already been found.
        dialog_base_ll_content.addView(getView());
        initData();
    }


    /**
     * Subclasses override this to fill their own views and should call super so that the button
     * texts, colours and visibility are still applied.
     */
    protected void initData() {
        initDialogStytle(stytle);
    }


    abstract int getLayoutId();

    /**
     * Inflates with no parent and keeps the result, so getContentView returns the same view. The
     * field is null until onCreate has run.
     */
    public View getView() {
        contentView = inflater.inflate(getLayoutId(), null);
        return contentView;
    }

    public View getContentView() {
        return contentView;
    }

    public void setClickCallBack(MyBaseDialogClickCallBack callBack) {
        this.callBack = callBack;
    }

    private void initView() {
        dialog_base_tv_title = (TextView) findViewById(R.id.dialog_base_tv_title);
        dialog_base_ll_title = (LinearLayout) findViewById(R.id.dialog_base_ll_title);
        dialog_base_ll_content = (LinearLayout) findViewById(R.id.dialog_base_ll_content);
        dialog_base_xian_heng = findViewById(R.id.dialog_base_xian_heng);
        dialog_base_tv_left = (TextView) findViewById(R.id.dialog_base_tv_left);
        dialog_base_xian_shu = findViewById(R.id.dialog_base_xian_shu);
        dialog_base_tv_right = (TextView) findViewById(R.id.dialog_base_tv_right);
        dialog_base_tv_left.setOnClickListener(this);
        dialog_base_tv_right.setOnClickListener(this);
    }


//    取消和确认初始化
    private void initDialogStytle(MyBaseDialogStytle stytle) {
        dialog_base_tv_left.setTextColor(stytle.leftTextColor);
        dialog_base_tv_left.setText(stytle.leftTextStr);
        dialog_base_tv_right.setTextColor(stytle.rightTextColor);
        dialog_base_tv_right.setText(stytle.rightTextStr);
        // Any value other than 2, for example 1, hides the left button and its divider, leaving
        // only the right button.
        if(stytle.bottom_button != 2){
            hideLeftText();
        }
    }

    public void setDialogStytle(MyBaseDialogStytle stytle) {
        this.stytle = stytle;
    }
    //设置确定的文字内容
    public void setRightTextStr(String str) {
        // This changes the current style object, so a style passed earlier to setDialogStytle is
        // changed too.
        stytle.rightTextStr = str;
    }

    //隐藏掉取消的按钮
    public void hideLeftText(){
        // These views come from onCreate, so calling this before the first show finds the fields
        // still null.
        dialog_base_tv_left.setVisibility(View.GONE);
        dialog_base_xian_shu.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_base_tv_left:
                if (callBack != null) {
                    callBack.onLeftClick();
                }
                break;
            case R.id.dialog_base_tv_right:
                if (callBack != null) {
                    callBack.onRightClick();
                }
                break;
        }
    }

    public interface MyBaseDialogClickCallBack {
        void onLeftClick();

        void onRightClick();
    }


}
