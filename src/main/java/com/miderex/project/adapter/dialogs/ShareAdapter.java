/*
 * Lists share targets in a RecyclerView, each row pairing an icon with a label from a ShareBean.
 * onCreateViewHolder inflates item_share, and ShareViewHolder looks up the image and text views
 * once per row view. bindItemData then fills those views from the bean's shareStr and shareIcon
 * fields for each position.
 */
package com.miderex.project.adapter.dialogs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miderex.project.Bean.dialogs.ShareBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;

import java.util.List;

public class ShareAdapter extends BaseRecyclerAdapter<ShareBean, ShareAdapter.ShareViewHolder> {

    public ShareAdapter(List<ShareBean> mDatas, Context mContext) {
        super(mDatas, mContext);
    }


    @Override
    protected void bindItemData(ShareViewHolder viewHolder, ShareBean data, int position) {
        viewHolder.tv_share_text.setText(data.shareStr);
        // shareIcon is used as a drawable resource id, not as a bitmap or a URL.
        viewHolder.iv_share_pic.setImageResource(data.shareIcon);
    }


    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_share, parent, false);
        ShareViewHolder vh = new ShareViewHolder(contentView);
        return vh;
    }

    public static class ShareViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView iv_share_pic;
        public TextView tv_share_text;

        public ShareViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // The views are resolved once here, so later binds reuse the references. If item_share
            // lacks either id, findViewById returns null and bindItemData throws
            // NullPointerException.
            this.iv_share_pic = (ImageView) rootView.findViewById(R.id.iv_share_pic);
            this.tv_share_text = (TextView) rootView.findViewById(R.id.tv_share_text);
        }
    }
}
