package com.miderex.project.definedview;

import android.content.Context;
import android.util.AttributeSet;

import com.miderex.project.widage.ExpandableTextView;

/**
 * 描述：可展开/收起的简介文字（学校、老师简介），带“展开/收起”按钮
 * Same behaviour as widage.ExpandableTextView; its text and toggle views are built in code.
 */
public class ExpandableWithTextView extends ExpandableTextView {

    public ExpandableWithTextView(Context context) {
        super(context);
    }

    public ExpandableWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
