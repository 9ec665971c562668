/*
 * Shows the grade names of GradeBean items in item_textview rows, one TextView each, aligned by a
 * gravity chosen when the adapter is constructed.
 */
package com.miderex.project.adapter.mycenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miderex.project.Bean.GradeBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;

import java.util.List;

public class StringDialogAdapter extends BaseRecyclerAdapter<GradeBean, StringDialogAdapter.EditInfoViewHolder> {

    /**
     * Applies to every row; the two-argument constructor keeps Gravity.LEFT.
     */
    private int gravity = Gravity.LEFT;

    public StringDialogAdapter(List<GradeBean> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    public StringDialogAdapter(List<GradeBean> mDatas, Context mContext, int gravity) {
        super(mDatas, mContext);
        this.gravity = gravity;
    }

    @Override
    protected void bindItemData(EditInfoViewHolder viewHolder, GradeBean data, int position) {
        viewHolder.tv.setText(data.getGradeName());
        // Gravity is set on every bind, so a recycled row always shows this adapter's alignment.
        viewHolder.tv.setGravity(gravity);
    }

    @Override
    public EditInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_textview, parent, false);
        EditInfoViewHolder vh = new EditInfoViewHolder(contentView);
        return vh;
    }

    public static class EditInfoViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public EditInfoViewHolder(View itemView) {
            super(itemView);
            // The root of item_textview must itself be the TextView, because itemView is cast
            // directly.
            tv = (TextView) itemView;
        }
    }
}
