/*
 * Shows a horizontal row of recommended courses on the home screen. init binds the views, and only
 * after that may setDataBind be called; each call rebuilds the layout manager and adapter from the
 * new list. Tapping a course sends a signed-out user to login and otherwise opens video playback
 * with that course's ids, name and logo. The more link asks the parent IndexActivity to switch
 * tabs.
 */
package com.miderex.project.fragment.index;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miderex.project.Bean.course.CourseBean;
import com.miderex.project.R;
import com.miderex.project.activity.index.IndexActivity;
import com.miderex.project.activity.login.LoginActivity;
import com.miderex.project.adapter.IndexRecommendAdapter;
import com.miderex.project.adapter.SpacesItemDecoration;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.fragment.BaseFragment;
import com.miderex.project.utils.DensityUtil;
import com.miderex.project.videoplay.VideoPlayActivity;

import java.util.List;

/**
 * 首页热门推荐课程
 */

public class IndexRecommendCourseFragment extends BaseFragment{

    @Bind(R.id.index_recommend_ryv)
    RecyclerView mIndexRecommendRyv;
    @Bind(R.id.index_recommend_more_tv)
    TextView indexRecommendMoreTv;
    /**
     * Kept so the item click handler can look up the tapped course by position; each setDataBind
     * call replaces it.
     */
    private List<CourseBean> mCourseBeanList;
    /**
     * Item decorations stack on a RecyclerView, so this flag makes the spacing decoration get
     * added on the first initRecyclerView call only.
     */
    private boolean isFirst=true;

    @Override
    public int getContentLayout() {
        return R.layout.index_recommend_course;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this,contentView);

    }

    /**
     * Needs init to have run first, because initRecyclerView dereferences the bound recycler view.
     */
    public void setDataBind(List<CourseBean> courseBeanList){
        mCourseBeanList=courseBeanList;
        initRecyclerView();
    }

    private void initRecyclerView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mIndexRecommendRyv.setLayoutManager(linearLayoutManager);
        // Gap of 15 dp converted to pixels for this screen's density; the object is built on every
        // call but attached only once.
        SpacesItemDecoration spacesItemDecoration=new SpacesItemDecoration(LinearLayoutManager.HORIZONTAL, DensityUtil.dip2px(mActivity,15));
        if(isFirst){
            mIndexRecommendRyv.addItemDecoration(spacesItemDecoration);
            isFirst=false;
        }
        // A fresh adapter over the current list replaces the previous one, so a second setDataBind
        // redraws the row from scratch.
        IndexRecommendAdapter indexRecommendAdapter=new IndexRecommendAdapter(mCourseBeanList,mActivity);
        indexRecommendAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Login state is read at tap time, not at bind time, so signing in after the list
                // appears takes effect on the next tap.
                if(!GlobalConfig.getInstance().isLogin()){
                    mActivity.startActivity(LoginActivity.class);
                }else {
                    // i is the tapped position, which indexes mCourseBeanList directly because the
                    // adapter was built from that same list.
                    VideoPlayActivity.start(mActivity,
                            mCourseBeanList.get(i).getCourseId(),
                            mCourseBeanList.get(i).getCourseName(),
                            mCourseBeanList.get(i).getChapterId(),
                            mCourseBeanList.get(i).getLogo()
                    );
                }
            }
        });
        mIndexRecommendRyv.setAdapter(indexRecommendAdapter);
    }

    /**
     * Relies on the hosting activity being a child of IndexActivity; the key course_intent is
     * passed to its selectIndexTab.
     */
    @OnClick(R.id.index_recommend_more_tv)
    public void moreCourse(View view){
        ((IndexActivity)mActivity.getParent()).selectIndexTab("course_intent");
    }

    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view);
    }
}
