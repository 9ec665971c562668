/*
 * Serializable course record with plain getters and setters for listing, price, teacher, playback
 * and region, school and grade data, plus a countdown hookup through TimeCountDownEntity. The
 * countdown state lives only in LeftTime as an hour:minute:second string. changeTime writes it
 * from a TimeUtils, and getTime parses it back. getKey identifies the entry by courseId, and a
 * single TimeCountDownListener is stored for callbacks. The countDown, liveStart and endTime
 * fields are not read by any of these countdown methods.
 */
package com.miderex.project.Bean.course;

import android.text.TextUtils;

import com.miderex.project.common.TimeUtils;
import com.miderex.project.interfaces.TimeCountDownEntity;
import com.miderex.project.interfaces.TimeCountDownListener;

import java.io.Serializable;

public class CourseBean implements Serializable,TimeCountDownEntity {
    //课程状态0未播放,1直播,2回放
    private  String courseId;
    private  String courseName;
    private  String schoolName;
    private  String teacherName;//主讲人
    private  String teacerLevel;//讲师等级（0：初级teacherCommon,3：中级teacherMiddle，5：高级teacherSenior）
    private  String startTime;//开始时间（显示时时分分秒秒）
    private  String endTime;//距离结束时间
    private  int countDown;//倒计时
    private  int isDownload;//是否能够下载 0为不能,1为能
    /**
     * Both prices are kept as strings exactly as given; the class does no numeric conversion or
     * comparison.
     */
    private String sourcePrice;//原价
    private String currentPrice;//现价
    private  String imgUrl;

    private  int buyCount;//购买人数

    private String satisfaction;
    //满意度
    private String focusNum;//是否关注
    private String liveStart;//倒计时

    private String logo;//老师头像
    private String playTime;
    /**
     * Region, school and grade ids and names are independent strings, and nothing checks that an
     * id matches its name.
     */
    private  String regionId;//地区id
    private  String schoolId;//学校id
    private  String gradeId;//年级id
    private  String regionName;//地区name
    private  String gradeName;//年级name

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    /**
     * Kept separate from playType and ondemandType; nothing in this class derives one from
     * another.
     */
    private  int playStatus;//播放状态：0：未直播，1：正在直播，2：正在回放。

    /**
     * Returns the raw text last written by changeTime or setLeftTime, and null until either of
     * them runs.
     */
    public String getLeftTime() {
        return  LeftTime;
    }

    public void setLeftTime(String leftTime) {
        LeftTime = leftTime;
    }

    /**
     * Holds the running countdown as hour:minute:second. setLeftTime stores any string unchecked,
     * but getTime needs at least three colon-separated integers.
     */
    private  String LeftTime;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getFocusNum() {
        return focusNum;
    }

    public void setFocusNum(String focusNum) {
        this.focusNum = focusNum;
    }

    public String getLiveStart() {
        return liveStart;
    }

    public void setLiveStart(String liveStart) {
        this.liveStart = liveStart;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public String getImgAddress() {
        return imgAddress;
    }

    public void setImgAddress(String imgAddress) {
        this.imgAddress = imgAddress;
    }

    public String getSyllabusId() {
        return syllabusId;
    }

    public void setSyllabusId(String syllabusId) {
        this.syllabusId = syllabusId;
    }

    /**
     * One of three independent image strings alongside imgUrl and coursePicPath; no getter falls
     * back to another.
     */
    private String imgAddress;
    private String syllabusId;
    private int playType;//0播放器本地回放 1播放器在线回放直接播放本地地址 3通过web在线回放
    private int ondemandType;//类型1 2 3
    /**
     * ondemandAddress and ondemandList are plain strings, and ondemandList is not split into items
     * here.
     */
    private  String ondemandAddress;//点播地址
    private  String ondemandList;


    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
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

    public String getOndemandList() {
        return ondemandList;
    }

    public void setOndemandList(String ondemandList) {
        this.ondemandList = ondemandList;
    }

    public String getTeacerLevel() {
        return teacerLevel;
    }

    public void setTeacerLevel(String teacerLevel) {
        this.teacerLevel = teacerLevel;
    }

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

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public String getSourcePrice() {
        return sourcePrice;
    }

    public void setSourcePrice(String sourcePrice) {
        this.sourcePrice = sourcePrice;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public String getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(String satisfaction) {
        this.satisfaction = satisfaction;
    }

    public String getCoursePicPath() {
        return coursePicPath;
    }

    public void setCoursePicPath(String coursePicPath) {
        this.coursePicPath = coursePicPath;
    }

    private String coursePicPath;
    private String chapterId;
    private String chapterName;
    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public TimeCountDownListener getTimeCountDownListener() {
        return mTimeCountDownListener;
    }

    public void setTimeCountDownListener(TimeCountDownListener timeCountDownListener) {
        mTimeCountDownListener = timeCountDownListener;
    }

    /**
     * Only one listener is kept. addLinstener and setTimeCountDownListener both overwrite this
     * field, and getLinstener and getTimeCountDownListener both return it.
     */
    private TimeCountDownListener mTimeCountDownListener;

    @Override
    public String toString() {
        // Prints the fields from courseId to ondemandList. It leaves out isDownload, LeftTime,
        // coursePicPath, the chapter, region, school and grade fields, and the listener.
        return "CourseBean{" +
                "courseId='" + courseId + '\'' +
                ", courseName='" + courseName + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", teacerLevel='" + teacerLevel + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", countDown=" + countDown +
                ", sourcePrice='" + sourcePrice + '\'' +
                ", currentPrice='" + currentPrice + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", buyCount=" + buyCount +
                ", satisfaction='" + satisfaction + '\'' +
                ", focusNum='" + focusNum + '\'' +
                ", liveStart='" + liveStart + '\'' +
                ", logo='" + logo + '\'' +
                ", playTime='" + playTime + '\'' +
                ", playStatus=" + playStatus +
                ", imgAddress='" + imgAddress + '\'' +
                ", syllabusId='" + syllabusId + '\'' +
                ", playType=" + playType +
                ", ondemandType=" + ondemandType +
                ", ondemandAddress='" + ondemandAddress + '\'' +
                ", ondemandList='" + ondemandList + '\'' +
                '}';
    }

    /**
     * Only LeftTime changes here; the stored listener is not notified by this method.
     */
    @Override
    public void changeTime(TimeUtils time) {
        // Joins hour, minute and second with colons and adds no padding, so 1 h 5 min 9 s is
        // stored as 1:5:9.
        LeftTime = time.getHour()+":" + time.getMinute() + ":" + time.getSecond();
    }

    @Override
    public TimeUtils getTime() {

        // LeftTime格式为 时:分:秒
        if(!TextUtils.isEmpty(LeftTime)&&LeftTime.contains(":")){
            String[] split = LeftTime.split(":");
            // Takes the first three parts, so 1:5:9 gives TimeUtils(1, 5, 9). Text such as 1:5
            // passes the check above, but reading split[2] throws ArrayIndexOutOfBoundsException.
            // A non-numeric part makes parseInt throw NumberFormatException.
            return new TimeUtils(Integer.parseInt(split[0]),Integer.parseInt(split[1]),Integer.parseInt(split[2]));
        }else{
            return new TimeUtils(0,0,0);
        }

    }

    @Override
    public String getKey() {
        // The courseId serves as the countdown key, so two beans with the same course id share one
        // key.
        return courseId;
    }

    @Override
    public TimeCountDownListener getLinstener() {
        return mTimeCountDownListener;
    }

    @Override
    public void addLinstener(TimeCountDownListener linstener) {
        // Replaces any earlier listener rather than adding to a list.
        mTimeCountDownListener=linstener;
    }


}
