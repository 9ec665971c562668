/*
 * Shows a banner carousel with one indicator dot per banner. requestGetApi loads the banners for
 * the current user, and on success initBanner builds the dots, sets the pager adapter and starts a
 * background thread. That thread posts a message every 3 seconds, and the handler moves the pager
 * one page on the UI thread. The page listener then maps the page back to a banner index, lights
 * its dot and snaps the pager to it. currentPosition is shared by the handler and the listener,
 * and onDestroyView interrupts the thread.
 */
package com.miderex.project.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.miderex.project.Bean.index.BannerBean;
import com.miderex.project.R;
import com.miderex.project.adapter.IndexBannerPagerAdapter;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.fragment.BaseFragment;
import com.miderex.project.utils.HttpU;
import com.lzy.okhttpserver.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexBannerFragment extends BaseFragment{


    private ViewPager mViewPager;

    private LinearLayout mLinearLayoutDot;
    /**
     * Current pager item; onPageSelected reduces it to a banner index, so it normally stays below
     * the number of banners.
     */
    private int currentPosition = 0;
    /**
     * Never changed, so the first dot is the one lit when the dots are built.
     */
    private int dotPosition = 0;
    private List<ImageView> mImageViewDotList;

    private List<BannerBean> data = new ArrayList<>();
    private Thread mAutoPlayThread;

    @Override
    public int getContentLayout() {
        return R.layout.index_banner_pager;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        initViews(contentView);
        ButterKnife.bind(this, contentView);
        // 网络请求banner的数据
        requestGetApi();
    }

    /**
     * 执行一遍banner操作
     */
    private void initBanner(){
        //初始化点
        setDot();

        //轮播
        setViewPager();


        //自动轮播
        autoPlay();
    }

    /**
     * 设置点个数
     */
    private void setDot() {

        //创建参数
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(15, 15);
        // Sizes are raw pixels, not dp: each dot is 15 by 15 with a gap of 20 to its right.
        mParams.rightMargin = 20;

        mImageViewDotList = new ArrayList<ImageView>();
        for (int i=0;i< data.size();i++){
            ImageView mImageViewDot = new ImageView(mActivity);
            mImageViewDot.setLayoutParams(mParams);
            mImageViewDot.setBackgroundResource(R.drawable.red_dot_night);
            mLinearLayoutDot.addView(mImageViewDot);
            mImageViewDotList.add(mImageViewDot);
        }
        // With an empty banner list no dots exist, and this guard skips the lookup of dot 0.
        if (dotPosition < mImageViewDotList.size()) {
            mImageViewDotList.get(dotPosition).setBackgroundResource(R.drawable.red_dot);
        }
    }

    /**
     * 设置viewpage
     */
    private void setViewPager() {
        IndexBannerPagerAdapter adapter = new IndexBannerPagerAdapter(mActivity, mViewPager, data);
        mViewPager.setAdapter(adapter);
        // The first build starts at item 0.
        mViewPager.setCurrentItem(currentPosition);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page position is reduced to a banner index, one per dot. With 5 banners,
                // position 7 gives index 2.
                currentPosition = position % mImageViewDotList.size();
                for (int i = 0; i < mImageViewDotList.size(); i++) {
                    mImageViewDotList.get(i).setBackgroundResource(
                            R.drawable.red_dot_night);
                }
                mImageViewDotList.get(currentPosition).setBackgroundResource(
                        R.drawable.red_dot);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once a swipe settles, the pager jumps without animation to the reduced index.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mViewPager.setCurrentItem(currentPosition,false);
                }
            }
        });

    }

    /**
     * 广告栏自动轮播
     */
    private void autoPlay(){
        mAutoPlayThread = new Thread(){
            public void run() {
                super.run();
                while(true) {
                    // This runs off the main thread, so it only posts a message. The handler bumps
                    // the counter and changes the page on the UI thread, where the page listener
                    // also writes the counter. onDestroyView ends the loop.
                    SystemClock.sleep(3000);
                    // SystemClock.sleep does not throw on interrupt but leaves the interrupt
                    // status set, so the flag is seen here once the sleep ends. The thread then
                    // stops within about 3 seconds without sending another message.
                    if (isInterrupted()) {
                        return;
                    }
                    L.i("SystemClock currentPosition:"+currentPosition);
                    handler.sendEmptyMessage(1);
                }
            }
        };
        mAutoPlayThread.start();
    }
    /**
     * Built without a looper argument, so it handles messages on the thread that constructs the
     * fragment. Only what 1 is handled, which matches the thread's sendEmptyMessage(1).
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1) {
                currentPosition++;
                // When the pager moves, onPageSelected reduces the new item modulo the banner
                // count; for example, with 3 banners, item 3 becomes index 0 and the first dot
                // lights.
                mViewPager.setCurrentItem(currentPosition, false);
            }
        }
    };


    private void initViews(View parentView) {
        mViewPager = (ViewPager) parentView.findViewById(R.id.main_vp);
        mLinearLayoutDot = (LinearLayout)  parentView.findViewById(R.id.ll_main_dot);
    }

    /**
     * 网络请求获取banner数据
     */
    private void requestGetApi() {
        Map<String, Object> params = new HashMap<>();
        // The user name is read from the stored login info, so a user must be present in
        // GlobalConfig before this runs.
        params.put("username",GlobalConfig.getInstance().getUserInfo().getUsername());

        HttpU httpU = new HttpU();
        httpU.postList(mActivity, "transcode_banner", params, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                if (resId==UICallBack.OK){
                    // The reply's list replaces data before initBanner, which builds the dots and
                    // pages from it.
                    data = (List<BannerBean>)obj;
                    initBanner();
                }
            }
        }, BannerBean.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAutoPlayThread != null) {
            // Stops the auto-play loop so it no longer posts page changes for a destroyed view.
            mAutoPlayThread.interrupt();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast requires a BaseActivity host; mActivity is assigned before super.onAttach runs.
        mActivity = ((BaseActivity) activity);
        super.onAttach(activity);
    }
}
