package com.miderex.project.videoplay;

import android.support.v4.app.Fragment;

/**
 * 描述：播放器 Fragment 的基类（名字沿用 SDK 示例里的 Activity），记录播放类型
 */
public class RTMPBaseActivity extends Fragment {
    /** 直播 */
    public static final int ACTIVITY_TYPE_LIVE_PLAY = 2;
    /** 点播 */
    public static final int ACTIVITY_TYPE_VOD_PLAY = 3;

    protected int mActivityType = ACTIVITY_TYPE_VOD_PLAY;

    /** 设置播放类型：2 直播，3 点播 */
    public void setActivityType(int type) {
        mActivityType = type;
    }
}
