/*
 * Lists AreaBean items in a RecyclerView, showing only each item's area name. onCreateViewHolder
 * inflates each row from item_textview. bindItemData fills the row and applies one shared gravity
 * to every row.
 */
package com.miderex.project.adapter.dialogs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miderex.project.Bean.course.AreaBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;

import java.util.List;

public class SelectSchoolAdapter extends BaseRecyclerAdapter<AreaBean, SelectSchoolAdapter.SelectSchoolHolder> {

    /**
     * Alignment for all rows, Gravity.LEFT by default. Only the three-argument constructor changes
     * it.
     */
    private int gravity = Gravity.LEFT;

    public SelectSchoolAdapter(List<AreaBean> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    public SelectSchoolAdapter(List<AreaBean> mDatas, Context mContext, int gravity) {
        super(mDatas, mContext);
        this.gravity = gravity;
    }

    @Override
    protected void bindItemData(SelectSchoolHolder viewHolder, AreaBean data, int position) {
        // getAreaName() supplies the label, and no other AreaBean field appears in the row.
        viewHolder.tv.setText(data.getAreaName());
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
            // The inflated layout's root must itself be a TextView, or this cast throws
            // ClassCastException.
            tv = (TextView) itemView;
        }
    }
}
