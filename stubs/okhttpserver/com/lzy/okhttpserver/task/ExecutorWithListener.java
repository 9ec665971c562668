// Stand-in for com.lzy.okhttpserver.task.ExecutorWithListener (not the real library): the download
// thread pool that tells its listeners (on the main thread) when it has run out of work.
package com.lzy.okhttpserver.task;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** 线程池: 所有任务执行完 (无运行中、无排队) 时回调 onAllTaskEnd */
public class ExecutorWithListener extends ThreadPoolExecutor {

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }

    private final List<OnAllTaskEndListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public ExecutorWithListener(int poolSize, BlockingQueue<Runnable> queue, ThreadFactory threadFactory) {
        super(poolSize, poolSize, 60, TimeUnit.SECONDS, queue, threadFactory);
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnAllTaskEndListener(OnAllTaskEndListener listener) {
        mListeners.remove(listener);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // 此时当前线程仍算在 activeCount 里
        if (getActiveCount() <= 1 && getQueue().isEmpty()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnAllTaskEndListener listener : mListeners) {
                        listener.onAllTaskEnd();
                    }
                }
            });
        }
    }
}
