/*
 * Lists SchoolBean items in a RecyclerView by school name. onCreateViewHolder inflates
 * item_textview into a SelectSchoolHolder. bindItemData sets the holder's TextView to
 * getSchoolName() and applies the gravity fixed at construction, which is LEFT unless one was
 * given.
 */
package com.miderex.project.adapter.dialogs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miderex.project.Bean.school.SchoolBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;

import java.util.List;

public class SelectSchoolAdapter2 extends BaseRecyclerAdapter<SchoolBean, SelectSchoolAdapter2.SelectSchoolHolder> {

    /**
     * Shared alignment for every row, set once by the constructor and read on each bind.
     */
    private int gravity = Gravity.LEFT;

    public SelectSchoolAdapter2(List<SchoolBean> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    public SelectSchoolAdapter2(List<SchoolBean> mDatas, Context mContext, int gravity) {
        super(mDatas, mContext);
        this.gravity = gravity;
    }

    @Override
    protected void bindItemData(SelectSchoolHolder viewHolder, SchoolBean data, int position) {
        viewHolder.tv.setText(data.getSchoolName());
        // Applied on every bind, so a reused row view keeps the adapter's alignment.
        viewHolder.tv.setGravity(gravity);
    }

    @Override
    public SelectSchoolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_textview, parent, false);
        SelectSchoolHolder vh = new SelectSchoolHolder(contentView);
        return vh;
    }

    public static class SelectSchoolHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public SelectSchoolHolder(View itemView) {
            super(itemView);
            // There is no child lookup here: the row root from item_textview is cast directly.
            // That layout's root must therefore be a TextView, or construction throws
            // ClassCastException.
            tv = (TextView) itemView;
        }
    }
}
