/*
 * Shows the friend-help form: a phone field, a code field and related images and labels, all
 * looked up in initView once onActivityCreate has set the layout. submit checks that the trimmed
 * phone and code are non-empty, and it toasts for the first one that is missing.
 */
package com.miderex.project.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;

public class FriendHelpActivity extends BaseActivity {
    private TextView tv_china;
    private ImageView iv_friend_help;
    private View view_line_vertical;
    private EditText et_friend_help_phone;
    private TextView tv_friend_help_code;
    private EditText et_friend_help_get_code;
    private ImageView iv_friend_help_code;
    private TextView tv_new_device_check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set in onCreate right after super, before onActivityCreate builds the
        // content.
        setTitle(R.string.fried_help);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_friend_help);
        initView();
    }

    private void initView() {
        tv_china = (TextView) findViewById(R.id.tv_china);
        iv_friend_help = (ImageView) findViewById(R.id.iv_friend_help);
        view_line_vertical = findViewById(R.id.view_line_vertical);
        et_friend_help_phone = (EditText) findViewById(R.id.et_friend_help_phone);
        tv_friend_help_code = (TextView) findViewById(R.id.tv_friend_help_code);
        et_friend_help_get_code = (EditText) findViewById(R.id.et_friend_help_get_code);
        iv_friend_help_code = (ImageView) findViewById(R.id.iv_friend_help_code);
        tv_new_device_check = (TextView) findViewById(R.id.tv_new_device_check);
    }

    /**
     * The phone check runs first, so at most one toast appears per call. When both fields hold
     * text, the method returns without doing anything.
     */
    private void submit(){
        String phone = et_friend_help_phone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            Toast.makeText(this,"phone不能为空", Toast.LENGTH_SHORT).show();
        }else{
            String code = et_friend_help_get_code.getText().toString().trim();
            if(TextUtils.isEmpty(code)){
                Toast.makeText(this,"code不能为空", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
