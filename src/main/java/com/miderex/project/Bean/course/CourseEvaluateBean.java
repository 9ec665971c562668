/*
 * One review of a course: who wrote it, the text, a numeric score and when it was written, held
 * through plain getters and setters.
 */
package com.miderex.project.Bean.course;

public class CourseEvaluateBean {

    private String userName;//评论人
    private String commentDetail;//评论内容
    /**
     * A float, so fractional scores such as 4.5 fit; it reads 0.0 when never set.
     */
    private float commentFraction;//评分
    /**
     * Kept as a string, so no date parsing or formatting happens here.
     */
    private String creatTime;//评论时间

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCommentDetail() {
        return commentDetail;
    }

    public void setCommentDetail(String commentDetail) {
        this.commentDetail = commentDetail;
    }

    public float getCommentFraction() {
        return commentFraction;
    }

    public void setCommentFraction(float commentFraction) {
        this.commentFraction = commentFraction;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }
}
