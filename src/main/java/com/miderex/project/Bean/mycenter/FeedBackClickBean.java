/*
 * Pairs a name with a selected flag, and both public fields stay mutable after construction.
 */
package com.miderex.project.Bean.mycenter;

/**
 * 用户反馈详情界面
 */
public class FeedBackClickBean {

  public String feedBackName;
  public boolean isSelect;

  public FeedBackClickBean(String feedBackName,boolean isSelect){
    this.feedBackName = feedBackName;
    this.isSelect = isSelect;
  }
}
