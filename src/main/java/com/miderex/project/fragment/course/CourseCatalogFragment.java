/*
 * Shows a course's chapter list. The course id comes in through the constructor, and init binds
 * the view, then posts transcode_catalog_list with that id and the user id. On an OK response the
 * returned list replaces mCourseCataLogBeen and the RecyclerView is set up with
 * CourseCatalogAdapter. A login-elsewhere result shows CommonDialogOtherDevice, and other failures
 * leave the list empty without a message.
 */
package com.miderex.project.fragment.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miderex.project.Bean.course.CourseCataLogBean;
import com.miderex.project.R;
import com.miderex.project.adapter.SpacesItemDecoration;
import com.miderex.project.adapter.course.CourseCatalogAdapter;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.CommonDialogOtherDevice;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.fragment.BaseFragment;
import com.miderex.project.utils.DensityUtil;
import com.miderex.project.utils.HttpU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class CourseCatalogFragment extends BaseFragment {

    @Bind(R.id.course_catalog_rv)
    RecyclerView courseCatalogRv;
    private List<CourseCataLogBean> mCourseCataLogBeen = new ArrayList<CourseCataLogBean>();
    private String mCourseID;
    private CourseBottomFragment mCourseBottomFragment;


    /**
     * Only this constructor sets mCourseID. With the other two it stays null, and init still sends
     * it as courseId.
     */
    public CourseCatalogFragment(String courseID) {
        mCourseID = courseID;
    }

    /**
     * A list passed here is replaced as soon as the catalog request succeeds.
     */
    public CourseCatalogFragment(List<CourseCataLogBean> courseCataLogBeen) {
        mCourseCataLogBeen = courseCataLogBeen;
    }

    public CourseCatalogFragment() {
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_course_catalog;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        requestApi(mCourseID);
    }


    private void requestApi(String courseID) {
        /* 目录列表请求 */
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseID);
        params.put("userId", GlobalConfig.getInstance().getUserInfo().getUserId());
        new HttpU().postList(mActivity, "transcode_catalog_list", params,
                new UICallBack() {
                    @Override
                    public void onResponse(int resId, String resMsg, Object obj) {
                        if (resId == UICallBack.OK) {
                            // Unchecked cast; it matches because postList was given
                            // CourseCataLogBean.class.
                            mCourseCataLogBeen = (List<CourseCataLogBean>) obj;

                            initRecyclerView();
                        } else if (resId == UICallBack.OTHER_LOGIN || resId == UICallBack.OTHER_DEVICE_LOGIN) {
                            CommonDialogOtherDevice.showDialog(mActivity);
                        }
                    }
                }, CourseCataLogBean.class);
    }

    /**
     * Runs only from the OK callback, so the layout manager, spacing and adapter are attached once
     * data has arrived. The 10dp gap is converted to pixels for the current screen.
     */
    private void initRecyclerView() {
        courseCatalogRv.setHasFixedSize(true);
        courseCatalogRv.setLayoutManager(new LinearLayoutManager(mActivity));
        courseCatalogRv.addItemDecoration(new SpacesItemDecoration(1, DensityUtil.dip2px(mActivity, 10.0F)));

        CourseCatalogAdapter courseCatalogAdapter = new CourseCatalogAdapter(mCourseCataLogBeen,
                mActivity);
        courseCatalogRv.setAdapter(courseCatalogAdapter);
    }

}
