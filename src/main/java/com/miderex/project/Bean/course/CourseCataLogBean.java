/*
 * Serializable catalog entry for one chapter of a course. It holds video URLs and durations, live
 * state, purchase, follow and study flags, an on-demand time window, region, school and grade
 * data, a download path and a description. No method computes anything, and every getter returns
 * its field as last set. A new instance starts with isPay = 1 and every other int field at 0,
 * while every String field starts as null.
 */
package com.miderex.project.Bean.course;

import java.io.Serializable;

public class CourseCataLogBean implements Serializable {

    private int learningMark;

    /**
     * getCountdown and getCountDown differ only in letter case and read two separate fields,
     * countdown and countDown, so setting one leaves the other unchanged.
     */
    public String getCountdown() {
        return countdown;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    private String countdown;
    private String chapterId;//章节ID
    private  String videoUrl;
    private  int liveState;//liveState 直播状态 0未播放 1直播 2回放
    private  String videoDuratton;//videoDuratton 直播视频时长
    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }
    /**
     * Returns essenceVideoUrl, which is stored apart from videoUrl; neither getter falls back to
     * the other.
     */
    public String getEssenceVideoUrl() {
        return essenceVideoUrl;
    }

    public void setEssenceVideoUrl(String essenceVideoUrl) {
        this.essenceVideoUrl = essenceVideoUrl;
    }

    /**
     * The duration is kept as a string and is never parsed into a number in this class.
     */
    public String getVideoDuratton() {
        return videoDuratton;
    }

    public void setVideoDuratton(String videoDuratton) {
        this.videoDuratton = videoDuratton;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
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

    public String getEssenceVideoDuratton() {
        return essenceVideoDuratton;
    }

    public void setEssenceVideoDuratton(String essenceVideoDuratton) {
        this.essenceVideoDuratton = essenceVideoDuratton;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * isPay is 1 on construction, so a bean whose setIsPay is never called reports the value the
     * field comment gives for not purchased.
     */
    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    /**
     * Plain int flags: the setters accept any value, not only the 1 and 2 named in the field
     * comments.
     */
    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public int getIsStudy() {
        return isStudy;
    }

    public void setIsStudy(int isStudy) {
        this.isStudy = isStudy;
    }

    public String getCountDown() {
        return countDown;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    private  String chapterName;//"第1章商务版式设计",活动名：如果是直播，显示直播名字，如果是回放，显示回放标志
    private String courseId;//课程id
    private String essenceVideoDuratton;
    private String essenceVideoUrl;//简章回放直播回放时长
    private String courseName;//课程名字

    private  int isPay=1;//1未购买，2已购买
    private int isFocus;//1为关注，2取消关注
    private int isStudy;//是否学习，1为学习，2为学习
    /**
     * Second countdown string, read by getCountDown; it is separate from the countdown field near
     * the top.
     */
    private String countDown;

    public String getVoidStart() {
        return voidStart;
    }

    public void setVoidStart(String voidStart) {
        this.voidStart = voidStart;
    }

    public String getVoidEnd() {
        return voidEnd;
    }

    public void setVoidEnd(String voidEnd) {
        this.voidEnd = voidEnd;
    }

    /**
     * Both times are strings stored as given, and nothing checks that the start comes before the
     * end.
     */
    private  String voidStart;//点播开始时间
    private  String voidEnd;//点播结束时间


    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    /**
     * An unconstrained int that starts at 0 and is never checked.
     */
    private  int isDownload;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    private  String regionId;//地区id
    private  String schoolId;//学校id
    private  String gradeId;//年级id
    private  String regionName;//地区name
    private  String schoolName;//学校name
    private  String gradeName;//年级name
    /**
     * Set independently of videoUrl and essenceVideoUrl; no method derives one path from another.
     */
    private String downloadPath;

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public int getLearningMark() {
        return learningMark;
    }

    public void setLearningMark(int learningMark) {
        this.learningMark = learningMark;
    }

    /**
     * Free-text description stored and returned unchanged.
     */
    private String chapterDescribe;

    public String getChapterDescribe() {
        return chapterDescribe;
    }

    public void setChapterDescribe(String chapterDescribe) {
        this.chapterDescribe = chapterDescribe;
    }
}
