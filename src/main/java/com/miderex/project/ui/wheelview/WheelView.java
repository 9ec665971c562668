/*
 * Draws a vertical list of adapter strings around a highlighted center row and lets the user
 * change the current index by dragging or tapping. Touch events feed scrollBy, which adds up a
 * pixel offset in mOffset and turns every half row past the center into a one-step change through
 * setCurrentItem. onDraw renders the rows shifted by that offset. setCurrentItem is the one place
 * that clamps the index and notifies listeners, so drags, taps and setAdapter all report changes
 * the same way. The offset drops to zero when a gesture ends, which leaves the current item
 * centered.
 */
package com.miderex.project.ui.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：滚轮选择控件。上下拖动切换当前项，点击上下的项直接选中；
 * 当前项改变时通知 OnWheelChangedListener。
 */
public class WheelView extends View {
    /** 可见的项数（奇数，中间一项为当前项） */
    private static final int VISIBLE_ITEMS = 5;

    /**
     * Supplies the count and the strings. While it is null the wheel reports zero items, ignores
     * touches and draws only the two selection lines.
     */
    private WheelAdapter mAdapter;
    /**
     * Index of the centered item. setCurrentItem keeps it within 0..count-1 whenever the adapter
     * has items, but leaves it unchanged when the count is zero.
     */
    private int mCurrentItem = 0;
    /**
     * Notified in registration order with the old and new index on every actual change. Duplicates
     * are allowed and are called once per registration.
     */
    private List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();

    private Paint mTextPaint;
    private Paint mCenterPaint;
    private Paint mLinePaint;
    /**
     * Pixel height of one row, fixed at 40dp. It sets the measured height, the spacing between
     * drawn rows and the distance a drag must cover for each step.
     */
    private int mItemHeight;
    /**
     * Minimum vertical movement from the down point before a gesture counts as a drag. Anything
     * smaller is handled as a tap on release.
     */
    private int mTouchSlop;

    /** 拖动中的偏移量，正数表示向下拖 */
    private float mOffset;
    /**
     * Y of the ACTION_DOWN, used only for the slop test.
     */
    private float mDownY;
    /**
     * Y of the previous event, so that each move scrolls by the change since the last one.
     */
    private float mLastY;
    private boolean mDragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = dp(40);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setTextSize(sp(16));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Copies the grey paint so the centered row keeps its anti-aliasing and center alignment,
        // and differs only in color and size.
        mCenterPaint = new Paint(mTextPaint);
        mCenterPaint.setColor(Color.parseColor("#333333"));
        mCenterPaint.setTextSize(sp(18));
        mLinePaint = new Paint();
        mLinePaint.setColor(Color.parseColor("#db6228"));
        // dp(1) truncates to 0 on densities below 1, so the stroke is held at a minimum of one
        // pixel.
        mLinePaint.setStrokeWidth(Math.max(1, dp(1)));
    }

    /** 设置数据 */
    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        int count = getItemsCount();
        // Shrinking data can leave the index past the end. Clamping to the last item goes through
        // setCurrentItem, so listeners hear the change. With an empty adapter setCurrentItem
        // returns at once and the old index stays.
        if (mCurrentItem >= count) {
            setCurrentItem(count - 1);
        }
        invalidate();
    }

    /** 当前项 */
    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** 设置当前项，超出范围时取边界值 */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Clamps out-of-range input: with 10 items, -3 becomes 0 and 15 becomes 9.
        index = Math.max(0, Math.min(index, count - 1));
        // Listeners fire only for a real change; the redraw below happens either way.
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(dp(80), widthMeasureSpec);
        // Asks for five rows of height and 80dp of width, but resolveSize honors the parent's
        // exact or at-most limits.
        int height = resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // 选中区域的上下两条线
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        int count = getItemsCount();
        // half is 5 / 2 + 1 = 3, so rows -3..3 are visited. That is one row more than fits on each
        // side, so an item sliding in from an edge during a drag is already drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            // Rows before the first item or after the last are skipped, so the ends of the list
            // show empty space.
            if (index < 0 || index >= count) {
                continue;
            }
            String text = mAdapter.getItem(index);
            if (text == null) {
                continue;
            }
            // The dark, larger paint is used only while the offset is under half a row. scrollBy
            // steps the index before the offset passes that, so during a drag this is the normal
            // case.
            Paint paint = (i == 0 && Math.abs(mOffset) < mItemHeight / 2f) ? mCenterPaint : mTextPaint;
            // ascent is negative and descent positive, so subtracting their mean centers the
            // glyphs on the row. For example, ascent -15 and descent 4 shift the baseline by +5.5
            // pixels.
            float baseline = centerY + i * mItemHeight + mOffset - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(text, x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops scrolling parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mDownY = event.getY();
                mLastY = mDownY;
                mDragging = false;
                // Returning true on down is what makes the following move and up events arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the finger has left the slop, the gesture stays a drag until up or cancel.
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    scrollBy(event.getY() - mLastY);
                }
                // Updated even before the drag starts, so the first scroll covers only the last
                // step, not the whole slop distance.
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    // 点击：选中被点的那一项
                    int step = Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                    setCurrentItem(mCurrentItem + step);
                }
                // There is no settling animation. Any leftover offset, at most half a row, is
                // dropped and the current item snaps to the center.
                mOffset = 0;
                mDragging = false;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                mDragging = false;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** 拖动 dy 像素，每超过半项就切换一项 */
    private void scrollBy(float dy) {
        // A positive dy (finger moving down) pulls earlier items toward the center, so the index
        // goes down.
        mOffset += dy;
        int count = getItemsCount();
        // Each turn of the loop trades one row of offset for one index step. With 100-pixel rows,
        // an offset of 170 becomes 70 and then -30 after two steps back.
        while (mOffset > mItemHeight / 2f && mCurrentItem > 0) {
            mOffset -= mItemHeight;
            setCurrentItem(mCurrentItem - 1);
        }
        while (mOffset < -mItemHeight / 2f && mCurrentItem < count - 1) {
            mOffset += mItemHeight;
            setCurrentItem(mCurrentItem + 1);
        }
        // 到头了不能再拖
        if (mCurrentItem == 0 && mOffset > 0) {
            mOffset = 0;
        }
        if (mCurrentItem == count - 1 && mOffset < 0) {
            mOffset = 0;
        }
        invalidate();
    }

    /**
     * Truncates toward zero, unlike sp, which keeps the fraction for text sizes.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
