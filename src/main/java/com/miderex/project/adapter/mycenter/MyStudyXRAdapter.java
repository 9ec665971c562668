/*
 * Shows study courses in the same item_study_custom row as MyStudyAdapter, but builds on the
 * andview refresh library's BaseRecyclerAdapter, so it keeps its own list, context and click
 * listener. onCreateViewHolder inflates rows, and onBindViewHolder fills them from mDatas by
 * position. getViewHolder wraps a given view with isItem false. setDatas swaps in a new list,
 * updateListViewData refills the held one, and getAdapterItemCount reports its size. Row clicks go
 * to the AdapterView.OnItemClickListener set by setOnItemClickListener.
 */
package com.miderex.project.adapter.mycenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.miderex.project.Bean.mycenter.StudyCourseBean;
import com.miderex.project.R;
import com.miderex.project.widage.RoundProgressBar;

import java.util.List;

/**
 * 描述：学习中心adapter
 */

public class MyStudyXRAdapter extends BaseRecyclerAdapter<MyStudyXRAdapter.StudyXRViewHoder> {

    /**
     * Null until setOnItemClickListener is called; until then row clicks do nothing.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * The list is kept as given, not copied, so updateListViewData clears and refills the caller's
     * own list.
     */
    private List<StudyCourseBean> mDatas;
    private Context mContext;

    /**
     * mDatas may be null here; getAdapterItemCount then reports 0.
     */
    public MyStudyXRAdapter(Context mContext, List<StudyCourseBean> mDatas) {

        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public StudyXRViewHoder getViewHolder(View view) {
        // The isItem flag goes to the holder's constructor, which does not read it, so both
        // creation paths find the same views.
        return new StudyXRViewHoder(view, false);
    }

    @Override
    public StudyXRViewHoder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_study_custom, viewGroup, false);
        return new StudyXRViewHoder(contentView, true);
    }

    /**
     * The progress text is cut at the first '.', as in MyStudyAdapter: "42.7" and "42" give 42, and
     * null or "" gives 0. The text before the dot must parse as an int.
     */
    @Override
    public void onBindViewHolder(final StudyXRViewHoder viewHolder, final int position, boolean isItem) {
        StudyCourseBean data = mDatas.get(position);
        viewHolder.tv_study_live_time.setText(data.getPlayTime());
        viewHolder.tv_study_course_name.setText(data.getCourseName());
        viewHolder.tv_study_pay_str.setText(data.getChapterName());
        String dayPro = data.getUpdateProgress();
        if (dayPro != null && dayPro.contains(".")) dayPro = dayPro.substring(0, dayPro.indexOf("."));
        else if (dayPro == null || dayPro.isEmpty()) dayPro = "0";

        String allPro = data.getUpdateProgress();
        if (allPro != null && allPro.contains("."))
            allPro = allPro.substring(0, allPro.indexOf("."));
        else if (allPro == null || allPro.isEmpty()) allPro = "0";
        // Unlike MyStudyAdapter, a progress of 0 is shown as 1. So "0.4", "0" and null each give
        // 1, while "42.7" still gives 42.
        viewHolder.roundProgressBar1.setProgress(Integer.valueOf(dayPro) == 0 ? 1 : Integer.valueOf(dayPro));
        viewHolder.roundProgressBar2.setProgress(Integer.valueOf(allPro) == 0 ? 1 : Integer.valueOf(allPro));

        // A new listener is set on every bind and captures this bind's position. The listener
        // passes a null parent and uses that position for both the position and the id.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(null, viewHolder.itemView, position, position);
            }
        });

    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty.
        return mDatas != null ? mDatas.size() : 0;
    }



    /**
     * A null argument is ignored and the old data stays; otherwise the reference is replaced, not
     * copied, and the view is notified.
     */
    public void setDatas(List<StudyCourseBean> newItems) {
        if (newItems != null) {
            mDatas = newItems;
            this.notifyDataSetChanged();
        }

    }


    /**
     * Clears and refills the held list in place, so a caller holding that same list sees the
     * change.
     */
    public void updateListViewData(List<StudyCourseBean> lists) {
        mDatas.clear();
        if (lists != null) {
            mDatas.addAll(lists);
            this.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public static class StudyXRViewHoder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tv_study_str, tv_study_live_time, tv_study_course_name, tv_study_pay_str;
        public ImageView iv_study_pay_icon;
        public RoundProgressBar roundProgressBar1, roundProgressBar2;

        public StudyXRViewHoder(View itemView, boolean isItem) {
            super(itemView);
            rootView = itemView;
            tv_study_str = (TextView) rootView.findViewById(R.id.tv_study_str);
            tv_study_live_time = (TextView) rootView.findViewById(R.id.tv_study_live_time);
            tv_study_course_name = (TextView) rootView.findViewById(R.id.tv_study_course_name);
            iv_study_pay_icon = (ImageView) rootView.findViewById(R.id.iv_study_pay_icon);
            tv_study_pay_str = (TextView) rootView.findViewById(R.id.tv_study_pay_str);
            roundProgressBar1 = (RoundProgressBar) rootView.findViewById(R.id.roundProgressBar1);
            roundProgressBar2 = (RoundProgressBar) rootView.findViewById(R.id.roundProgressBar2);
        }
    }
}
