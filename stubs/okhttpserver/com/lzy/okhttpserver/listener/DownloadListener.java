// Stand-in for com.lzy.okhttpserver.listener.DownloadListener (not the real library): download
// callbacks, always called on the main thread.
package com.lzy.okhttpserver.listener;

import com.lzy.okhttpserver.download.DownloadInfo;

/** 下载回调 (主线程); userTag 供调用者挂自己的对象 */
public abstract class DownloadListener {

    private Object mUserTag;

    /** 状态或进度变化 (多次) */
    public abstract void onProgress(DownloadInfo downloadInfo);

    /** 文件已完整写入 targetPath */
    public abstract void onFinish(DownloadInfo downloadInfo);

    /** 下载失败; errorMsg 可能为 null */
    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);

    public Object getUserTag() {
        return mUserTag;
    }

    public void setUserTag(Object userTag) {
        mUserTag = userTag;
    }
}
