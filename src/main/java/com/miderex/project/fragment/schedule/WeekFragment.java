/*
 * Shows a list of MyWeek days in a seven-column grid and tracks which day the user picked. Tapping
 * a day marks it selected, clears the day at currentPosition, redraws both cells and posts the
 * tapped MyWeek on the default EventBus. updateListDate lets outside code select days by weekDate
 * instead. loadData uses the adapter that initRecyclerView creates, so that method must have run
 * before init.
 */
package com.miderex.project.fragment.schedule;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.AdapterView;

import com.miderex.project.Bean.schedule.MyWeek;
import com.miderex.project.adapter.schedule.WeekAdapter;
import com.miderex.project.fragment.BaseRecyclerFragment;
import com.ypy.eventbus.EventBus;

import java.util.List;

/**
 * 星期几的fragment
 */
public class WeekFragment extends BaseRecyclerFragment {

    List<MyWeek> list;
    private boolean isToday = false;
    private WeekAdapter adapter = null;
    /**
     * Index of the last tapped day, or -1 before any tap; loadData may preset it to the day
     * flagged isToday.
     */
    private int currentPosition = -1;
    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            if (position != currentPosition) {
                if (list.get(position).isSelect) {
                    // A day that is already selected but is not at currentPosition, as
                    // updateListDate can leave it, is ignored: no redraw and no event.
                    return;
                }else{
                    list.get(position).isSelect = !list.get(position).isSelect;
                }
                if (currentPosition != -1) {
                    list.get(currentPosition).isSelect = false;

                }
            }
            // Tapping the current day again changes no flags but still redraws that cell and posts
            // the same day again.
            adapter.notifyItemChanged(position);
            if (currentPosition != -1) {
                adapter.notifyItemChanged(currentPosition);
            }

            currentPosition = position;
            EventBus.getDefault().post(list.get(position));
        }
    };

    public WeekFragment() {
    }

    @SuppressLint("ValidFragment")
    public WeekFragment(List<MyWeek> list, boolean isToday) {
        this.list = list;
        this.isToday = isToday;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        loadData();
    }

    private void loadData() {
        adapter.addData(list);
        if (isToday) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isToday) {
                    // The last isToday entry wins; only the index is set here, and isSelect stays
                    // as the list had it.
                    currentPosition = i;
                }
            }
        }
    }

    @Override
    protected void initRecyclerView() {
        adapter = new WeekAdapter(null, mActivity);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 7));
        adapter.setOnItemClickListener(clickListener);
    }

    /**
     * Sets isSelect on every day whose weekDate equals the argument and clears the rest;
     * currentPosition is not touched, so a later tap still clears the day at the old index.
     */
    public void updateListDate(String weekDate) {
        for (int i = 0; i < list.size(); i++) {
            if (weekDate.equals(list.get(i).weekDate)) {
                list.get(i).isSelect = true;

            }else {
                list.get(i).isSelect = false;
            }
        }
        adapter.updateListViewData(list);
    }
}
