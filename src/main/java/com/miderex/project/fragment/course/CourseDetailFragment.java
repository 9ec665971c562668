/*
 * Shows one course chapter's details and lets the user open package recommendations or add the
 * course to the shopping cart. The course and chapter ids come from a constructor or from
 * updateData. init binds the views and posts a detail request, and the reply is stored in
 * mCourseDetailBean and written to the views by initData. Both click handlers read
 * mCourseDetailBean: until a reply fills it, the shop row does nothing and the cart action shows a
 * failure toast. Views must be bound before any reply arrives, because the callback writes to them
 * directly.
 */
package com.miderex.project.fragment.course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miderex.project.BaseApplication;
import com.miderex.project.Bean.course.CourseCataLogBean;
import com.miderex.project.Bean.course.CourseDetailBean;
import com.miderex.project.R;
import com.miderex.project.activity.mycenter.PackageRecommendActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.definedview.CircleImageView;
import com.miderex.project.fragment.BaseFragment;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.ImageHelper;
import com.miderex.project.utils.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName : CourseDetailFragment
 * @Description : 课程详情
 */
@SuppressLint("ValidFragment")
public class CourseDetailFragment extends BaseFragment {

    @Bind(R.id.course_detail_name_tv)
    TextView courseDetailNameTv; //课程名
    @Bind(R.id.course_detail_teacher_name_tv)
    TextView courseDetailTeacherNameTv; //授课教师
    @Bind(R.id.course_detail_buy_count_tv)
    TextView courseDetailBuyCountTv; //购买数量
    @Bind(R.id.course_detail_good_tv)
    TextView courseDetailGoodTv; //好评
    @Bind(R.id.course_detail_time_region_tv)
    TextView courseDetailTimeRegionTv; //起始时间
    @Bind(R.id.course_detail_discount_tv)
    TextView courseDetailDiscountTv; //金额
    @Bind(R.id.course_detail_source_price_tv)
    TextView courseDetailSourcePriceTv; //原价
    @Bind(R.id.course_detail_middle_discount_tv)
    TextView courseDetailMiddleDiscountTv;
    @Bind(R.id.course_detail_teacher_icon_iv)
    CircleImageView courseDetailTeacherIconIv; //头像
    @Bind(R.id.course_detail_middle_teacher_name_tv)
    TextView courseDetailMiddleTeacherNameTv; //名字
    @Bind(R.id.course_detail_teacher_title_tv)
    TextView courseDetailTeacherTitleTv;
    @Bind(R.id.course_detail_middle_teacher_title_tv)
    TextView courseDetailMiddleTeacherTitleTv;
    @Bind(R.id.course_detail_desc_tv)
    TextView courseDetailDescTv; //课程描述
    @Bind(R.id.course_detail_shop_rlyt)
    RelativeLayout course_detail_shop_rlyt;

    /**
     * Sent as courseId in the detail request and as resourceId in the cart request. updateData
     * replaces it.
     */
    private String mCourseID;
    private String mChapterID;
    /**
     * Stays null until a detail reply is accepted, unless the bean constructor supplies one. Each
     * later accepted reply replaces it.
     */
    private CourseDetailBean mCourseDetailBean;
    private CourseBottomFragment mCourseBottomFragment;

    /**
     * Leaves every field at its default value. Ids can still be supplied later through updateData.
     */
    public CourseDetailFragment() {
    }

    public CourseDetailFragment(String courseID, String chapterID) {
        mCourseID = courseID;
        mChapterID = chapterID;
    }

    /**
     * Switches the fragment to another catalog entry and reloads it, and ignores a null entry. The
     * reply writes to the bound views, so call this only after init has run.
     */
    public void updateData(CourseCataLogBean courseCataLogBean) {
        if (courseCataLogBean != null) {
            mCourseID = courseCataLogBean.getCourseId();
            mChapterID = courseCataLogBean.getChapterId();
            requestApi(mCourseID, mChapterID);
        }
    }

    /**
     * Stores a ready bean so the shop click works at once. The ids are not set here, and init
     * still sends its request with them.
     */
    public CourseDetailFragment(CourseDetailBean courseDetailBean) {
        mCourseDetailBean = courseDetailBean;
    }

    @Override
    public int getContentLayout() {
        // The layout must contain every id the binder looks up, or binding fails.
        return R.layout.fragment_course_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Binding comes first because the callback in requestApi writes straight into these
        // fields.
        ButterKnife.bind(this, contentView);
        requestApi(mCourseID, mChapterID);
    }

    /**
     * Posts the two ids plus the current user's id. HttpU is asked to parse the reply as a
     * CourseDetailBean, which is delivered to onResponse.
     */
    private void requestApi(String courseID, String chapterID) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("courseId", courseID);
        params.put("chapterId", chapterID);
        params.put("userId", GlobalConfig.getInstance().getUserInfo().getUserId());
        new HttpU().postObject(mActivity, "transcode_course_detail",
                params, new UICallBack() {

                    @Override
                    public void onResponse(int resId, String resMsg,
                                           Object obj) {
                        // A non-zero result code or an empty body is ignored, and the previous
                        // content stays on screen.
                        if (resId == UICallBack.OK && obj instanceof CourseDetailBean) {
                            mCourseDetailBean = (CourseDetailBean) obj;
                            if (mCourseDetailBean != null) {
                                initData();
                            }
                        }
                    }
                }, CourseDetailBean.class);
    }

    private void initData() {
        courseDetailNameTv.setText(mCourseDetailBean.getChapterName());
        courseDetailTeacherNameTv.setText(mCourseDetailBean.getTeacherName());
        // The header title has a trailing colon appended, while the middle title further down
        // shows the bare level.
        courseDetailTeacherTitleTv.setText(mCourseDetailBean.getTeacherLevel() + ":");
        courseDetailBuyCountTv.setText(mCourseDetailBean.getBuyCount());
        // The good count is treated as a fraction in text form. For example, "0.987" parses to
        // 0.987, times 100 gives 98.7, and the int cast truncates that to 98, shown as "98%". A
        // null or empty value shows 0%, and text that is not a number makes parseFloat throw
        // NumberFormatException.
        int good = TextUtils.isEmpty(mCourseDetailBean.getGoodCount()) ? 0 :
                (int) (Float.parseFloat(mCourseDetailBean.getGoodCount()) * 100);
        courseDetailGoodTv.setText(good + "%"); //好评率
        // The start and end values are joined with a single hyphen, as start-end.
        courseDetailTimeRegionTv.setText(mCourseDetailBean.getVoidStart() + "-" + mCourseDetailBean.getVoidEnd());
        courseDetailDiscountTv.setText("¥" + mCourseDetailBean.getCoursePrice());
        courseDetailSourcePriceTv.setText("¥" + mCourseDetailBean.getSourcePrice());
        // ImageHelper loads the teacher picture from its URL into the circular view.
        ImageHelper.getInstance().load(mCourseDetailBean.getTeacherImgUrl(), courseDetailTeacherIconIv);
        courseDetailMiddleTeacherNameTv.setText(mCourseDetailBean.getTeacherName());
        courseDetailMiddleTeacherTitleTv.setText(mCourseDetailBean.getTeacherLevel());
        // The whole string goes through Html.fromHtml. The label renders bold in a monospace face,
        // and any HTML tags inside the course content are interpreted rather than shown as text.
        courseDetailDescTv.setText(Html.fromHtml("<b><tt>课程介绍：</tt></b>" + mCourseDetailBean.getCourseContent()));
    }

    @OnClick({R.id.course_detail_shop_rlyt, R.id.course_detail_add_shoppingcart_llyt})
    protected void onClick(View view) {
        // Both clickable ids reach this method through the binder's listeners, and the switch
        // picks the action by view id.
        switch (view.getId()) {
            case R.id.course_detail_shop_rlyt:
                // A click is ignored until a detail reply has set the bean, because every extra
                // passed on comes from it.
                if (mCourseDetailBean != null) {
                    startPackageRecommendActivity(mCourseDetailBean);
                }
                break;
            case R.id.course_detail_add_shoppingcart_llyt:
                requestAddShopingCart();
                break;
            default:
                break;
        }
    }

    /**
     * Refuses with a failure toast when no detail has loaded. Otherwise it shows the activity's
     * progress dialog and posts the course id with the user id, expecting a String reply.
     */
    private void requestAddShopingCart() {
        if (mCourseDetailBean == null) {
            ToastHelper.getInstance().showToast(BaseApplication.getContext().getString(R.string.shopping_submit_failed));
        } else {
            mActivity.dialogShow();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("resourceId",mCourseID);
            params.put("resourceType",1);
            params.put("userId", GlobalConfig.getInstance().getUserInfo().getUserId());
            new HttpU().postObject(mActivity, "transcode_add_soppingcart",
                    params, new UICallBack() {

                        @Override
                        public void onResponse(int resId, String resMsg,
                                               Object obj) {
                            // The dialog is dismissed before the result is checked, so it closes
                            // on success and on failure alike.
                            mActivity.dialogDismiss();
                            if (resId == UICallBack.OK) {
                                ToastHelper.getInstance().showToast(BaseApplication.getContext().getString(R.string.shopping_submit_succuss));
                            } else {
                                // A failure that carries an empty message closes the dialog
                                // without showing any toast.
                                if (!TextUtils.isEmpty(resMsg))
                                    Toast.makeText(mActivity,resMsg,Toast.LENGTH_SHORT).show();
                            }
                        }
                    },String.class);
        }
    }


    /**
     * Copies the bean's region, school and grade ids and names into the intent as extras under
     * these string keys, then starts the activity from the host activity.
     */
    private void startPackageRecommendActivity(CourseDetailBean courseBean) {
        Intent intent = new Intent(mActivity, PackageRecommendActivity.class);
        intent.putExtra("regionId", courseBean.getRegionId());
        intent.putExtra("regionName", courseBean.getRegionName());
        intent.putExtra("schoolId", courseBean.getSchoolId());
        intent.putExtra("schoolName", courseBean.getSchoolName());
        intent.putExtra("gradeId", courseBean.getGradeId());
        intent.putExtra("gradeName", courseBean.getGradeName());
        mActivity.startActivity(intent);
    }

}
