/*
 * Fills a popup list where each row shows an icon and a label taken from one PopWindowMoreBean.
 * onCreateViewHolder inflates item_popu_more and wraps it in a MorePopuViewHolder, which looks up
 * both child views once. bindItemData then copies the bean's picId and text into those cached
 * views, so a reused row is fully overwritten on each bind.
 */
package com.miderex.project.adapter.popwindow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miderex.project.Bean.popwindow.PopWindowMoreBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;

import java.util.List;

public class MorePopuAdapter extends BaseRecyclerAdapter<PopWindowMoreBean,MorePopuAdapter.MorePopuViewHolder> {

    private ImageView iv_popu_more_icon;
    private TextView tv_popu_more_text;

    public MorePopuAdapter(List<PopWindowMoreBean> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    protected void bindItemData(MorePopuViewHolder viewHolder, PopWindowMoreBean data, int position) {

        // picId must be a drawable resource id, because setImageResource resolves it through the
        // app's resources.
        viewHolder.iv_popu_more_icon.setImageResource(data.picId);
        viewHolder.tv_popu_more_text.setText(data.text);
    }

    @Override
    public MorePopuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mContext comes from BaseRecyclerAdapter, since this class does not declare it. Passing
        // parent with false gives the row the parent's layout params without attaching it, and
        // RecyclerView attaches it later.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_popu_more, parent, false);
        MorePopuViewHolder vh = new MorePopuViewHolder(contentView);
        return vh;
    }

    public static class MorePopuViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView iv_popu_more_icon;
        public TextView tv_popu_more_text;

        public MorePopuViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.iv_popu_more_icon = (ImageView)rootView.findViewById(R.id.iv_popu_more_icon);
            this.tv_popu_more_text = (TextView)rootView.findViewById(R.id.tv_popu_more_text);
        }
    }
}
