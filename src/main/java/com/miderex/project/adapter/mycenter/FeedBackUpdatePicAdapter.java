/*
 * Shows picture slots for a feedback form. A bean with isEnd set shows the add-picture icon and
 * hides the delete button. Other beans load their picUri file through ImageHelper and show a
 * delete button. Every delete button uses this adapter as its click listener and carries its row
 * position as a tag, so a click removes that bean and redraws the list.
 */
package com.miderex.project.adapter.mycenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miderex.project.Bean.mycenter.FeedBackAddBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;
import com.miderex.project.utils.ImageHelper;

import java.io.File;
import java.util.List;

public class FeedBackUpdatePicAdapter extends BaseRecyclerAdapter<FeedBackAddBean, FeedBackUpdatePicAdapter.FeedBackUpdateViewHolder> implements View.OnClickListener {

    public FeedBackUpdatePicAdapter(List<FeedBackAddBean> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at three; with four beans, only positions 0 to 2 are bound.
        return mDatas.size() <= 3 ? super.getItemCount() : 3;
    }

    /**
     * When the given list is empty, an add-slot bean with isEnd true is added to that list, not to
     * the adapter's field. The adapter is then redrawn.
     */
    public void setData(List<FeedBackAddBean> mDatas) {
        if (mDatas.size() == 0) {
            mDatas.add(new FeedBackAddBean("1", 1, true));
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bindItemData(FeedBackUpdateViewHolder viewHolder, FeedBackAddBean data, int position) {
        if (data.isEnd) {
            viewHolder.iv_feedback_del_pic.setVisibility(View.GONE);
            viewHolder.iv_feedback_add_pic.setImageResource(R.drawable.feedback_add);
        } else {
            viewHolder.iv_feedback_del_pic.setVisibility(View.VISIBLE);
            ImageHelper.getInstance().load(new File(data.picUri), viewHolder.iv_feedback_add_pic);
        }
        // The tag is refreshed on every bind so a recycled delete button reports its current row.
        viewHolder.iv_feedback_del_pic.setOnClickListener(this);
        viewHolder.iv_feedback_del_pic.setTag(position);
    }


    @Override
    public FeedBackUpdateViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_feedback_update_pic, viewGroup, false);
        FeedBackUpdateViewHolder vh = new FeedBackUpdateViewHolder(contentView);
        return vh;
    }

    @Override
    public void onClick(View v) {
        // Reads the position stored at bind time. The full refresh afterwards rebinds the rows, so
        // later tags match the shifted list.
        int position = (int) v.getTag();
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    public static class FeedBackUpdateViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iv_feedback_add_pic;
        public ImageView iv_feedback_del_pic;

        public FeedBackUpdateViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.iv_feedback_add_pic = (ImageView) rootView.findViewById(R.id.iv_feedback_add_pic);
            this.iv_feedback_del_pic = (ImageView) rootView.findViewById(R.id.iv_feedback_del_pic);

        }
    }

}
