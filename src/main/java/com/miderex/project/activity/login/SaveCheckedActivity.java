/*
 * Sets up the save_checked form, with a text field, a code field, a get-code label and related
 * rows. Creation only looks up the views; no listeners are attached, so the on-screen controls do
 * nothing yet. submit trims both inputs and stops with a toast at the first empty one. Once both
 * are filled it returns without sending anything, so any request or navigation would have to be
 * added after its two checks.
 */
package com.miderex.project.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;

public class SaveCheckedActivity extends BaseActivity {
    private EditText et_text;
    private LinearLayout ll_one;
    private View view_one;
    private TextView tv_code_str;
    private EditText et_code;
    private ImageView iv_delete;
    private TextView tv_get_code;
    private RelativeLayout ll_two;
    private View view_two;
    private TextView tv_retrieved;
    private TextView tv_submit;
    private LinearLayout ll_call_tech;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstaState) {
         // The layout must be set before initView, because its findViewById calls search this
         // layout.
         setContentView(R.layout.activity_save_checked);
        setTitle(R.string.save_checked);
        initView();
    }

    private void initView() {
        et_text = (EditText) findViewById(R.id.et_text);
        ll_one = (LinearLayout) findViewById(R.id.ll_one);
        view_one = findViewById(R.id.view_one);
        tv_code_str = (TextView) findViewById(R.id.tv_code_str);
        et_code = (EditText) findViewById(R.id.et_code);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        ll_two = (RelativeLayout) findViewById(R.id.ll_two);
        view_two = findViewById(R.id.view_two);
        tv_retrieved = (TextView) findViewById(R.id.tv_retrieved);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        ll_call_tech = (LinearLayout) findViewById(R.id.ll_call_tech);
    }
    private void submit() {
        // et_text is checked first and et_code second. Each empty field returns with its own
        // toast, so the user sees at most one message per call.
        String text = et_text.getText().toString().trim();
        if (TextUtils.isEmpty(text)){
            Toast.makeText(this,"text不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)){
            Toast.makeText(this,"code不能为空",Toast.LENGTH_SHORT).show();
            return;
        }

    }
}
