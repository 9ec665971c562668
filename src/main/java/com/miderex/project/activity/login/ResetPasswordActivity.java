/*
 * Lets the user set a new password for the phone number passed in as the "poneNum" extra. submit
 * checks that both fields are filled and equal, then posts the number with MD5 hashes of the new
 * and confirmation passwords. On OK it calls popAllActivity, opens LoginActivity with the number
 * and the plain new password as "username" and "password" extras, and finishes. On failure it only
 * shows the server message. The number is read once in onActivityCreate, after initView, and is
 * not checked.
 */
package com.miderex.project.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.R;
import com.miderex.project.activity.activitymanager.MyActivityManager;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:重置密码
 */
public class ResetPasswordActivity extends BaseActivity {
    private EditText et_input_new_password;
    private LinearLayout ll_one;
    private View view_one;
    private EditText et_input_confirm_password;
    private LinearLayout ll_two;
    private View view_two;
    private TextView tv_submit;
    private LinearLayout ll_call_tech;
    /**
     * Stays null if the extra is absent. It is sent unchanged under the key phoneNum.
     */
    private String poneNum = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setTitle(R.string.reset_password);
        setContentView(R.layout.activity_reset_pass);
        initView();
        getIntentData();
    }

    public void getIntentData() {
        poneNum = getIntent().getStringExtra("poneNum");
    }

    private void initView() {
        et_input_new_password = (EditText) findViewById(R.id.et_input_new_password);
        ll_one = (LinearLayout) findViewById(R.id.ll_one);
        view_one = findViewById(R.id.view_one);
        et_input_confirm_password = (EditText) findViewById(R.id.et_input_confirm_password);
        ll_two = (LinearLayout) findViewById(R.id.ll_two);
        view_two = findViewById(R.id.view_two);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        ll_call_tech = (LinearLayout) findViewById(R.id.ll_call_tech);
        // tv_submit is the only view given a listener, so onClick handles a single id.
        tv_submit.setOnClickListener(this);
    }

    private void submit() {
        // Declared final so the response callback can hand the typed password to LoginActivity.
        final String password = et_input_new_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String confirmPassword = et_input_confirm_password.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPassword)) {
            Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (!password.equals(confirmPassword)) {
            Toast.makeText(this, "确认密码有误请重新输入", Toast.LENGTH_SHORT).show();
            et_input_confirm_password.setText("");
            return;
        }
        HttpU http = new HttpU();
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNum", poneNum);
        map.put("newPwd",MD5Utils.encode(password));
        // Both hashes come from equal strings here, because a mismatch has already returned.
        map.put("confirmPwd",MD5Utils.encode(confirmPassword));
        dialogShow();
        http.postObject(this, "transcode_reset_password", map, new UICallBack() {

            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                dialogDismiss();
                if (resId == UICallBack.OK) {
                    // Called before LoginActivity is started and before this screen finishes.
                    MyActivityManager.getInstance().popAllActivity();
                    gotoLoginActivity(poneNum,password);
                    finish();
                    if(!TextUtils.isEmpty(resMsg)) Toast.makeText(mContext, resMsg, Toast.LENGTH_SHORT).show();
                } else {
                    if(!TextUtils.isEmpty(resMsg)) Toast.makeText(mContext, "" + resMsg, Toast.LENGTH_SHORT).show();
                }

            }
        }, String.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether or not the reset succeeded.
        MyActivityManager.getInstance().delAllActivity();
    }

    private void gotoLoginActivity(String poneNum,String password) {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        intent.putExtra("username",poneNum);
        // This extra carries the plain password, not the MD5 that was sent to the server.
        intent.putExtra("password",password);
        startActivity(intent);
    }
}
