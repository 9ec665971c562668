/*
 * Groups a course's rating summary, as text counts, with the list of reviews behind it.
 */
package com.miderex.project.Bean.course;

import java.util.List;

public class CourseEvaluateSummaryBean {

    /**
     * Held as a string like the counts below, so any arithmetic on it needs parsing first, which
     * fails on non-numeric text.
     */
    private String praiseDegree;//好评度
    /**
     * All counts are strings; nothing here checks that the good, middle and bad counts add up to
     * this total.
     */
    private String allCommentCount;//全部评价数
    private String goodCount;//好评数
    private String middleCount;//中评数
    private String badCount;//差评数
    /**
     * The getter returns the stored list itself, so changes made through it show up in this
     * object; null until set.
     */
    private List<CourseEvaluateBean> commentList;//评价列表

    public String getPraiseDegree() {
        return praiseDegree;
    }

    public void setPraiseDegree(String praiseDegree) {
        this.praiseDegree = praiseDegree;
    }

    public String getAllCommentCount() {
        return allCommentCount;
    }

    public void setAllCommentCount(String allCommentCount) {
        this.allCommentCount = allCommentCount;
    }

    public String getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(String goodCount) {
        this.goodCount = goodCount;
    }

    public String getMiddleCount() {
        return middleCount;
    }

    public void setMiddleCount(String middleCount) {
        this.middleCount = middleCount;
    }

    public String getBadCount() {
        return badCount;
    }

    public void setBadCount(String badCount) {
        this.badCount = badCount;
    }

    public List<CourseEvaluateBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CourseEvaluateBean> commentList) {
        this.commentList = commentList;
    }
}
