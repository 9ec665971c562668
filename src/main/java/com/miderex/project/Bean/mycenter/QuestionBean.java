/*
 * One question as shown in a list: who asked it, its title, state, text, images, time, and the
 * counts of same-question votes and replies. Images come as a list of the nested
 * QuestionPicListBean, each wrapping one picture address. QuestionDetailsBean extends this class,
 * so a field change here also changes the detail type.
 */
package com.miderex.project.Bean.mycenter;

import java.util.List;

public class QuestionBean {

    private String questionId;//问题id
    private String questionUserName;//提问人
    private String questionUserPic;//提问人头像
    private String questionTitle;//问题标题
    /**
     * Only 0 is named; because an int defaults to 0, an object whose state was never set reads as
     * that named state.
     */
    private int questionState;//问题状态 0已解决
    private String questionDetail;//问题详情
    /**
     * Null until set; each element holds one picture address in its own object rather than as a
     * plain string.
     */
    private List<QuestionPicListBean> questionPicList;//问题图片
    private String questionTime;//提问时间
    /**
     * Counts are strings, so showing them needs no conversion, but comparing or incrementing them
     * needs parsing.
     */
    private String sameQuestionCount;//同问数
    private String replayCount;//回答数

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionUserName() {
        return questionUserName;
    }

    public void setQuestionUserName(String questionUserName) {
        this.questionUserName = questionUserName;
    }

    public String getQuestionUserPic() {
        return questionUserPic;
    }

    public void setQuestionUserPic(String questionUserPic) {
        this.questionUserPic = questionUserPic;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public int getQuestionState() {
        return questionState;
    }

    public void setQuestionState(int questionState) {
        this.questionState = questionState;
    }

    public String getQuestionDetail() {
        return questionDetail;
    }

    public void setQuestionDetail(String questionDetail) {
        this.questionDetail = questionDetail;
    }

    public List<QuestionPicListBean> getQuestionPicList() {
        return questionPicList;
    }

    public void setQuestionPicList(List<QuestionPicListBean> questionPicList) {
        this.questionPicList = questionPicList;
    }

    public String getQuestionTime() {
        return questionTime;
    }

    public void setQuestionTime(String questionTime) {
        this.questionTime = questionTime;
    }

    public String getSameQuestionCount() {
        return sameQuestionCount;
    }

    public void setSameQuestionCount(String sameQuestionCount) {
        this.sameQuestionCount = sameQuestionCount;
    }

    public String getReplayCount() {
        return replayCount;
    }

    public void setReplayCount(String replayCount) {
        this.replayCount = replayCount;
    }

    /**
     * Static, so instances need no enclosing QuestionBean and can be built on their own.
     */
    public static class QuestionPicListBean {

        private String picUrl;//图片地址

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
