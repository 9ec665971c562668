/*
 * Gives all countdowns one shared one-second tick. The single instance starts a background thread
 * that sleeps a second and then posts a message to a Handler on the main looper. That Handler
 * calls notifyTimeChanged on each registered TimeCountUtils, so listeners run on the main thread.
 * Entries live in a map under string keys, and adding under a key already in use replaces the
 * earlier entry.
 */
package com.miderex.project.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class TimeCountDownThread implements Runnable, Serializable {

    private final Handler handler;
    private final HashMap<String, TimeCountUtils> timeCountMap;
    private static TimeCountDownThread thread;

    private TimeCountDownThread() {
        this.timeCountMap = new HashMap<>();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                notifyTimeChangedToUtils();
                super.handleMessage(msg);
            }
        };
        new Thread(this).start();
    }

    public static synchronized TimeCountDownThread getInstance() {
        if (thread == null) {
            thread = new TimeCountDownThread();
        }
        return thread;
    }

    /**
     * Takes an int key and looks it up as its decimal string, so remove(7) drops the entry that
     * was added under "7".
     */
    public static void remove(int key) {
        thread.timeCountMap.remove(String.valueOf(key));
    }

    public void addTimeCount(TimeCountUtils countUtil, String key) {
        timeCountMap.put(key, countUtil);
    }

    public TimeCountUtils getUtils(String key) {
        return timeCountMap.get(key);
    }

    private void notifyTimeChangedToUtils() {
        if (timeCountMap == null || timeCountMap.size() == 0)
            return;
        // A copy, so a listener may remove its countdown while the tick goes round.
        for (TimeCountUtils timeCountUtils : new ArrayList<>(timeCountMap.values())) {
            timeCountUtils.notifyTimeChanged();
        }
    }

    @Override
    public void run() {
        while (true) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
