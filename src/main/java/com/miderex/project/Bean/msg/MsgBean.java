/*
 * One notice: its type code, title, body and time, each through a plain getter and setter.
 */
package com.miderex.project.Bean.msg;

public class MsgBean {

    /**
     * Only codes 1 and 2 are named; an unset type reads 0, which matches neither.
     */
    private int noticeType;//通知类型 1课程通知 2公告
    private String noticeName;//标题
    private String noticeContent;//内容
    /**
     * Kept as a string, so no time parsing is done here.
     */
    private String createTime;//时间

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
