// Stand-in for com.andview.refreshview (not the real library): a vertical layout that wraps the
// RecyclerView given in the layout, adds a pull-down header, and reports
// - onRefresh() when the list is pulled down at its top and released past the header height,
// - onLoadMore(false) when the list is pulled up at its end and released, or when a scroll of the
//   list comes to rest at its end (at once while scrolling if auto load-more is on),
// unless loading is already running or setLoadComplete(true) said there is no more.
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XRefreshView extends LinearLayout {
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final TextView mHeaderTv;
    private final int mTouchSlop;
    private final int mTriggerHeight;

    private View mContentView;
    private XRefreshViewFooter mFooter;
    private SimpleXRefreshListener mListener;

    private boolean mPullLoadEnable = true;
    private boolean mAutoLoadMore = true;
    private boolean mMoveForHorizontal;
    private boolean mReleaseToLoadMore = true;
    private boolean mRecyclerViewPullUp = true;
    private boolean mPullUpWhenLoadCompleted;
    private int mPinnedTime;

    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mLoadComplete;

    private float mDownX;
    private float mDownY;
    private int mPullMode = PULL_NONE;
    private int mLastScrollState = RecyclerView.SCROLL_STATE_IDLE;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        // The header is a single text row; the library's header also shows an arrow, a progress
        // indicator and the last refresh time.
        mHeaderTv = new TextView(context);
        mHeaderTv.setGravity(Gravity.CENTER);
        mHeaderTv.setTextColor(Color.DKGRAY);
        mHeaderTv.setText("下拉刷新");
        addView(mHeaderTv, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = pinnedTime;
    }

    public void setMoveForHorizontal(boolean moveForHorizontal) {
        mMoveForHorizontal = moveForHorizontal;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void enableReleaseToLoadMore(boolean enable) {
        mReleaseToLoadMore = enable;
    }

    public void enableRecyclerViewPullUp(boolean enable) {
        mRecyclerViewPullUp = enable;
    }

    public void enablePullUpWhenLoadCompleted(boolean enable) {
        mPullUpWhenLoadCompleted = enable;
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        mListener = listener;
    }

    /** Ends the refresh; the header stays for the pinned time, then closes. */
    public void stopRefresh() {
        if (!mRefreshing) {
            return;
        }
        mHeaderTv.setText("刷新完成");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The header closes in one step, where the library scrolls it back with an
                // animation.
                setHeaderHeight(0);
                mHeaderTv.setText("下拉刷新");
                mRefreshing = false;
            }
        }, mPinnedTime);
    }

    public void stopLoadMore() {
        mLoadingMore = false;
        updateFooter();
    }

    /** true: no more data, load-more stops; false: loading more is allowed again. */
    public void setLoadComplete(boolean complete) {
        mLoadComplete = complete;
        if (complete) {
            mLoadingMore = false;
        }
        updateFooter();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != mHeaderTv && mContentView == null) {
            findContentView();
        }
    }

    private void findContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderTv) {
                setContentView(child);
                return;
            }
        }
    }

    private void setContentView(View content) {
        mContentView = content;
        if (!(content instanceof RecyclerView)) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) content;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (mAutoLoadMore && dy > 0 && isAtEnd()) {
                    startLoadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // 滑动停在列表底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && mLastScrollState != RecyclerView.SCROLL_STATE_IDLE && isAtEnd()) {
                    startLoadMore();
                }
                mLastScrollState = newState;
            }
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (view instanceof XRefreshViewFooter) {
                    mFooter = (XRefreshViewFooter) view;
                    updateFooter();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    private boolean hasItems() {
        if (mContentView instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) mContentView).getAdapter();
            return adapter != null && adapter.getItemCount() > 0;
        }
        return mContentView != null;
    }

    private boolean isAtEnd() {
        return mContentView != null && !mContentView.canScrollVertically(1) && hasItems();
    }

    private void startRefresh() {
        mRefreshing = true;
        setHeaderHeight(mTriggerHeight);
        mHeaderTv.setText("正在刷新...");
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!mPullLoadEnable || mLoadingMore || mLoadComplete || mRefreshing) {
            updateFooter();
            return;
        }
        mLoadingMore = true;
        updateFooter();
        if (mListener != null) {
            // Always passes false; the library passes true when its silent load-more mode is on, a
            // mode this stub does not offer.
            mListener.onLoadMore(false);
        }
    }

    private void updateFooter() {
        if (mFooter == null) {
            return;
        }
        if (mLoadComplete) {
            mFooter.setState(XRefreshViewFooter.STATE_COMPLETE);
        } else if (mLoadingMore) {
            mFooter.setState(XRefreshViewFooter.STATE_LOADING);
        } else {
            mFooter.setState(XRefreshViewFooter.STATE_NORMAL);
        }
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) mHeaderTv.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeaderTv.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPullMode = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                mPullMode = pullModeFor(ev);
                return mPullMode != PULL_NONE;
            default:
                break;
        }
        return false;
    }

    private int pullModeFor(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (mContentView == null || Math.abs(dy) <= mTouchSlop) {
            return PULL_NONE;
        }
        if (mMoveForHorizontal && Math.abs(dx) > Math.abs(dy)) {
            return PULL_NONE;
        }
        if (dy > 0 && !mRefreshing && !mContentView.canScrollVertically(-1)) {
            return PULL_DOWN;
        }
        if (dy < 0 && mPullLoadEnable && mRecyclerViewPullUp && isAtEnd()
                && (!mLoadComplete || mPullUpWhenLoadCompleted)) {
            return PULL_UP;
        }
        return PULL_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPullMode = PULL_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPullMode == PULL_NONE) {
                    mPullMode = pullModeFor(ev);
                }
                onPull(mDownY - ev.getY(), false, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onPull(mDownY - ev.getY(), true, ev.getActionMasked() == MotionEvent.ACTION_UP);
                mPullMode = PULL_NONE;
                return true;
            default:
                return true;
        }
    }

    /** distanceUp > 0: the finger moved up; ended: the gesture is over, released: by lifting. */
    private void onPull(float distanceUp, boolean ended, boolean released) {
        if (mPullMode == PULL_DOWN) {
            int height = (int) (-distanceUp / 2);
            boolean ready = height >= mTriggerHeight;
            if (ended) {
                if (ready && released) {
                    startRefresh();
                } else {
                    setHeaderHeight(0);
                    mHeaderTv.setText("下拉刷新");
                }
            } else {
                setHeaderHeight(height);
                mHeaderTv.setText(ready ? "松开刷新" : "下拉刷新");
            }
        } else if (mPullMode == PULL_UP) {
            boolean ready = distanceUp >= mTriggerHeight;
            if (ready && (released || !mReleaseToLoadMore)) {
                startLoadMore();
            } else if (ready && !ended && mFooter != null && !mLoadingMore && !mLoadComplete) {
                mFooter.setState(XRefreshViewFooter.STATE_READY);
            } else {
                updateFooter();
            }
        }
    }

    /** Listener with empty bodies; the callers override what they need. */
    public static class SimpleXRefreshListener {
        /**
         * Only these two callbacks are ever made by this stub; the library's listener also hears
         * of header movement and of the release of a pull.
         */
        public void onRefresh() {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }
}
