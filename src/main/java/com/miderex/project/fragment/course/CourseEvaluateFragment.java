/*
 * Shows a course's comment summary and comment list, and opens the full comment screen when the
 * course_evaluate_llyt view is tapped. init binds the views and posts the course id. A successful
 * reply carries a CourseEvaluateSummaryBean: its comment list fills a vertical RecyclerView and
 * its counts fill the summary text views. The course id and logo given to the constructor are kept
 * for the tap, which passes them on to CourseEvaluateActivity.
 */
package com.miderex.project.fragment.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miderex.project.Bean.course.CourseEvaluateBean;
import com.miderex.project.Bean.course.CourseEvaluateSummaryBean;
import com.miderex.project.R;
import com.miderex.project.activity.course.CourseEvaluateActivity;
import com.miderex.project.adapter.SpacesItemDecoration;
import com.miderex.project.adapter.course.CourseEvaluateAdapter;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.fragment.BaseFragment;
import com.miderex.project.utils.DensityUtil;
import com.miderex.project.utils.HttpU;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName : CourseEvaluateFragment
 * @Description : 课程评价
 */
@SuppressLint("ValidFragment")
public class CourseEvaluateFragment extends BaseFragment {

    @Bind(R.id.course_evaluate_rv)
    RecyclerView courseEvaluateRv;
    @Bind(R.id.course_evaluate_praise_degree_tv)
    TextView courseEvaluatePraiseDegreeTv; //评分
    @Bind(R.id.course_evaluate_totalcount_tv)
    TextView courseEvaluateTotalcountTv; //总评
    @Bind(R.id.course_evaluate_goodcount_tv)
    TextView courseEvaluateGoodcountTv; //好评
    @Bind(R.id.course_evaluate_neutralcount_tv)
    TextView courseEvaluateNeutralcountTv; //中评
    @Bind(R.id.course_evaluate_badcount_tv)
    TextView courseEvaluateBadcountTv; //差评

    private String mCourseLogo;
    private String mcourseID;
    
    /**
     * Taken from the latest accepted reply and handed to a new adapter. It is null until then.
     */
    private List<CourseEvaluateBean> mCourseEvaluateBeanList;
    private int resourceId;

    /**
     * Keeps only resourceId. The course id and logo used by the request and the tap are not set by
     * this constructor.
     */
    public CourseEvaluateFragment(int resourceId) {
        this.resourceId = resourceId;
    }

    public CourseEvaluateFragment(String courseID, String courseLogo) {
        mCourseLogo = courseLogo;
        mcourseID = courseID;
    }


    @Override
    public int getContentLayout() {
        return R.layout.fragment_course_evaluate;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Views are bound before the request because the reply writes to them.
        ButterKnife.bind(this, contentView);
        requestApi(mcourseID);
    }

    private void requestApi(String courseID) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The course id is sent under the key resourceId.
        params.put("resourceId",courseID);
        // The reply is parsed as CourseEvaluateSummaryBean, and the cast in the callback relies on
        // that class.
        new HttpU().postObject(mActivity, "transcode_comment_list", params,
                new UICallBack() {

                    @Override
                    public void onResponse(int resId, String resMsg,
                                           Object obj) {
                        if (resId == UICallBack.OK) {
                            CourseEvaluateSummaryBean bean = (CourseEvaluateSummaryBean) obj;
                            if (bean != null) {
                                mCourseEvaluateBeanList = bean.getCommentList();
                                // The list is built before the counts are filled. Both run only
                                // for an OK code with a non-null bean, and any other reply leaves
                                // the screen as it was.
                                initRecyclerView();
                                initOverView(bean);
                            }
                        }
                    }
                }, CourseEvaluateSummaryBean.class);
    }


    private void initOverView(CourseEvaluateSummaryBean params) {
        if (params != null) {
            courseEvaluatePraiseDegreeTv.setText(params.getPraiseDegree()); //评分
            courseEvaluateTotalcountTv.setText(params.getAllCommentCount()); //总评
            courseEvaluateGoodcountTv.setText(params.getGoodCount()); //好评
            courseEvaluateNeutralcountTv.setText(params.getMiddleCount()); //中评
            courseEvaluateBadcountTv.setText(params.getBadCount()); //差评
        }
    }

    private void initRecyclerView() {
        // A fixed size lets the RecyclerView skip re-measuring itself when its items change.
        courseEvaluateRv.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false);
        courseEvaluateRv.setLayoutManager(layoutManager);
        // The spacing is given in pixels, converted from 10 dp for the current screen density.
        courseEvaluateRv.addItemDecoration(new SpacesItemDecoration(1, DensityUtil.dip2px(mActivity, 10.0F)));
        // A new adapter is created over the list from the reply each time this runs.
        CourseEvaluateAdapter courseEvaluateAdapter = new CourseEvaluateAdapter(mCourseEvaluateBeanList, mActivity);
        courseEvaluateRv.setAdapter(courseEvaluateAdapter);

    }

    @OnClick(R.id.course_evaluate_llyt)
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.course_evaluate_llyt:
                // Opens the full comment screen with the course id and logo passed to the
                // constructor.
                CourseEvaluateActivity.start(mActivity, mcourseID, mCourseLogo);
                break;
            default:
                break;
        }
    }
}
