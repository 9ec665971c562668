/*
 * Shows each string as the text of a Button in a gridview_item row. The base class holds the list
 * and context, and the holder finds the button once.
 */
package com.miderex.project.adapter.mycenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;

import java.util.List;

public class SelectPopAdapter extends BaseRecyclerAdapter<String, SelectPopAdapter.PopHolder> {

    public SelectPopAdapter(List<String> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    protected void bindItemData(PopHolder viewHolder, String data, int position) {
        // The item string is used as is for the button text.
        viewHolder.item_text.setText(data);
    }

    @Override
    public PopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item, parent, false);
        PopHolder vh = new PopHolder(contentView);
        return vh;
    }


    public static class PopHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public Button item_text;

        public PopHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // item_text must be a Button in gridview_item, or this cast fails when the holder is
            // built.
            item_text = (Button) rootView.findViewById(R.id.item_text);
        }
    }
}
