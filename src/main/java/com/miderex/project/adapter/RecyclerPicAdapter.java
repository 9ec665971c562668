/*
 * Shows question pictures as RecyclerView image items, one QuestionPicListBean each. Each holder
 * inflates item_imageview and caches its single ImageView. Binding loads the bean's picture URL
 * with Glide and falls back to the feedback_add drawable when loading fails.
 */
package com.miderex.project.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.miderex.project.Bean.mycenter.QuestionBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;

public class RecyclerPicAdapter extends BaseRecyclerAdapter<QuestionBean.QuestionPicListBean, RecyclerPicAdapter.PicViewHolder> {
    /**
     * Starts with null as BaseRecyclerAdapter's data list.
     */
    public RecyclerPicAdapter(Context mContext) {
        super(null, mContext);
    }

    @Override
    protected void bindItemData(PicViewHolder viewHolder, QuestionBean.QuestionPicListBean data, int position) {
        // mContext is the field held by BaseRecyclerAdapter; Glide ties the request to that
        // context and shows the error drawable if the URL fails to load.
        Glide.with(mContext)
                .load(data.getPicUrl())
                .error(R.drawable.feedback_add)
                .into(viewHolder.iv_recycler_pic);
    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_imageview, parent, false);
        PicViewHolder vh = new PicViewHolder(contentView);
        return vh;
    }

    public static class PicViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iv_recycler_pic;

        public PicViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iv_recycler_pic = (ImageView) rootView.findViewById(R.id.iv_recycler_pic);
        }
    }
}
