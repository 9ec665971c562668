/*
 * Plain holder of the button colours, texts and button count that MyBaseDialog applies on
 * creation; a bottom_button value of 2 shows both buttons.
 */
package com.miderex.project.dialogs;

/**
 * 封装弹窗的样式，左边的字的颜色和内容。右边字的颜色和内容。
 *
 */

public class MyBaseDialogStytle {
    public int leftTextColor = 0xFF0077FF;
    public String leftTextStr = "取消";
    public int rightTextColor = 0xFF0077FF;
    public String rightTextStr = "好";
    public int bottom_button = 2;
}
