/*
 * Lets the user replace their email address in two steps on a reused phone-edit layout. Tapping
 * the code button posts the typed address with type "3" to "transcode_verification_code" and, on
 * success, starts a countdown on that button. Tapping submit posts the stored user id and
 * password, the new address and the typed code to "transcode_mail_modify". On a zero result it
 * broadcasts EventBean(2, address) on EventBus and closes the screen. The timer built in onCreate
 * is shared by the code request, which starts it, and onDestroy, which cancels it.
 */
package com.miderex.project.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.Bean.EventBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.SPUtils;
import com.miderex.project.utils.TimeCount;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class EditEmailActivity extends BaseActivity{
    /**
     * Despite its name, this field holds the new email address, because the phone layout's input
     * is reused with an email hint.
     */
    private EditText et_new_phone;
    private LinearLayout ll_one;
    private View view_one;
    private EditText et_code;
    private TextView tv_get_code;
    private RelativeLayout ll_two;
    private View view_two;
    private TextView tv_submit;
    private TimeCount timeCount;
    /**
     * 60 * 1000 = 60000 is passed to TimeCount as its first argument, with min_time of 1000 as the
     * second; read as milliseconds, that is sixty one-second steps.
     */
    private long count_down_time=60*1000;
    private long min_time=1000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.edit_email);
        // TimeCount receives tv_get_code at this point, so the view must already be assigned by
        // initView when this line runs, or the countdown has no button to update.
        timeCount=new TimeCount(count_down_time,min_time,tv_get_code,"s后重新获取验证码","重新获取验证码");
    }
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // activity_edit_phone is reused, so initView overrides the input hint and the code button
        // text with email wording.
        setContentView(R.layout.activity_edit_phone);
        initView() ;
        setClick();
    }

    private void setClick() {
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

        et_new_phone.setHint(R.string.new_emial);
        tv_get_code.setText(R.string.email_code);
    }

    @Override
    public void onClick(View view) {
       // Only the submit and get-code ids are handled; any other clicked view does nothing here.
       switch (view.getId()){
           case R.id.tv_submit:
               submitMail();
               break;
           case R.id.tv_get_code:
               getMailCode("3");
               break;
       }
    }
    /*
    * 获取邮箱验证码
    */
    public void getMailCode(String type){
        HttpU http=new HttpU();
        final String mailAddress=et_new_phone.getText().toString().trim();
        if(TextUtils.isEmpty(mailAddress)){
            Toast.makeText(this,"请输入新邮箱",Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String,Object> map=new HashMap<>();
        // The address travels under the key "phone_number", the key this endpoint reads.
        map.put("phone_number",mailAddress);
        map.put("type",type);
        dialogShow();
        http.postObject(this, "transcode_verification_code", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                dialogDismiss();
                if(resId==UICallBack.OK){
                    Toast.makeText(mContext, ""+resMsg, Toast.LENGTH_SHORT).show();
                    // The countdown starts only after the server accepts the request, so a failed
                    // send leaves the button as it was.
                    timeCount.start();
                } else if (!TextUtils.isEmpty(resMsg)) {
                    Toast.makeText(mContext, resMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }, String.class);
    }

    private void submitMail() {
        final String mailAddress=et_new_phone.getText().toString().trim();
        if(TextUtils.isEmpty(mailAddress)){
            Toast.makeText(this,"邮箱地址不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        String code = et_code.getText().toString().trim();
        if(TextUtils.isEmpty(code)){
            Toast.makeText(this,"邮箱验证码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // Both fields are checked in order (address, then code), and the first empty one stops the
        // request with its own toast.
        HttpU http= new HttpU();
        Map<String,Object> map=new HashMap<>();
        // Credentials come from SPUtils with "" as the fallback; "password" is the plain value
        // EditPassActivity saves after a successful change.
        String userId=SPUtils.getString("userId","");
        String password=SPUtils.getString("password","");
        map.put("userId",userId);
        map.put("password",password);
        map.put("newMailAddress",mailAddress);
        map.put("verification_code",code);
        dialogShow();
        http.postObject(this, "transcode_mail_modify", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                dialogDismiss();
                // A zero result code counts as success here.
                if(0==resId){
                    // Subscribers receive the new address before the screen closes; the 2 is
                    // passed through unchanged with it.
                    EventBus.getDefault().post(new EventBean(2,mailAddress));
                    finish();
                    if (!TextUtils.isEmpty(resMsg)) {
                        Toast.makeText(mContext,resMsg,Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (!TextUtils.isEmpty(resMsg)) {
                        Toast.makeText(mContext, ""+resMsg, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        },String.class);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown started by a successful code request is stopped, so it no longer drives
        // the button once the screen is destroyed.
        timeCount.cancel();
    }
}
