/*
 * Rotates study-material entries through a ViewFlipper as two-line notices, each page showing the
 * name and page-view text of the current and the next entry. setDataBind stores the list, stops
 * any running timer and then either starts the rotation or clears the flipper. initRollNotice
 * shows a page at once, then schedules moveNext every four seconds on a Timer, handing each step
 * to the UI thread. setView builds each page and advances mCurrPos, wrapping at the list's end,
 * and onDestroyView cancels the timer.
 */
package com.miderex.project.fragment.index;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miderex.project.Bean.studymaterial.StudyMaterialBean;
import com.miderex.project.R;
import com.miderex.project.activity.mycenter.MyHotDataActivity;
import com.miderex.project.fragment.BaseFragment;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IndexViewFlipperFragment extends BaseFragment {


    LayoutInflater mLayoutInflater;
    @Bind(R.id.index_homepage_notice_vf)
    ViewFlipper notice_vf;
    /**
     * Index of the entry for the top line of the next page built; setView sets it to the entry it
     * put in the bottom line.
     */
    private int mCurrPos;
    private Timer mTimer;

    private List<StudyMaterialBean> mStudyMaterialBeanList;

    /**
     * Must follow init, because the empty-list branch and the rotation both use the bound
     * notice_vf.
     */
    public void setDataBind(List<StudyMaterialBean> studyMaterialBeanList){
        mStudyMaterialBeanList=studyMaterialBeanList;
        // Only one rotation runs: the one an earlier call started stops here.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // A new region's list may be shorter, so the rotation starts again from its first entry.
        mCurrPos = 0;
        if(mStudyMaterialBeanList!=null&&mStudyMaterialBeanList.size()>0){
            initRollNotice();
        }else {
            // An empty or null list drops every page, which is the only place pages are ever
            // removed from the flipper.
            notice_vf.removeAllViews();
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.index_viewflipper_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this,contentView);
    }

    private void initRollNotice() {
//        显示第一条消息
        moveNext();
//       通过定时器来控制轮放公告
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Timer runs its tasks on a background thread, and view changes must happen on the
                // UI thread, so each tick is posted through the activity.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        moveNext();
                        Log.d("Task", "下一个");
                    }
                });

            }
        };
        mTimer = new Timer();
        // The first run has no delay, so a second page follows the direct moveNext call at once,
        // then one more comes every 4000 ms.
        mTimer.schedule(task, 0, 4000);
    }

    /**
     * Each call appends a newly built page after the existing children, so showNext moves onto
     * that new page.
     */
    private void moveNext() {
        setView(mCurrPos, mCurrPos + 1);
//        设置View切换动画（图片停留切换效果）
        notice_vf.setInAnimation(mActivity, R.anim.in_bottomtop);
        notice_vf.setOutAnimation(mActivity, R.anim.out_bottomtop);
//        翻到下一条
        notice_vf.showNext();
    }

    private void setView(int curr, int next) {
       if(mStudyMaterialBeanList!=null&&mStudyMaterialBeanList.size()!=0){
           View noticeView = LayoutInflater.from(mActivity).inflate(
                   R.layout.index_viewflipper_item, null);
           TextView notice_top = (TextView) noticeView
                   .findViewById(R.id.index_viewflipper_notice_top_tv);
           TextView notice_bottom = (TextView) noticeView
                   .findViewById(R.id.index_viewflipper_notice_bottom_tv);
           TextView indexNoticeTopBrowseTv = (TextView) noticeView.findViewById(R.id.index_notice_top_browse_tv);
           TextView indexNoticeBottomBrowseTv = (TextView) noticeView.findViewById(R.id.index_notice_bottom_browse_tv);

           // Wraps past the end: with 3 entries and curr 2, next becomes 3, which exceeds 2, so
           // next becomes 0; the page shows entries 2 and 0 and mCurrPos becomes 0.
           if (curr < next && next > mStudyMaterialBeanList.size() - 1) {
               next = 0;
           }
           else if (curr > next && next < 0) {
               next = mStudyMaterialBeanList.size() - 1;
           }
           notice_top.setText(mStudyMaterialBeanList.get(curr).getMaterialName());
           notice_bottom.setText(mStudyMaterialBeanList.get(next).getMaterialName());
           indexNoticeTopBrowseTv.setText(mStudyMaterialBeanList.get(curr).getPageview());
           indexNoticeBottomBrowseTv.setText(mStudyMaterialBeanList.get(next).getPageview());
           // Both lines of a page open the same hot-data list, not the particular material shown.
           notice_top.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   mActivity.startActivity(MyHotDataActivity.class);
               }
           });
           notice_bottom.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   mActivity.startActivity(MyHotDataActivity.class);
               }
           });

           // Index getChildCount() places the page after all current children, matching the order
           // showNext walks.
           notice_vf.addView(noticeView, notice_vf.getChildCount());
           // The bottom entry becomes the next page's top line, so consecutive pages overlap by
           // one entry.
           mCurrPos = next;
       }



    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further ticks from calling moveNext on views that no longer belong to a live
        // fragment view.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @OnClick(R.id.index_hotdata_more_tv)
    public void moreHotData(View view){
        mActivity.startActivity(MyHotDataActivity.class);
    }

}
