/*
 * Plain data holder for one scheduled course: its name plus start and end times kept as strings,
 * so no date parsing, ordering or range check happens here.
 */
package com.miderex.project.Bean.schedule;

public class ScheduleBean {

    private String startTime;//开始时间 yyyy.MM.dd HH:mm
    /**
     * Nothing here checks that the end time falls after the start time.
     */
    private String endTime;//结束时间 yyyy.MM.dd HH:mm
    private String courseName;//课程名称

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
