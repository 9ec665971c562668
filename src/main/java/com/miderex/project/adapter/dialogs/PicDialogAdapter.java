/*
 * Shows a list of plain strings in a RecyclerView, one per row. onCreateViewHolder inflates
 * item_textview and wraps it in an EditInfoViewHolder. bindItemData then writes each string into
 * that holder's TextView and applies the gravity chosen at construction.
 */
package com.miderex.project.adapter.dialogs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;

import java.util.List;

public class PicDialogAdapter extends BaseRecyclerAdapter<String, PicDialogAdapter.EditInfoViewHolder> {

    /**
     * Text alignment applied to every row. It stays Gravity.LEFT unless the three-argument
     * constructor supplies another value, such as Gravity.CENTER.
     */
    private int gravity = Gravity.LEFT;

    public PicDialogAdapter(List<String> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    public PicDialogAdapter(List<String> mDatas, Context mContext, int gravity) {
        super(mDatas, mContext);
        this.gravity = gravity;
    }

    @Override
    protected void bindItemData(EditInfoViewHolder viewHolder, String data, int position) {
        viewHolder.tv.setText(data);
        // Gravity is set on each bind, so every row carries the same alignment, whether it is new
        // or reused.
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
            tv = (TextView) itemView;
        }
    }
}
