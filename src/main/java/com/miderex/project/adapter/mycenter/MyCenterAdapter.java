/*
 * Renders the personal-center menu as item_center_page rows. Each PageData supplies a label text
 * and a drawable resource id for the row's icon.
 */
package com.miderex.project.adapter.mycenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miderex.project.Bean.PageData;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;

import java.util.List;

public class MyCenterAdapter extends BaseRecyclerAdapter<PageData, MyCenterAdapter.CenterPageViewHolder> {

    public MyCenterAdapter(List<PageData> mDatas, Context mContext) {
        super(mDatas, mContext);

    }

    @Override
    protected void bindItemData(CenterPageViewHolder viewHolder, PageData data, int position) {
        viewHolder.tv_text.setText(data.text);
        // Both fields are set on every bind, so a recycled row never keeps a previous item's label
        // or icon.
        viewHolder.iv_pic.setImageResource(data.picId);
    }

    @Override
    public CenterPageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent for layout params but not attached; RecyclerView adds the
        // row itself.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_center_page, viewGroup, false);
        CenterPageViewHolder vh = new CenterPageViewHolder(rootView);
        return vh;
    }

    /**
     * Finds the icon and the label once per created row, for reuse across binds.
     */
    public static class CenterPageViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iv_pic;
        public TextView tv_text;
        public CenterPageViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.iv_pic = (ImageView) rootView.findViewById(R.id.iv_pic);
            this.tv_text = (TextView) rootView.findViewById(R.id.tv_text);
        }
    }
}
