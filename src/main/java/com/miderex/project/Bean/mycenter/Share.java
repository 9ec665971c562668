/*
 * Holds the title, description, image and page address used to build a share, all strings with
 * plain accessors and no checks.
 */
package com.miderex.project.Bean.mycenter;

public class Share {

    private String title;//分享标题
    private String describe;//分享描述
    private String imgPath;//分享图片
    /**
     * Its accessors are getH5url and setH5url; it stays null until set.
     */
    private String h5url;//分享链接

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }
}
