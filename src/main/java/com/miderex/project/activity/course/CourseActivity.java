/*
 * Course screen that runs with an IndexActivity parent and offers a search popup from the
 * toolbar's right icon. The popup is inflated once and reused, and a text watcher switches its
 * button between the "取消" and "搜索" labels. A search posts a CourseSearchEvent on EventBus. This
 * activity is registered for that event from onActivityCreate until onDestroy, and an event with
 * an empty name reopens the popup. While the popup is shown, the parent's window is dimmed, and
 * dismissing it restores the window and hides the keyboard.
 */
package com.miderex.project.activity.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.miderex.project.Bean.course.CourseSearchEvent;
import com.miderex.project.R;
import com.miderex.project.activity.index.IndexActivity;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.utils.DensityUtil;
import com.lzy.okhttpserver.L;
import com.ypy.eventbus.EventBus;

public class CourseActivity extends BaseActivity {

	TextView dialogSerachTv;

	EditText dialogSerachEdt;

	/* ------------------- Popupwindow --------------------- */

	private PopupWindow mPopupWindow;

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		setContentView(R.layout.course_activity);

		ButterKnife.bind(this);

		EventBus.getDefault().register(this);

		// 设置标题
		setTitle(R.string.course);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().unregister(this);
	}

	@Override
	protected int toolbarRightIcon() {
		return R.drawable.course_right_search;
	}

	@Override
	protected void toolbarLeftOnClick() {
		Intent intent = new Intent();
		// The intent is handed to the parent's dispatchIntent, and the cast requires getParent to
		// be an IndexActivity.
		intent.putExtra("source", "home_intent");
		((IndexActivity) this.getParent()).dispatchIntent(intent);
	}

	@Override
	protected void toolbarRightIconOnClick() {
		showPopupWindow(toolbarTitleRightTv);
	}

	@Override
	protected void toolbarRightOnClick() {
		super.toolbarRightOnClick();
	}

	@Override
	public void onBackPressed() {
		// A second press within 2000 ms of the recorded time finishes the activity. For example,
		// presses at 0 and 1500 ms close it, while presses at 0 and 2500 ms only show the toast
		// twice.
		if ((System.currentTimeMillis() - mExitTime) > 2000) {
			Toast.makeText(this, "再按一次返回桌面", Toast.LENGTH_SHORT).show();
			mExitTime = System.currentTimeMillis();
		} else {
			this.finish();
		}
	}

	private void showPopupWindow(View v) {
		// The views are inflated and looked up only on the first call, and later calls reuse them.
		// The popup is screen-wide, and the final true makes it focusable so the edit text can
		// take input.
		if (mPopupWindow == null) {
			View vSearch = this.getLayoutInflater().inflate(R.layout.course_search, null);
			dialogSerachTv = (TextView) vSearch.findViewById(R.id.dialog_serach_tv);
			dialogSerachEdt = (EditText) vSearch.findViewById(R.id.dialog_search_edt);

			mPopupWindow = new PopupWindow(vSearch, DensityUtil.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}

		mPopupWindow.setTouchable(true);
		mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				L.i("onTouch : ");
				return false;
			}
		});
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
		// Shown 10 dp below the anchor, with DensityUtil converting that to pixels.
		mPopupWindow.showAsDropDown(v, 0, DensityUtil.dip2px(this, 10));

		// Dims the parent's window to 30% alpha, and the dismiss listener puts it back to 1f.
		backgroundAlpha(0.3f);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
				hideKeyboard();
			}
		});

		// Runs on every show, so the text watcher is added once more each time, while the touch
		// and click listeners are replaced.
		setListener();
	}

	private void setListener() {
		dialogSerachEdt.addTextChangedListener(tbxSearch_TextChanged);
		dialogSerachEdt.setOnTouchListener(txtSearch_OnTouch);

		dialogSerachTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The button's current label picks the action: "取消" closes the popup, and "搜索"
				// with non-empty text posts the search.
				if (dialogSerachTv.getText().toString().equals("取消")) {
					mPopupWindow.dismiss();

				} else if (dialogSerachTv.getText().toString().equals("搜索")) {

					if (!TextUtils.isEmpty(dialogSerachEdt.getText().toString())) {
						CourseSearchEvent courseSearchEvent = new CourseSearchEvent();
						courseSearchEvent.setCourseName(dialogSerachEdt.getText().toString());
						// This activity's own onEvent also receives the post, but it acts only on
						// an empty name, so a real search does not reopen the popup.
						EventBus.getDefault().post(courseSearchEvent);

						// Clearing the text fires onTextChanged with length 0, so the button reads
						// "取消" the next time the popup opens.
						dialogSerachEdt.setText("");
						mPopupWindow.dismiss();
					}
				}
			}
		});

		hideKeyboard();
	}

	public void backgroundAlpha(float bgAlpha) {
		// Reads and writes the parent activity's window attributes, which requires getParent to be
		// non-null.
		WindowManager.LayoutParams lp = this.getParent().getWindow()
			.getAttributes();
		lp.alpha = bgAlpha;
		this.getParent().getWindow().setAttributes(lp);
	}

	private final TextWatcher tbxSearch_TextChanged = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			// Any non-empty text shows "搜索", and empty text shows "取消".
			if (charSequence.length() > 0) {
				dialogSerachTv.setText("搜索");
			} else {
				dialogSerachTv.setText("取消");
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {
			if (!TextUtils.isEmpty(editable)) {

			}
		}
	};

	private final View.OnTouchListener txtSearch_OnTouch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			boolean flag = false;
			switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_UP:
					int curX = (int) motionEvent.getX();
					// An ACTION_UP within 38 px of the field's right edge counts as a tap on the
					// clear area. With a 300 px field, x of 263 or more clears the text.
					if (curX > view.getWidth() - 38) {
						// 清除文本数据
						if (!TextUtils.isEmpty(dialogSerachEdt.getText())) {
							dialogSerachEdt.setText("");
							int cacheInputType = dialogSerachEdt.getInputType(); // backup the input type
							dialogSerachEdt.setInputType(InputType.TYPE_NULL); // disable soft input
							dialogSerachEdt.onTouchEvent(motionEvent); // call native handler
							dialogSerachEdt.setInputType(cacheInputType); // restore input type

							// Returning true consumes only that clearing tap. Every other touch
							// returns false, so the EditText handles it normally.
							flag = true;
						}
					}
					break;
			}

			return flag;
		}
	};

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput switches the keyboard's current state, and HIDE_NOT_ALWAYS limits the
		// hide to a keyboard that was not forced open.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * EventBus calls this for each CourseSearchEvent while the activity is registered, including
	 * ones it posts itself. A post with an empty course name acts as a request to show the search
	 * box.
	 */
	public void onEvent(CourseSearchEvent event) {
		L.i("OnEvent收到了消息：" + event.getCourseName());
		if (event != null && TextUtils.isEmpty(event.getCourseName())) {
			showPopupWindow(toolbarTitleRightTv);
		}
	}
}
