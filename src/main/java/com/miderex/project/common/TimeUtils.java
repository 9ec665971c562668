/*
 * Holds an hours-minutes-seconds countdown value. It can give its total seconds, subtract another
 * value with borrowing and clamping at zero, and show each part as two zero-padded digits.
 */
package com.miderex.project.common;

import java.util.Locale;

/**
 * 描述：时、分、秒时间对象，用于倒计时
 * Hours are not folded into days, so they may be 24 or more.
 */
public class TimeUtils {

    private int mHour;
    private int mMinute;
    private int mSecond;

    public TimeUtils(int hour, int minute, int second) {
        this.mHour = hour;
        this.mMinute = minute;
        this.mSecond = second;
    }

    /**
     * 总秒数，0 表示倒计时结束
     */
    public int getIntTime() {
        // Example: 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723.
        return mHour * 3600 + mMinute * 60 + mSecond;
    }

    /**
     * 减去另一个时间（按时分秒借位），结果不小于 0
     */
    public TimeUtils subtractTime(TimeUtils other) {
        int hour = mHour - other.mHour;
        int minute = mMinute - other.mMinute;
        int second = mSecond - other.mSecond;
        // Borrows from one unit to the next. For 01:00:05 minus 00:00:10, seconds -5 become 55 and
        // minutes become -1, then minutes become 59 and hours drop to 0, giving 00:59:55. A
        // negative hour count after borrowing gives 00:00:00.
        if (second < 0) {
            second += 60;
            minute--;
        }
        if (minute < 0) {
            minute += 60;
            hour--;
        }
        if (hour < 0) {
            return new TimeUtils(0, 0, 0);
        }
        return new TimeUtils(hour, minute, second);
    }

    /** 两位小时，如 "01" */
    public String getHour() {
        return pad(mHour);
    }

    /** 两位分钟 */
    public String getMinute() {
        return pad(mMinute);
    }

    /** 两位秒 */
    public String getSecond() {
        return pad(mSecond);
    }

    private static String pad(int value) {
        // Locale.US keeps the digits ASCII whatever the device locale is. Width 2 is only a
        // minimum, so 5 gives "05" and 100 stays "100".
        return String.format(Locale.US, "%02d", value);
    }
}
