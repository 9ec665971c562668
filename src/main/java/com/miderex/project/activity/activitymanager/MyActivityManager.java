/*
 * Process-wide singleton that records pages so they can be finished together. Pages push
 * themselves as they open; popAllActivity finishes and forgets them all, while delAllActivity only
 * forgets them.
 */
package com.miderex.project.activity.activitymanager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：登录、注册、找回密码流程的页面栈，流程完成时一起关闭
 */
public class MyActivityManager {

    /**
     * Created lazily under the class lock in getInstance, so concurrent first calls still share
     * one instance.
     */
    private static MyActivityManager sInstance;
    /**
     * Holds strong references until cleared, so one of the two clearing methods must run to let
     * finished pages go.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    private MyActivityManager() {
    }

    public static synchronized MyActivityManager getInstance() {
        if (sInstance == null) {
            sInstance = new MyActivityManager();
        }
        return sInstance;
    }

    /**
     * 记录页面
     */
    public void pushActivity(Activity activity) {
        // Null and already-recorded activities are skipped, so each page appears at most once.
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /**
     * 关闭所有记录的页面并清空
     */
    public void popAllActivity() {
        for (Activity activity : mActivities) {
            // Pages that are already finishing are not finished a second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }

    /**
     * 只清空记录，不关闭页面
     */
    public void delAllActivity() {
        mActivities.clear();
    }
}
