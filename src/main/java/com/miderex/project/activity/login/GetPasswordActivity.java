/*
 * Runs the first step of password recovery. The user types a phone number, requests a code with
 * type "4", then has the server check the number and code with the same type. When the check
 * passes, ResetPasswordActivity opens with the number under the "poneNum" extra, and this activity
 * is pushed onto MyActivityManager's stack instead of finishing. A TimeCount created in initView
 * counts down on the get-code button after each accepted code request.
 */
package com.miderex.project.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.R;
import com.miderex.project.activity.activitymanager.MyActivityManager;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.TimeCount;

import java.util.HashMap;
import java.util.Map;

public class GetPasswordActivity extends BaseActivity {
    private EditText et_new_phone;
    private LinearLayout ll_one;
    private View view_one;
    private EditText et_code;
    private TextView tv_get_code;
    private RelativeLayout ll_two;
    private View view_two;
    private TextView tv_submit;

    /**
     * 60 * 1000 = 60000 ms countdown with a 1000 ms second argument, the same values as the
     * phone-change screen.
     */
    private long count_down_time = 60 *1000;
    private long min_time = 1 * 1000;
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.forgetkey);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_get_password);
        initView();
        initClick();
    }

    private void initClick() {
        tv_get_code.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    private void initView() {
        et_new_phone = (EditText) findViewById(R.id.et_new_phone);
        ll_one = (LinearLayout) findViewById(R.id.ll_one);
        view_one = findViewById(R.id.view_one);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        ll_two = (RelativeLayout) findViewById(R.id.ll_two);
        view_two = findViewById(R.id.view_two);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        // Built here rather than in onActivityCreate, right after tv_get_code is found, because
        // TimeCount takes that view.
        timeCount = new TimeCount(count_down_time,min_time, tv_get_code, "s后重新获取验证码", "重新获取验证码");

    }



    private void submit(){
        String phone = et_new_phone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            Toast.makeText(this,"phone不能为空", Toast.LENGTH_SHORT).show();
        }else{
            String code = et_code.getText().toString().trim();
            if(TextUtils.isEmpty(code)){
                Toast.makeText(this,"code不能为空", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_submit:
                //跳转到ResetPasswordActivity
                checkCode("4");
                break;
            case R.id.tv_get_code:
                //获取验证码
                getPhoneCode("4");
                break;
        }
    }

    /**
     *
     * @param type 忘记登陆密码 4
     */
    public void getPhoneCode(String type){

        // An empty trimmed number stops here with a toast, before any dialog or request.
        final String phoneNum = et_new_phone.getText().toString().trim();
        if(TextUtils.isEmpty(phoneNum)){
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        }else{
            Map<String,Object> map = new HashMap<>();
            map.put("phone_number",phoneNum);
            map.put("type",type);
            dialogShow();
            HttpU http = new HttpU();
            http.postObject(this,"transcode_verification_code",map, new UICallBack() {
                @Override
                public void onResponse(int resId, String resMsg, Object obj) {
                    dialogDismiss();
                    if(resId==UICallBack.OK) {
                        // On OK the toast appears only for a non-empty message, while the
                        // countdown starts either way.
                        if (!TextUtils.isEmpty(resMsg)) {
                            Toast.makeText(mContext, "" + resMsg, Toast.LENGTH_SHORT).show();
                        }
                        timeCount.start();
                    }else{
                        if (!TextUtils.isEmpty(resMsg)) {
                            Toast.makeText(mContext, resMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            },String.class);
        }

    }

    /**
     * phone is final because the anonymous callback captures it to pass on to the reset screen.
     */
    private void checkCode(final String type){
        final String phone = et_new_phone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            Toast.makeText(this,"手机号不能为空", Toast.LENGTH_SHORT).show();
        }else{
            String code = et_code.getText().toString().trim();
            if(TextUtils.isEmpty(code)){
                Toast.makeText(this,"请输入验证码", Toast.LENGTH_SHORT).show();
            }else{
                Map<String,Object> map = new HashMap<>();
                // The keys here are phoneNum and code, unlike phone_number in getPhoneCode. They
                // match what MsgSendActivity sends to the same transcode.
                map.put("phoneNum",phone);
                map.put("type",type);
                map.put("code",code);
                HttpU http = new HttpU();
                dialogShow();
                http.postObject(this,"transcode_check_code", map, new UICallBack() {
                    @Override
                    public void onResponse(int resId, String resMsg, Object obj) {
                        dialogDismiss();
                        if (resId == UICallBack.OK) {
                            //如果type= 1,表示在新的设备登陆， type=4，表示忘记登陆密码
                            gotoResetPasswordActivity(phone);
                            if (!TextUtils.isEmpty(resMsg)) {
                                Toast.makeText(mContext, ""+resMsg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (!TextUtils.isEmpty(resMsg)) {
                                Toast.makeText(mContext, resMsg, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                },String.class);
            }
        }

    }

    private void gotoResetPasswordActivity(String poneNum){
        Intent intent = new Intent();
        intent.setClass(this,ResetPasswordActivity.class);
        // The extra key is spelled "poneNum", and the receiving screen has to read that exact key.
        intent.putExtra("poneNum",poneNum);
        startActivity(intent);
        // Pushed after startActivity so it can later be closed together with the other screens
        // pushed onto the manager.
        MyActivityManager.getInstance().pushActivity(this);
    }
}
