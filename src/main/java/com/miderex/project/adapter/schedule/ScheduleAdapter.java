/*
 * Shows one schedule entry per row as a time range plus a course name. The holder caches both
 * TextViews once per inflated row. bindItemData rewrites both on every bind and cuts each time
 * string down to its last five characters.
 */
package com.miderex.project.adapter.schedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miderex.project.Bean.schedule.ScheduleBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;

import java.util.List;

public class ScheduleAdapter extends BaseRecyclerAdapter<ScheduleBean,ScheduleAdapter.ScheduleHolder> {


    public ScheduleAdapter(List<ScheduleBean> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    protected void bindItemData(ScheduleHolder viewHolder, ScheduleBean data, int position) {

        // Each time string is expected to end with an HH:mm part, so only its final five
        // characters are kept.
        int timeLength = 5;

        String startTime = data.getStartTime();
        String endTime = data.getEndTime();

        // Start and end strings must be non-null and at least five characters long, or substring
        // throws. For example, a start ending in "08:30" and an end ending in "09:15" show as
        // "08:30 - 09:15".
        String startTimeStr = startTime.substring(startTime.length() - timeLength, startTime.length());
        String endTimeStr = endTime.substring(endTime.length() - timeLength, endTime.length());

        viewHolder.tv_schedule_time.setText(startTimeStr + " - " + endTimeStr);




        viewHolder.tv_schedule_name.setText(data.getCourseName());

    }

    @Override
    public ScheduleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_rv_schedule, parent, false);
        ScheduleHolder vh = new ScheduleHolder(contentView);
        return vh;
    }

    public static class ScheduleHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView tv_schedule_time;
        public TextView tv_schedule_name;

        public ScheduleHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.tv_schedule_time = (TextView)rootView.findViewById(R.id.tv_schedule_time);
            this.tv_schedule_name = (TextView)rootView.findViewById(R.id.tv_schedule_name);

        }
    }
}
