/*
 * A list row that scrolls sideways to reveal a delete button on its right. onLayout finds the
 * button and takes its width as the open distance. Touch down and move notify the listener first.
 * On release, changeScrollx snaps the row fully open or shut, and mIsOpen records which. closeMenu
 * acts only on a row marked open.
 */
package com.miderex.project.widage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.miderex.project.R;

/**
 * 描述：左滑显示删除按钮的条目
 * The content (R.id.layout_content) fills the screen width and hides the delete button
 * (R.id.tv_delete) on the right. On release the row snaps open when scrolled past half the
 * button's width, otherwise it snaps closed.
 */
public class SlidingButtonView extends HorizontalScrollView {

    /**
     * Found at the first layout; stays null if the layout has no tv_delete.
     */
    private View mTextViewDelete;
    /**
     * Scroll distance of the fully open row. If it is 0, the row always snaps shut.
     */
    private int mScrollWidth;
    private boolean mIsOpen = false;
    private IonSlidingButtonListener mIonSlidingButtonListener;

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mTextViewDelete == null) {
            mTextViewDelete = findViewById(R.id.tv_delete);
        }
        // A changed layout may change the button width, so the row is reset to closed and the
        // width re-read.
        if (changed) {
            scrollTo(0, 0);
            mIsOpen = false;
            mScrollWidth = mTextViewDelete != null ? mTextViewDelete.getWidth() : 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mIonSlidingButtonListener != null) {
                    mIonSlidingButtonListener.onDownOrMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Returning true skips super, so its own fling on release does not run alongside
                // the snap.
                changeScrollx();
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 按滑动距离决定打开或关闭菜单
     */
    private void changeScrollx() {
        // With a 160 px button the threshold is 80: scrollX 90 opens to 160, while 70 shuts to 0.
        if (mScrollWidth > 0 && getScrollX() >= mScrollWidth / 2) {
            smoothScrollTo(mScrollWidth, 0);
            mIsOpen = true;
            if (mIonSlidingButtonListener != null) {
                mIonSlidingButtonListener.onMenuIsOpen(this);
            }
        } else {
            smoothScrollTo(0, 0);
            mIsOpen = false;
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // A row dragged but never snapped open keeps its position.
        if (!mIsOpen) {
            return;
        }
        smoothScrollTo(0, 0);
        mIsOpen = false;
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mIonSlidingButtonListener = listener;
    }

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SlidingButtonView slidingButtonView);
    }
}
