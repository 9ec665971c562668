/*
 * Two-button dialog with an optional title, set to 75% of the display width when shown. The
 * constructor inflates the layout and looks up every view, so setOnLeftClick, setOnRightClick and
 * setNoTitle can be chained straight after construction. The buttons do nothing until listeners
 * are supplied, and nothing here dismisses the dialog, so those listeners must do it.
 */
package com.miderex.project.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderex.project.R;

public class CallDialog extends Dialog {
    private TextView mydialog_tv_title;
    private View line_dialog_title;
    private LinearLayout ll_dialog_call_title;
    private TextView tv_dialog_call_content;
    private View line_dialog_heng;
    private TextView tv_dialog_call_left;
    private View line_dialog_shu;
    private TextView tv_dialog_call_right;

    LayoutInflater inflater;
    private Activity context;

    public CallDialog(Activity context) {
        super(context, R.style.dialog);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initContentView();
    }


    /**
     * This runs in the constructor rather than in onCreate, so the views exist before show.
     */
    public void initContentView() {
        View view = inflater.inflate(R.layout.dialog_call, null);
        setContentView(view);
        mydialog_tv_title = (TextView) findViewById(R.id.mydialog_tv_title);
        line_dialog_title = findViewById(R.id.line_dialog_title);
        ll_dialog_call_title = (LinearLayout) findViewById(R.id.ll_dialog_call_title);
        tv_dialog_call_content = (TextView) findViewById(R.id.tv_dialog_call_content);
        line_dialog_heng = findViewById(R.id.line_dialog_heng);
        tv_dialog_call_left = (TextView) findViewById(R.id.tv_dialog_call_left);
        line_dialog_shu = findViewById(R.id.line_dialog_shu);
        tv_dialog_call_right = (TextView) findViewById(R.id.tv_dialog_call_right);
    }

    /**
     * Returns this for chaining. The listener replaces any earlier one on the left button.
     */
    public CallDialog setOnLeftClick(final View.OnClickListener click) {
        tv_dialog_call_left.setOnClickListener(click);
        return this;
    }

    public CallDialog setOnRightClick(final View.OnClickListener click) {
        tv_dialog_call_right.setOnClickListener(click);
        return this;
    }

    /**
     * Hides both the title text and the divider line under it.
     */
    public CallDialog setNoTitle() {
        mydialog_tv_title.setVisibility(View.GONE);
        line_dialog_title.setVisibility(View.GONE);
        return this;
    }

    @Override
    public void show() {
        Window dialogWindow = getWindow();
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        // For example, a display 1080 pixels wide gives (int)(1080 * 0.75) = 810.
        p.width = (int) (d.getWidth() * 0.75);    //宽度设置为屏幕的0.75
        dialogWindow.setAttributes(p);     //设置生效
        super.show();//显示对话框
    }
}
