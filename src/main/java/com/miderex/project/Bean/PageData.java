/*
 * Serializable view pager item with label text and an image id. The first constructor sets a page
 * type and a selection flag. The second sets an Activity class and leaves the other fields at
 * null, 0 or false.
 */
package com.miderex.project.Bean;

import java.io.Serializable;

/**
 * viewpage数据类型
 */

public class PageData implements Serializable{
    public String text;
    public int picId;
    public int type;//页面类型
    public boolean isChoosed;//是否选中
    public Class actClass;

    public PageData(String text, int pic, int type, boolean isChoosed) {
        this.text = text;
        this.picId = pic;
        this.type=type;
        this.isChoosed=isChoosed;
    }

    public PageData(String text, int pic, Class actClass) {
        this.text = text;
        this.picId = pic;
        this.actClass=actClass;
    }
}
