/*
 * Holds the details of one course as plain mutable properties, each read and written through a
 * matching getter and setter pair with no validation, conversion or defaulting. Prices, counts,
 * times and durations are kept as text, so any arithmetic or comparison needs the caller to parse
 * them first. The two int flags start at 0 and every String property starts at null until it is
 * set.
 */
package com.miderex.project.Bean.course;

/**
 * Any string value, including null or an empty string, is accepted and returned unchanged, and the
 * bean does no cross-checks between related properties such as the two prices or the start and end
 * of the discount window.
 */
public class CourseDetailBean {
    /**
     * 章节Id
     */
    private String chapterId;
    /**
     * 章节名称
     */
    private String chapterName;
    /**
     * 打折开始时间
     */
    private String voidStart;
    /**
     * 打折结束时间
     */
    private String voidEnd;
    /**
     * 老师名称
     */
    private String teacherName;
    /**
     * 老师等级
     */
    private String teacherLevel;
    /**
     * 课程价格
     */
    private String coursePrice;
    /**
     * 原价
     */
    private String sourcePrice;
    /**
     * 购买数量
     */
    private String buyCount;
    /**
     * 好评数
     */
    private String goodCount;


    /**
     * 老师图片路径
     */
    private String teacherImgUrl;
    /**
     * 距离优惠结束时间
     */
    private String countDown;

    /**
     * 视频类型
     */
    private String videoType;
    /**
     * 视频总时长
     */
    private String videoDuratton;
    /**
     * 视频地址
     */
    private String videoUrl;

    /**
     * 精华视频时长
     */
    private String essenceVideoDuratton;
    /**
     * 精华视频地址
     */
    private String essenceVideoUrl;

    /**
     * 是否能够下载
     */
    private int isDownload;

    /**
     * 是否智能学习
     */
    private int learningMark;

    /**
     * 下载地址
     */
    private String downloadPath;

    /**
     * 课程简介
     */
    private String courseContent;


    /**
     * 年级
     */
    private String gradeName;

    /**
     * 学校
     */
    private String schoolName;

    /**
     * 地区
     */
    private String regionName;

    /**
     * These ids sit beside the matching region, school and grade names, but nothing ties them
     * together: setting an id leaves its name untouched and the reverse, so a caller changing one
     * has to set the other itself to keep them consistent.
     */
    private String regionId;
    private String schoolId;
    private String gradeId;


    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getCourseContent() {
        return courseContent;
    }

    public void setCourseContent(String courseContent) {
        this.courseContent = courseContent;
    }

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

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherLevel() {
        return teacherLevel;
    }

    public void setTeacherLevel(String teacherLevel) {
        this.teacherLevel = teacherLevel;
    }

    /**
     * coursePrice and sourcePrice are both strings, so comparing them as text gives the wrong
     * order, for example "9.9" sorts after "19.9" although 9.9 is the smaller number; parse both
     * before comparing.
     */
    public String getCoursePrice() {
        return coursePrice;
    }

    public void setCoursePrice(String coursePrice) {
        this.coursePrice = coursePrice;
    }

    public String getSourcePrice() {
        return sourcePrice;
    }

    public void setSourcePrice(String sourcePrice) {
        this.sourcePrice = sourcePrice;
    }


    /**
     * buyCount and goodCount are strings as well, so a null or non-numeric value passes through
     * untouched and any code that parses them must handle both cases.
     */
    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public String getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(String goodCount) {
        this.goodCount = goodCount;
    }

    public String getTeacherImgUrl() {
        return teacherImgUrl;
    }

    public void setTeacherImgUrl(String teacherImgUrl) {
        this.teacherImgUrl = teacherImgUrl;
    }

    /**
     * countDown is stored exactly as given and is never recalculated from voidEnd, so it keeps the
     * set value however much time passes.
     */
    public String getCountDown() {
        return countDown;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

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

    public String getEssenceVideoDuratton() {
        return essenceVideoDuratton;
    }

    public void setEssenceVideoDuratton(String essenceVideoDuratton) {
        this.essenceVideoDuratton = essenceVideoDuratton;
    }

    public String getEssenceVideoUrl() {
        return essenceVideoUrl;
    }

    public void setEssenceVideoUrl(String essenceVideoUrl) {
        this.essenceVideoUrl = essenceVideoUrl;
    }

    /**
     * isDownload is an int flag rather than a boolean; it reads 0 until set and the setter accepts
     * any int, so code testing it should compare against the expected value explicitly.
     */
    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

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

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    /**
     * learningMark behaves like isDownload: an int that starts at 0 with no range check in the
     * setter.
     */
    public int getLearningMark() {
        return learningMark;
    }

    public void setLearningMark(int learningMark) {
        this.learningMark = learningMark;
    }
}
