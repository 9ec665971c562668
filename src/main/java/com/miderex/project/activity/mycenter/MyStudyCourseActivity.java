/*
 * Shows the signed-in user's studied courses as a paged server list with pull-to-refresh and
 * pull-up load-more. A resume or a refresh sets page 1 in replace mode, and load-more moves to the
 * next page in append mode. Each then calls loadData, which posts the page index, a page size of
 * 10 and the stored userId. The shared callback merges the reply into list according to isRefresh,
 * swaps the frame between the empty layout and the refresh view, and marks loading complete on the
 * last page. Tapping a row opens the video player for that course.
 */
package com.miderex.project.activity.mycenter;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.miderex.project.Bean.mycenter.StudyCourseBean;
import com.miderex.project.Bean.mycenter.StudyCourseOut;
import com.miderex.project.R;
import com.miderex.project.adapter.mycenter.MyStudyXRAdapter;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.SPUtils;
import com.miderex.project.videoplay.VideoPlayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的课程
 */
public class MyStudyCourseActivity extends BaseActivity {
    private FrameLayout mFrameLayout;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerview;

    private List<StudyCourseBean> list = new ArrayList<>();
    private MyStudyXRAdapter adapter;
    /**
     * One-based page number sent as currentPage; load-more raises it and a failed load-more lowers
     * it back.
     */
    private int mPageIndex = 1;

    /**
     * Chooses whether the next reply replaces (true) or appends to (false) list; each caller sets
     * it just before loadData, so only the latest request's mode counts.
     */
    boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.study_course);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recycler);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume re-requests the first page after 500 ms in replace mode, so returning to
        // this screen replaces the list rather than appending to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPageIndex = 1;
                isRefresh = true;
                loadData();
            }
        }, 500);
    }

    private void loadData() {
        HttpU http = new HttpU();
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", mPageIndex);
        map.put("pageSize", "10");
        // Read from shared preferences, falling back to an empty string when no user is stored.
        String userId = SPUtils.getString("userId", "");
        map.put("userId", userId);
        // Dismissed in the callback on both the success and the failure branch.
        dialogShow();
        http.postObject(this, "transcode_study_course", map, callBack, StudyCourseOut.class);
    }

    private void initView() {
        mFrameLayout = (FrameLayout) findViewById(R.id.course_content_flyt);
        xRefreshView = (XRefreshView) findViewById(R.id.course_xrf);
        xRefreshView.setPullLoadEnable(true);

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        adapter = new MyStudyXRAdapter(mContext, list);
        recyclerview.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(linearLayoutManager);
        adapter.setOnItemClickListener(onItemClickListener);

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Waits one second, then advances the page in append mode.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageIndex++;
                        isRefresh = false;
                        loadData();
                    }
                }, 1000);
            }

            @Override
            public void onRefresh() {
                super.onRefresh();
                mPageIndex = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageIndex = 1;
                        isRefresh = true;
                        loadData();
                        // The header closes as soon as the request is sent, not when the reply
                        // arrives; the progress dialog covers the wait.
                        xRefreshView.stopRefresh();
                    }
                }, 500);
            }
        });
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (list != null) {
                // position indexes list directly, so list must hold the same rows in the same
                // order as the adapter.
                StudyCourseBean bean = list.get(position);
                VideoPlayActivity.start(mContext,
                        bean.getCourseId(),
                        bean.getCourseName(),
                        bean.getChapterId(),
                        "",
                        bean.getLearningMark());
            }
        }
    };

    private void setEmptyViewDefine(boolean isShow) {
        // Clearing the frame first also detaches xRefreshView, so it can be added back below
        // without already having a parent.
        mFrameLayout.removeAllViews();
        if (isShow) {
            getLayoutInflater().inflate(R.layout.empty_activity, mFrameLayout, true);
        } else {
            mFrameLayout.addView(xRefreshView);
        }
    }

    private UICallBack callBack = new UICallBack() {
        @Override
        public void onResponse(int resId, String resMsg, Object obj) {
            dialogDismiss();
            if (resId == UICallBack.OK) {
                StudyCourseOut studyCourseBean = (StudyCourseOut) obj;
                List<StudyCourseBean> l = studyCourseBean.getCourseList();
                if (isRefresh) {
                    list.clear();
                    // In replace mode list becomes the server's list object, and the setDatas call
                    // below hands that new object to the adapter.
                    list = l;
                } else {
                    list.addAll(l);
                }
                if (list.size() == 0) {
                    setEmptyViewDefine(true);
                } else {
                    setEmptyViewDefine(false);
                }
                // Page 1 rebinds the adapter to the current list; later pages only notify, because
                // appending changed the list the adapter already holds.
                if (mPageIndex == 1) {
                    adapter.setDatas(list);
                } else {
                    adapter.notifyDataSetChanged();
                }
                xRefreshView.stopLoadMore();
                // Example: with totalPage 3, pages 1 and 2 leave load-more open and page 3 marks
                // it complete.
                if (mPageIndex == studyCourseBean.getTotalPage()) {
                    xRefreshView.setLoadComplete(true);
                } else {
                    xRefreshView.setLoadComplete(false);
                }
            } else {
                // A failed first page shows the empty layout; a failed later page keeps the rows
                // and is asked for again on the next pull. A toast appears only when the server
                // sent a message.
                if (isRefresh) {
                    setEmptyViewDefine(true);
                } else {
                    // Undoes the increment made in onLoadMore, so the next pull asks for the same
                    // page again.
                    mPageIndex--;
                }
                xRefreshView.stopLoadMore();
                if (!TextUtils.isEmpty(resMsg)) {
                    Toast.makeText(MyStudyCourseActivity.this, resMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

}
