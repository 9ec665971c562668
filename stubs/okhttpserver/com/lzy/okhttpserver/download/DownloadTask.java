// Stand-in for the okhttpserver download task (not the real library): one transfer through okhttp3,
// resuming with an HTTP Range request from the bytes already in the target file.
package com.lzy.okhttpserver.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** 在线程池里跑的一次下载; stop 之后不再改状态、不再回调 */
class DownloadTask implements Runnable {

    private static final long PROGRESS_INTERVAL_MS = 300;

    private final DownloadManager mManager;
    private final DownloadInfo mInfo;
    private final OkHttpClient mClient;
    private volatile boolean mStopped;
    private volatile boolean mRemoved;
    private volatile Call mCall;

    DownloadTask(DownloadManager manager, DownloadInfo info, OkHttpClient client) {
        mManager = manager;
        mInfo = info;
        mClient = client;
    }

    /** 暂停 (removed=false) 或删除 (removed=true): 取消正在进行的请求 */
    void stop(boolean removed) {
        mRemoved = removed;
        mStopped = true;
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void run() {
        synchronized (mInfo) {
            if (mStopped) {
                return;
            }
            mInfo.mState = DownloadManager.DOWNLOADING;
        }
        mManager.save(mInfo);
        mManager.postProgress(mInfo);
        try {
            download();
        } catch (Exception e) {
            synchronized (mInfo) {
                if (mStopped) {
                    // 暂停/删除时请求被取消, 状态已由管理器设好
                    return;
                }
                mInfo.mState = DownloadManager.ERROR;
                mInfo.mNetworkSpeed = 0;
                mInfo.mTask = null;
            }
            mManager.save(mInfo);
            mManager.postError(mInfo, e.getMessage() != null ? e.getMessage() : e.toString(), e);
        }
    }

    private void download() throws IOException {
        File file = new File(mInfo.getTargetPath());
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // 第二轮只在服务器拒绝续传范围 (416) 时从头再来
        for (int attempt = 0; attempt < 2; attempt++) {
            long start = file.exists() ? file.length() : 0;
            long total = mInfo.mTotalLength;
            if (total > 0 && start == total) {
                finish(start);
                return;
            }
            if (total > 0 && start > total) {
                start = 0;
            }
            Request.Builder builder = new Request.Builder().url(mInfo.getUrl());
            if (start > 0) {
                builder.header("Range", "bytes=" + start + "-");
            }
            Call call = mClient.newCall(builder.build());
            mCall = call;
            if (mStopped) {
                return;
            }
            Response response = call.execute();
            try {
                int code = response.code();
                if (code == 416 && start > 0) {
                    mInfo.mTotalLength = 0;
                    truncate(file, 0);
                    continue;
                }
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + code + " " + response.message());
                }
                ResponseBody body = response.body();
                if (code != 206) {
                    // 服务器不支持续传 (或本来就从头下): 整个文件重写
                    start = 0;
                }
                long length = body.contentLength();
                long rangeTotal = code == 206 ? totalFromContentRange(response.header("Content-Range")) : -1;
                mInfo.mTotalLength = rangeTotal > 0 ? rangeTotal : (length >= 0 ? start + length : 0);
                mInfo.updateProgress(start);
                mManager.save(mInfo);
                long done = write(file, start, body);
                if (mStopped) {
                    return;
                }
                if (mInfo.mTotalLength > 0 && done < mInfo.mTotalLength) {
                    throw new IOException("connection closed at " + done + " of " + mInfo.mTotalLength + " bytes");
                }
                finish(done);
                return;
            } finally {
                response.close();
            }
        }
        throw new IOException("range not satisfiable");
    }

    /** 从 start 处写入, 返回文件长度 */
    private long write(File file, long start, ResponseBody body) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        InputStream in = body.byteStream();
        try {
            raf.setLength(start);
            raf.seek(start);
            byte[] buffer = new byte[8192];
            long done = start;
            long lastTime = System.currentTimeMillis();
            long lastDone = done;
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (mStopped) {
                    break;
                }
                raf.write(buffer, 0, n);
                done += n;
                mInfo.updateProgress(done);
                long now = System.currentTimeMillis();
                if (now - lastTime >= PROGRESS_INTERVAL_MS) {
                    mInfo.mNetworkSpeed = (done - lastDone) * 1000 / (now - lastTime);
                    lastTime = now;
                    lastDone = done;
                    mManager.postProgress(mInfo);
                }
            }
            return done;
        } finally {
            in.close();
            raf.close();
        }
    }

    private void finish(long length) {
        synchronized (mInfo) {
            if (mRemoved) {
                return;
            }
            if (mInfo.mTotalLength <= 0) {
                mInfo.mTotalLength = length;
            }
            mInfo.updateProgress(length);
            mInfo.mProgress = 1f;
            mInfo.mNetworkSpeed = 0;
            mInfo.mState = DownloadManager.FINISH;
            mInfo.mTask = null;
        }
        mManager.save(mInfo);
        mManager.postProgress(mInfo);
        mManager.postFinish(mInfo);
    }

    private static void truncate(File file, long length) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            raf.setLength(length);
        } finally {
            raf.close();
        }
    }

    /** "bytes 100-999/1000" -> 1000; 不认识时 -1 */
    private static long totalFromContentRange(String contentRange) {
        if (contentRange == null) {
            return -1;
        }
        int slash = contentRange.lastIndexOf('/');
        if (slash < 0) {
            return -1;
        }
        try {
            return Long.parseLong(contentRange.substring(slash + 1).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
