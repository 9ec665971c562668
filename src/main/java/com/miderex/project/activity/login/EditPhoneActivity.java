/*
 * Lets a logged-in user change the bound phone number. The user enters a new number and requests a
 * code for it with type "2", then submits the number and code with the userId and password held in
 * SPUtils. A TimeCount built in onActivityCreate runs a countdown on the get-code button, and it
 * starts only after the server accepts the code request. When the change succeeds, the new number
 * is posted on EventBus as an EventBean with 1 and the screen finishes. Both requests show the
 * base class's loading dialog before posting and dismiss it first in the callback.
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

public class EditPhoneActivity extends BaseActivity {

    private TextView tv_get_code;
    private TextView tv_submit;
    private EditText et_new_phone;
    private EditText et_code;
    private LinearLayout ll_one;
    private View view_one;
    private RelativeLayout ll_two;
    private View view_two;

    /**
     * Countdown length in milliseconds: 60 * 1000 = 60000, so 60 seconds pass before the code
     * button is reset.
     */
    private long count_down_time = 60 *1000;
    /**
     * 1000 ms, passed to TimeCount as its second argument after the 60000 ms length.
     */
    private long min_time = 1 * 1000;
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTitle(R.string.edit_phone);
        setContentView(R.layout.activity_edit_phone);
        initView();
        setClick();
        // Created after initView because TimeCount is handed tv_get_code. getPhoneCode's success
        // branch starts it and onDestroy cancels it. The two strings are the button texts given to
        // TimeCount.
        timeCount = new TimeCount(count_down_time,min_time, tv_get_code, "s后重新获取验证码", "重新获取验证码");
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_submit:
                submitPhone();
                break;
            case R.id.tv_get_code:
                // Type "2" asks for a code for a new phone number, as the javadoc of getPhoneCode
                // notes.
                getPhoneCode("2");
                break;
        }
    }

    private void submitPhone(){

        // Both inputs are trimmed, so whitespace-only text counts as empty and gets a toast
        // without any request.
        final String phone = et_new_phone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            Toast.makeText(this,"手机号不能为空", Toast.LENGTH_SHORT).show();
        }else{
            String code = et_code.getText().toString().trim();
            if(TextUtils.isEmpty(code)){
                Toast.makeText(this,"验证码不能为空", Toast.LENGTH_SHORT).show();
            }else{
                HttpU http = new HttpU();
                Map<String,Object> map = new HashMap<>();
                // userId falls back to "" when nothing is stored. The password is the value
                // LoginActivity saves after a successful login.
                String userId = SPUtils.getString("userId","");
                String password = SPUtils.getString("password");
                map.put("userId",userId);
                map.put("password",password);
                map.put("newPhoneNum",phone);
                map.put("verification_code",code);
                // The dialog is shown just before the post, and both callback branches dismiss it
                // first.
                dialogShow();
                http.postObject(this,"transcode_phone_modify", map, new UICallBack() {
                    @Override
                    public void onResponse(int resId, String resMsg, Object obj) {
                        dialogDismiss();
                        if (resId == UICallBack.OK) {
                            // The new number is broadcast before finish() so EventBus subscribers
                            // see it. Event code 1 tags this message.
                            EventBus.getDefault().post(new EventBean(1,phone));
                            finish();
                            if (!TextUtils.isEmpty(resMsg)) {
                                Toast.makeText(mContext, resMsg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (!TextUtils.isEmpty(resMsg)) {
                                Toast.makeText(mContext, ""+resMsg, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                },String.class);
            }
        }

    }

    /**
     *
     * @param type 2，新手机号发送验证码，忘记登陆密码 4
     */
    public void getPhoneCode(String type){

        HttpU http = new HttpU();
        // Only the typed number is needed, so a code can be requested before et_code is filled.
        final String phoneNum = et_new_phone.getText().toString().trim();
        if(TextUtils.isEmpty(phoneNum)){
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        }else{
            Map<String,Object> map = new HashMap<>();
            map.put("phone_number",phoneNum);
            map.put("type",type);
            dialogShow();
            http.postObject(this,"transcode_verification_code",map, new UICallBack() {
                @Override
                public void onResponse(int resId, String resMsg, Object obj) {
                    dialogDismiss();
                    if(resId==UICallBack.OK){
                        Toast.makeText(mContext,""+resMsg,Toast.LENGTH_SHORT).show();
                        // The countdown starts only on a server OK, so a failed request leaves the
                        // button usable at once.
                        timeCount.start();
                    } else if (!TextUtils.isEmpty(resMsg)) {
                        Toast.makeText(mContext, resMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            },String.class);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer drives tv_get_code after destruction. This relies on
        // onActivityCreate having set timeCount.
        timeCount.cancel();
    }

}
