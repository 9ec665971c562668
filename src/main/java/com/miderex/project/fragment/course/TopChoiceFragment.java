/*
 * Builds a four-tab filter bar for grade, subject, province and school. Each tab gets its options
 * from its own server request, and the user's chosen names are turned back into ids for the parent
 * fragment. init creates placeholder tabs and then requestApiExpand fires the grade, subject and
 * province requests; the province reply also starts the school request. Each reply stores its
 * beans, copies their names into a parallel string list and pushes a new popup through
 * onRefreshToggle. When ExpandableView reports a selection, valueToKey maps the names to ids using
 * the stored beans and passes the result to the listener set by setOnRefreshData.
 */
package com.miderex.project.fragment.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.miderex.project.BaseApplication;
import com.miderex.project.Bean.GradeBean;
import com.miderex.project.Bean.SubjectBean;
import com.miderex.project.Bean.course.AreaBean;
import com.miderex.project.Bean.course.SelectInfo;
import com.miderex.project.Bean.school.SchoolBean;
import com.miderex.project.R;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.definedview.ExpandableView;
import com.miderex.project.definedview.ExpandleItemView;
import com.miderex.project.fragment.BaseFragment;
import com.miderex.project.utils.HttpU;
import com.lzy.okhttpserver.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 从网络拿到年级、科目、省市和学校的数据，作为筛选
 *
 */

@SuppressLint("ValidFragment")
public class TopChoiceFragment extends BaseFragment implements ExpandableView.OnFragmentRefreshData{

    @Override
    public int getContentLayout() {
        return R.layout.fragment_title_expandable;
    }

    /**
     * Tab indices passed to setPopupView; their order 0 to 3 matches the order in which init
     * inserts the tabs.
     */
    private static final int SELECT_GRADE = 0;
    private static final int SELECT_SUBJECT = 1;
    private static final int SELECT_PROVINCE = 2;
    private static final int SELECT_SCHOOL = 3;

    /**
     * Option names shown in each popup, kept in the same order as the matching bean list, so index
     * i names the bean at index i.
     */
    List<String> mGrade = new ArrayList<>();
    List<String> mSubject = new ArrayList<>();
    List<String> mSchool = new ArrayList<>();
    List<String> mProvince = new ArrayList<>();

    private ExpandableView mExpandableView;

    private Map<String,ExpandleItemView> mExpandleItemViews;
    private OnRefreshData mOnRefreshData;

    /**
     * Last selection after name-to-id conversion; onRefreshToggleButton falls back to its region
     * id when it is given an empty one.
     */
    private SelectInfo mSelectInfo;
    //筛选项
    List<String> mSelect = new ArrayList<>();

    /**
     * Beans from the latest successful replies, which valueToKey searches; each stays null until
     * its request succeeds.
     */
    private List<GradeBean> mGradeBeanList;
    private List<SubjectBean> mSubjectBeanList;
    private List<AreaBean> mAreaBeanList;
    private List<SchoolBean> mSchoolBeanList;

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        mExpandableView = (ExpandableView) contentView.findViewById(R.id.expandview);

        //初始化 整个视图
        mExpandleItemViews = new LinkedHashMap<>();
        // A LinkedHashMap keeps insertion order, so values() hands the tabs to initViews as grade,
        // subject, province, school. They start with no options, and each reply later replaces its
        // tab's popup.
        mExpandleItemViews.put("年级",new ExpandleItemView("年级",mActivity,null));
        mExpandleItemViews.put("学科",new ExpandleItemView("学科",mActivity,null));
        mExpandleItemViews.put("省市",new ExpandleItemView("省市",mActivity,null));
        mExpandleItemViews.put("学校",new ExpandleItemView("学校",mActivity,null));

        mExpandableView.initViews(new ArrayList<>(mExpandleItemViews.values()));

        // Registering before the requests start means selections and region changes from the view
        // reach onFragmentRefresh and onRefreshToggleButton.
        mExpandableView.setOnRefreshData(this);

        //网络请求获取数据
        requestApiExpand();
    }

    /**
     * 年级、科目、省市网络请求
     */
    private void requestApiExpand() {
        // The three requests share one empty map and run independently, so replies can arrive in
        // any order; each one touches only its own lists and tab.
        Map<String,Object> params = new HashMap<>();
        HttpU httpU = new HttpU();
        httpU.postList(mActivity, "transcode_choose_grade", params, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                // On a non-OK result nothing changes. On OK with a null list, the name list is
                // emptied but the popup is not refreshed, so the tab keeps its old options.
                if (resId==UICallBack.OK){
                    mGradeBeanList = (List<GradeBean>)obj;
                    mGrade = new ArrayList<>();
                    if (mGradeBeanList != null){
                        int size = mGradeBeanList.size();
                        for (int i=0;i<size;i++){
                            mGrade.add(mGradeBeanList.get(i).getGradeName());
                        }
                        onRefreshToggle(SELECT_GRADE);
                    }
                }
            }
        }, GradeBean.class);

        new HttpU().postList(mActivity, "transcode_choose_subject", params, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                if (resId==UICallBack.OK){
                    mSubjectBeanList = (List<SubjectBean>)obj;
                    mSubject = new ArrayList<String>();
                    if (mSubjectBeanList != null){
                        int size = mSubjectBeanList.size();
                        for (int i=0;i<size;i++){
                            mSubject.add(mSubjectBeanList.get(i).getSubjectName());
                        }
                        onRefreshToggle(SELECT_SUBJECT);
                    }
                }
            }
        }, SubjectBean.class);

        new HttpU().postList(mActivity, "transcode_province_list", params, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                if (resId==UICallBack.OK){
                    mAreaBeanList = (List<AreaBean>)obj;
                    mProvince = new ArrayList<>();
                    // Only a non-null province list goes on to load schools for the region in
                    // BaseApplication.mRegionID, and then the province tab is refreshed.
                    if (mAreaBeanList != null){
                        int size = mAreaBeanList.size();
                        for (int i=0;i<size;i++){
                            mProvince.add(mAreaBeanList.get(i).getAreaAllName());
                        }
                        //默认选项
                        onRefreshToggleButton(BaseApplication.mRegionID);
                        onRefreshToggle(SELECT_PROVINCE);
                    }
                }
            }
        }, AreaBean.class);
    }

    /**
     *学校重新赋值
     */
    @Override
    public void onRefreshToggleButton(String regionId){
        Map<String,Object> params = new HashMap<>();
        // An empty or null regionId falls back to the region id of the last converted selection,
        // if there is one; otherwise it is sent as given. For example, regionId "" with
        // mSelectInfo holding region id 12 requests the schools for 12.
        params.put("regionId",TextUtils.isEmpty(regionId)&&mSelectInfo!=null?mSelectInfo.getRegionId():regionId);
        new HttpU().postList(mActivity, "transcode_choose_school", params, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                // Each reply replaces the school beans, so valueToKey matches school names only
                // against the most recently loaded region's list.
                if (resId==UICallBack.OK){
                    mSchoolBeanList = (List<SchoolBean>)obj;
                    mSchool = new ArrayList<>();
                    if (mSchoolBeanList != null){
                        int size = mSchoolBeanList.size();
                        for (int i=0;i<size;i++){
                            mSchool.add(mSchoolBeanList.get(i).getSchoolName());
                        }
                        onRefreshToggle(SELECT_SCHOOL);
                    }
                }
            }
        }, SchoolBean.class);
    }

    /**
     *
     * 实现此方法改变筛选项
     * @param buttonSwitch
     */
    private void onRefreshToggle(int buttonSwitch){
        //根据传参改变选择内容
        String title = "筛选";
        // mSelect points at the chosen list itself, not a copy. A value outside 0 to 3 keeps the
        // title 筛选 and the previous mSelect.
        switch (buttonSwitch){
            case SELECT_GRADE:
                title = "年级";
                mSelect = mGrade;
                break;
            case SELECT_SUBJECT:
                title = "学科";
                mSelect = mSubject;
                break;
            case SELECT_PROVINCE:
                title = "省市";
                // A non-empty BaseApplication.mSelectCity replaces the province tab's title with
                // that city name.
                if (!TextUtils.isEmpty(BaseApplication.mSelectCity)){
                    title = BaseApplication.mSelectCity;
                }
                mSelect = mProvince;
                break;
            case SELECT_SCHOOL:
                title = "学校";
                mSelect = mSchool;
                break;
        }
        // A new item view carrying the current option list is built on every call and handed over
        // with index buttonSwitch.
        mExpandableView.setPopupView(new ExpandleItemView(title,mActivity,mSelect),buttonSwitch,title);
    }

    /**
     * value转换为key
     * @param selectInfo
     * @return
     */
    private SelectInfo valueToKey(SelectInfo selectInfo) {
        // Each name is matched exactly against its bean list, and the first match sets the id. A
        // name with no match leaves its id as it was. A null selectInfo comes back unchanged. A
        // bean list that has not been loaded (or whose request failed) is skipped.
        if (selectInfo != null) {
            for(int i = 0;mGradeBeanList != null && i < mGradeBeanList.size(); i++){
                GradeBean gradeBean = mGradeBeanList.get(i);
                if(gradeBean.getGradeName() != null && gradeBean.getGradeName().equals(selectInfo.getGrade())) {
                    selectInfo.setGradeId(gradeBean.getGradeId());
                    break;
                }
            }
            for(int i = 0;mSubjectBeanList != null && i < mSubjectBeanList.size(); i++){
                SubjectBean subjectBean = mSubjectBeanList.get(i);
                if(subjectBean.getSubjectName() != null &&
                        subjectBean.getSubjectName().equals(selectInfo.getSubject())) {
                    selectInfo.setSubjectId(subjectBean.getSubjectId());
                    break;
                }
            }
            for(int i = 0;mAreaBeanList != null && i < mAreaBeanList.size(); i++){
                AreaBean areaBean = mAreaBeanList.get(i);
                if(areaBean.getAreaAllName() != null &&
                        areaBean.getAreaAllName().equals(selectInfo.getRegion())) {
                    selectInfo.setRegionId(areaBean.getRegionId());
                    break;
                }
            }
            for(int i = 0;mSchoolBeanList != null && i < mSchoolBeanList.size(); i++){
                SchoolBean schoolBean = mSchoolBeanList.get(i);
                if(schoolBean.getSchoolName() != null &&
                        schoolBean.getSchoolName().equals(selectInfo.getSchoool())) {
                    selectInfo.setSchoolId(schoolBean.getSchoolId());
                    break;
                }
            }
        }
        // Logs the result even when selectInfo is null.
        L.i("valueToKey:" + selectInfo);
        return selectInfo;
    }

    @Override
    public void onFragmentRefresh(SelectInfo selectInfo) {
        // The converted object is kept so that a later school request can reuse its region id.
        // setOnRefreshData must be called before the first selection, because the listener is used
        // without a null check.
        mSelectInfo = valueToKey(selectInfo);
        mOnRefreshData.onRefresh(mSelectInfo);
    }

    /**
     * 更新数据回调，传递父层fragment页面调用
     */
    public interface OnRefreshData{
        void onRefresh(SelectInfo selectInfo);
    }

    public void setOnRefreshData(OnRefreshData onRefreshData){
        mOnRefreshData = onRefreshData;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the province title picks up the current
        // BaseApplication.mSelectCity; until the province reply arrives, the popup uses the empty
        // initial list.
        onRefreshToggle(SELECT_PROVINCE);
    }
}
