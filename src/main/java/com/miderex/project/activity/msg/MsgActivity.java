/*
 * Shows the user's notices in two tabs, course notices and announcements, each backed by its own
 * fragment inside fl_change. onCreate builds both fragments, labels the tabs with a count of zero
 * and starts loadMsgData. That request posts the user id. On success siftedData splits the
 * returned list by notice type, hands each part to its fragment and rebuilds the tab titles with
 * the real counts. The two split lists are kept in fields so that a failed response can reuse
 * them.
 */
package com.miderex.project.activity.msg;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.miderex.project.Bean.msg.MsgBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.flyco_tab.TabEntity;
import com.miderex.project.fragment.msg.CourseNoticeFragment;
import com.miderex.project.fragment.msg.NoticeFragment;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.ViewFindUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgActivity extends BaseActivity implements OnTabSelectListener{
    private Context mContext = this;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Each %d is filled with a count, so 3 course notices gives 课程通知（3）. Index 0 must stay the
     * course tab and index 1 the announcement tab to match mFragments and siftedData.
     */
    private final String[] mTitles = {"课程通知（%d）", "公告（%d）"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private CommonTabLayout tabLayout_2 = null;
    private CourseNoticeFragment courseNoticeFragment = null;
    private NoticeFragment noticeFragment = null;
    /**
     * Both lists stay null until the first successful load and are replaced, not appended to, on
     * each one.
     */
    List<MsgBean>               list_course_notice  = null;
    List<MsgBean>               list_notice         = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseNoticeFragment = new CourseNoticeFragment();
        noticeFragment      = new NoticeFragment();
        mFragments.add(courseNoticeFragment);
        mFragments.add(noticeFragment);
        // Looked up from the decor view, so the layout that holds tl_2 must already be in place
        // when this line runs.
        tabLayout_2 = (CommonTabLayout) ViewFindUtils.find(getWindow().getDecorView(), R.id.tl_2);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(String.format(mTitles[i], 0)));
        }
        // Tabs and fragments pair by index, so the order of mFragments has to match mTitles.
        tabLayout_2.setTabData(mTabEntities, this, R.id.fl_change, mFragments);
        tabLayout_2.setOnTabSelectListener(this);
        loadMsgData();
    }

    private void loadMsgData(){
        final HttpU httpU = new HttpU();
        Map<String,Object> map = new HashMap<>();
        map.put("userId", GlobalConfig.getInstance()
                .getUserInfo().getUserId());
        httpU.postList(mContext,"transcode_notice",map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                if(resId == UICallBack.OK){
                    List<MsgBean> list = (List<MsgBean>)obj;
                    siftedData(list);
                    if(!TextUtils.isEmpty(resMsg)){
                        Toast.makeText(mContext,""+resMsg,Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // On failure the fragments get whatever lists the last successful load left,
                    // which are still null if none has succeeded.
                    courseNoticeFragment.setListData(list_course_notice);
                    noticeFragment.setListData(list_notice);
                    if(!TextUtils.isEmpty(resMsg)){
                        Toast.makeText(mContext,""+resMsg,Toast.LENGTH_SHORT).show();
                    }
                }
            }
        },MsgBean.class);
    }


    private void siftedData(List<MsgBean> list){
        list_course_notice = new ArrayList<>();
        list_notice = new ArrayList<>();
        // Only notice types 1 and 2 are kept. For example, types 1, 2, 1, 3 give two course
        // notices and one announcement, and the type 3 entry is dropped.
        for (int i = 0;i < list.size();i++ ){
            if(list.get(i).getNoticeType() == 1){
                list_course_notice.add(list.get(i));
            }else if(list.get(i).getNoticeType() == 2){
                list_notice.add(list.get(i));
            }
        }
        courseNoticeFragment.setListData(list_course_notice);
        noticeFragment.setListData(list_notice);
        // Titles are rebuilt in tab order and passed to the one-argument setTabData, which
        // refreshes the labels and leaves the fragments set up in onCreate in place.
        mTabEntities.clear();
        mTabEntities.add(new TabEntity(String.format(mTitles[0], list_course_notice.size())));
        mTabEntities.add(new TabEntity(String.format(mTitles[1], list_notice.size())));
        tabLayout_2.setTabData(mTabEntities);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTitle(R.string.message_center);
        setContentView(R.layout.activity_my_msg);
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

}
