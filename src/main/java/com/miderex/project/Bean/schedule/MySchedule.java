/*
 * Holds one schedule snapshot: a current-date string plus the list of course entries, each entry a
 * ScheduleBean with its own start time, end time and course name.
 */
package com.miderex.project.Bean.schedule;

import java.util.List;

public class MySchedule {

    private String curDate;//当前时间 yyyy.MM.dd HH:mm
    private List<ScheduleBean> scheduleList;//课表

    public String getCurDate() {
        return curDate;
    }

    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }

    public List<ScheduleBean> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<ScheduleBean> scheduleList) {
        this.scheduleList = scheduleList;
    }
}
