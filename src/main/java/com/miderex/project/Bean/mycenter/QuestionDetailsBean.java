/*
 * Adds only an answer list to the inherited question fields; Answer, not imported, lives in this
 * package.
 */
package com.miderex.project.Bean.mycenter;

import java.util.List;

/**
 * 问题详情：问题加上答案列表
 */
public class QuestionDetailsBean extends QuestionBean {

    private List<Answer> answerList;//答案列表

    public List<Answer> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<Answer> answerList) {
        this.answerList = answerList;
    }
}
