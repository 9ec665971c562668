/*
 * Shows a splash image for two seconds, then saves the "isFirst" flag and opens IndexActivity,
 * closing itself. onCreate loads the image with Glide and schedules checkSetting through the
 * Handler, and onDestroy clears anything still pending.
 */
package com.miderex.project.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.miderex.project.R;
import com.miderex.project.activity.index.IndexActivity;
import com.miderex.project.utils.SPUtils;

public class SplashActivity extends Activity {

	// 延迟时间
	private final int SPLASH_DISPLAY_LENGHT = 2000;
	private final Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_splash);

		// 设置启动图片
        Glide
            .with(this)
            .load(R.drawable.splash)
            .into((ImageView) findViewById(R.id.guide_image1));
		init();
	}

	private void init() {
		// The Handler is created on the main thread, so checkSetting runs there after 2000 ms,
		// unless the splash is left before then.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				checkSetting();
			}
		}, SPLASH_DISPLAY_LENGHT);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending callback and message on this Handler, so leaving
		// during the 2000 ms delay cancels the jump to IndexActivity.
		mHandler.removeCallbacksAndMessages(null);
	}

	private void checkSetting() {
		// isFirst becomes true once an earlier startHome has saved the flag, but both branches
		// below do the same thing.
		boolean isFirst = !TextUtils.isEmpty(SPUtils.getString("isFirst", ""));
		// 判断Sharedpreferences中保存的标志，两种情况都进入主页
		if (isFirst) {
			startHome();
			finish();
		} else {
			startHome();
			finish();
		}
	}

	private void startHome() {
		// The flag is written before IndexActivity starts, so later launches read a non-empty
		// value.
		SPUtils.saveString("isFirst", "true");
		Intent intent = new Intent(SplashActivity.this, IndexActivity.class);
		startActivity(intent);
	}
}
