/*
 * Abstract bottom-sheet dialog in which subclasses supply a body through getView, placed inside a
 * shared layout that holds a title view and a content container. The content is built in onCreate,
 * which runs on the first show, so tv_title and ll_content are null until then. Callers open it
 * with showBottonDialog. That method applies the share_menu_animstyle window animation, anchors
 * the dialog to the bottom at full width, and lets an outside touch cancel it.
 */
package com.miderex.project.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderex.project.R;

public abstract class  BottomUpDialog extends Dialog {
    public TextView tv_title;
    public LinearLayout ll_content;
    LayoutInflater inflater;
    protected Context context;

    public BottomUpDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initContentView();
    }

    private void initContentView(){
        setContentView(R.layout.dialog_bottom_up);
        initView();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.dialog_title);
        ll_content = (LinearLayout) findViewById(R.id.dialog_content);
        ll_content.addView(getView());
    }

    /**
     * Called once, when the dialog is created. The returned view must not already have a parent,
     * or addView rejects it.
     */
    abstract View getView();

    public void showBottonDialog() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.share_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = -1;
        wl.y = -1;
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
        onWindowAttributesChanged(wl);
        setCanceledOnTouchOutside(true);
        // setLayout runs after the attributes are set, so MATCH_PARENT width and WRAP_CONTENT
        // height are the final window size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }
}
