/*
 * Shows a note containing a masked phone number, with two actions: verify by SMS, or open
 * SaveTipActivity. The phone number arrives as the "poneNum" intent extra. getIntentData turns it
 * into the masked newphone, which both the note and the SMS confirmation dialog display.
 * Confirming the dialog asks the server for a type "1" verification code for the unmasked number.
 * Once the server answers OK, the screen opens MsgSendActivity with that number. initView must run
 * before getIntentData and initClick, since both use the views it looks up.
 */
package com.miderex.project.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.R;
import com.miderex.project.activity.activitymanager.MyActivityManager;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.dialogs.DialogFactory;
import com.miderex.project.dialogs.MyBaseDialog;
import com.miderex.project.utils.HttpU;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:新设备界面
 */
public class NewDeviceActivity extends BaseActivity {

    private TextView tv_new_device;
    private TextView tv_new_device_check;
    private TextView tv_new_device_no;

    /**
     * Unmasked number that is sent to the server and passed on to the next screen. It is reset to
     * empty when the extra is missing or has 7 or fewer characters.
     */
    private String poneNum = "";
    /**
     * Masked number shown to the user. It stays empty when poneNum is rejected, so the note and
     * the dialog then show no number.
     */
    private String newphone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
    }

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_new_device);
        initView();
        getIntentData();
        initClick();
    }

    private void initClick() {
        tv_new_device_check.setOnClickListener(this);
        tv_new_device_no.setOnClickListener(this);
    }

    private void initView() {
        tv_new_device = (TextView)findViewById(R.id.tv_new_device);
        tv_new_device_check = (TextView)findViewById(R.id.tv_new_device_check);
        tv_new_device_no = (TextView) findViewById(R.id.tv_new_device_no);
    }

    public void getIntentData() {
        poneNum=getIntent().getStringExtra("poneNum");
        if (poneNum != null && poneNum.length() > 7) {
            // Keeps the first 3 characters, adds six asterisks, then appends everything from index
            // 9. For 13812345678 this gives 138******78. Math.min stops an 8-character input from
            // overrunning: substring(8, 8) is empty, so only the first three characters and the
            // asterisks remain.
            newphone = poneNum.substring(0, 3) + "******" + poneNum.substring(Math.min(9, poneNum.length()), poneNum.length());
        } else {
            poneNum = "";
        }
        // Runs in both branches, so the note is formatted even when newphone is empty.
        tv_new_device.setText(String.format(getString(R.string.new_device_note),newphone));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_new_device_check:
                //验证短信
                showSmsDialog();
                break;
            case R.id.tv_new_device_no:
                //您不是本人
                gotoSaveTipActivity();
                break;
        }
    }

    private void showSmsDialog() {
        // The dialog is built with the masked number. The left button only dismisses it; the right
        // button dismisses it and requests a code.
        final MyBaseDialog dialog= DialogFactory.getInstance().createSmsDialog(mContext,newphone);
        dialog.setClickCallBack(new MyBaseDialog.MyBaseDialogClickCallBack() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                getPhoneCode("1");
            }
        });
        dialog.show();
    }

    /*
     * 获取验证码
     */
    public void getPhoneCode(final String type) {
        Map<String, Object> map = new HashMap<>();
        // The unmasked number is sent. An empty poneNum left by getIntentData is sent as it is.
        map.put("phone_number", poneNum);
        map.put("type", type);
        HttpU http = new HttpU();
        http.postObject(this, "transcode_verification_code", map,
                new UICallBack() {

                    @Override
                    public void onResponse(int resId, String resMsg, Object obj) {
                        // Only an OK result moves on to MsgSendActivity. Any other result shows
                        // the message if it is non-empty and stays on this screen.
                        if (resId == UICallBack.OK) {
                            Toast.makeText(mContext, ""+resMsg, Toast.LENGTH_SHORT).show();
                            gotoMsgSendActivity();
                        } else {
                            if(!TextUtils.isEmpty(resMsg)) Toast.makeText(mContext, resMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, String.class);
    }

    private void gotoMsgSendActivity() {
        Intent intent=new Intent();
        intent.setClass(this, MsgSendActivity.class);
        intent.putExtra("poneNum",poneNum);
        startActivity(intent);
        // Pushes this activity onto MyActivityManager after starting the next screen.
        // RegisterActivity and ResetPasswordActivity later call popAllActivity on the same
        // manager.
        MyActivityManager.getInstance().pushActivity(this);
    }

    private void gotoFriendHelpActivity() {
        Intent intent=new Intent();
        intent.setClass(this, FriendHelpActivity.class);
        intent.putExtra("poneNum",poneNum);
        startActivity(intent);
    }

    private void gotoSaveTipActivity() {
        Intent intent=new Intent();
        intent.setClass(this, SaveTipActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
