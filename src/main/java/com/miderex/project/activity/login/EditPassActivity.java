/*
 * Changes the signed-in user's password. A submit tap checks that the current, new and confirm
 * fields are non-empty and that new equals confirm. It then posts the stored user id and MD5
 * hashes of all three values to "transcode_personal_password_modify". On a zero result it saves
 * the new password in plain form under the SPUtils key "password", which EditEmailActivity later
 * sends, and closes the screen.
 */
package com.miderex.project.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.MD5Utils;
import com.miderex.project.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class EditPassActivity extends BaseActivity{
    private EditText et_current_password;
    private LinearLayout ll_one;
    private View view_one;
    private EditText et_new_password;
    private LinearLayout ll_two;
    private View view_two;
    private EditText et_confirm_password;
    private LinearLayout ll_three;
    private View view_three;
    private TextView tv_submit;

    @Override
   protected void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
       }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_pass);
        setTitle(R.string.edit_password);
        initView();
        setClick();
    }

    private void setClick() {
        // Only tv_submit is registered, so it is the only view that reaches onClick.
        tv_submit.setOnClickListener(this);
    }

    private void initView() {
        et_current_password = (EditText) findViewById(R.id.et_current_password);
        ll_one = (LinearLayout) findViewById(R.id.ll_one);
        view_one = findViewById(R.id.view_one);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        ll_two = (LinearLayout) findViewById(R.id.ll_two);
        view_two = findViewById(R.id.view_two);
        et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
        ll_three = (LinearLayout) findViewById(R.id.ll_three);
        view_three = findViewById(R.id.view_three);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
    }

    /**
     * The handler does not look at the view id, so every registered view runs the full submit
     * path; each empty field stops it with its own toast.
     */
    @Override
    public void onClick(View view) {
        final String current_password = et_current_password.getText().toString().trim();
        if (TextUtils.isEmpty(current_password)) {
            Toast.makeText(EditPassActivity.this, "当前密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        final String new_password = et_new_password.getText().toString().trim();
        if (TextUtils.isEmpty(new_password)) {
            Toast.makeText(EditPassActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        final String confirm_password = et_confirm_password.getText().toString().trim();
        if (TextUtils.isEmpty(confirm_password)) {
            Toast.makeText(EditPassActivity.this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison uses the trimmed text. For example, new "abc123" and confirm "abc124"
        // give a toast and an emptied confirm field, and no request is sent.
        if (!new_password.equals(confirm_password)) {
            Toast.makeText(EditPassActivity.this, "确认密码有误请重新输入", Toast.LENGTH_SHORT).show();
            et_confirm_password.setText("");
            return;
        }
        HttpU http = new HttpU();
        Map<String, Object> map = new HashMap<>();
        // The user id comes from SPUtils with "" as the fallback when none is stored.
        String userId = SPUtils.getString("userId", "");
        map.put("userId", userId);
        // Each of the three values is hashed with MD5Utils.encode before sending, so the server
        // receives only hashes.
        map.put("oldPwd", MD5Utils.encode(current_password));
        map.put("newPwd", MD5Utils.encode(new_password));
        map.put("confirmPwd", MD5Utils.encode(confirm_password));
        dialogShow();
        http.postObject(this, "transcode_personal_password_modify", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                dialogDismiss();
                // A zero result code counts as success.
                if (0 == resId) {
                    // The plain new password is stored, not its hash, replacing the value that
                    // EditEmailActivity reads under "password".
                    SPUtils.saveString("password", new_password);//保存修改后密码
                    finish();
                    if (!TextUtils.isEmpty(resMsg)) {
                        Toast.makeText(mContext, resMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (!TextUtils.isEmpty(resMsg)) {
                        Toast.makeText(mContext, "" + resMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, String.class);

    }
}
