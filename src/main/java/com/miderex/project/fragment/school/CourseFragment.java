/*
 * Shows one school's courses in a two-column grid, fetched page by page through the
 * transcode_course_list request. Pull-down reload and pull-up load-more both reach requestApi
 * after a short delay; they first set mPageIndex and isRefresh, which the response callback reads
 * to decide whether to clear mCourseBeanList or append to it. The adapter is built on that same
 * list, and each response changes it in place. Tapping a course opens VideoPlayActivity for it, or
 * the login screen when no user is logged in.
 */
package com.miderex.project.fragment.school;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.miderex.project.Bean.course.CourseBean;
import com.miderex.project.Bean.course.SchoolCourseParams;
import com.miderex.project.R;
import com.miderex.project.activity.login.LoginActivity;
import com.miderex.project.adapter.course.SchoolCourseAdapter;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.Constant;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.fragment.BaseFragment;
import com.miderex.project.utils.HttpU;
import com.miderex.project.videoplay.VideoPlayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专属课程
 */
@SuppressLint("ValidFragment")
public class CourseFragment extends BaseFragment {

    /**
     * Both views are set by CourseFragment$$ViewBinder when init calls ButterKnife.bind, and are
     * null before that.
     */
    @Bind(R.id.famous_school_course_rv)
    RecyclerView courseRv;

    @Bind(R.id.school_course_xrf)
    XRefreshView xRefreshView;

    SchoolCourseAdapter adapter;

    GridLayoutManager layoutManager;

    /**
     * True when the next response should replace the list, false when it should be appended;
     * starts true so the first load counts as a refresh.
     */
    boolean isRefresh = true;
    /**
     * One-based page number sent as currentPage; raised before a load-more request and lowered
     * again if that request fails.
     */
    private int mPageIndex = 1;
    private List<CourseBean> mCourseBeanList = new ArrayList<>();
    private String mSchoolID;

    /**
     * Used when the system re-creates the fragment; init reads schoolID from the arguments, so the
     * fragment must first have been built with the other constructor.
     */
    public CourseFragment() {
    }

    /**
     * The school id is sent as schoolId with every request. It is kept in the arguments, which
     * the system hands back to the fragment it re-creates.
     */
    public CourseFragment(String schoolID) {
        Bundle args = new Bundle();
        args.putString("schoolID", schoolID);
        setArguments(args);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_course;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        mSchoolID = getArguments().getString("schoolID");
        // Views must be bound first, because initRecyclerView and initRefreshView use courseRv
        // and xRefreshView. The first requestApi call loads page 1.
        ButterKnife.bind(this, contentView);
        initRecyclerView();
        initRefreshView();
        requestApi();
    }

    private void initRecyclerView() {
        adapter = new SchoolCourseAdapter(mCourseBeanList, mActivity);
        layoutManager = new GridLayoutManager(mActivity, 2);
        courseRv.setLayoutManager(layoutManager);
        courseRv.setAdapter(adapter);
        courseRv.setHasFixedSize(true);

        adapter.setCustomLoadMoreView(new XRefreshViewFooter(mActivity));
        adapter.setOnItemClickListener(new SchoolCourseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Checked before the item is read, so a user who is not logged in goes to
                // LoginActivity and playback never starts.
                if (!GlobalConfig.getInstance().isLogin()) {
                    mActivity.startActivity(LoginActivity.class);
                    return;
                }
                VideoPlayActivity.start(mActivity, mCourseBeanList.get(position).getCourseId(),
                        mCourseBeanList.get(position).getCourseName(),
                        mCourseBeanList.get(position).getChapterId(),
                        mCourseBeanList.get(position).getLogo());
            }
        });
    }

    private void initRefreshView() {
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                mPageIndex = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Set again inside the task, so a load-more task that ran during the 500
                        // ms wait and raised the index cannot send page 2 as the refresh.
                        mPageIndex = 1;
                        isRefresh = true;
                        requestApi();
                        // This runs right after requestApi returns, not from the response
                        // callback.
                        xRefreshView.stopRefresh();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, after pages 1 and 2 the index becomes 3; if that request
                        // fails, the callback sets it back to 2.
                        mPageIndex++;
                        isRefresh = false;
                        requestApi();
                    }
                }, 1000);
            }
        });
    }

    private void requestApi() {
        // The page number and page size go out as strings built by concatenation.
        Map params = new HashMap();
        params.put("currentPage", "" + mPageIndex);
        params.put("schoolId", mSchoolID);
        params.put("userId", GlobalConfig.getInstance().getUserInfo().getUserId());
        params.put("pageSize", "" + Constant.DEFAULT_PAGE_SIZE_TWENTY);

        new HttpU().postObject(mActivity, "transcode_course_list", params,
                new UICallBack() {
                    @Override
                    public void onResponse(int resId, String resMsg, Object obj) {
                        // A non-zero resId leaves the list untouched. A failed next page steps
                        // the index back and ends the load, so the next pull asks for it again.
                        if (resId == UICallBack.OK) {
                            SchoolCourseParams schoolCourseParams = (SchoolCourseParams) obj;
                            if (schoolCourseParams == null) {
                                // A successful reply with no body ends loading and leaves the list
                                // as it was.
                                xRefreshView.setLoadComplete(true);
                                return;
                            }
                            if (isRefresh) {
                                mCourseBeanList.clear();
                            }
                            mCourseBeanList.addAll(schoolCourseParams.getCourseList());
                            // Page 1, from the first load or a refresh, goes through setData;
                            // later pages were appended to the list given to the adapter and only
                            // call notifyDataSetChanged.
                            if (mPageIndex == 1) {
                                adapter.setData(mCourseBeanList);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            xRefreshView.stopLoadMore();
                            // Loading ends once the count reaches totalCount. For
                            // example, with totalCount 45 and 20 per page, pages of 20, 20 and 5
                            // give 45 after page 3.
                            if (mCourseBeanList.size() >= schoolCourseParams.getTotalCount()) {
                                xRefreshView.setLoadComplete(true);
                            } else {
                                xRefreshView.setLoadComplete(false);
                            }

                        } else if (!isRefresh) {
                            mPageIndex--;
                            xRefreshView.stopLoadMore();
                        }
                    }
                }, SchoolCourseParams.class);
    }

}
