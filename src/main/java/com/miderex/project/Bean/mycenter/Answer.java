/*
 * Holds one answer record as plain mutable state: a text body, identifiers, a time, the answering
 * user's name and picture, and two int flags, each read and written only through its getter and
 * setter. No method checks or converts a value, so any string, including null, and any int are
 * stored and returned as given.
 */
package com.miderex.project.Bean.mycenter;

public class Answer {

	private String answerDetail;
	private String answerId;
	/**
	 * Kept as a raw int with no range check, and it reads 0 until set.
	 */
	private int answerStatic;
	private String answerTime;
	private String answerUserId;
	private String answerUserName;
	private String answerUserPic;

	/**
	 * An int rather than a boolean, so callers compare it against numbers, and an unset object
	 * reports 0.
	 */
	private int isBest;

	public String getAnswerUserId() {
		return answerUserId;
	}

	public void setAnswerUserId(String answerUserId) {
		this.answerUserId = answerUserId;
	}

	public int getAnswerStatic() {
		return answerStatic;
	}

	public void setAnswerStatic(int answerStatic) {
		this.answerStatic = answerStatic;
	}

	public String getAnswerUserName() {
		return answerUserName;
	}

	public void setAnswerUserName(String answerUserName) {
		this.answerUserName = answerUserName;
	}

	public String getAnswerDetail() {
		return answerDetail;
	}

	public void setAnswerDetail(String answerDetail) {
		this.answerDetail = answerDetail;
	}

	public int getIsBest() {
		return isBest;
	}

	public void setIsBest(int isBest) {
		this.isBest = isBest;
	}

	public String getAnswerTime() {
		return answerTime;
	}

	public void setAnswerTime(String answerTime) {
		this.answerTime = answerTime;
	}

	public String getAnswerUserPic() {
		return answerUserPic;
	}

	public void setAnswerUserPic(String answerUserPic) {
		this.answerUserPic = answerUserPic;
	}

	public String getAnswerId() {
		return answerId;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}
}
