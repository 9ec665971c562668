/*
 * Confirms a login from a new device. It reads the phone number from the "poneNum" extra, shows it
 * masked, and sends it with the typed code and type "1" to "transcode_check_code". On success,
 * every activity on MyActivityManager's stack is popped and this one finishes, and onDestroy then
 * calls delAllActivity. check fills the shared code field, and checkCode returns early when that
 * field is empty.
 */
package com.miderex.project.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.R;
import com.miderex.project.activity.activitymanager.MyActivityManager;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.utils.HttpU;

import java.util.HashMap;
import java.util.Map;

public class MsgSendActivity extends BaseActivity {

    private TextView tv_msg_send_phone;
    private TextView tv_msg_send_phone_num;
    private TextView tv_msg_send_code;
    private EditText tv_msg_send_code_num;
    private TextView tv_new_device_check;
    private TextView tv_msg_send_no_code;
    private String poneNum = "";
    private String newphone = "";
    private String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_msg_send);
        initView();
        getIntentData();
        setClick();

    }


    private void setClick() {
        tv_new_device_check.setOnClickListener(this);
        tv_msg_send_no_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_new_device_check:
                // Type "1" marks a new-device login, as the comment in the success callback
                // states.
                checkCode("1");
                break;
        }
    }

    public void getIntentData(){
        poneNum = getIntent().getStringExtra("poneNum");
        // mask the middle digits of the phone number
        if(poneNum.length()>7)
            newphone = poneNum.substring(0,3)+"******"+poneNum.substring(Math.min(9,poneNum.length()),poneNum.length());
        // newphone stays "" for numbers of 7 or fewer characters, so the label is blank. For
        // "12345678901", the first 3 characters, six stars and the text from index 9 give
        // "123******01". For 8 characters, Math.min(9, 8) = 8 leaves nothing after the stars.
        tv_msg_send_phone_num.setText(newphone);
    }

    private void initView() {
        tv_msg_send_phone = (TextView) findViewById(R.id.tv_msg_send_phone);
        tv_msg_send_phone_num = (TextView) findViewById(R.id.tv_msg_send_phone_num);
        tv_msg_send_code = (TextView) findViewById(R.id.tv_msg_send_code);
        tv_msg_send_code_num = (EditText) findViewById(R.id.tv_msg_send_code_num);
        tv_new_device_check = (TextView) findViewById(R.id.tv_new_device_check);
        tv_msg_send_no_code = (TextView) findViewById(R.id.tv_msg_send_no_code);
    }

    private void check(){
        // Stores the trimmed text in the code field, which checkCode reads next; check itself only
        // shows the toast.
        code = tv_msg_send_code_num.getText().toString().trim();
        if(TextUtils.isEmpty(code)){
            Toast.makeText(this,"请输入验证码", Toast.LENGTH_SHORT).show();
        }

    }

    public void checkCode(String type){
        check();
        // The field set by check decides here, so no request is sent without a code.
        if(TextUtils.isEmpty(code)){
            return;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("phoneNum",poneNum);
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
                    MyActivityManager.getInstance().popAllActivity();
                    // Pops the screens pushed by earlier steps first, then closes this one; the
                    // toast uses mContext after finish().
                    finish();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether or not verification succeeded, while popAllActivity ran
        // only on success.
        MyActivityManager.getInstance().delAllActivity();
    }
}
