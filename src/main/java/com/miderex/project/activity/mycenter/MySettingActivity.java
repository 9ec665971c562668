/*
 * Settings page that shows the app's cache size and reacts to four tappable rows: clearing the
 * cache, calling the contact number, opening the about page and exiting. onActivityCreate looks up
 * the views first, then attaches click listeners, then reads the cache size, since each step needs
 * the fields filled by the one before. All four taps land in the single onClick switch and are
 * told apart by view id.
 */
package com.miderex.project.activity.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.utils.CallUtils;
import com.miderex.project.utils.DataCleanManager;
import com.ypy.eventbus.EventBus;

/**
 * Description 设置页面
 */
public class MySettingActivity extends BaseActivity {

    private ImageView iv_about, iv_mymark;
    private TextView tv_set_clear, tv_set_size, tv_set_clear_note, tv_set_network;
    private TextView tv_set_network_note,tv_set_push, tv_set_push_note, tv_set_live;
    private TextView tv_set_live_note, tv_set_mymark, tv_set_about, tv_set_phone, tv_set_phone_num;
    private RelativeLayout rl_set_cache, rl_set_phone, rl_set_about;
    private TextView tv_set_exit;

    private ToggleButton switch_set_network, switch_set_push, switch_set_live;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        initView();
        setClick();
        initCache();
    }

    /**
     * 初始化缓存的显示
     */
    private void initCache() {
        // 获得缓存的大小
        String CacheSize = "";
        // Any exception from the size lookup is caught and printed, leaving the empty string, so
        // the label shows blank instead of the page failing to open.
        try {
            CacheSize = DataCleanManager.getTotalCacheSize(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_set_size.setText(CacheSize);
    }

    /**
     * The activity itself is the listener for all four views, so each tap arrives in onClick
     * below.
     */
    private void setClick() {
        rl_set_phone.setOnClickListener(this);
        rl_set_about.setOnClickListener(this);
        rl_set_cache.setOnClickListener(this);
        tv_set_exit.setOnClickListener(this);
    }

    /**
     * 初始化view
     */
    private void initView() {
        rl_set_cache = (RelativeLayout) findViewById(R.id.rl_set_cache);
        tv_set_clear = (TextView) findViewById(R.id.tv_set_clear);
        tv_set_size = (TextView) findViewById(R.id.tv_set_size);
        tv_set_clear_note = (TextView) findViewById(R.id.tv_set_clear_note);
        tv_set_network = (TextView) findViewById(R.id.tv_set_network);
        switch_set_network = (ToggleButton) findViewById(R.id.switch_set_network);
        tv_set_network_note = (TextView) findViewById(R.id.tv_set_network_note);
        tv_set_push = (TextView) findViewById(R.id.tv_set_push);
        switch_set_push = (ToggleButton) findViewById(R.id.switch_set_push);
        tv_set_push_note = (TextView) findViewById(R.id.tv_set_push_note);
        tv_set_live = (TextView) findViewById(R.id.tv_set_live);
        switch_set_live = (ToggleButton) findViewById(R.id.switch_set_live);
        tv_set_live_note = (TextView) findViewById(R.id.tv_set_live_note);
        tv_set_mymark = (TextView) findViewById(R.id.tv_set_mymark);
        iv_mymark = (ImageView) findViewById(R.id.iv_mymark);
        tv_set_about = (TextView) findViewById(R.id.tv_set_about);
        iv_about = (ImageView) findViewById(R.id.iv_about);
        tv_set_phone = (TextView) findViewById(R.id.tv_set_phone);
        tv_set_phone_num = (TextView) findViewById(R.id.tv_set_phone_num);
        rl_set_phone = (RelativeLayout) findViewById(R.id.rl_set_phone);
        rl_set_about = (RelativeLayout) findViewById(R.id.rl_set_about);
        tv_set_exit = (TextView) findViewById(R.id.tv_set_exit);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs before the switch, so whatever BaseActivity does with a click happens
        // first; ids not listed below get no extra handling here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_set_cache://消除缓存
                DataCleanManager.clearAllCache(mContext);
                // The label is set to 0K directly instead of measuring the cache again after
                // clearing.
                tv_set_size.setText("0K");
                break;
            case R.id.rl_set_phone://联系电话
                CallUtils.callTelephone(this);
                break;
            case R.id.rl_set_about://关于
                startActivity(AboutActivity.class);
                break;
            // The exit row first clears the stored user info and name, then posts a new UserInfo
            // object on the EventBus for any subscribers, and only then closes this page.
            case R.id.tv_set_exit:
                // 清除用户的信息
                GlobalConfig.getInstance().clearUserInfoAndName();
                EventBus.getDefault().post(new UserInfo());
                MySettingActivity.this.finish();
                break;
        }
    }
}
