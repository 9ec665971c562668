/*
 * RecyclerView version of the notice list, taking plain strings instead of MsgBean. Every row gets
 * the same fixed title. Each row's body string goes into an ExpandableTextView, passed with one
 * adapter-wide SparseBooleanArray and the row position.
 */
package com.miderex.project.adapter.msg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;
import com.miderex.project.widage.ExpandableTextView;

import java.util.List;

public class NoticeRAdapter extends BaseRecyclerAdapter<String, NoticeRAdapter.NoticeRViewHolder> {
    // 记录每项的展开/收起状态
    private final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

    public NoticeRAdapter(List<String> mDatas, Context mContext) {
        super(mDatas, mContext);
    }


    @Override
    protected void bindItemData(NoticeRViewHolder viewHolder, String data, int position) {
        // The title is a constant literal rather than a value from the data, so all rows share it.
        viewHolder.tv_notice_title.setText("通知公告");
        // Content is read from mDatas by position rather than from the data argument. The list
        // must be long enough to cover position, or get throws IndexOutOfBoundsException.
        viewHolder.expand_text_view.setText(mDatas.get(position), mCollapsedStatus, position);
    }


    @Override
    public NoticeRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_notice, parent, false);
        NoticeRViewHolder vh = new NoticeRViewHolder(contentView);
        return vh;
    }

    public static class NoticeRViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView tv_notice_title;
        public ExpandableTextView expand_text_view;

        public NoticeRViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            this.tv_notice_title = (TextView) rootView.findViewById(R.id.tv_notice_title);
            this.expand_text_view = (ExpandableTextView) rootView.findViewById(R.id.expand_text_view);
        }
    }
}
