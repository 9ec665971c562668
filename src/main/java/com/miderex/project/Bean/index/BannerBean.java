/*
 * Single-string holder for one banner image's address, with no checks on its format.
 */
package com.miderex.project.Bean.index;

/**
 * 首页轮播图（transcode_banner 列表项）
 */
public class BannerBean {

    private String picPath;//图片地址

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
