/*
 * Records one course and chapter study entry: names and ids, progress values, a syllabus number,
 * on-demand type and address, play time and type, a studied flag and a learning mark. Progress and
 * time values are strings, while the type, number and flag fields are ints. Every accessor stores
 * or returns its field unchanged.
 */
package com.miderex.project.Bean.mycenter;

public class StudyCourseBean {

	private String chapterName;
	private String courseName;
	private String courseId;
	private String chapterId;
	/**
	 * studyProgress and updateProgress are separate strings, and setting one never touches the
	 * other.
	 */
	private String studyProgress;
	private String updateProgress;
	private int syllabusNo;
	/**
	 * Plain int code with no range check, and it is 0 until set.
	 */
	private int ondemandType;
	private String ondemandAddress;
	private String playTime;
	private int playType;
	/**
	 * An int rather than a boolean, so callers test it numerically, and it reads 0 until set.
	 */
	private int haveStudy;
	private String learningMark;

	public String getUpdateProgress() {
		return updateProgress;
	}

	public void setUpdateProgress(String updateProgress) {
		this.updateProgress = updateProgress;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public String getChapterId() {
		return chapterId;
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	public String getStudyProgress() {
		return studyProgress;
	}

	public void setStudyProgress(String studyProgress) {
		this.studyProgress = studyProgress;
	}

	public int getOndemandType() {
		return ondemandType;
	}

	public void setOndemandType(int ondemandType) {
		this.ondemandType = ondemandType;
	}

	public String getOndemandAddress() {
		return ondemandAddress;
	}

	public void setOndemandAddress(String ondemandAddress) {
		this.ondemandAddress = ondemandAddress;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public int getPlayType() {
		return playType;
	}

	public void setPlayType(int playType) {
		this.playType = playType;
	}

	public int getSyllabusNo() {
		return syllabusNo;
	}

	public void setSyllabusNo(int syllabusNo) {
		this.syllabusNo = syllabusNo;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public int getHaveStudy() {
		return haveStudy;
	}

	public void setHaveStudy(int haveStudy) {
		this.haveStudy = haveStudy;
	}

	public String getLearningMark() {
		return learningMark;
	}

	public void setLearningMark(String learningMark) {
		this.learningMark = learningMark;
	}
}
