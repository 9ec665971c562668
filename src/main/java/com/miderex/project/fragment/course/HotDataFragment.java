/*
 * Shows a list of study materials for the filter chosen in the host's TopChoiceFragment. init
 * wires up the RecyclerView and makes the first request with the default filter. After that, each
 * non-null filter from onRefresh resets the page and requests again. requestApi posts the filter
 * and page to "transcode_studyMaterial_list", replaces mHotDataBeanList with the returned items
 * and swaps the frame between the list and an empty view.
 */
package com.miderex.project.fragment.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.miderex.project.BaseApplication;
import com.miderex.project.Bean.course.HotDataBean;
import com.miderex.project.Bean.course.SelectInfo;
import com.miderex.project.R;
import com.miderex.project.adapter.SpacesItemDecoration;
import com.miderex.project.adapter.course.HotDataAdapter;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.fragment.BaseFragment;
import com.miderex.project.utils.HttpU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class HotDataFragment extends BaseFragment implements TopChoiceFragment.OnRefreshData {

    @Override
    public int getContentLayout() {
        return R.layout.hotdata_fg;
    }

    RecyclerView recyclerView;
    HotDataAdapter adapter;
    /**
     * Set to true here and in onRefresh, never to false.
     */
    boolean isRefresh = true;
    LinearLayoutManager layoutManager;
    /**
     * Null until onRefresh gets a non-null selection; requestApi then falls back to a default
     * filter.
     */
    private SelectInfo mSelectInfo;
    /**
     * 0-based, unlike the course search's currentPage, and sent as "pageIndex". It is only ever
     * reset to 0, so every request asks for the first page.
     */
    private int mPageIndex = 0;
    private List<HotDataBean> mHotDataBeanList = new ArrayList<>();
    private TopChoiceFragment mCourseTopChoiceFragment;
    private FrameLayout mFrameLayout;



    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        mFrameLayout = (FrameLayout) contentView.findViewById(R.id.hotdata_content_flyt);
        // Looked up through the fragment manager by id. If it is absent, no filter callbacks
        // arrive and only the first load happens.
        mCourseTopChoiceFragment = (TopChoiceFragment) getFragmentManager().findFragmentById(R.id.hotdata_top_choice_fragment);

        if (mCourseTopChoiceFragment != null){
            mCourseTopChoiceFragment.setOnRefreshData(this);
        }


        recyclerView = (RecyclerView) contentView.findViewById(R.id.hotdata_rv);
        recyclerView.setHasFixedSize(true);
        adapter = new HotDataAdapter(mHotDataBeanList, mActivity);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(1);
        recyclerView.addItemDecoration(spacesItemDecoration);

        // The first load runs here rather than in onResume, so returning to the screen does not
        // reload it.
        requestApi(mSelectInfo);

    }

    private void requestApi(SelectInfo info){
        // The default filter has empty school, grade and subject ids and the app's current region;
        // unlike the search fragment's default, it has no course name.
        if (info == null) {
            info = new SelectInfo();
            info.setSchoolId("");
            info.setGradeId("");
            info.setRegionId(BaseApplication.mRegionID);
            info.setSubjectId("");
        }

        Map params = new HashMap();
        params.put("gradeId", info.getGradeId());
        params.put("subjectId", info.getSubjectId());
        params.put("regionId", info.getRegionId());
        params.put("schoolId", info.getSchoolId());
        params.put("pageIndex", mPageIndex + "");

        params.put("userId",GlobalConfig.getInstance().getUserInfo().getUserId());
        HttpU httpU = new HttpU();
        httpU.postList(mActivity, "transcode_studyMaterial_list", params, new UICallBack() {
            @Override
            public void onResponse(int stateCode, String resMsg, Object object) {
                if (stateCode == UICallBack.OK) {
                    List<HotDataBean> list = (List<HotDataBean>) object;
                    // isRefresh is only ever true in this class, so each response replaces the
                    // list.
                    if (isRefresh) {
                        mHotDataBeanList.clear();
                    }
                    mHotDataBeanList.addAll(list);
                    // An empty result shows the empty layout; otherwise the RecyclerView is put
                    // back into the frame.
                    if (mHotDataBeanList.size() == 0){
                        setEmptyViewDefine(true);
                    } else {
                        setEmptyViewDefine(false);
                    }
                    adapter.setData(mHotDataBeanList);

                }else {
                    setEmptyViewDefine(true);
                }
            }
        }, HotDataBean.class);
    }

    /**
     * removeAllViews also detaches recyclerView, which the false branch adds back; the inflate
     * call attaches the empty layout directly.
     */
    private void setEmptyViewDefine(boolean show){
        mFrameLayout.removeAllViews();
        if (show){
            mActivity.getLayoutInflater().inflate(R.layout.empty_activity, mFrameLayout, true);
        }else {
            mFrameLayout.addView(recyclerView);
        }
    }

    @Override
    public void onRefresh(SelectInfo selectInfo) {
        // A null selection is stored but sends no request.
        mSelectInfo = selectInfo;
        if (mSelectInfo != null) {
            mPageIndex = 0;
            isRefresh = true;
            requestApi(selectInfo);
        }

    }
}
