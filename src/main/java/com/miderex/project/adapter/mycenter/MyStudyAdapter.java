/*
 * Shows each study course in an item_study_custom row. The inherited list and context feed
 * onCreateViewHolder, which inflates the row and wraps it in MyStudyViewHolder. They also feed
 * bindItemData, which fills three texts and sets both round progress rings from the course's
 * progress text. The holder looks up its views once, so binding only sets values.
 */
package com.miderex.project.adapter.mycenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miderex.project.Bean.mycenter.StudyCourseBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;
import com.miderex.project.widage.RoundProgressBar;

import java.util.List;

/**
 * 描述：学习中心adapter
 */

public class MyStudyAdapter extends BaseRecyclerAdapter<StudyCourseBean, MyStudyAdapter.MyStudyViewHolder> {

    /**
     * The list and context go to the base class, which keeps them as mDatas and mContext;
     * onCreateViewHolder reads mContext from there.
     */
    public MyStudyAdapter(List<StudyCourseBean> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    /**
     * Both rings read getUpdateProgress(). Only the text before the first '.' is used, so "42.7"
     * shows 42; a whole number such as "42" is used as it is. A null or empty value shows 0.
     */
    @Override
    protected void bindItemData(MyStudyViewHolder viewHolder, StudyCourseBean data, int position) {

        // Play time, course name and chapter name go to their text views; tv_study_str and
        // iv_study_pay_icon are looked up in the holder but not set here.
        viewHolder.tv_study_live_time.setText(data.getPlayTime());
        viewHolder.tv_study_course_name.setText(data.getCourseName());
        viewHolder.tv_study_pay_str.setText(data.getChapterName());
        String dayPro = data.getUpdateProgress();
        if (dayPro != null && dayPro.contains(".")) dayPro = dayPro.substring(0, dayPro.indexOf("."));
        else if (dayPro == null || dayPro.isEmpty()) dayPro = "0";

        // allPro repeats the dayPro steps on the same getter, so both rings get the same number
        // for the same value.
        String allPro = data.getUpdateProgress();
        if (allPro != null && allPro.contains("."))
            allPro = allPro.substring(0, allPro.indexOf("."));
        else if (allPro == null || allPro.isEmpty()) allPro = "0";
        // Integer.valueOf throws NumberFormatException for text such as "4a". A value like ".5"
        // becomes "" after the cut and throws too, because the empty check runs only when there is
        // no dot.
        viewHolder.roundProgressBar1.setProgress(Integer.valueOf(dayPro));
        viewHolder.roundProgressBar2.setProgress(Integer.valueOf(allPro));
    }

    @Override
    public MyStudyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView adds the
        // row itself.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_study_custom, parent, false);
        MyStudyViewHolder vh = new MyStudyViewHolder(contentView);

        return vh;
    }

    public static class MyStudyViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tv_study_str, tv_study_live_time, tv_study_course_name, tv_study_pay_str;
        public ImageView iv_study_pay_icon;
        public RoundProgressBar roundProgressBar1, roundProgressBar2;

        /**
         * Each view is found once here, so binding a recycled holder needs no lookups; the casts
         * fail if item_study_custom changes a view's type.
         */
        public MyStudyViewHolder(View itemView) {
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
