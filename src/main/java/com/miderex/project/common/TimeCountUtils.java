/*
 * Wraps a TimeCountDownEntity so the shared ticker can count it down. On each tick,
 * notifyTimeChanged subtracts a TimeUtils(0, 0, 1) step from the entity's time unless its int
 * value is already 0, then calls the entity's listener if there is one.
 */
package com.miderex.project.common;

import com.miderex.project.interfaces.TimeCountDownEntity;

public class TimeCountUtils {

    private TimeCountDownEntity mCountDownTimeInterface;

    private TimeCountUtils(TimeCountDownEntity info) {
        this.mCountDownTimeInterface = info;
    }

    /**
     * Keeps one wrapper per key: a key that is already registered only gets its entity swapped in,
     * so the ticker never holds a second entry for it.
     */
    public static void addTimeCountDown(TimeCountDownEntity timeInterface) {
        TimeCountUtils utils = TimeCountDownThread.getInstance().getUtils(timeInterface.getKey());
        if (utils == null) {
            utils = new TimeCountUtils(timeInterface);
            TimeCountDownThread.getInstance().addTimeCount(utils, timeInterface.getKey());
        } else {
            utils.mCountDownTimeInterface = timeInterface;
        }
    }

    public static void changeTimeCountDown(TimeCountDownEntity info) {
        TimeCountUtils utils = TimeCountDownThread.getInstance().getUtils(info.getKey());
        if (utils != null) {
            utils.changeTime(info);
        }
    }

    public void changeTime(TimeCountDownEntity info) {
        this.mCountDownTimeInterface = info;
    }

    public void notifyTimeChanged() {
        if (mCountDownTimeInterface.getTime().getIntTime() != 0) {
            mCountDownTimeInterface.changeTime(mCountDownTimeInterface.getTime().subtractTime(new TimeUtils(0, 0, 1)));
        }
        // The listener is still called on every tick once the time has reached 0.
        if (mCountDownTimeInterface.getLinstener() != null)
            mCountDownTimeInterface.getLinstener().timeChanged(mCountDownTimeInterface);
    }
}
