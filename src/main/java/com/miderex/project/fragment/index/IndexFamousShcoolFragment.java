/*
 * Shows a horizontal list of schools on the home page, with the data pushed in by the caller
 * rather than loaded here. init binds the views, and each setDataBind call then stores the list
 * and rebuilds the layout manager and adapter, so it must come after init. Tapping a school opens
 * its detail page with that bean, and the more text opens the full school list.
 */
package com.miderex.project.fragment.index;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miderex.project.Bean.school.SchoolBean;
import com.miderex.project.R;
import com.miderex.project.activity.school.FamousSchoolActivity;
import com.miderex.project.activity.school.FamousSchoolDetailActivity;
import com.miderex.project.adapter.SpacesItemDecoration;
import com.miderex.project.adapter.school.IndexFamousShcoolAdapter;
import com.miderex.project.fragment.BaseFragment;
import com.miderex.project.utils.DensityUtil;

import java.util.List;

/**
 * 首页名校列表
 * 数据由setDataBind传入
 * 加载页面
 */

public class IndexFamousShcoolFragment extends BaseFragment {
    @Bind(R.id.index_famous_school_ryv)
    RecyclerView mIndexFamousShcoolRyv;

    private List<SchoolBean> mSchoolBeanList;
    /**
     * Guards the spacing decoration: RecyclerView keeps every decoration added to it, so without
     * this flag each setDataBind call would widen the gaps again.
     */
    private boolean isFirst = true;

    @Override
    public int getContentLayout() {
        return R.layout.index_famous_school;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this,contentView);
    }

    //数据绑定
    public void setDataBind(List<SchoolBean> schoolBeanList){
        mSchoolBeanList = schoolBeanList;
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mIndexFamousShcoolRyv.setLayoutManager(layoutManager);
        IndexFamousShcoolAdapter indexFamousShcoolAdapter = new IndexFamousShcoolAdapter(mSchoolBeanList,mActivity);
        indexFamousShcoolAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes the list given to the adapter, which is the same list stored in
                // this fragment.
                FamousSchoolDetailActivity.start(mActivity, mSchoolBeanList.get(position));
            }
        });
        // The gap between items is 15 dp converted to pixels; a new decoration is made on each
        // call, but only the first one is added.
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(getActivity(),15));

        if(isFirst){
            mIndexFamousShcoolRyv.addItemDecoration(spacesItemDecoration);
            isFirst = false;
        }
        mIndexFamousShcoolRyv.setAdapter(indexFamousShcoolAdapter);
    }
    //跳转到名校列表页
    @OnClick(R.id.famous_school_more_tv)
    public void moreSchool(View view){
        FamousSchoolActivity.start(mActivity);
    }
}
