/*
 * Shows a confirmation dialog for adopting an answer as the best one, sized to 80% of the screen
 * width. The caller constructs it with a callback, stores the answer with setAnswerData, and then
 * shows it. The layout and click listeners are set up in onCreate, which the platform runs on the
 * first show. The left button only dismisses. The right button dismisses and, if an answer was
 * stored, passes its id and the callback to TranscodeHttp.transcodeBestAnswer; otherwise it shows
 * a short failure toast.
 */
package com.miderex.project.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.Bean.mycenter.Answer;
import com.miderex.project.R;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.model.TranscodeHttp;

public class AdoptDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private UICallBack uiCallBack;
    private Answer answer;
    /**
     * These public view fields stay null until onCreate has run, so callers must not touch them
     * before the dialog is first shown.
     */
    public TextView tv_dialog_adopt_content;
    public TextView tv_dialog_adopt_left;
    public TextView tv_dialog_adopt_right;
    public ImageView iv_dialog_adopt;

    public AdoptDialog(Context context, UICallBack uiCallBack) {
        super(context, R.style.adoptdialog);
        this.context = context;
        this.uiCallBack = uiCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createView();
    }

    /**
     * The no-title feature is requested before setContentView, as the platform requires. For
     * example, a display 1080 pixels wide gives a width of (int)(1080 * 0.8) = 864.
     */
    private void createView() {
        View contentView =  LayoutInflater.from(context).inflate(R.layout.dialog_adopt, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        initView(contentView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8);
    dialogWindow.setAttributes(lp);
    }

    private void initView(View rootView) {
        tv_dialog_adopt_content = (TextView) rootView.findViewById(R.id.tv_dialog_adopt_content);
        tv_dialog_adopt_left = (TextView) rootView.findViewById(R.id.tv_dialog_adopt_left);
        tv_dialog_adopt_right = (TextView) rootView.findViewById(R.id.tv_dialog_adopt_right);
        iv_dialog_adopt = (ImageView) rootView.findViewById(R.id.iv_dialog_adopt);
        tv_dialog_adopt_left.setOnClickListener(this);
        tv_dialog_adopt_right.setOnClickListener(this);
    }

    //设置最佳答案信息
    public void setAnswerData(Answer data){
        this.answer = data;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_adopt_left:
                //不采纳
                this.dismiss();
                break;
            case R.id.tv_dialog_adopt_right:
                //采纳
                this.dismiss();
                // The null check covers a dialog that was shown without a call to setAnswerData.
                if(answer != null)
                TranscodeHttp.transcodeBestAnswer(context,answer.getAnswerId(),uiCallBack);
                else
                    Toast.makeText(context,"获取数据失败",Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
