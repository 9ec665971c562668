package com.miderex.project.widage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderex.project.R;

/**
 * 描述：可展开/收起的文字
 * The text child is R.id.expandable_text and the toggle is R.id.expand_collapse (built in code
 * when the layout has none). Text longer than {@link #MAX_COLLAPSED_LINES} lines starts collapsed
 * and shows the toggle; the state per list position is kept in the caller's SparseBooleanArray.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /** 收起时显示的行数 */
    private static final int MAX_COLLAPSED_LINES = 3;

    private TextView mTv;
    private View mButton;
    private boolean mRelayout;
    private boolean mCollapsed = true;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        if (mTv != null) {
            return;
        }
        mTv = (TextView) findViewById(R.id.expandable_text);
        if (mTv == null) {
            mTv = new TextView(getContext());
            addView(mTv, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mButton = findViewById(R.id.expand_collapse);
        if (mButton == null) {
            TextView toggle = new TextView(getContext());
            toggle.setTextColor(0xFF0077FF);
            toggle.setPadding(0, 8, 0, 8);
            mButton = toggle;
            addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        mButton.setOnClickListener(this);
        updateButton();
    }

    /**
     * 设置文字，按长度决定是否显示展开按钮
     */
    public void setText(CharSequence text) {
        findViews();
        mRelayout = true;
        mTv.setText(text);
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    /**
     * 列表中使用：collapsedStatus 记录各位置的展开状态（默认收起）
     */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        mCollapsed = collapsedStatus.get(position, true);
        findViews();
        updateButton();
        setText(text);
    }

    @Override
    public void onClick(View v) {
        if (mButton.getVisibility() != VISIBLE) {
            return;
        }
        mCollapsed = !mCollapsed;
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        updateButton();
        mTv.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        requestLayout();
    }

    private void updateButton() {
        if (mButton instanceof TextView) {
            ((TextView) mButton).setText(mCollapsed ? "展开" : "收起");
        } else if (mButton instanceof ImageView) {
            mButton.setRotation(mCollapsed ? 0 : 180);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || getVisibility() == GONE || mTv == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // 先按全部行测量，超过收起行数才显示按钮
        mButton.setVisibility(GONE);
        mTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTv.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (mCollapsed) {
            mTv.setMaxLines(MAX_COLLAPSED_LINES);
        }
        mButton.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
