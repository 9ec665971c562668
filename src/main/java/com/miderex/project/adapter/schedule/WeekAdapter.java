/*
 * Draws a strip of week days, one MyWeek per cell, showing the last character of weekName above
 * the last two characters of weekDate. The date is styled from the bean's flags: a selected day
 * gets a solid circle with white text, today gets a hollow circle, and any other day gets no
 * background. The adapter only reflects those flags; whoever builds the list decides which day
 * they mark.
 */
package com.miderex.project.adapter.schedule;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miderex.project.Bean.schedule.MyWeek;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;

import java.util.List;

public class WeekAdapter extends BaseRecyclerAdapter<MyWeek,WeekAdapter.WeekViewHolder> {

    public WeekAdapter(List<MyWeek> mDatas, Context mContext) {
        super(mDatas, mContext);

    }

    @Override
    protected void bindItemData(WeekViewHolder viewHolder, MyWeek data, int position) {

        String weekName = data.weekName;
        // weekName must be non-empty, since only its last character is shown.
        String weekDate_name = weekName.substring(weekName.length() - 1, weekName.length());
        viewHolder.tv_week_name.setText(weekDate_name);

        String weekDate = data.weekDate;
        // weekDate needs at least two characters; a weekDate ending in "07" shows as "07".
        String weekDate_dd = weekDate.substring(weekDate.length() - 2, weekDate.length());
        viewHolder.tv_week_date.setText(weekDate_dd);

        // Selection is checked first, so a day that is both selected and today is drawn with the
        // solid circle.
        if (data.isSelect){
            viewHolder.tv_week_date.setBackgroundResource(R.drawable.circle_solid);
            viewHolder.tv_week_date.setTextColor(Color.WHITE);
        }else {
            if (data.isToday){
                viewHolder.tv_week_date.setBackgroundResource(R.drawable.circle_hollow);
                viewHolder.tv_week_date.setTextColor(Color.BLACK);
            }else {
                // Resource id 0 removes the background. This matters because a recycled holder may
                // still carry a circle from the day it showed before.
                viewHolder.tv_week_date.setBackgroundResource(0);
                viewHolder.tv_week_date.setTextColor(Color.BLACK);
            }
        }

    }

    @Override
    public WeekViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_rv_week, parent, false);
        WeekViewHolder vh = new WeekViewHolder(contentView);
        return vh;
    }

    public static class WeekViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView tv_week_name;
        public TextView tv_week_date;

        public WeekViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.tv_week_name = (TextView)rootView.findViewById(R.id.tv_week_name);
            this.tv_week_date = (TextView)rootView.findViewById(R.id.tv_week_date);
        }
    }
}
