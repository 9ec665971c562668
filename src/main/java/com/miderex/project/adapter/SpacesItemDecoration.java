package com.miderex.project.adapter;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 描述：RecyclerView 条目间距
 * orientation is the list direction: HORIZONTAL (0) puts the gap left of every item but the
 * first, VERTICAL (1) puts it above every item but the first. The space is in px.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int mOrientation;
    private int mSpace;

    public SpacesItemDecoration(int orientation, int space) {
        this.mOrientation = orientation;
        this.mSpace = space;
    }

    /**
     * 纵向列表的间距
     */
    public SpacesItemDecoration(int space) {
        this(LinearLayoutManager.VERTICAL, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) <= 0) {
            return;
        }
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = mSpace;
        } else {
            outRect.top = mSpace;
        }
    }
}
