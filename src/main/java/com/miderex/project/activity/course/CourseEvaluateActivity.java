/*
 * Course review form. start puts a course id and logo into extras, parseIntent reads them back,
 * and init loads the logo. Submitting from either the toolbar text or the submit button validates
 * the text and builds a parameter map. It posts the map to "transcode_add_comment" through HttpU.
 * On success it toasts and finishes, and on failure it shows the returned message.
 */
package com.miderex.project.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.ImageHelper;
import com.miderex.project.utils.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class CourseEvaluateActivity extends BaseActivity {

	/**
	 * Extra keys shared by start and parseIntent, so both sides must use these constants.
	 */
	private static final String COURSE_LOGO = "COURSE_LOGO";
	private static final String COURSE_ID = "COURSE_ID";

	@Bind(R.id.course_evaluate_iv)
	ImageView courseEvaluateIv;

	@Bind(R.id.course_evaluate_anonymous_cb)
	CheckBox courseEvaluateAnonymousCb;

	@Bind(R.id.course_evaluate_rbar)
	RatingBar courseEvaluateRbar;

	@Bind(R.id.course_evaluate_content_edt)
	EditText courseEvaluateContentEdt;

	/* ----------------------------------------------------------*/

	private String mCourseLogo;

	private String mCourseID;

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_course_evaluate);

		ButterKnife.bind(this);

		setTitle(getResources().getString(R.string.current_evaluate_title));

		parseIntent();

		init();
	}

	private void parseIntent() {
		Intent intent = getIntent();
		// Without an intent both fields stay null.
		if (intent != null) {
			mCourseLogo = intent.getStringExtra(COURSE_LOGO);
			mCourseID = intent.getStringExtra(COURSE_ID);
		}
	}

	private void init() {
		ImageHelper.getInstance().load(mCourseLogo, courseEvaluateIv);
	}

	@Override
	protected String getRightText() {
		return "提交";
	}

	@Override
	protected void toolbarRightOnClick() {
		submit();
	}

	/**
	 * The generated binder routes the submit button here, while the toolbar text reaches submit
	 * through toolbarRightOnClick.
	 */
	@OnClick(value = { R.id.course_evaluate_submit })
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.course_evaluate_submit:
				submit();
				break;
		}
	}

	private void submit() {
		String strContent = courseEvaluateContentEdt.getText().toString();
		// Rejects empty text and text equal to the hint string, so the placeholder is never sent
		// as a review.
		if (!TextUtils.isEmpty(strContent) && !getResources().getString(R.string.current_evaluate_hint).equals(strContent)) {
			Map<String, Object> params = new HashMap<>();

			// Requires GlobalConfig to hold user info, since getUserInfo is dereferenced without a
			// check.
			params.put("userId", GlobalConfig.getInstance().getUserInfo().getUserId());
			params.put("commentName", "评论标题");
			// The rating is sent as float text, so 3.5 stars becomes "3.5".
			params.put("commentFraction", courseEvaluateRbar.getRating() + "");
			params.put("commentDetail", strContent);
			params.put("resourceId", mCourseID);
			// A checked box sends "1", and an unchecked one sends "0".
			params.put("isAnonymity", courseEvaluateAnonymousCb.isChecked() ? "1" : "0");
			params.put("commentType", "1");

			HttpU httpU = new HttpU();
			httpU.postObject(this, "transcode_add_comment", params, new UICallBack() {
				@Override
				public void onResponse(int resultId, String msg, Object obj) {
					if (resultId == UICallBack.OK) {
						ToastHelper.getInstance().showToast(getResources().getString(R.string.current_evaluate_submit_succuss));
						finish();
					} else if (!TextUtils.isEmpty(msg)) {
						// A failure with an empty message shows nothing.
						Toast.makeText(mContext, "" + msg, Toast.LENGTH_SHORT).show();
					}
				}
			}, String.class);
		} else {
			ToastHelper.getInstance().showToast(getResources().getString(R.string.current_evaluate_content_valid));
		}

	}

	public static void start(Activity activity, String courseID, String courseLogo) {
		Intent intent = new Intent(activity, CourseEvaluateActivity.class);
		intent.putExtra(COURSE_LOGO, courseLogo);
		intent.putExtra(COURSE_ID, courseID);
		activity.startActivity(intent);
	}
}
