/*
 * Hosts the app's four main pages as tabs of a TabHost, driven by a bottom RadioGroup, and checks
 * for a newer app version. onCreate builds an Intent per page, adds the tabs, then shows the tab
 * named by the launching intent's "source" extra; later intents and selectIndexTab go through the
 * same dispatchIntent. Choosing the schedule button without a login opens login instead and
 * restores the previous check. Three seconds after creation the installed version name goes to the
 * server, and a later version shows a dialog that opens the download address or closes the app. A
 * broadcast receiver and a download listener handle pause, resume and cancel from the update
 * notification.
 */
package com.miderex.project.activity.index;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.miderex.project.BaseApplication;
import com.miderex.project.Bean.index.VersionBean;
import com.miderex.project.R;
import com.miderex.project.activity.HomeActivity;
import com.miderex.project.activity.course.CourseActivity;
import com.miderex.project.activity.login.LoginActivity;
import com.miderex.project.activity.mycenter.UserActivity;
import com.miderex.project.activity.schedule.MyScheduleActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.CommonDialog;
import com.miderex.project.common.CommonDialogUtils;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.interfaces.OnDialogClickListener;
import com.miderex.project.utils.ApkUtils;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.NotificationUtil;
import com.lzy.okhttpserver.L;
import com.lzy.okhttpserver.download.DownloadInfo;
import com.lzy.okhttpserver.download.DownloadManager;
import com.lzy.okhttpserver.download.DownloadService;
import com.lzy.okhttpserver.listener.DownloadListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class IndexActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {

    public final static String HOME = "home_intent";
    public final static String COURSE = "course_intent";
    public final static String SCHEDULE = "schedule_intent";
    public final static String USER = "user_intent";
    /**
     * Static, so held at class level and reassigned by each onCreate; dispatchIntent and
     * onCheckedChanged use them.
     */
    private static TabHost mTabhost;
    private static RadioGroup mBottomTab;
    private Intent mHomeIntent;
    private Intent mCourseIntent;
    private Intent mIndexIntent;
    private Intent mScheduleIntent;
    private Intent mUserIntent;
    private boolean mReceiverTag = false;
    private String mTempCoor = "gcj02";
    private BaseApplication mApplication;
    public static final String NEW_LIFEFORM_DETECTED
            = "com.paad.action.NEW_LIFEFORM";
    private static final int SCAN = 60 * 60 * 1000;
    /**
     * Last checked button other than schedule; starts at home and is what the check returns to
     * when login is required.
     */
    private int oldCheckId = R.id.home_intent;
    /**
     * Address used as the key for each DownloadManager call in the receiver.
     */
    String urlDown;// 下载路径
    private NotificationUtil mNotificationUtil;
    private DownloadManager downloadManager;
    private onclickCancelListener mOnclickCancelListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index);

        downloadManager = DownloadService.getDownloadManager(this);

        mBottomTab = (RadioGroup) findViewById(R.id.main_tab);
        // Attached before the tabs exist; the check() in dispatchIntent later fires it too.
        mBottomTab.setOnCheckedChangeListener(this);
        mTabhost = getTabHost();
        mIndexIntent = getIntent();
        initTabIntent();
        initTabs();
        checkVersion();
        // 监听通知中的按钮
        mOnclickCancelListener = new onclickCancelListener();

    }

    /**
     * 初始化tab意图
     */
    private void initTabIntent() {
        mHomeIntent = new Intent(this, HomeActivity.class);
        mCourseIntent = new Intent(this, CourseActivity.class);
        mScheduleIntent = new Intent(this, MyScheduleActivity.class);
        mUserIntent = new Intent(this, UserActivity.class);
    }

    /**
     * 初始化tab
     */
    private void initTabs() {
        mTabhost.addTab(mTabhost
                .newTabSpec(HOME)
                .setIndicator(getResources().getString(R.string.home),
                        getResources().getDrawable(R.drawable.tab_bg))
                .setContent(mHomeIntent));

        mTabhost.addTab(mTabhost
                .newTabSpec(COURSE)
                .setIndicator(getResources().getString(R.string.course),
                        getResources().getDrawable(R.drawable.tab_bg)).
                        setContent(mCourseIntent));

        mTabhost.addTab(mTabhost.newTabSpec(SCHEDULE)
                .setIndicator(getResources().getString(R.string.schedule),
                        getResources().getDrawable(R.drawable.tab_bg))
                .setContent(mScheduleIntent));

        mTabhost.addTab(mTabhost.newTabSpec(USER)
                .setIndicator(getResources().getString(R.string.user),
                        getResources().getDrawable(R.drawable.tab_bg))
                .setContent(mUserIntent));
        // After the tabs exist, so the requested tab can be found.
        dispatchIntent(mIndexIntent);
    }

    public void dispatchIntent(Intent intent) {
        // Intents without a "source" extra, such as a plain launch, leave the current tab alone.
        if (intent != null && intent.getStringExtra("source") != null) {
            String source = intent.getStringExtra("source");
            // The tag doubles as the radio button's resource name: "home_intent" shows tab HOME
            // and checks R.id.home_intent, which fires onCheckedChanged for that id.
            mTabhost.setCurrentTabByTag(source);
            mBottomTab.check(getResources().getIdentifier(source, "id",
                    getPackageName()));
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.home_intent:
                mTabhost.setCurrentTabByTag(HOME);
                break;
            case R.id.course_intent:
                mTabhost.setCurrentTabByTag(COURSE);
                break;
            case R.id.strategy_intent:
                // The schedule tab needs a login; without one LoginActivity starts and the
                // previous button is checked again, so the bar keeps matching the tab on screen.
                if (GlobalConfig.getInstance().isLogin()) {
                    mTabhost.setCurrentTabByTag(SCHEDULE);
                } else {
                    Intent intent = new Intent(IndexActivity.this, LoginActivity.class);
                    startActivity(intent);
                    RadioButton rbButton = (RadioButton) findViewById(R.id.strategy_intent);
                    RadioButton oldButton = (RadioButton) findViewById(oldCheckId);
                    // Checking the old button fires this listener again with oldCheckId, which
                    // reselects that tab.
                    oldButton.setChecked(true);
                    rbButton.setChecked(false);
                }
                break;
            case R.id.user_intent:
                mTabhost.setCurrentTabByTag(USER);
                break;
        }
        // The schedule id is not stored, so oldCheckId keeps naming a button other than schedule.
        if (checkedId != R.id.strategy_intent) {
            oldCheckId = checkedId;
        }
    }


    // 供内嵌的Activity需要切换tab时调用
    public void selectIndexTab(String tabFlag) {
        // Wraps the tag in an Intent so embedded pages switch tabs as an incoming intent would;
        // selectIndexTab(COURSE) shows the course tab and checks R.id.course_intent.
        Intent intent = new Intent();
        intent.putExtra("source", tabFlag);
        dispatchIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Applies the tab requested by a new intent to the running instance through the same
        // "source" extra.
        dispatchIntent(intent);
    }


    /**
     * 检查版本更新
     */
    private void checkVersion() {
        // The Handler is created on the thread running onCreate, so requestUpdateApi runs there
        // after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                requestUpdateApi();
            }
        }, 3000);
    }

    // 检测程序是否是最新版，若不是提示升级或下载

    private void requestUpdateApi() {
        // The installed version name is sent as versionNo and kept for comparison with the
        // server's latest.
        String version = ApkUtils.getVersionName(this);
        L.i("local version:" + version);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("versionNo", version);
        new HttpU().postObject(this, "transcode_version_upgrade", params, new UICallBack() {
            @Override
            public void onResponse(int id, String result, Object data) {

                // Only a reported version later than the installed one leads to the dialog; equal
                // or earlier ones do nothing.
                if (id == UICallBack.OK) {
                    VersionBean versionBean = (VersionBean) data;
                    if (versionBean != null) {
                        L.i("Latest version:" + versionBean.getLatestVersionNo());
                        // Version names are compared part by part, numbers as numbers (1.9 is
                        // before 1.10). A negative result means the server reports a later one.
                        if (compareVersion(version, versionBean.getLatestVersionNo()) < 0) {
                            L.i("versionBean.getH5Path():" + versionBean.getH5Path());

                            showUpdateInfo(versionBean.getH5Path());
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(result)) {
                        // On failure the server's message is shown only when it is not empty.
                        Toast.makeText(IndexActivity.this, "" + result, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }, VersionBean.class);
    }

    /**
     * Compares dotted version names part by part; parts that are both numbers compare as numbers,
     * others as text, and a missing part counts as 0.
     */
    private static int compareVersion(String a, String b) {
        // Splitting on the escaped dot gives the parts, e.g. "1.10" becomes ["1", "10"].
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Missing trailing parts count as "0", so "1.2" and "1.2.0" compare equal.
            String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
            // Numeric comparison is limited to nine digits so parseInt stays within int; a longer
            // or non-digit part such as "2a" compares as text, where "10" sorts before "9".
            int c = p.matches("\\d{1,9}") && q.matches("\\d{1,9}")
                    ? Integer.compare(Integer.parseInt(p), Integer.parseInt(q)) : p.compareTo(q);
            // The first differing part decides: "1.9" against "1.10" returns Integer.compare(9,
            // 10), a negative value.
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * 版本更新时显示的提示状态
     */

    private void showUpdateInfo(String url) {
        // 显示更新对话框
        String update_confirm = "有新版本，请升级！";
        // Confirming hands url to an app that handles ACTION_VIEW for that address; declining
        // finishes this activity.
        CommonDialogUtils.showDialogUpdate(IndexActivity.this, true, " 升级提示 ",
                update_confirm, "更新下载", "退出", new OnDialogClickListener() {
                    @Override
                    public void onConfirmOk(CommonDialog dialog) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    }

                    @Override
                    public void onConfirmCancel(CommonDialog dialog) {
                        finish();

                    }
                });
    }


    // 用户点击通知中的恢复和取消
    public class onclickCancelListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The action and the extra share one key; the extra says "pause" or "cancel".
                if (intent.getAction().equals("com.miderex.project.updte.download")) {
                    DownloadInfo downloadInfo = downloadManager.getTaskByUrl(urlDown);
                    String cancelFlag = intent.getStringExtra("com.miderex.project.updte.download");
                    if (downloadInfo != null && !TextUtils.isEmpty(cancelFlag)) {
                        // "pause" toggles: a running task is paused and the notification offers
                        // continue; a new, paused or waiting task is added again with
                        // updateListener and the notification offers pause.
                        if (cancelFlag.equals("pause")) {
                            if (downloadInfo.getState() == DownloadManager.DOWNLOADING) {// 正在下载时，点击按钮暂停下载
                                downloadManager.pauseTask(urlDown);
                                mNotificationUtil.pause(100, IndexActivity.this.getResources().getString(R.string.task_continue));
                            } else if (downloadInfo.getState() == DownloadManager.NONE
                                    || downloadInfo.getState() == DownloadManager.PAUSE
                                    || downloadInfo.getState() == DownloadManager.WAITING) {// 当暂停或初次进行下载时
                                downloadManager.addTask(urlDown, new updateListener());
                                mNotificationUtil.pause(100, IndexActivity.this.getResources().getString(R.string.task_pause));
                            }
                        }
                    }
                    // Cancel is handled whether or not a task exists for urlDown, removing it and
                    // dropping notification 100.
                    if (!TextUtils.isEmpty(cancelFlag) && cancelFlag.equals("cancel")) { // 取消下载
                        downloadManager.removeTask(urlDown);
                        mNotificationUtil.cancel(100);
                    }
                }
            }
        }
    }

    /**
     * Reports progress to notification 100, the id the receiver also updates, and installs the
     * saved file when the download finishes.
     */
    private class updateListener extends DownloadListener {

        @Override
        public void onProgress(DownloadInfo dinfo) {
            // Multiplying by 10000 and dividing by 100 is a factor of 100: a progress of 0.456
            // gives round(45.6) = 46.
            int value = Math.round(dinfo.getProgress() * 10000f / 100);
            mNotificationUtil.updateProgress(100, value);
        }

        @Override
        public void onFinish(DownloadInfo downloadInfo) {
            mNotificationUtil.finish(100);
            ApkUtils.install(IndexActivity.this, new File(downloadInfo.getTargetPath()));
        }

        @Override
        public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
            // Errors without a message show no toast.
            if (errorMsg != null) {
                Toast.makeText(IndexActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared before unregistering, so a repeated call does nothing.
        if (mReceiverTag) {
            mReceiverTag = false;
            unregisterReceiver(mOnclickCancelListener);
        }
    }

}
