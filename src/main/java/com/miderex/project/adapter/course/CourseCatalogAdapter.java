/*
 * Shows a course's chapter catalog in three layouts chosen by each chapter's live state: not
 * started, live and ended. getItemViewType maps the state to an ITEM_TYPE ordinal,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it by checking the
 * holder's class. Not-started rows run a per-second CountDownTimer. Ended rows show the video
 * length and a play button that hands the chapter to the hosting VideoPlayActivity.
 */
package com.miderex.project.adapter.course;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.miderex.project.BaseApplication;
import com.miderex.project.Bean.course.CourseCataLogBean;
import com.miderex.project.R;
import com.miderex.project.utils.DisplayUtil;
import com.miderex.project.utils.ToastHelper;
import com.miderex.project.videoplay.VideoPlayActivity;

import java.util.List;

public class CourseCatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CourseCataLogBean> mCourseCataLogList;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds only the timer started by the latest bind of a not-started row. Each row's own holder
     * keeps its timer, which is cancelled when the row is bound again.
     */
    public CountDownTimer mCountDownTime;
    /**
     * Copied from VideoPlayActivity.getIsPay only in the constructor; a value of 1 makes the play
     * button show a reminder toast instead of playing.
     */
    private int isPay;
    /**
     * Overwritten on every bind, so these two fields hold only the values of the chapter bound
     * most recently.
     */
    private String courseTitle;
    private String courseChapterDescribe;

    /**
     * Only the ordinal is used, as the view type: ITEM1 is not started, ITEM2 is live, ITEM3 is
     * ended.
     */
    public enum ITEM_TYPE {
        ITEM1,
        ITEM2,
        ITEM3
    }


    public CourseCatalogAdapter(List<CourseCataLogBean> mCourseCataLogList, Context context) {
        this.mCourseCataLogList = mCourseCataLogList;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // The context must be a VideoPlayActivity, since it is cast here to read the pay flag.
        isPay = ((VideoPlayActivity) mContext).getIsPay();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the ITEM1 or ITEM2 ordinal gets the ended layout.
        return viewType == ITEM_TYPE.ITEM1.ordinal() ? new NoStartViewHolder(mLayoutInflater.inflate(R.layout.fragment_course_catalog_live_notstart, parent, false)) :
                (viewType == ITEM_TYPE.ITEM2.ordinal() ? new LivingViewHolder(mLayoutInflater.inflate(R.layout.fragment_course_catalog_living, parent, false)) : new EndViewHolder(mLayoutInflater.inflate(R.layout.fragment_course_catalog_liveend, parent, false)));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CourseCataLogBean courseCataLogBean = mCourseCataLogList.get(position);
        courseTitle = courseCataLogBean.getChapterName();
        courseChapterDescribe = courseCataLogBean.getChapterDescribe();
        if (holder instanceof NoStartViewHolder) {
            ((NoStartViewHolder) holder).nostartNameTv.setText(courseTitle);
            // The countdown is whole seconds as text, e.g. "90" starts a 90000 ms timer ticking
            // every 1000 ms; a null or non-numeric value throws NumberFormatException here.
            int leftTime = Integer.parseInt(courseCataLogBean.getCountdown());
            // A recycled holder may still run the timer from the row it showed before; cancelling
            // it stops that timer from writing stale times into this row.
            if (((NoStartViewHolder) holder).countDownTimer != null) {
                ((NoStartViewHolder) holder).countDownTimer.cancel();
            }
            // The 1000L factor makes the product a long, so a large second count cannot overflow
            // int.
            mCountDownTime = new CountDownTimer(leftTime * 1000L, 1000) {
                String hourMinSeconds;

                @Override
                public void onTick(long millisUntilFinished) {
                    hourMinSeconds = DisplayUtil.getCurTime(millisUntilFinished);
                    ((NoStartViewHolder) holder).nostartLefttimeTv.setText(hourMinSeconds);
                }

                @Override
                public void onFinish() {
                    ((NoStartViewHolder) holder).nostartLefttimeTv.setText("00:00:00");
                }
            };
            mCountDownTime.start();
            ((NoStartViewHolder) holder).countDownTimer = mCountDownTime;
        } else if (holder instanceof EndViewHolder) {
            ((EndViewHolder) holder).endNameTv.setText(courseTitle);
            ((EndViewHolder) holder).courseCatalogDescribeTv.setText(courseChapterDescribe);
            // A null or empty duration counts as 0 seconds.
            int videoDuration = 0;
            if (TextUtils.isEmpty(courseCataLogBean.getVideoDuratton())) {
                videoDuration = 0;
            } else {
                videoDuration = Integer.parseInt(courseCataLogBean.getVideoDuratton());
            }

            // The duration in seconds is split into minutes and seconds; e.g. 125 shows as 2'5'',
            // with seconds not zero-padded.
            int min = videoDuration / 60;
            int second = videoDuration % 60;
            ((EndViewHolder) holder).endEssenceTimeTv.setText(min + "'" + second + "''");
            ((EndViewHolder) holder).courseCatalogPlayIbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is checked at click time, but its value was fixed when the adapter
                    // was built.
                    if (isPay == 1) {
                        ToastHelper.getInstance().showToast(BaseApplication.getContext().getString(R.string.buy_course_remind));
                    } else {
                        // Playback goes to the hosting activity's startVideo, with an empty string
                        // as the first argument and the chapter bean as the second.
                        if (mContext instanceof VideoPlayActivity) {
                            ((VideoPlayActivity) mContext).startVideo("", courseCataLogBean);
                        }
                    }

                }
            });
        } else if (holder instanceof LivingViewHolder) {
            ((LivingViewHolder) holder).livingNameTv.setText(courseTitle);
        }
    }

    private void checkAuthority() {
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mCourseCataLogList == null ? 0 : mCourseCataLogList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null bean, or any live state other than 1 or 2, falls back to ITEM3 and gets the ended
        // layout.
        ITEM_TYPE type = ITEM_TYPE.ITEM3;
        CourseCataLogBean bean = mCourseCataLogList.get(position);
        if (bean != null) {
            if (bean.getLiveState() == 1) {
                type = ITEM_TYPE.ITEM1;
            } else if (bean.getLiveState() == 2) {
                type = ITEM_TYPE.ITEM2;
            } else {
                type = ITEM_TYPE.ITEM3;
            }
        }
        return type.ordinal();
    }

    public static class LivingViewHolder extends RecyclerView.ViewHolder {
        TextView livingNameTv;

        public LivingViewHolder(View itemView) {
            super(itemView);
            livingNameTv = (TextView) itemView.findViewById(R.id.course_catalog_living_name_tv);
        }
    }

    public static class EndViewHolder extends RecyclerView.ViewHolder {
        TextView endNameTv;
        TextView endEssenceTimeTv;
        TextView courseCatalogDescribeTv;
        ImageButton courseCatalogPlayIbtn;
        TextView courseCatalogEssenceTv;

        public EndViewHolder(View itemView) {
            super(itemView);
            endNameTv = (TextView) itemView.findViewById(R.id.course_catalog_end_name_tv);
            endEssenceTimeTv = (TextView) itemView.findViewById(R.id.course_catalog_end_essence_time_tv);
            courseCatalogPlayIbtn = (ImageButton) itemView.findViewById(R.id.course_catalog_play_ibtn);
            courseCatalogDescribeTv = (TextView) itemView.findViewById(R.id.course_catalog_describe_tv);
        }
    }

    public static class NoStartViewHolder extends RecyclerView.ViewHolder {
        TextView nostartNameTv;
        TextView nostartLefttimeTv;
        /**
         * Keeps this row's timer so the next bind of the same holder can cancel it.
         */
        CountDownTimer countDownTimer;

        public NoStartViewHolder(View itemView) {
            super(itemView);
            nostartNameTv = (TextView) itemView.findViewById(R.id.course_catalog_nostart_name_tv);
            nostartLefttimeTv = (TextView) itemView.findViewById(R.id.course_catalog_nostart_lefttime_tv);
        }
    }
}
