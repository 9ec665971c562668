/*
 * Renders recommended courses in a RecyclerView, each card showing the course name, teacher, focus
 * count, logo and a live countdown. The base adapter calls bindItemData with each CourseBean. The
 * holder finds its views once and also owns the CountDownTimer that writes its remaining-time
 * text, and that timer is cancelled whenever the holder is rebound. The public mCountDownTime
 * field points at the timer started last, across all holders.
 */
package com.miderex.project.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miderex.project.Bean.course.CourseBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;
import com.miderex.project.utils.DisplayUtil;
import com.miderex.project.utils.ImageHelper;

import java.util.List;

public class IndexRecommendAdapter extends BaseRecyclerAdapter<CourseBean, IndexRecommendAdapter.IndexRecommendViewHolder> {

    /**
     * Overwritten on every bind, so cancelling it stops only the timer of the card bound most
     * recently.
     */
    public CountDownTimer mCountDownTime;

    private Context mContext;

    public IndexRecommendAdapter(List mDatas, Context context) {
        super(mDatas, context);
        mContext = context;
    }

    @Override
    protected void bindItemData(IndexRecommendViewHolder viewHolder, CourseBean data, int position) {
        viewHolder.indexRecommendCourseNameTv.setText(data.getCourseName());
        viewHolder.indexRecommendTeacherNameTv.setText(data.getTeacherName());
        viewHolder.indexRecommendFocusCountTv.setText(data.getFocusNum());
        ImageHelper.getInstance().load(data.getLogo(), viewHolder.indexRecommendLogoIv);
        // Captured as final so the anonymous timer writes to this holder's text view.
        final TextView indexRecommendLefttimeTv = viewHolder.indexRecommendLefttimeTv;
        // getLiveStart must hold a plain integer string, used as milliseconds; a non-numeric value
        // throws NumberFormatException during binding.
        int totalTime = Integer.parseInt(data.getLiveStart());
        // A recycled holder still runs the timer of the item it showed before; stop it first.
        if (viewHolder.countDownTimer != null) {
            viewHolder.countDownTimer.cancel();
        }
        // Counts totalTime down in 1000 ms steps. For 5400000, the first tick receives about
        // 5400000, later ticks receive about 1000 less each time, and onFinish fires about 90
        // minutes after start.
        mCountDownTime = viewHolder.countDownTimer = new CountDownTimer(totalTime, 1000) {//总时长 毫秒为单位 Long型
            String hourMinSeconds;

            @Override
            public void onTick(long millisUntilFinished) {
                hourMinSeconds = DisplayUtil.getCurTime(millisUntilFinished);
                indexRecommendLefttimeTv.setText(hourMinSeconds);
            }

            @Override
            public void onFinish() {
                // Ends on a fixed zero text instead of one more getCurTime call.
                indexRecommendLefttimeTv.setText("00:00:00");
            }
        };
        mCountDownTime.start();
    }

    @Override
    public IndexRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.index_recommend_item, parent, false);
        IndexRecommendViewHolder vh = new IndexRecommendViewHolder(contentView);
        return vh;
    }

    /**
     * Looks up its views once per holder, so binding only sets values.
     */
    public static class IndexRecommendViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView indexRecommendLogoIv;  //课程图片
        public TextView indexRecommendCourseNameTv; //课程名
        public TextView indexRecommendTeacherNameTv; //导师名
        public TextView indexRecommendFocusCountTv; //关注人数
        public TextView indexRecommendLefttimeTv; //直播剩余时间
        CountDownTimer countDownTimer; //写入 indexRecommendLefttimeTv 的计时器
        public IndexRecommendViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            indexRecommendLogoIv = (ImageView) rootView.findViewById(R.id.index_recommend_logo_iv);
            indexRecommendCourseNameTv = (TextView) rootView.findViewById(R.id.index_recommend_course_name_tv);
            indexRecommendTeacherNameTv = (TextView) rootView.findViewById(R.id.index_recommend_teacher_name_tv);
            indexRecommendFocusCountTv = (TextView) rootView.findViewById(R.id.index_recommend_focus_count_tv);
            indexRecommendLefttimeTv = (TextView) rootView.findViewById(R.id.index_recommend_lefttime_tv);
        }
    }

}
