/*
 * Lists courses in a pull-to-refresh RecyclerView: search results or followed courses, depending
 * on which activity hosts it. A filter arrives from a TopChoiceFragment in the host through
 * onRefresh, or a course name arrives as an EventBus CourseSearchEvent. Both store the filter in
 * mSelectInfo and restart at page 1. requestApi turns the filter and mPageIndex into a post, and
 * its callback either replaces or extends mCourseBeanList depending on isRefresh, then swaps the
 * frame between the list and an empty view. The first load comes from onResume, since init only
 * wires up the views.
 */
package com.miderex.project.fragment.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.miderex.project.BaseApplication;
import com.miderex.project.Bean.course.CourseBean;
import com.miderex.project.Bean.course.CourseSearchEvent;
import com.miderex.project.Bean.course.SchoolCourseParams;
import com.miderex.project.Bean.course.SelectInfo;
import com.miderex.project.R;
import com.miderex.project.activity.course.CourseActivity;
import com.miderex.project.activity.login.LoginActivity;
import com.miderex.project.activity.mycenter.MyConcernActivity;
import com.miderex.project.adapter.SpacesItemDecoration;
import com.miderex.project.adapter.course.CourseAdapter;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.fragment.BaseFragment;
import com.miderex.project.utils.DisplayUtil;
import com.miderex.project.utils.HttpU;
import com.miderex.project.videoplay.VideoPlayActivity;
import com.lzy.okhttpserver.L;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class CourseSearchFragment extends BaseFragment implements CourseAdapter.OnRecyclerViewItemClickListener, TopChoiceFragment.OnRefreshData {


    @Override
    public int getContentLayout() {
        return R.layout.course_search_fg;
    }

    /**
     * Kept in a field so setEmptyViewDefine can put it back into the frame after clearing it.
     */
    XRefreshView xRefreshView;
    RecyclerView recyclerView;
    CourseAdapter adapter;
    /**
     * True means the next response replaces the list; false means it is appended.
     */
    boolean isRefresh = true;
    LinearLayoutManager layoutManager;
    /**
     * The last filter chosen. It is null until onRefresh or onEvent sets it, and requestApi then
     * builds a default.
     */
    private SelectInfo mSelectInfo;
    /**
     * 1-based page number, sent as currentPage.
     */
    private int mPageIndex = 1;
    /**
     * The adapter is built on this same list, so changes to it show after setData or
     * notifyDataSetChanged.
     */
    private List<CourseBean> mCourseBeanList = new ArrayList<>();
    private TopChoiceFragment mCourseTopChoiceFragment;
    private FrameLayout mFrameLayout;
    /**
     * Chooses the request URL. It is left null when the host is neither activity, and then
     * requests go to "transcode_myFocus".
     */
    private SOURSE_TYPE mSOURSEType;



    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // The host activity type picks both the source and which TopChoiceFragment id to look up,
        // since each host has its own.
        if (mActivity instanceof MyConcernActivity){
            mSOURSEType = SOURSE_TYPE.FOCUS;
            mCourseTopChoiceFragment = (TopChoiceFragment) getFragmentManager().findFragmentById(R.id.focus_top_choice_fragment);
        }else if (mActivity instanceof CourseActivity){
            mSOURSEType = SOURSE_TYPE.COURSE;
            mCourseTopChoiceFragment = (TopChoiceFragment) getFragmentManager().findFragmentById(R.id.course_top_choice_fragment);
        }

        mFrameLayout = (FrameLayout) contentView.findViewById(R.id.course_content_flyt);
        // Registering makes onEvent receive posted CourseSearchEvents.
        EventBus.getDefault().register(this);
        if (mCourseTopChoiceFragment != null){
            mCourseTopChoiceFragment.setOnRefreshData(this);
        }

        xRefreshView = (XRefreshView) contentView.findViewById(R.id.course_xrf);
        xRefreshView.setPullLoadEnable(true);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.course_rv);
        recyclerView.setHasFixedSize(true);
        adapter = new CourseAdapter(mCourseBeanList, mActivity);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(1);
        recyclerView.addItemDecoration(spacesItemDecoration);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(mActivity));
        // Opening a course needs a login; without one the login screen opens instead. The clicked
        // position indexes mCourseBeanList, the list the adapter was built on.
        adapter.setOnItemClickListener(new CourseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!GlobalConfig.getInstance().isLogin()) {
                    mActivity.startActivity(LoginActivity.class);
                } else {
                    VideoPlayActivity.start(mActivity, mCourseBeanList.get(position).getCourseId(), mCourseBeanList.get(position).getCourseName(), mCourseBeanList.get(position).getChapterId(),mCourseBeanList.get(position).getLogo());
                }
            }
        });

        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // stopRefresh runs right after the request is sent, not when its response arrives,
                // so the header closes about 500 ms after the pull.
                mPageIndex = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageIndex = 1;
                        isRefresh = true;
                        requestApi(mSelectInfo);
                        xRefreshView.stopRefresh();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page advances before the request, and isRefresh false makes the
                        // response append. The first load-more sends currentPage "2".
                        mPageIndex++;
                        isRefresh = false;
                        requestApi(mSelectInfo);
                    }
                }, 1000);
            }
        });
    }

    /**
     * A null filter becomes a default with empty school, grade, subject and course name and the
     * app's current region. This default serves one request only and is not saved into
     * mSelectInfo.
     */
    private void requestApi(SelectInfo info) {
        if (info == null) {
            info = new SelectInfo();
            info.setSchoolId("");
            info.setGradeId("");
            info.setRegionId(BaseApplication.mRegionID);
            info.setSubjectId("");
            info.setCourseName("");
        }

        Map params = new HashMap();
        params.put("gradeId", info.getGradeId());
        params.put("subjectId", info.getSubjectId());
        params.put("regionId", info.getRegionId());
        params.put("schoolId", info.getSchoolId());
        params.put("courseName", info.getCourseName());

        params.put("userId",GlobalConfig.getInstance().getUserInfo().getUserId());
        params.put("currentPage", mPageIndex + "");

        // Only COURSE posts to "transcode_search"; FOCUS and a null source both use
        // "transcode_myFocus".
        String url = "";
        if (mSOURSEType == SOURSE_TYPE.COURSE){
            url="transcode_search";
        }else {
            url="transcode_myFocus";
        }
        L.i("requestApi："+params.toString());

        HttpU httpU = new HttpU();
        httpU.postObject(mActivity, url, params, new UICallBack() {
            @Override
            public void onResponse(int stateCode, String resMsg, Object object) {
                if (stateCode == UICallBack.OK) {
                        SchoolCourseParams bean = (SchoolCourseParams) object;
                        if (bean != null) {
                            // The list is cleared on refresh only; a load-more adds the new page
                            // after what is already shown.
                            if (isRefresh) {
                                mCourseBeanList.clear();
                            }

                            // Each course's countDown is turned into display text by
                            // DisplayUtil.getCurTime and stored as leftTime before the items are
                            // added.
                            for (int i = 0;i<bean.getCourseList().size();i++){
                                int countDown=bean.getCourseList().get(i).getCountDown();
                                bean.getCourseList().get(i).setLeftTime(DisplayUtil.getCurTime(countDown));
                            }


                            mCourseBeanList.addAll(bean.getCourseList());
                            // The empty view is chosen from the merged list, so a load-more page
                            // with no items still leaves earlier items visible.
                            if (mCourseBeanList.size() == 0) {
                                setEmptyViewDefine(true);
                            } else {
                                setEmptyViewDefine(false);
                            }

                            // Page 1 hands the whole list to the adapter; later pages only notify,
                            // because the adapter already holds mCourseBeanList.
                            if (mPageIndex == 1) {
                                adapter.setData(mCourseBeanList);
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                            xRefreshView.stopLoadMore();
                            // Load-more is closed once the number of items held equals the
                            // server's totalCount. For example, with totalCount 25, holding 20
                            // keeps it open and holding 25 closes it. If the counts never match
                            // exactly, it stays open.
                            if (mCourseBeanList.size() == bean.getTotalCount()) {
                                xRefreshView.setLoadComplete(true);
                            } else {
                                xRefreshView.setLoadComplete(false);
                            }
                        } else {
                            setEmptyViewDefine(true);
                        }

                } else {
                    // A failed call shows the empty view in place of the list.
                    setEmptyViewDefine(true);
                }
            }
        }, SchoolCourseParams.class);
    }

    /**
     * removeAllViews also detaches xRefreshView, which is why the false branch adds it back; the
     * true branch inflates the empty layout straight into the frame.
     */
    private void setEmptyViewDefine(boolean show) {
        mFrameLayout.removeAllViews();
        if (show) {
            mActivity.getLayoutInflater().inflate(R.layout.empty_activity, mFrameLayout, true);
        } else {
            mFrameLayout.addView(xRefreshView);
        }
    }

    /**
     * Called by TopChoiceFragment. A null selection sends no request and leaves the list as it
     * was, but it is still stored, so later loads use the default filter.
     */
    @Override
    public void onRefresh(SelectInfo selectInfo) {
        mSelectInfo = selectInfo;
        if (mSelectInfo != null) {
            mPageIndex = 1;
            isRefresh = true;
            requestApi(selectInfo);
        }
    }

    public enum SOURSE_TYPE{
        COURSE, FOCUS
    }


    public void onEvent( CourseSearchEvent event) {
        L.i("OnEvent收到了消息："+event.getCourseName());
        // Only a non-empty course name triggers a request. The name is merged into the current
        // filter, and the search starts again from page 1.
        if (event != null) {
            if (!TextUtils.isEmpty(event.getCourseName()) ){
                // With no earlier filter, only the region and name are set here, unlike the
                // default that requestApi builds.
                if (mSelectInfo == null) {
                    mSelectInfo = new SelectInfo();
                    mSelectInfo.setRegionId(BaseApplication.mRegionID);
                    mSelectInfo.setCourseName(event.getCourseName());
                } else {
                    mSelectInfo.setCourseName(event.getCourseName());
                }

                mPageIndex = 1;
                isRefresh = true;
                requestApi(mSelectInfo);
            }
        }
    }

    /**
     * Does the same as the listener set in init; this is the method required by the interface the
     * class declares.
     */
    @Override
    public void onItemClick(View view, int position) {

        if (!GlobalConfig.getInstance().isLogin()) {
            mActivity.startActivity(LoginActivity.class);
        } else {
            VideoPlayActivity.start(mActivity, mCourseBeanList.get(position).getCourseId(), mCourseBeanList.get(position).getCourseName(), mCourseBeanList.get(position).getChapterId(),mCourseBeanList.get(position).getLogo());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the current filter from page 1.
        mPageIndex = 1;
        isRefresh = true;
        requestApi(mSelectInfo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in init, which runs each time the view is made.
        EventBus.getDefault().unregister(this);
    }
}
