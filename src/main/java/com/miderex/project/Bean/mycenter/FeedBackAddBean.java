/*
 * Groups a picture URI, a resource id and an end flag into public fields that the constructor
 * fills.
 */
package com.miderex.project.Bean.mycenter;

/**
 * 用户反馈图片上传
 */
public class FeedBackAddBean {

  public boolean isEnd;
  public String picUri;
  public int resId;

  public FeedBackAddBean(String picUri,int resId,boolean isEnd){
    this.picUri = picUri;
    this.isEnd  = isEnd;
    this.resId = resId;
  }
}
