/*
 * Holds a public int picId and a text string, both set by the constructor.
 */
package com.miderex.project.Bean.popwindow;

public class PopWindowMoreBean {
    public int picId;
    public String text;

    public PopWindowMoreBean(int picId, String text) {
        this.picId = picId;
        this.text = text;
    }
}
