// Stand-in for com.lzy.okhttpserver.download.DownloadInfo (not the real library): one download task's
// state; the manager hands back the same instance every time.
package com.lzy.okhttpserver.download;

import com.lzy.okhttpserver.listener.DownloadListener;

/** 一个下载任务的信息 (地址、本地路径、长度、进度、状态、当前监听器) */
public class DownloadInfo {

    private final String mUrl;
    private final String mFileName;
    private final String mTargetPath;
    volatile long mTotalLength;
    volatile long mDownloadLength;
    volatile long mNetworkSpeed;
    volatile float mProgress;
    volatile int mState = DownloadManager.NONE;
    private volatile DownloadListener mListener;
    /** 正在排队或运行的任务; 只在锁 (this) 内改 */
    DownloadTask mTask;

    DownloadInfo(String url, String fileName, String targetPath) {
        mUrl = url;
        mFileName = fileName;
        mTargetPath = targetPath;
    }

    public String getUrl() {
        return mUrl;
    }

    /** 地址里的文件名 (保留扩展名) */
    public String getFileName() {
        return mFileName;
    }

    /** 本地文件的完整路径 */
    public String getTargetPath() {
        return mTargetPath;
    }

    /** 0 到 1 */
    public float getProgress() {
        return mProgress;
    }

    public int getState() {
        return mState;
    }

    public long getDownloadLength() {
        return mDownloadLength;
    }

    /** 未知时为 0 */
    public long getTotalLength() {
        return mTotalLength;
    }

    /** 字节/秒 */
    public long getNetworkSpeed() {
        return mNetworkSpeed;
    }

    /** 回调时才读取, 所以随时可以换 */
    public DownloadListener getListener() {
        return mListener;
    }

    public void setListener(DownloadListener listener) {
        mListener = listener;
    }

    void updateProgress(long downloadLength) {
        mDownloadLength = downloadLength;
        mProgress = mTotalLength > 0 ? Math.min(1f, (float) downloadLength / mTotalLength) : 0f;
    }
}
