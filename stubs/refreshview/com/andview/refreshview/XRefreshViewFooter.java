// Stand-in for com.andview.refreshview (not the real library): the load-more row that
// BaseRecyclerAdapter appends after the data rows; XRefreshView switches its text between
// "pull up", "release", "loading" and "no more".
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XRefreshViewFooter extends LinearLayout {
    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_LOADING = 2;
    static final int STATE_COMPLETE = 3;

    private final TextView mHintTv;
    private int mState = -1;

    public XRefreshViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        // Only this hint text changes with the state; the library's footer also shows a progress
        // bar while loading.
        mHintTv = new TextView(context);
        mHintTv.setTextColor(Color.DKGRAY);
        mHintTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mHintTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_NORMAL);
    }

    void setState(int state) {
        if (state == mState) {
            return;
        }
        mState = state;
        switch (state) {
            case STATE_READY:
                mHintTv.setText("松开加载更多");
                break;
            case STATE_LOADING:
                mHintTv.setText("正在加载...");
                break;
            case STATE_COMPLETE:
                mHintTv.setText("没有更多数据了");
                break;
            default:
                mHintTv.setText("上拉加载更多");
                break;
        }
    }
}
