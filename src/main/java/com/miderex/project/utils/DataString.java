/*
 * Formats today's date and weekday name, and builds the Monday-to-Sunday list of MyWeek entries
 * for the week that contains a date. Weekday names come from WEEK_NAMES indexed by Calendar's day
 * number. All dates are compared as "yyyy.MM.dd" strings, so time of day is ignored.
 */
package com.miderex.project.utils;

import com.miderex.project.Bean.schedule.MyWeek;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 描述：课表日期工具。日期格式 "yyyy.MM.dd"，星期格式 "星期一"，一周从星期一开始
 */
public class DataString {

    private static final String DATE_FORMAT = "yyyy.MM.dd";
    /**
     * Ordered from Sunday because Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7; the
     * index is that value minus one.
     */
    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 今天的日期，如 "2017.03.08"
     */
    public static String getStringDate2() {
        // A new formatter is built on each call, since SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits in Latin form.
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    /**
     * 今天是星期几，如 "星期三"
     */
    public static String getStringWeek() {
        return getWeek(new Date());
    }

    /**
     * 某天是星期几
     */
    public static String getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * date 所在那一周（星期一到星期日）的 7 天。isCurrent 为 true 时，与 date 同一天的那项
     * 标为今天并选中
     */
    public static List<MyWeek> dateToWeek2(Date date, boolean isCurrent) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        String current = format.format(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 回到本周星期一
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        List<MyWeek> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Date day = calendar.getTime();
            String dayString = format.format(day);
            boolean isToday = isCurrent && dayString.equals(current);
            list.add(new MyWeek(getWeek(day), dayString, isToday, isToday));
            // Calendar.add rolls over month and year ends, so a week that spans them still lists
            // consecutive days.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}
