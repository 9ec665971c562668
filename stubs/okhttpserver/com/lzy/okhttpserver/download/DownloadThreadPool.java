// Stand-in for the okhttpserver download pool (not the real library): a fixed pool of download
// threads behind an ExecutorWithListener.
package com.lzy.okhttpserver.download;

import com.lzy.okhttpserver.task.ExecutorWithListener;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** 下载线程池: 同时下载 3 个, 其余排队 (WAITING) */
public class DownloadThreadPool {

    private static final int POOL_SIZE = 3;

    private final ExecutorWithListener mExecutor;

    DownloadThreadPool() {
        final AtomicInteger count = new AtomicInteger();
        mExecutor = new ExecutorWithListener(POOL_SIZE, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "download-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
    }

    public ExecutorWithListener getExecutor() {
        return mExecutor;
    }
}
