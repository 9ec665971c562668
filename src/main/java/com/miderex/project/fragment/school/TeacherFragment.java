/*
 * Shows one school's teachers in a two-column grid, fetched page by page through the
 * transcode_teacher_list request with currentPage, schoolId and pageSize. The pull-down and
 * pull-up listeners set mPageIndex and isRefresh after a short delay and call requestApi. The
 * response callback reads both values to clear or extend mTeacherList, the list the adapter was
 * built on. Tapping a teacher opens FamousTeacherActivity with that TeacherBean, with no login
 * check.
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
import com.miderex.project.Bean.teacher.TeacherBean;
import com.miderex.project.Bean.teacher.TeacherParams;
import com.miderex.project.R;
import com.miderex.project.activity.teacher.FamousTeacherActivity;
import com.miderex.project.adapter.teacher.TeacherAdapter;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.Constant;
import com.miderex.project.fragment.BaseFragment;
import com.miderex.project.utils.HttpU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名师名家
 */
@SuppressLint("ValidFragment")
public class TeacherFragment extends BaseFragment {

    /**
     * Set by TeacherFragment$$ViewBinder during init; null before ButterKnife.bind runs.
     */
    @Bind(R.id.famous_school_teacher_rv)
    RecyclerView teacherRv;

    @Bind(R.id.teacher_xrf)
    XRefreshView xRefreshView;

    TeacherAdapter adapter;

    GridLayoutManager layoutManager;

    /**
     * True while the next reply should replace the list rather than extend it; the first load
     * counts as a refresh.
     */
    boolean isRefresh = true;
    private int mPageIndex = 1;
    private List<TeacherBean> mTeacherList = new ArrayList<>();
    private String mSchoolID;

    /**
     * Used when the system re-creates the fragment; init needs the schoolID argument that the
     * other constructor stores.
     */
    public TeacherFragment() {
    }

    /**
     * The school id is sent as schoolId with every request. It is kept in the arguments, which
     * the system hands back to the fragment it re-creates.
     */
    public TeacherFragment(String schoolID) {
        Bundle args = new Bundle();
        args.putString("schoolID", schoolID);
        setArguments(args);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_teacher;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        mSchoolID = getArguments().getString("schoolID");
        // Binding comes before the two setup methods because both use the bound views; requestApi
        // then loads page 1.
        ButterKnife.bind(this, contentView);
        initRecyclerView();
        initRefreshView();
        requestApi();
    }

    private void initRecyclerView() {
        adapter = new TeacherAdapter(mTeacherList, mActivity);
        layoutManager = new GridLayoutManager(mActivity, 2);
        teacherRv.setLayoutManager(layoutManager);
        teacherRv.setAdapter(adapter);
        teacherRv.setHasFixedSize(true);

        adapter.setCustomLoadMoreView(new XRefreshViewFooter(mActivity));
        adapter.setOnItemClickListener(new TeacherAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mTeacherList directly, so it must match the adapter's rows.
                FamousTeacherActivity.start(mActivity, mTeacherList.get(position));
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
                // The index is reset now and again in the task, so a load-more that ran during the
                // 500 ms wait cannot turn the refresh into page 2.
                mPageIndex = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageIndex = 1;
                        isRefresh = true;
                        requestApi();
                        // The refresh animation stops as soon as requestApi returns, not when the
                        // reply arrives.
                        xRefreshView.stopRefresh();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Incremented before the request; for example, a failed page 3 brings the
                        // index back to 2 through the callback.
                        mPageIndex++;
                        isRefresh = false;
                        requestApi();
                    }
                }, 1000);
            }
        });
    }

    private void requestApi() {
        // No userId is sent for teachers, unlike the course list.
        Map params = new HashMap();
        params.put("currentPage", "" + mPageIndex);
        params.put("schoolId", mSchoolID);
        params.put("pageSize", "" + Constant.DEFAULT_PAGE_SIZE_TWENTY);

        new HttpU().postObject(mActivity, "transcode_teacher_list", params, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                // A non-zero resId leaves the list untouched. A failed next page steps the index
                // back and ends the load, so the next pull asks for that page again.
                if (resId == UICallBack.OK) {
                    TeacherParams teacherParams = (TeacherParams) obj;
                    if (teacherParams == null) {
                        // A successful reply with no body marks loading complete and keeps the
                        // current list.
                        xRefreshView.setLoadComplete(true);
                        return;
                    }
                    if (isRefresh) {
                        mTeacherList.clear();
                    }
                    mTeacherList.addAll(teacherParams.getTeacherList());
                    // The first page, whether from the initial load or a refresh, goes through
                    // setData; later pages were appended with addAll and only trigger
                    // notifyDataSetChanged.
                    if (mPageIndex == 1) {
                        adapter.setData(mTeacherList);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    xRefreshView.stopLoadMore();
                    // Loading ends once the count reaches totalCount. For example, 45
                    // teachers load as pages of 20, 20 and 5.
                    if (mTeacherList.size() >= teacherParams.getTotalCount()) {
                        xRefreshView.setLoadComplete(true);
                    } else {
                        xRefreshView.setLoadComplete(false);
                    }

                } else if (!isRefresh) {
                    mPageIndex--;
                    xRefreshView.stopLoadMore();
                }
            }
        }, TeacherParams.class);

    }
}
