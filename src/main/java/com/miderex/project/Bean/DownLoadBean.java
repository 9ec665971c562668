/*
 * Mutable holder for one saved download, linking a resource and section to a source address, a
 * local file, encryption flags, a size and a state. Each field has a plain getter and setter with
 * no checks, so any int, long or null is stored as given and callers keep the values consistent
 * themselves.
 */
package com.miderex.project.Bean;

/**
 * 本地下载记录（数据库表一行）
 */
public class DownLoadBean {

    /**
     * A new object reads 0 here until set, because int fields start at zero, so an unset row looks
     * like the first type code.
     */
    private int downType;//下载类型 0视频 1pdf
    private String resourceName;//资源名称
    private String resourceID;//资源id
    private String sectionName;//章节名称
    private String sectionID;//章节id
    private String url;//下载地址
    private String path;//本地保存路径
    /**
     * Stored as an int flag rather than a boolean; the setter accepts any value, not only the two
     * named codes.
     */
    private int isEncrypt;//是否已加密 1加密 0未加密
    /**
     * An int while totalLength is a long, so it holds lengths only up to Integer.MAX_VALUE.
     */
    private int encryptLenth;//加密长度
    private long totalLength;//文件总大小
    /**
     * No codes are listed for this state; like the other ints it starts at 0.
     */
    private int status;//下载状态

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceID() {
        return resourceID;
    }

    public void setResourceID(String resourceID) {
        this.resourceID = resourceID;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getSectionID() {
        return sectionID;
    }

    public void setSectionID(String sectionID) {
        this.sectionID = sectionID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public int getEncryptLenth() {
        return encryptLenth;
    }

    public void setEncryptLenth(int encryptLenth) {
        this.encryptLenth = encryptLenth;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
