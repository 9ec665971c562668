/*
 * Collects a phone number, SMS code, password twice, email and an agreement tick to create an
 * account. getPhoneCode sends a type "0" code request for the typed number and starts timeCount on
 * the get-code button when the server answers OK. register checks the fields in order, stopping
 * with a toast at the first failure, then posts the MD5 of the password with the other fields and
 * expects a UserInfo back. On success it stores the user in GlobalConfig, saves the password to
 * SPUtils and posts the UserInfo on the default EventBus. It then calls popAllActivity and
 * finishes. Each request shows a progress dialog that its callback dismisses before checking the
 * result.
 */
package com.miderex.project.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.R;
import com.miderex.project.activity.activitymanager.MyActivityManager;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.model.UserHttp;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.MD5Utils;
import com.miderex.project.utils.SPUtils;
import com.miderex.project.utils.TimeCount;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:注册
 */
public class RegisterActivity extends BaseActivity {

	private TextView tv_phone;
	private EditText et_phone;
	private RelativeLayout rl_one;
	private TextView tv_code;
	private EditText et_code;
	private RelativeLayout rl_two;
	private TextView tv_password;
	private EditText et_password;
	private RelativeLayout rl_three;
	private TextView tv_confirm_password;
	private EditText et_confirm_password;
	private RelativeLayout rl_four;
	private TextView tv_e_mail;
	private EditText et_e_mail;
	private RelativeLayout rl_five;
	private CheckBox cb_clause;
	private TextView tv_read;
	private TextView tv_clause;
	private RelativeLayout rl_six;
	private TextView tv_register;
	private TextView tv_get_code;

	/**
	 * Created in onActivityCreate after initView, because it needs tv_get_code. Only a successful
	 * code request starts it.
	 */
	private TimeCount timeCount;
	private long count_down_time = 60000;
	private long min_time = 1000;
	/**
	 * One HttpU is created in onCreate and reused for both the code request and the register
	 * request.
	 */
	private HttpU http;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.register);
		http = new HttpU();
	}

	@Override
	protected void onActivityCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_register);
		initView();
		setClick();
		// Built with count_down_time 60000 and min_time 1000, the get-code button, and two label
		// texts for the running state and the finished state.
		timeCount = new TimeCount(count_down_time, min_time, tv_get_code, "s后重新获取验证码", "重新获取验证码");
	}

	@Override
	protected void toolbarLeftOnClick() {
		finish();
	}

	private void setClick() {
		tv_get_code.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		tv_read.setOnClickListener(this);
		tv_clause.setOnClickListener(this);
	}

	private void initView() {
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		et_phone = (EditText) findViewById(R.id.et_phone);
		rl_one = (RelativeLayout) findViewById(R.id.rl_one);
		tv_code = (TextView) findViewById(R.id.tv_code);
		et_code = (EditText) findViewById(R.id.et_code);
		rl_two = (RelativeLayout) findViewById(R.id.rl_two);
		tv_password = (TextView) findViewById(R.id.tv_password);
		et_password = (EditText) findViewById(R.id.et_password);
		rl_three = (RelativeLayout) findViewById(R.id.rl_three);
		tv_confirm_password = (TextView) findViewById(R.id.tv_confirm_password);
		et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
		rl_four = (RelativeLayout) findViewById(R.id.rl_four);
		tv_e_mail = (TextView) findViewById(R.id.tv_e_mail);
		et_e_mail = (EditText) findViewById(R.id.et_e_mail);
		rl_five = (RelativeLayout) findViewById(R.id.rl_five);
		cb_clause = (CheckBox) findViewById(R.id.cb_clause);
		tv_read = (TextView) findViewById(R.id.tv_read);
		tv_clause = (TextView) findViewById(R.id.tv_clause);
		rl_six = (RelativeLayout) findViewById(R.id.rl_six);
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_get_code = (TextView) findViewById(R.id.tv_get_code);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_read:
		// Both the read label and the clause label open the same agreement page through
		// UserHttp.getH5Url.
		case R.id.tv_clause:
			UserHttp.getH5Url(this, "agreement");
			break;
		case R.id.tv_register:
			// 注册
			register();
			break;
		case R.id.tv_get_code:
			// 获取验证码
			getPhoneCode("0");
		default:
			break;
		}
	}

	/*
	 * 获取验证码
	 */
	public void getPhoneCode(final String type) {
		// Reads the number straight from the field and checks only that it is non-empty. A code
		// can therefore be requested before register's other checks run.
		String phoneNum = et_phone.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNum)) {
			Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
		} else {
			Map<String, Object> map = new HashMap<>();
			map.put("phone_number", phoneNum);
			map.put("type", type);
			// The callback dismisses this dialog first, whatever the result.
			dialogShow();
			http.postObject(this, "transcode_verification_code", map, new UICallBack() {

				@Override
				public void onResponse(int resId, String resMsg, Object obj) {
					dialogDismiss();
					if (resId == UICallBack.OK) {
						Toast.makeText(mContext, ""+resMsg, Toast.LENGTH_SHORT).show();
						// Starting the countdown only on OK leaves the button unchanged after a
						// failed request.
						timeCount.start();
					} else {
						if(!TextUtils.isEmpty(resMsg)) Toast.makeText(mContext, resMsg, Toast.LENGTH_SHORT).show();
					}
				}
			}, String.class);
		}
	}

	/*
	 * 注册
	 */
	public void register() {
		// Each check returns early with its own toast, so only the first failing field is
		// reported.
		String phone = et_phone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		final String code = et_code.getText().toString().trim();

		if (TextUtils.isEmpty(code)) {
			Toast.makeText(RegisterActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		String password = et_password.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		} else if(password.length()<8||password.length()>20){
			Toast.makeText(RegisterActivity.this, "请输入8-20位密码", Toast.LENGTH_SHORT).show();
			return;
		}

		String password1 = et_confirm_password.getText().toString().trim();
		if (TextUtils.isEmpty(password1)) {
			Toast.makeText(RegisterActivity.this, "请输入确认密码", Toast.LENGTH_SHORT).show();
			return;
		} else if (!password.equals(password1)) {
			Toast.makeText(RegisterActivity.this, "确认密码有误请重新输入", Toast.LENGTH_SHORT).show();
			// On a mismatch only the confirmation field is cleared; the first password is kept.
			et_confirm_password.setText("");
			return;
		}
		final String mail = et_e_mail.getText().toString().trim();

		if (TextUtils.isEmpty(mail)) {
			Toast.makeText(RegisterActivity.this, "请输入邮箱", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!cb_clause.isChecked()) {
			Toast.makeText(RegisterActivity.this, "请阅读服务协议", Toast.LENGTH_SHORT).show();
			return;
		} else {
			Map<String, Object> map = new HashMap<>();
			map.put("username", phone);
			// Only the MD5 of the trimmed password goes to the server.
			map.put("password", MD5Utils.encode(password));
			map.put("verification_code", code);
			map.put("mailbox", mail);
			dialogShow();
			http.postObject(this, "transcode_register", map, new UICallBack() {

				@Override
				public void onResponse(int resId, String resMsg, Object obj) {

					dialogDismiss();
					if (resId == UICallBack.OK) {

						// The request named UserInfo.class as its result type, which is what this
						// cast relies on.
						UserInfo userInfo = (UserInfo) obj;
						GlobalConfig.getInstance().setUserInfo(userInfo);
						// Saves the trimmed password as typed, not its hash, under the key
						// "password".
						SPUtils.saveString("password", password);
						EventBus.getDefault().post(userInfo);
						// NewDeviceActivity pushes itself onto this same manager before moving on.
						// popAllActivity is called here before this screen's own finish.
						MyActivityManager.getInstance().popAllActivity();
						finish();
						if(!TextUtils.isEmpty(resMsg)) Toast.makeText(mContext, resMsg, Toast.LENGTH_SHORT).show();
					} else {
						if(!TextUtils.isEmpty(resMsg)) Toast.makeText(mContext, resMsg, Toast.LENGTH_SHORT).show();
					}
				}
			}, UserInfo.class);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// delAllActivity is called on every destroy, whether or not registration succeeded.
		MyActivityManager.getInstance().delAllActivity();
	}
}
