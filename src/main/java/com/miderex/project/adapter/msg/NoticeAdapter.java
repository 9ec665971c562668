/*
 * Backs a list of notices through MyBaseAdapter's getMyView, pairing a title with an expandable
 * content body. Row views are reused: a new one is inflated from item_notice and tagged with its
 * ViewHolder only when convertView is null. Otherwise the stored holder is read back from the tag.
 * Each row's expand state lives in one SparseBooleanArray owned by the adapter, which is handed to
 * ExpandableTextView along with the row's position.
 */
package com.miderex.project.adapter.msg;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.miderex.project.Bean.msg.MsgBean;
import com.miderex.project.R;
import com.miderex.project.base.MyBaseAdapter;
import com.miderex.project.widage.ExpandableTextView;

public class NoticeAdapter extends MyBaseAdapter<MsgBean> {
    // 记录每项的展开/收起状态
    private final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

    public NoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // convertView is null only for a fresh row. Skipping inflation when a view already exists
        // keeps scrolling from building new views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_notice, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // Reads back the holder stored by setTag, so reused views skip the findViewById
            // lookups.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_notice_title.setText(myList.get(position).getNoticeName());
        viewHolder.expand_text_view.setText(myList.get(position).getNoticeContent(), mCollapsedStatus, position);
        return convertView;
    }

    class ViewHolder {

        public View rootView;
        public TextView tv_notice_title;
        public ImageButton expand_collapse;
        public TextView expandable_text;
        public ExpandableTextView expand_text_view;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_notice_title = (TextView) rootView.findViewById(R.id.tv_notice_title);
            this.expandable_text = (TextView) rootView.findViewById(R.id.expandable_text);
            this.expand_collapse = (ImageButton) rootView.findViewById(R.id.expand_collapse);
            this.expand_text_view = (ExpandableTextView) rootView.findViewById(R.id.expand_text_view);
        }
    }
}
