/*
 * Signs a user in with a username and a 6 to 16 character password, sending the password as an MD5
 * hash to "transcode_login" and expecting a UserInfo back. On success, the UserInfo goes into
 * GlobalConfig and the plain password into SPUtils, then the UserInfo is posted on EventBus and
 * the screen finishes. A failed reply whose UserInfo has status 2 opens NewDeviceActivity instead
 * of showing a toast. Fields are prefilled from GlobalConfig and SPUtils on create, and from the
 * "username" and "password" extras in onNewIntent. Because it extends plain Activity, it keeps its
 * own LoadingDialog and click dispatch.
 */
package com.miderex.project.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.R;
import com.miderex.project.activity.activitymanager.MyActivityManager;
import com.miderex.project.activity.index.IndexActivity;
import com.miderex.project.base.LoadingDialog;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.utils.BitmapHelper;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.MD5Utils;
import com.miderex.project.utils.SPUtils;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends Activity implements View.OnClickListener {

    private EditText phoneNumEdit;
    private EditText passwordEdit;
    private TextView loginBtn;
    private TextView forgerKeyBtn;
    private TextView registerBtn;
    /**
     * Read from the "toType" extra with default 0; gotoActivity maps 0 to the index user center.
     */
    private int toType = 0;
    /**
     * A field rather than a local so the login callback saves the same plain value whose hash was
     * sent.
     */
    String password = null;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        View view = findViewById(R.id.view_login);
        Drawable bd = BitmapHelper.readDraw(this, R.drawable.background);
        // setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
        if(Build.VERSION.SDK_INT>=16){
            view.setBackground(bd);
        }else{
            view.setBackgroundDrawable(bd);
        }
        // init must run before initData, because initData writes into the EditTexts that init
        // looks up.
        init();
        initData();
        Intent intent = getIntent();
        if(intent!=null){
            toType = intent.getIntExtra("toType",0);
        }
    }

    private void initData() {
        // A field is written only when its stored value is non-empty; otherwise it keeps its
        // layout content.
        UserInfo userInfo = GlobalConfig.getInstance().getUserInfo();
        String sp_username = userInfo.getUsername();
        String sp_password = SPUtils.getString("password");
        if(!TextUtils.isEmpty(sp_username)){
            phoneNumEdit.setText(sp_username);
        }
        if(!TextUtils.isEmpty(sp_password)){
            passwordEdit.setText(sp_password);
        }
    }

    private void init() {
        phoneNumEdit = (EditText) findViewById(R.id.phone_num_edit);
        passwordEdit = (EditText) findViewById(R.id.key_edit);
        loginBtn = (TextView) findViewById(R.id.login_btn);
        forgerKeyBtn = (TextView) findViewById(R.id.forget_key);
        registerBtn = (TextView) findViewById(R.id.register_new);

        loginBtn.setOnClickListener(this);
        forgerKeyBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_key:
                forgetKey();
                break;
            case R.id.register_new:
                register();
                break;
            case R.id.login_btn:
                login();
                break;
        }
    }

    private void login() {
        final String username = phoneNumEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                // Length is measured after trimming: 5 characters such as "abc12" are rejected, 6
                // ("abc123") through 16 pass, and 17 are rejected.
                if (password.length() >= 6 && password.length() <= 16) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("username", username);
                    // Only the MD5 of the password is sent, while the plain text stays in the
                    // field for saving after success.
                    params.put("password", MD5Utils.encode(password));
                    HttpU httpU = new HttpU();
                    dialogShow();
                    httpU.postObject(this, "transcode_login", params, new UICallBack() {
                        @Override
                        public void onResponse(int resId, String resMsg, Object obj) {
                            dialogDismiss();
                            // A null obj or one of another type becomes null here. status then
                            // stays -1, so the status 2 branch needs a real UserInfo.
                            UserInfo userInfo = obj instanceof UserInfo ? (UserInfo) obj : null;
                            int status = -1;
                            if(userInfo!=null){
                                status = userInfo.getStatus();
                            }
                            if (resId == UICallBack.OK) {
                                // Order on success: store the user, save the password, broadcast,
                                // finish, then toast with the activity as context.
                                GlobalConfig.getInstance().setUserInfo(userInfo);
                                SPUtils.saveString("password",password);
                                EventBus.getDefault().post(userInfo);
                                finish();
                                if (!TextUtils.isEmpty(resMsg)) {
                                    Toast.makeText(LoginActivity.this, resMsg, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (userInfo != null) {
                                    // status 2: login from a new device needs verification
                                    if (status == 2) {
                                        // The username is passed as the phone number under the
                                        // "poneNum" extra, the key name GetPasswordActivity also
                                        // uses.
                                        gotoNewDeviceActivity(userInfo.getUsername());
                                    } else {
                                        if (!TextUtils.isEmpty(resMsg)) {
                                            Toast.makeText(LoginActivity.this, resMsg, Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                } else if (!TextUtils.isEmpty(resMsg)) {
                                    Toast.makeText(LoginActivity.this, resMsg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    },UserInfo.class);
                } else {
                    Toast.makeText(this, "请输入6-16位密码", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Only toType 0 has a destination; any other value does nothing.
     */
    private void gotoActivity(int toType){
        switch (toType){
            case 0:
                gotoIndexUserCenter();
                break;
        }
    }

    private void gotoIndexUserCenter() {
        Intent intent = new Intent();
        intent.setClass(this, IndexActivity.class);
        // Tags the launch with source "user_intent" for IndexActivity.
        intent.putExtra("source","user_intent");
        startActivity(intent);
    }

    private void gotoNewDeviceActivity(String poneNum) {
        Intent intent = new Intent();
        intent.setClass(this, NewDeviceActivity.class);
        intent.putExtra("poneNum",poneNum);
        startActivity(intent);
    }

    private void register() {
        Intent intent = new Intent();
        intent.setClass(this, RegisterActivity.class);
        startActivity(intent);
        // Pushed onto MyActivityManager so it can be closed with the other pushed screens, unlike
        // forgetKey, which does not push.
        MyActivityManager.getInstance().pushActivity(this);
    }

    private void forgetKey() {
        Intent intent = new Intent();
        intent.setClass(this, GetPasswordActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra yields null, and setText(null) leaves that field empty.
        if(intent!=null){
            String username = intent.getStringExtra("username");
            // This local shadows the password field, which keeps the last value typed at login.
            String password = intent.getStringExtra("password");
            phoneNumEdit.setText(username);
            passwordEdit.setText(password);
        }
    }
    public void dialogShow(){
        // Created lazily on first use and reused for later requests.
        if(loadingDialog==null){
            loadingDialog  = new LoadingDialog(this);
        }
        if(loadingDialog!=null&&!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }
    public void dialogDismiss(){
        // Nothing is dismissed once the activity is finishing, or when no dialog is showing.
        if(!LoginActivity.this.isFinishing() && loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
}
