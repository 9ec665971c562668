/*
 * Lists the user's coupons in three tabs, unused, used and expired, each a fragment shown in
 * fl_change. onCreate builds the fragments in that tab order, labels every tab with a zero count
 * and calls loadData, which posts the stored user id to transcode_coupons. A successful list is
 * sorted by coupon status into three field lists that feed the fragments and the recounted tab
 * titles. On an empty answer or a failure, the fragments still get those lists. The toolbar's
 * right icon opens a popup menu whose first entry leads to the message center.
 */
package com.miderex.project.activity.mycenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.miderex.project.Bean.mycenter.MyCouponBean;
import com.miderex.project.R;
import com.miderex.project.activity.msg.MsgActivity;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.flyco_tab.TabEntity;
import com.miderex.project.fragment.coupon.CouponAlreadyUserFragment;
import com.miderex.project.fragment.coupon.CouponNotUserFragment;
import com.miderex.project.fragment.coupon.CouponOutDateFragment;
import com.miderex.project.popwindows.MorePopWindow;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.SPUtils;
import com.miderex.project.utils.ViewFindUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCouponAActivity extends BaseActivity implements OnTabSelectListener {
    private Context mContext = this;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Index order must match mFragments: 0 unused, 1 used, 2 expired. For example, the first tab
     * reads 未使用(2) once two unused coupons are loaded.
     */
    private final String[] mTitles = {"未使用(%d)", "已使用(%d)", "已过期(%d)"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    MorePopWindow               popWindow               = null;
    /**
     * These lists start empty and siftedData only appends to them, so each load adds to what
     * earlier loads put there.
     */
    private List<MyCouponBean>  list_already            = new ArrayList<>();
    private List<MyCouponBean>  list_not_user           = new ArrayList<>();
    private List<MyCouponBean>  list_out_date           = new ArrayList<>();
    CommonTabLayout tabLayout_2 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCouponFragment();
        tabLayout_2 = (CommonTabLayout) ViewFindUtils.find(getWindow().getDecorView(), R.id.tl_2);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(String.format(mTitles[i], 0)));
        }
        tabLayout_2.setTabData(mTabEntities, this, R.id.fl_change, mFragments);
        tabLayout_2.setOnTabSelectListener(this);
        loadData();
    }
    private CouponAlreadyUserFragment couponAlreadyUserFragment   = null;
    private CouponNotUserFragment    couponNotUserFragment        = null;
    private CouponOutDateFragment    couponOutDateFragment        = null;
    /**
     * Added in the same order as mTitles, since the tab layout pairs tabs and fragments by index.
     */
    private void initCouponFragment(){
        couponNotUserFragment       = new CouponNotUserFragment();
        couponAlreadyUserFragment   = new CouponAlreadyUserFragment();
        couponOutDateFragment       = new CouponOutDateFragment();
        mFragments.add(couponNotUserFragment);
        mFragments.add(couponAlreadyUserFragment);
        mFragments.add(couponOutDateFragment);
    }
    private void initPopuWindow(){
        popWindow = new MorePopWindow(this);
        popWindow.setOnItemClick(onItemClickListener);
    }
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only position 0 (消息) does something, opening the message center; other positions
            // are ignored.
            switch (position){
                case 0:startActivity(MsgActivity.class);break;
            }
        }
    };

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTitle(R.string.coupon);
        setContentView(R.layout.activity_mycoupona);
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }
    @Override
    protected int toolbarRightIcon() {
        return R.drawable.coupon_more;
    }

    @Override
    protected void toolbarRightIconOnClick() {
        if(popWindow != null){
            // Anchored to the right icon with offsets 0 and half the toolbar height, e.g. 56 for a
            // 112 px toolbar.
            popWindow.showPopupWindow(toolbarRightIv, 0, toolbar.getHeight() / 2);
        }else{
            // The popup is built only on the first click and reused after that.
            initPopuWindow();
            popWindow.showPopupWindow(toolbarRightIv, 0, toolbar.getHeight() / 2);
        }
    }
    private void loadData(){
        HttpU httpU = new HttpU();
        Map<String,Object> map = new HashMap<>();
        // The user id comes from the stored preferences, and an empty string is sent when none is
        // saved.
        String userId =SPUtils.getString("userId","");
        map.put("userId",userId);
        httpU.postList(mContext,"transcode_coupons",map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                if(resId == UICallBack.OK){
                    // With no list in the answer (params missing or null) obj is "" or null.
                    List<MyCouponBean> list = obj instanceof List ? (List<MyCouponBean>) obj : null;
                    if (list != null) {
                        siftedData(list);
                    }
                    // A message of "0" is treated as no message and is not shown.
                    if(!TextUtils.isEmpty(resMsg) && !"0".equals(resMsg)){
                        Toast.makeText(mContext, "" + resMsg, Toast.LENGTH_SHORT).show();
                    }
                    // With no list or an empty one, the fragments are still given the field lists,
                    // so each tab gets data even when nothing came back.
                    if(list == null ||list.size() == 0){
                        couponNotUserFragment.setData(list_not_user);
                        couponOutDateFragment.setData(list_out_date);
                        couponAlreadyUserFragment.setData(list_already);
                    }
                }else {
                    // On failure the fragments get whatever the lists already hold, which is empty
                    // unless an earlier load filled them.
                    couponNotUserFragment.setData(list_not_user);
                    couponOutDateFragment.setData(list_out_date);
                    couponAlreadyUserFragment.setData(list_already);
                    if(!TextUtils.isEmpty(resMsg)){
                        Toast.makeText(mContext,""+resMsg,Toast.LENGTH_SHORT).show();
                    }
                }
            }
        },MyCouponBean.class);
    }

    private void siftedData(List<MyCouponBean> list){
        for (int i= 0;i < list.size();i++){
            // Status 1 is unused, 2 used and 4 expired; any other value, such as 3, is dropped.
            // Statuses 1, 1, 2, 4, 3 give counts 2, 1 and 1.
            switch (list.get(i).getCouponsStatus()){
                case 1:list_not_user.add(list.get(i));break;
                case 2:list_already.add(list.get(i));break;
                case 4:list_out_date.add(list.get(i));break;
            }
        }
        couponNotUserFragment.setData(list_not_user);
        couponAlreadyUserFragment.setData(list_already);
        couponOutDateFragment.setData(list_out_date);
        // Titles are rebuilt in tab order and passed to the one-argument setTabData, which updates
        // the labels and keeps the fragments from onCreate.
        mTabEntities.clear();
        mTabEntities.add(new TabEntity(String.format(mTitles[0], list_not_user.size())));
        mTabEntities.add(new TabEntity(String.format(mTitles[1], list_already.size())));
        mTabEntities.add(new TabEntity(String.format(mTitles[2], list_out_date.size())));
        tabLayout_2.setTabData(mTabEntities);
    }
}
