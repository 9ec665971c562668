/*
 * Lets the user pick a province, school and grade, looks up the matching package on the server,
 * and opens the order-confirmation screen for it. Each selector row requests its list, keeps the
 * beans, and builds a parallel list of display names for a SelectPoPWindow tagged with type 0
 * (province), 1 (school) or 2 (grade). onItemClick uses that type and the tapped position to read
 * the chosen bean back, stores its id, and may call transcodeSearchPackage. That call posts
 * schoolId and gradeId and fills the subject, validity and price views. Intent extras can prefill
 * the choices and start a search at launch, and the chosen province id is sent when schools are
 * requested.
 */
package com.miderex.project.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.Bean.GradeBean;
import com.miderex.project.Bean.course.AreaBean;
import com.miderex.project.Bean.mycenter.SearchPackage;
import com.miderex.project.Bean.school.SchoolBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.popwindows.SelectPoPWindow;
import com.miderex.project.utils.HttpU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的-套餐推荐
 */
public class PackageRecommendActivity extends BaseActivity implements SelectPoPWindow.IPopItemClick {
    private TextView tv_pr_school;
    private TextView tv_pr_type;
    private TextView tv_pr_subject;
    private TextView tv_pr_subject_select;
    private TextView tv_pr_price;
    private TextView tv_pr_money;
    private TextView tv_pr_money_yuan;
    private TextView tv_p_r_validity_time;
    private LinearLayout ll_p_r_validity_time;
    private TextView tv_p_r_buy_immediately;
    private LinearLayout ll_p_r_agreement;
    private LinearLayout ll_pr_province;
    private LinearLayout ll_pr_school;
    private LinearLayout ll_pr_grade;
    private TextView tv_p_r_province;
    private TextView tv_p_r_school;
    private TextView tv_p_r_grade;
    /**
     * Each bean list is parallel to its name list below, so a popup position indexes both.
     */
    private List<AreaBean> mAreaBeanList;
    private List<SchoolBean> mSchoolBeanList;
    private List<GradeBean> mGradeBeanList;

    private List<String> mGrade = new ArrayList<>();
    private List<String> mSchool = new ArrayList<>();

    private List<String> mProvince = new ArrayList<>();

    /**
     * Holds only the most recently opened popup; onItemClick dismisses this one.
     */
    private SelectPoPWindow selectPoPWindow = null;

    /**
     * These start empty, but getIntentData overwrites them with the extras, which are null when
     * the intent lacks them.
     */
    private String regionId = "";
    private String regionName = "";
    private String schoolId = "";
    private String schoolName = "";
    private String gradeId = "";
    private String gradeName = "";

    /**
     * Null until a successful search, and again while a new search runs. The buy button checks it
     * before opening the order screen.
     */
    private SearchPackage searchPackage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.package_recommend);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_package_recommend);
        initView();
        // initView must run before getIntentData, which writes the prefilled names into the text
        // views.
        setClick();
        getIntentData();
    }

    private void getIntentData() {
        regionId = getIntent().getStringExtra("regionId");
        regionName = getIntent().getStringExtra("regionName");
        schoolId = getIntent().getStringExtra("schoolId");
        schoolName = getIntent().getStringExtra("schoolName");
        gradeId = getIntent().getStringExtra("gradeId");
        gradeName = getIntent().getStringExtra("gradeName");

        if (!TextUtils.isEmpty(regionName)) {
            tv_p_r_province.setText(regionName);
        }
        if (!TextUtils.isEmpty(schoolName)) {
            tv_p_r_school.setText(schoolName);
        }
        if (!TextUtils.isEmpty(gradeName)) {
            tv_p_r_grade.setText(gradeName);
        }
        // Names decide whether to search, but the request itself sends schoolId and gradeId.
        if (!TextUtils.isEmpty(schoolName) && !TextUtils.isEmpty(gradeName)) {
            transcodeSearchPackage();
        }
    }

    private void initView() {
        tv_pr_school = (TextView) findViewById(R.id.tv_pr_school);
        tv_pr_type = (TextView) findViewById(R.id.tv_pr_type);
        tv_pr_subject = (TextView) findViewById(R.id.tv_pr_subject);
        tv_pr_subject_select = (TextView) findViewById(R.id.tv_pr_subject_select);
        tv_pr_price = (TextView) findViewById(R.id.tv_pr_price);
        tv_pr_money = (TextView) findViewById(R.id.tv_pr_money);
        tv_pr_money_yuan = (TextView) findViewById(R.id.tv_pr_money_yuan);
        tv_p_r_validity_time = (TextView) findViewById(R.id.tv_p_r_validity_time);
        ll_p_r_validity_time = (LinearLayout) findViewById(R.id.ll_p_r_validity_time);
        tv_p_r_buy_immediately = (TextView) findViewById(R.id.tv_p_r_buy_immediately);
        ll_p_r_agreement = (LinearLayout) findViewById(R.id.ll_p_r_agreement);

        ll_pr_province = (LinearLayout) findViewById(R.id.ll_pr_province);
        ll_pr_school = (LinearLayout) findViewById(R.id.ll_pr_school);
        ll_pr_grade = (LinearLayout) findViewById(R.id.ll_pr_grade);
        tv_p_r_province = (TextView) findViewById(R.id.tv_p_r_province);
        tv_p_r_school = (TextView) findViewById(R.id.tv_p_r_school);
        tv_p_r_grade = (TextView) findViewById(R.id.tv_p_r_grade);
    }

    private void setClick() {
        // All four clicks are handled in onClick below.
        ll_pr_province.setOnClickListener(this);
        ll_pr_school.setOnClickListener(this);
        ll_pr_grade.setOnClickListener(this);
        tv_p_r_buy_immediately.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pr_province:
                transcodeProvinceList();
                break;
            case R.id.ll_pr_school:
                transcodeChooseSchool(regionId);
                break;
            case R.id.ll_pr_grade:
                transcodeChooseGrade();
                break;
            case R.id.tv_p_r_buy_immediately://立即购买
                if (searchPackage != null) {
                    Intent intent = new Intent(mContext, MyOrderConfirmActivity.class);
                    intent.putExtra("ORDER_TYPE", MyOrderConfirmActivity.ORDER_TYPE_PACKAGE);
                    intent.putExtra("totalCount", 1);
                    // The server's price string is parsed here; a value that is not a number
                    // throws NumberFormatException.
                    intent.putExtra("totalPrice", Double.parseDouble(searchPackage.getPackagePrice()));
                    // Passed as zero for a package order.
                    intent.putExtra("jieshengPrice", 0d);
                    intent.putExtra("resourceId", searchPackage.getResourceId());
                    intent.putExtra("packageLogo", searchPackage.getPackageLogo());
                    intent.putExtra("packageSourcePrice", searchPackage.getPackageSourcePrice());
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, "请选择套餐课程", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void transcodeProvinceList() {
        Map<String, Object> param = new HashMap<>();
        dialogShow();
        // Province list is requested with no parameters.
        new HttpU().postList(mContext, "transcode_province_list", param, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                dialogDismiss();
                if (resId == UICallBack.OK) {
                    mAreaBeanList = (List<AreaBean>) obj;
                    // A fresh name list on each reply; a null body leaves it empty and the popup
                    // still opens.
                    mProvince = new ArrayList<>();
                    if (mAreaBeanList != null) {
                        int size = mAreaBeanList.size();
                        for (int i = 0; i < size; i++) {
                            mProvince.add(mAreaBeanList.get(i).getAreaAllName());
                        }
                    }
                    selectPoPWindow = new SelectPoPWindow(PackageRecommendActivity.this, mProvince, 0);
                    selectPoPWindow.setPopItemClick(PackageRecommendActivity.this);
                    selectPoPWindow.showPopupWindow(ll_pr_province);
                }
            }
        }, AreaBean.class);
    }

    private void transcodeChooseSchool(String regionId) {
        Map<String, Object> param = new HashMap<>();
        // regionId is whatever province was last picked or came from the intent, possibly empty or
        // null.
        param.put("regionId", regionId);
        // Unlike the province and grade requests, this one shows no progress dialog.
        new HttpU().postList(mContext, "transcode_choose_school", param, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                if (resId == UICallBack.OK) {
                    mSchoolBeanList = (List<SchoolBean>) obj;
                    mSchool = new ArrayList<>();
                    if (mSchoolBeanList != null) {
                        int size = mSchoolBeanList.size();
                        for (int i = 0; i < size; i++) {
                            mSchool.add(mSchoolBeanList.get(i).getSchoolName());
                        }
                    }
                    selectPoPWindow = new SelectPoPWindow(PackageRecommendActivity.this, mSchool, 1);
                    selectPoPWindow.setPopItemClick(PackageRecommendActivity.this);
                    selectPoPWindow.showPopupWindow(ll_pr_school);
                }
            }
        }, SchoolBean.class);
    }

    private void transcodeChooseGrade() {
        Map<String, Object> param = new HashMap<>();
        dialogShow();
        new HttpU().postList(mContext, "transcode_choose_grade", param, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                dialogDismiss();
                if (resId == UICallBack.OK) {
                    mGradeBeanList = (List<GradeBean>) obj;
                    mGrade = new ArrayList<>();
                    if (mGradeBeanList != null) {
                        int size = mGradeBeanList.size();
                        for (int i = 0; i < size; i++) {
                            mGrade.add(mGradeBeanList.get(i).getGradeName());
                        }
                    }
                    selectPoPWindow = new SelectPoPWindow(PackageRecommendActivity.this, mGrade, 2);
                    selectPoPWindow.setPopItemClick(PackageRecommendActivity.this);
                    selectPoPWindow.showPopupWindow(ll_pr_grade);
                }
            }
        }, GradeBean.class);
    }

    @Override
    public void onItemClick(int type, AdapterView<?> parent, View view, int position, long id) {
        switch (type) {
            case 0:
                // The popup listed getAreaAllName, but the label shows getAreaName.
                tv_p_r_province.setText(mAreaBeanList.get(position).getAreaName());
                regionId = mAreaBeanList.get(position).getRegionId();
                break;
            case 1:
                tv_p_r_school.setText(mSchoolBeanList.get(position).getSchoolName());
                schoolId = mSchoolBeanList.get(position).getSchoolId();
                // With a grade already chosen, a new school searches again.
                if (!TextUtils.isEmpty(gradeId)) {
                    transcodeSearchPackage();
                }
                break;
            case 2:
                tv_p_r_grade.setText(mGradeBeanList.get(position).getGradeName());
                gradeId = mGradeBeanList.get(position).getGradeId();
                // Picking a grade starts a search, as does picking a school once a grade is chosen.
                transcodeSearchPackage();
                break;
            default:
                break;
        }
        // Dismissed after every type, including the default branch.
        selectPoPWindow.dismiss();
    }

    private void transcodeSearchPackage() {
        Map<String, Object> param = new HashMap<>();
        // A failed or empty reply leaves this null, so the buy button then only shows a toast.
        searchPackage = null;
        param.put("schoolId", schoolId);
        param.put("gradeId", gradeId);
        dialogShow();
        new HttpU().postObject(mContext, "transcode_searchPackage", param, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                dialogDismiss();
                // On failure the subject, validity and price views keep their previous text.
                if (resId == UICallBack.OK) {
                    searchPackage = (SearchPackage) obj;
                    if (searchPackage != null) {
                        List<String> subject = searchPackage.getSubjectNameList();
                        StringBuffer subjectName = new StringBuffer();
                        StringBuilder packageTime = new StringBuilder();
                        // Joins subjects with 、 and none after the last; [A, B, C] gives A、B、C,
                        // and an empty list gives an empty string.
                        for (int i = 0; i < subject.size(); i++) {
                            if (i == subject.size() - 1) {
                                subjectName.append(subject.get(i));
                            } else {
                                subjectName.append(subject.get(i));
                                subjectName.append("、");
                            }
                        }
                        // Validity reads as start, a hyphen, then end, both as returned by the
                        // server.
                        packageTime.append(searchPackage.getPackageStart());
                        packageTime.append("-");
                        packageTime.append(searchPackage.getPackageEnd());
                        tv_pr_subject_select.setText(subjectName.toString());
                        tv_p_r_validity_time.setText(packageTime.toString());
                        // Shows the raw price string, the same string parsed when the buy button
                        // is tapped.
                        tv_pr_money.setText(searchPackage.getPackagePrice());
                    }
                }
            }
        }, SearchPackage.class);
    }
}
