/*
 * Holds a week entry's name and date strings plus today and selected flags.
 */
package com.miderex.project.Bean.schedule;

public class MyWeek {


    public String weekName;
    public String weekDate;
    public boolean isToday = false;
    public boolean isSelect = false;

    /**
     * This constructor leaves isToday and isSelect at their false defaults.
     */
    public MyWeek(String weekName, String weekDate) {
        this.weekDate = weekDate;
        this.weekName = weekName;
    }

    public MyWeek(String weekName, String weekDate, boolean isToday, boolean isSelect) {
        this.weekDate = weekDate;
        this.weekName = weekName;
        this.isToday = isToday;
        this.isSelect = isSelect;
    }
}
