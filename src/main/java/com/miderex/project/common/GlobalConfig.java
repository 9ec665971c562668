/*
 * Single access point for the signed-in user's profile, which is kept in SPUtils storage under the
 * string keys below rather than in memory. getUserInfo rebuilds a fresh UserInfo from storage on
 * every call, and isLogin decides the login state from whether the stored user id is non-empty.
 * The setters write whole or partial profiles and turn null or empty strings into "". Of the two
 * clear methods, the second also wipes the saved username and password.
 */
package com.miderex.project.common;

import android.text.TextUtils;

import com.miderex.project.Bean.login.UserInfo;
import com.miderex.project.utils.SPUtils;

/**
 * 生成全局配置
 */

public class GlobalConfig {

    /**
     * Created on the first getInstance call; the object has no instance fields, so all profile
     * state lives in SPUtils.
     */
    private static GlobalConfig mInstance;

    /**
     * Storage keys; renaming one leaves values saved under the old key unread.
     */
    private static final String USERID = "userId";
    private static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    private static final String NICKNAME = "nickname";
    private static final String MAILBOX = "mailbox";
    private static final String SIGN = "sign";
    private static final String AVATARURL = "avatarUrl";
    private static final String SEX = "sex";
    private static final String NAME = "name";
    private static final String BIRTH = "birth";
    private static final String SCHOOLNAME = "schoolName";
    private static final String CLASSID = "classId";
    private static final String CLASSNAME = "className";
    private static final String ADDRESS = "address";
    private static final String GRADEID = "gradeId";
    private static final String GRADENAME = "gradeName";


    public static GlobalConfig getInstance() {
        if (mInstance == null) {
            mInstance = new GlobalConfig();
        }
        return mInstance;
    }

    public boolean isLogin() {
        UserInfo user = getUserInfo();
        boolean isLogin = false;
        // A user counts as logged in once a non-empty user id is stored; both clear methods reset
        // it to "" and so make this return false.
        if (!TextUtils.isEmpty(user.getUserId())) {
            isLogin = true;
        }
        return isLogin;
    }

    public UserInfo getUserInfo() {

        // Every call reads each key again, so the result reflects writes made after any earlier
        // call.
        UserInfo info = new UserInfo();

        info.setUserId(SPUtils.getString(USERID, ""));
        info.setUsername(SPUtils.getString(USERNAME, ""));
        info.setNickname(SPUtils.getString(NICKNAME, ""));
        info.setMailbox(SPUtils.getString(MAILBOX,""));
        // Integer fields fall back to 0 when never saved, and string fields to "".
        info.setSign(SPUtils.getInt(SIGN,0));
        info.setAvatarUrl(SPUtils.getString(AVATARURL,""));
        info.setSex(SPUtils.getInt(SEX,0));
        info.setName(SPUtils.getString(NAME,""));
        info.setBirth(SPUtils.getString(BIRTH,""));
        info.setSchoolName(SPUtils.getString(SCHOOLNAME,""));
        info.setClassId(SPUtils.getString(CLASSID,""));
        info.setClassName(SPUtils.getString(CLASSNAME,""));
        info.setAddress(SPUtils.getString(ADDRESS,""));
        info.setGradeName(SPUtils.getString(GRADENAME,""));
        info.setGradeId(SPUtils.getString(GRADEID,""));
        return info;
    }

    public void setUserInfo(UserInfo userInfo){
        // Null or empty values are stored as "", the same default getUserInfo reads back, so a
        // missing field and an empty field cannot be told apart afterwards.
        SPUtils.saveString(USERID, TextUtils.isEmpty(userInfo.getUserId()) ? "" : userInfo.getUserId());
        SPUtils.saveString(USERNAME, TextUtils.isEmpty(userInfo.getUsername()) ? "" : userInfo.getUsername());
        SPUtils.saveString(NICKNAME, TextUtils.isEmpty(userInfo.getNickname())? "" : userInfo.getNickname());
        SPUtils.saveString(MAILBOX, TextUtils.isEmpty(userInfo.getMailbox())? "" : userInfo.getMailbox());
        // Both branches store the same int, so the value is saved as given, 0 included.
        SPUtils.saveInt(SIGN, userInfo.getSign() == 0? 0 : userInfo.getSign());
        SPUtils.saveString(AVATARURL,TextUtils.isEmpty(userInfo.getAvatarUrl())? "":userInfo.getAvatarUrl());
        SPUtils.saveInt(SEX,userInfo.getSex() == 0? 0:userInfo.getSex());
        SPUtils.saveString(NAME,TextUtils.isEmpty(userInfo.getName())? "":userInfo.getName());
        SPUtils.saveString(BIRTH,TextUtils.isEmpty(userInfo.getBirth())? "":userInfo.getBirth());
        SPUtils.saveString(SCHOOLNAME,TextUtils.isEmpty(userInfo.getSchoolName())? "":userInfo.getSchoolName());
        SPUtils.saveString(CLASSID,TextUtils.isEmpty(userInfo.getClassId())? "":userInfo.getClassId());
        SPUtils.saveString(CLASSNAME,TextUtils.isEmpty(userInfo.getClassName())? "":userInfo.getClassName());
        SPUtils.saveString(ADDRESS,TextUtils.isEmpty(userInfo.getAddress())? "":userInfo.getAddress());
        SPUtils.saveString(GRADEID,TextUtils.isEmpty(userInfo.getGradeId())? "":userInfo.getGradeId());
        SPUtils.saveString(GRADENAME,TextUtils.isEmpty(userInfo.getGradeName())? "":userInfo.getGradeName());
    }

    /**
     * Partial updates write only their own key and leave the rest of the stored profile unchanged.
     */
    public void setUserInfoNickname(String nickname) {
        SPUtils.saveString(NICKNAME, TextUtils.isEmpty(nickname)? "" : nickname);
    }

    public void setUserInfoAvatarUrl(String avatarUrl) {
        SPUtils.saveString(AVATARURL,TextUtils.isEmpty(avatarUrl)? "":avatarUrl);
    }

    public void setUserInfoSex(int sex) {
        SPUtils.saveInt(SEX,sex);
    }

    public void setUserInfoInformation(String name,String birth,String schoolId,String schoolName,String classId,String className,
                                       String gradeId,String gradeName,String address){

        // Writes only the keys listed here; user id, username, nickname, mailbox, sign, avatar and
        // sex keep their stored values.
        SPUtils.saveString(NAME,TextUtils.isEmpty(name)? "":name);
        SPUtils.saveString(BIRTH,TextUtils.isEmpty(birth)? "":birth);
        SPUtils.saveString(SCHOOLNAME,TextUtils.isEmpty(schoolName)? "":schoolName);
        SPUtils.saveString(CLASSID,TextUtils.isEmpty(classId)? "":classId);
        SPUtils.saveString(CLASSNAME,TextUtils.isEmpty(className)? "":className);

        SPUtils.saveString(GRADEID,TextUtils.isEmpty(gradeId)? "":gradeId);
        SPUtils.saveString(GRADENAME,TextUtils.isEmpty(gradeName)? "":gradeName);
        SPUtils.saveString(ADDRESS,TextUtils.isEmpty(address)? "":address);
    }

    /**
     * Resets every profile key to its default but keeps USERNAME and PASSWORD. Because USERID
     * becomes "", isLogin returns false afterwards.
     */
    public void clearUserInfo(){
        SPUtils.saveString(USERID, "");
        SPUtils.saveString(NICKNAME, "");
        SPUtils.saveString(MAILBOX, "");
        SPUtils.saveInt(SIGN,0);
        SPUtils.saveString(AVATARURL,"");
        SPUtils.saveInt(SEX,0);
        SPUtils.saveString(NAME,"");
        SPUtils.saveString(BIRTH,"");
        SPUtils.saveString(SCHOOLNAME,"");
        SPUtils.saveString(CLASSID,"");
        SPUtils.saveString(CLASSNAME,"");
        SPUtils.saveString(ADDRESS,"");
        SPUtils.saveString(GRADEID,"");
        SPUtils.saveString(GRADENAME,"");
    }

    /**
     * Full sign-out reset: the profile keys first, then the saved username and password.
     * CommonDialogOtherDevice uses this when its confirm button is pressed.
     */
    public void clearUserInfoAndName(){
        clearUserInfo();

        SPUtils.saveString(USERNAME, "");
        SPUtils.saveString(PASSWORD, "");
    }

}
