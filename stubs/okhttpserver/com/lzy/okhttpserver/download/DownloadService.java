// Stand-in for com.lzy.okhttpserver.download.DownloadService (not the real library): an Android
// Service that gives access to the one DownloadManager and keeps the process up while downloads run.
package com.lzy.okhttpserver.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lzy.okhttpserver.task.ExecutorWithListener;

/** 下载服务: 有任务在下载时由管理器启动, 线程池空闲后自行停止 */
public class DownloadService extends Service implements ExecutorWithListener.OnAllTaskEndListener {

    private DownloadManager mDownloadManager;

    /** 进程内唯一的管理器 (首次调用时从数据库载入任务) */
    public static DownloadManager getDownloadManager(Context context) {
        return DownloadManager.getInstance(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDownloadManager = DownloadManager.getInstance(this);
        mDownloadManager.getThreadPool().getExecutor().addOnAllTaskEndListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!mDownloadManager.hasRunningTask()) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onAllTaskEnd() {
        if (!mDownloadManager.hasRunningTask()) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        mDownloadManager.getThreadPool().getExecutor().removeOnAllTaskEndListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
