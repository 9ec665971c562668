/*
 * Stateless helpers for strings and times: digit-only and mobile-number checks, a millisecond
 * timestamp string, and conversions between h:m:s clock strings and milliseconds.
 */
package com.miderex.project.common;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class DisplayUtil {
    /**
     * 判断字符串是否只由数字组成
     * @param name 验证字符串
     * @return    验证后的结果
     */
    public static boolean checkNumber(String name) {
        // The * quantifier lets an empty string match, so "" returns true; a null name throws on
        // matches().
        String regex = "^[0-9]*$";
        return name.matches(regex);
    }
    /**
     * Same test as checkNumber: matches() requires the whole string to be digits, and the empty
     * string also passes.
     */
    public static boolean isNumber(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 时间格式化
     * @return 返回 yyyyMMddHHmmssSSS 格式
     */
    public static String getSidFlag() {
        Date mDate = new Date();
        // Produces 17 digits, the last three being milliseconds; two calls within the same
        // millisecond return equal strings.
        DateFormat mDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return mDateFormat.format(mDate);
    }

    /**
     * 根据一天的具体时间(xx:xx:xx)转化为毫秒
     * @param curTime 传入值是带（:）的时间格式，例如(03:30:11)
     * @return 返回：xx:xx:xx对应的毫秒数
     */
    public static long setCurTime(String curTime) {

        long curMilliSecond = 0;
        // Null, empty or colon-free input returns 0. Otherwise the split must yield at least three
        // integer parts, since indexes 0 to 2 are parsed directly.
        if (!TextUtils.isEmpty(curTime) && curTime.contains(":")) {
            String[] times = curTime.split(":");

            int hour = Integer.parseInt(times[0]);
            int min = Integer.parseInt(times[1]);
            int sec = Integer.parseInt(times[2]);

            long millisecondHour = hour*60*60*1000;
            long millisecondmin = min*60*1000;
            long millisecondsec = sec*1000;

            // Example: "03:30:11" gives 10800000 + 1800000 + 11000 = 12611000.
            curMilliSecond = millisecondHour + millisecondmin + millisecondsec;

        }

        return curMilliSecond;
    }


    /**
     * 与setCurTime(String curTime)相同，传入三个参数，时、分、秒，非格式化，直转毫秒
     */
    public static long setCurTime2(long curTimeHour, long curTimeMin, long curTimeSec) {
        long millisecondHour = curTimeHour*60*60*1000;
        long millisecondmin = curTimeMin*60*1000;
        long millisecondsec = curTimeSec*1000;
        return millisecondHour + millisecondmin + millisecondsec;
    }

    /**
     * 根据传入的毫秒，返回 xx:xx:xx 格式的时间
     * @param curMillisecond  传入值是毫秒
     * @return 此处是xx:xx:xx(03:30:11)格式
     */
    public static String getCurTime(long curMillisecond) {
        // Hours are first taken within the day, then whole days are added back below, so the hour
        // field is not capped at 23. For example, 90061000 ms gives day 1, hour 1, min 1, sec 1
        // and returns "25:01:01".
        Long day = curMillisecond/(24*60*60*1000);
        Long hour = curMillisecond/(60*60*1000) - day*24;
        Long min = curMillisecond/(60*1000) - day*24*60 - hour*60;
        Long secone = curMillisecond/1000 - day*24*60*60 - hour*60*60 - min*60;

        if (day > 0) {
            hour += day*24;
        }
        Format format = new DecimalFormat("00");
        return format.format(hour)+":"+ format.format(min) +":"+ format.format(secone);
    }

    /**
     * 验证是否为手机格式
     */
    public static boolean checkPhoneNum(String num) {
        // Accepts exactly eleven digits beginning with 1, with no separators or country prefix.
        String regex = "^1\\d{10}$";
        return num.matches(regex);
    }
}
