/*
 * Item decoration that reserves a gap beside each item and paints a divider into it.
 * getItemOffsets reserves the thickness, and onDraw fills the matching strip for every child
 * currently laid out. The divider is either the theme's listDivider drawable or a solid paint, and
 * the paint is used whenever one exists.
 */
package com.miderex.project.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 描述：RecyclerView 分割线
 * orientation HORIZONTAL (0) draws a horizontal line under each item (the usual case on vertical
 * lists); VERTICAL (1) draws a vertical line to the right of each item. Adding both to a grid
 * gives grid lines.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Single-entry attribute array for obtainStyledAttributes; index 0 reads listDivider.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    private Paint mPaint;
    /**
     * Thickness in px; it stays 1 when the theme drawable reports no positive intrinsic height.
     */
    private int mDividerHeight = 1;
    private int mOrientation;

    /**
     * 默认分割线：使用主题的 android:listDivider
     */
    public RecycleViewDivider(Context context, int orientation) {
        mOrientation = orientation;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray must be recycled once it has been read.
        a.recycle();
        if (mDivider == null) {
            // With no theme drawable, light gray paint is used so onDraw always has something to
            // draw with.
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(Color.LTGRAY);
        } else if (mDivider.getIntrinsicHeight() > 0) {
            mDividerHeight = mDivider.getIntrinsicHeight();
        }
    }

    /**
     * 自定义分割线
     *
     * @param dividerHeight 分割线高度（px）
     * @param dividerColor  分割线颜色的资源 id
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // dividerColor is a color resource id, resolved once here; a raw color int would not
        // resolve as a resource.
        mPaint.setColor(ContextCompat.getColor(context, dividerColor));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // Every item gets the gap, including the last one, so the list also ends with a
            // divider.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left;
            int top;
            int right;
            int bottom;
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // 画在条目下方
                left = child.getLeft() - params.leftMargin;
                right = child.getRight() + params.rightMargin;
                top = child.getBottom() + params.bottomMargin;
                bottom = top + mDividerHeight;
            } else {
                // 画在条目右侧
                left = child.getRight() + params.rightMargin;
                right = left + mDividerHeight;
                top = child.getTop() - params.topMargin;
                bottom = child.getBottom() + params.bottomMargin;
            }
            // Paint exists after the custom constructor and when the theme had no drawable, so
            // mDivider is drawn only when it was actually found.
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            } else {
                // Bounds are reset for each child because one drawable instance draws every line.
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }
}
