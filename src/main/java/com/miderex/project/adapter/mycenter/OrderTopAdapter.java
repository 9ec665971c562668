/*
 * Shows a list of image strings, one ImageView per item in item_order_top, loaded through
 * ImageHelper with R.drawable.logo also passed. updateListViewItem replaces the whole list with a
 * single image.
 */
package com.miderex.project.adapter.mycenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;
import com.miderex.project.utils.ImageHelper;

import java.util.List;

public class OrderTopAdapter extends BaseRecyclerAdapter<String, OrderTopAdapter.OrderTopHolder> {

    public OrderTopAdapter(List<String> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    protected void bindItemData(OrderTopHolder viewHolder, String data, int position) {
        // The string is handed to the ImageHelper singleton together with the target view and
        // R.drawable.logo.
        ImageHelper.getInstance().load(data, viewHolder.iv_recycler_pic, R.drawable.logo);
    }

    @Override
    public OrderTopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_order_top, parent, false);
        OrderTopHolder vh = new OrderTopHolder(contentView);
        return vh;
    }

    /**
     * 更新数据操作
     *
     * @param t
     */
    public void updateListViewItem(String t) {
        // The list ends up holding exactly one item, or none for a null argument.
        mDatas.clear();
        if (t != null) {
            mDatas.add(t);
        }
        // The notify call runs even for a null argument, so the view empties along with the
        // cleared list.
        this.notifyDataSetChanged();
    }

    public static class OrderTopHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iv_recycler_pic;

        public OrderTopHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // The field iv_recycler_pic maps to R.id.iv_order_top in the row layout.
            iv_recycler_pic = (ImageView) rootView.findViewById(R.id.iv_order_top);
        }
    }
}
