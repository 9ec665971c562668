/*
 * Lists feedback categories as text chips in item_feebback rows. Each chip is drawn with the
 * filled or the white background depending on its bean's isSelect flag. Nothing in this class
 * changes the flag; a row reflects it only when it is bound.
 */
package com.miderex.project.adapter.mycenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miderex.project.Bean.mycenter.FeedBackClickBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;

import java.util.List;

public class FeedBackAapter extends BaseRecyclerAdapter<FeedBackClickBean, FeedBackAapter.FeedBackViewHolder> {

    public FeedBackAapter(List<FeedBackClickBean> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    protected void bindItemData(FeedBackViewHolder viewHolder, FeedBackClickBean data, int position) {
        viewHolder.tv_feedback.setText(data.feedBackName);
        // Both branches set background and text colour together, so a recycled chip never keeps
        // part of the other state's look.
        if (data.isSelect) {
            viewHolder.tv_feedback.setBackgroundResource(R.drawable.semi_round_backgroud);
            viewHolder.tv_feedback.setTextColor(0xFFFFFFFF);
        } else {
            viewHolder.tv_feedback.setBackgroundResource(R.drawable.semi_round_backgroud_white);
            viewHolder.tv_feedback.setTextColor(0xFF333333);
        }
    }

    @Override
    public FeedBackViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned row to the parent itself.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_feebback, viewGroup, false);
        FeedBackViewHolder vh = new FeedBackViewHolder(contentView);
        return vh;
    }

    /**
     * Holds the one text view of a row, found once when the holder is created.
     */
    public static class FeedBackViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tv_feedback;

        public FeedBackViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.tv_feedback = (TextView) rootView.findViewById(R.id.tv_feedback);
        }
    }
}
