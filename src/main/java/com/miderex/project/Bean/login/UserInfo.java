/*
 * Holds the user's profile and account fields behind plain getters and setters with no validation
 * and no defaults beyond Java's own: strings start null and ints start 0.
 */
package com.miderex.project.Bean.login;

/**
 * 用户信息
 */
public class UserInfo {

    private String userId;//用户id
    /**
     * Distinct from nickname and name, which are separate fields, so code that shows the user must
     * pick one explicitly.
     */
    private String username;//用户名(手机号)
    private String nickname;//昵称
    private String mailbox;//邮箱
    /**
     * An int whose values are not listed here; it reads 0 until set.
     */
    private int sign;//签到
    private String avatarUrl;//头像
    /**
     * Stored as an int code with no mapping in this class; 0 until set.
     */
    private int sex;//性别
    private String name;//真实姓名
    private String birth;//生日
    /**
     * schoolName, className and gradeName are free text while classId and gradeId carry ids;
     * setting a name does not update its id, and the reverse is also true.
     */
    private String schoolName;//学校
    private String classId;//班级id
    private String className;//班级
    private String address;//地址
    private String gradeId;//年级id
    private String gradeName;//年级
    /**
     * Only code 2 is named; an object never given a status reads 0, which cannot be told apart
     * from a status of 0 that was set.
     */
    private int status;//登录状态 2新设备需验证

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMailbox() {
        return mailbox;
    }

    public void setMailbox(String mailbox) {
        this.mailbox = mailbox;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
