/*
 * Shows one teacher's profile and their courses. start launches it with a TeacherBean extra;
 * onActivityCreate inflates the layout, binds the views, reads that extra and posts a detail
 * request keyed by the teacher id and the current user id. On success, the returned
 * TeacherWithCourseBean fills the header texts, icon and introduction. Its course list feeds a
 * two-column grid whose item taps send logged-out users to LoginActivity and others to
 * VideoPlayActivity. The response callback writes the bean and course list that the grid's click
 * handler later reads.
 */
package com.miderex.project.activity.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miderex.project.Bean.course.CourseBean;
import com.miderex.project.Bean.teacher.TeacherBean;
import com.miderex.project.Bean.teacher.TeacherWithCourseBean;
import com.miderex.project.R;
import com.miderex.project.activity.login.LoginActivity;
import com.miderex.project.adapter.teacher.TeacherCourseAdapter;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.definedview.ExpandableWithTextView;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.ImageHelper;
import com.miderex.project.videoplay.VideoPlayActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamousTeacherActivity extends BaseActivity {

    @Bind(R.id.teacher_icon_iv)
    ImageView teacherIconIv;
    @Bind(R.id.teacher_background_iv)
    ImageView teacherBackgroundIv;
    @Bind(R.id.teacher_name_tv)
    TextView teacherNameTv;
    @Bind(R.id.teacher_title_tv)
    TextView teacherTitleTv;
    @Bind(R.id.teacher_level_tv)
    TextView teacherLevelTv;
    @Bind(R.id.teacher_school_name_tv)
    TextView teacherSchoolNameTv;
    @Bind(R.id.teacher_detail_back_llyt)
    LinearLayout teacherDetailBackLlyt;
    @Bind(R.id.teacher_detail_desc_tv)
    ExpandableWithTextView teacherDetailDescTv;
    @Bind(R.id.teacher_detail_rv)
    RecyclerView teacherDetailRv;

    /**
     * Set from the launching intent; requestApi reads its teacher id, so it must be non-null
     * before that call.
     */
    TeacherBean mTeacherBean;

    /**
     * Filled only by a successful detail response and null until then.
     */
    TeacherWithCourseBean mTeacherWithCourseBean;

    /**
     * The same list object is handed to TeacherCourseAdapter, so click positions index into
     * exactly what the grid shows.
     */
    List<CourseBean> mCourseBeanList;

    /**
     * Order matters here. Views must be bound before the response callback writes to them, and
     * parseIntent must run before requestApi reads mTeacherBean.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.teacher_layout);
        ButterKnife.bind(this);
        parseIntent();
        requestApi();
    }

    /**
     * Leaves mTeacherBean null when there is no intent or no "teacherBean" extra; the cast expects
     * the TeacherBean that start puts in.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mTeacherBean = (TeacherBean)intent.getSerializableExtra("teacherBean");
        }
    }

    /**
     * Returns false to BaseActivity's action bar check; leaving the screen goes through the
     * layout's own back area.
     */
    @Override
    protected boolean isOpenActionBar() {
        return false;
    }

    private void requestApi() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("teacherId", mTeacherBean.getTeacherId());
        params.put("userId", GlobalConfig.getInstance().getUserInfo().getUserId());
        // The last argument names the type that obj is cast to on success.
        new HttpU().postObject(this, "transcode_teacher_detail", params, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                // Any result other than UICallBack.OK leaves the layout unfilled. bindData runs
                // before initRecyclerView, so the header and the grid both fill from this one
                // response.
                if (resId == UICallBack.OK) {
                    mTeacherWithCourseBean = (TeacherWithCourseBean) obj;
                    mCourseBeanList = mTeacherWithCourseBean.getCourseList();
                    bindData();
                    initRecyclerView();
                }
            }
        }, TeacherWithCourseBean.class);
    }

    /**
     * The null check covers a call made before any response arrives. The picture path goes to
     * ImageHelper for the icon, while the background image view is left as the layout set it.
     */
    private void bindData() {
        if (mTeacherWithCourseBean != null) {
            ImageHelper.getInstance().load(mTeacherWithCourseBean.getPicPath(), teacherIconIv);
            teacherNameTv.setText(mTeacherWithCourseBean.getTeacherName());
            teacherTitleTv.setText(mTeacherWithCourseBean.getTeacherTitle());
            teacherLevelTv.setText(mTeacherWithCourseBean.getTeacherLevel());
            teacherSchoolNameTv.setText(mTeacherWithCourseBean.getSchoolName());
            teacherDetailDescTv.setText(mTeacherWithCourseBean.getTeacherIntroduce());
        }
    }

    /**
     * ButterKnife binds this to the back layout only; the switch finishes the activity for that id
     * and ignores any other view passed in.
     */
    @Override
    @OnClick(R.id.teacher_detail_back_llyt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.teacher_detail_back_llyt:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh two-span grid and adapter on each call. setHasFixedSize tells RecyclerView
     * that item changes don't alter its own size.
     */
    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        teacherDetailRv.setLayoutManager(layoutManager);
        teacherDetailRv.setHasFixedSize(true);
        TeacherCourseAdapter teacherCourseAdapter = new TeacherCourseAdapter(mCourseBeanList, this);
        teacherCourseAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Login is checked at tap time, so logging in elsewhere takes effect on the next
                // tap without rebuilding the grid.
                if (!GlobalConfig.getInstance().isLogin()) {
                    startActivity(LoginActivity.class);
                }else {
                    // The tapped course's id, name, chapter id and image address all come from
                    // mCourseBeanList at the clicked position.
                    VideoPlayActivity.start(FamousTeacherActivity.this, mCourseBeanList.get(position).getCourseId(), mCourseBeanList.get(position).getCourseName(), mCourseBeanList.get(position).getChapterId(), mCourseBeanList.get(position).getImgAddress());
                }
            }
        });
        teacherDetailRv.setAdapter(teacherCourseAdapter);
    }

    /**
     * Puts the "teacherBean" extra that parseIntent reads; TeacherBean travels as a Serializable
     * extra.
     */
    public static void start(Context context, TeacherBean teacherBean) {
        Intent intent = new Intent(context, FamousTeacherActivity.class);
        intent.putExtra("teacherBean",teacherBean);
        context.startActivity(intent);
    }


}
