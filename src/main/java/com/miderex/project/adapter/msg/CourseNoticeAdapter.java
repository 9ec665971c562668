/*
 * Shows course notices in a RecyclerView, one row per MsgBean. onCreateViewHolder inflates
 * item_coursenotice, and the holder resolves the row's text views once. bindItemData then copies
 * the bean's creation time, notice name and notice content into the time, title and content views
 * for each position.
 */
package com.miderex.project.adapter.msg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miderex.project.Bean.msg.MsgBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;

import java.util.List;

public class CourseNoticeAdapter extends BaseRecyclerAdapter<MsgBean, CourseNoticeAdapter.CourseNoticeViewHolder> {

    public CourseNoticeAdapter(List<MsgBean> mDatas, Context mContext) {
        super(mDatas, mContext);
    }


    @Override
    protected void bindItemData(CourseNoticeViewHolder viewHolder, MsgBean data, int position) {
        // Each bind overwrites all three text fields, so a recycled row never keeps text from the
        // item it showed before.
        viewHolder.tv_course_notice_time.setText(data.getCreateTime());
        viewHolder.tv_course_notice_title.setText(data.getNoticeName());
        viewHolder.tv_course_notice_content.setText(data.getNoticeContent());
    }


    @Override
    public CourseNoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_coursenotice, parent, false);
        CourseNoticeViewHolder vh = new CourseNoticeViewHolder(contentView);
        return vh;
    }

    /**
     * Keeps direct references to the row's views, so binding avoids repeated findViewById calls
     * while the list scrolls.
     */
    public static class CourseNoticeViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView tv_course_notice_time;
        public TextView tv_course_notice_title;
        public TextView tv_course_notice_content;
        public TextView tv_course_notice_see;

        public CourseNoticeViewHolder(View itemView) {
            super(itemView);
            // rootView is the same object as the ViewHolder's itemView, kept under a public name.
            rootView = itemView;
            this.tv_course_notice_time = (TextView) rootView.findViewById(R.id.tv_course_notice_time);
            this.tv_course_notice_title = (TextView) rootView.findViewById(R.id.tv_course_notice_title);
            this.tv_course_notice_content = (TextView) rootView.findViewById(R.id.tv_course_notice_content);
            this.tv_course_notice_see = (TextView) rootView.findViewById(R.id.tv_course_notice_see);
        }
    }
}
