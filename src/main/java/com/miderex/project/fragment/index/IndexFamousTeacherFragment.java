/*
 * Shows a horizontal list of teachers on the home page, with the data pushed in through
 * setDataBind after init has bound the views. Each setDataBind call rebuilds the layout manager
 * and adapter. The fragment is the adapter's item-click listener, so a tap hands the tapped
 * TeacherBean to onItemClick, which opens that teacher's page.
 */
package com.miderex.project.fragment.index;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miderex.project.Bean.teacher.TeacherBean;
import com.miderex.project.R;
import com.miderex.project.activity.school.FamousSchoolActivity;
import com.miderex.project.activity.teacher.FamousTeacherActivity;
import com.miderex.project.adapter.SpacesItemDecoration;
import com.miderex.project.adapter.teacher.IndexFamousTeacherAdapter;
import com.miderex.project.fragment.BaseFragment;
import com.miderex.project.utils.DensityUtil;

import java.util.List;

/**
 * 首页名师列表
 * 数据由setDataBind传入
 * 加载页面
 */

public class IndexFamousTeacherFragment extends BaseFragment implements IndexFamousTeacherAdapter.OnRecyclerViewItemClickListener{
    @Bind(R.id.index_famous_teacher_rv)
    RecyclerView mIndexFamousTeacherRv;
    private List<TeacherBean> mTeacherBeanList;

    /**
     * Built once in init with a 15 dp gap converted to pixels, and added to the RecyclerView only
     * on the first setDataBind.
     */
    SpacesItemDecoration spacesItemDecoration;
    private boolean isFirst = true;


    @Override
    public int getContentLayout() {
        return R.layout.index_famous_teacher;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this,contentView);
        spacesItemDecoration = new SpacesItemDecoration(LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(mActivity,15));
    }

    //数据绑定
    public void setDataBind(List<TeacherBean> teacherBeanList){
        mTeacherBeanList = teacherBeanList;
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mIndexFamousTeacherRv.setLayoutManager(layoutManager);

        if(isFirst){
            mIndexFamousTeacherRv.addItemDecoration(spacesItemDecoration);//防止重复添加间距
            isFirst = false;
        }

        IndexFamousTeacherAdapter indexFamousTeacherAdapter = new IndexFamousTeacherAdapter(mActivity, mTeacherBeanList);
        // Registering this fragment sends item taps to onItemClick, which receives the bean itself
        // rather than a position.
        indexFamousTeacherAdapter.setOnItemClickListener(this);
        mIndexFamousTeacherRv.setAdapter(indexFamousTeacherAdapter);
    }
    //跳转到名校列表页
    @OnClick(R.id.index_famous_teacher_more_tv)
    public void moreTeacher(View view){
        FamousSchoolActivity.start(mActivity);
    }

    @Override
    public void onItemClick(View view, TeacherBean teacherBean) {
        FamousTeacherActivity.start(mActivity,teacherBean);
    }
}
