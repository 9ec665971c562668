/*
 * Shows the user's coupons in two tabs, usable and not usable, each backed by its own fragment.
 * onCreate builds the fragments before calling setTabData, which receives them with the container
 * R.id.fl_change, and the tab titles at first show a count of 0. getIntentData then reads the two
 * coupon lists from the starting intent, hands them to the fragments and resets the titles with
 * the real counts. The tab-select callbacks do nothing.
 */
package com.miderex.project.activity.mycenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.miderex.project.Bean.mycenter.MyCouponBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.flyco_tab.TabEntity;
import com.miderex.project.fragment.shop.CanUseCouponFragment;
import com.miderex.project.fragment.shop.NotUseCouponFragment;
import com.miderex.project.utils.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-我的优惠卷
 */
public class MyUserCouponActivity extends BaseActivity implements OnTabSelectListener {
    private Context mContext = this;
    private CanUseCouponFragment canUseCouponFragment;
    private NotUseCouponFragment notUseCouponFragment;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Each %d is filled with a coupon count; with 3 usable coupons the first title reads 可用优惠卷(3).
     */
    private final String[] mTitles = {
            "可用优惠卷(%d)", "不可用优惠卷(%d)"
    };
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private List<MyCouponBean> list_can_user = new ArrayList<>();
    private List<MyCouponBean> list_not_user = new ArrayList<>();
    CommonTabLayout tabLayout_2 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.user_coupon);

        initCouponFragment();

        tabLayout_2 = (CommonTabLayout) ViewFindUtils.find(getWindow().getDecorView(), R.id.tl_2);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(String.format(mTitles[i], 0)));
        }
        tabLayout_2.setTabData(mTabEntities, this, R.id.fl_change, mFragments);
        tabLayout_2.setOnTabSelectListener(this);

        getIntentData();
    }

    private void getIntentData() {
        // Both extras are expected as non-null lists, because their sizes are read below to build
        // the titles.
        list_can_user = (List<MyCouponBean>) getIntent().getSerializableExtra("list_can_user");
        list_not_user = (List<MyCouponBean>) getIntent().getSerializableExtra("list_not_user");

        canUseCouponFragment.setData(list_can_user);
        notUseCouponFragment.setData(list_not_user);

        mTabEntities.clear();
        mTabEntities.add(new TabEntity(String.format(mTitles[0], list_can_user.size())));
        mTabEntities.add(new TabEntity(String.format(mTitles[1], list_not_user.size())));
        // Passes only the entities, replacing the zero-count titles set in onCreate.
        tabLayout_2.setTabData(mTabEntities);
    }

    @Override
    protected void toolbarRightOnClick() {
        // The toolbar's right button only shows a toast.
        Toast.makeText(mContext, "点击了优惠卷使用说明", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_coupon);
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    private void initCouponFragment() {
        canUseCouponFragment = new CanUseCouponFragment();

        notUseCouponFragment = new NotUseCouponFragment();

        mFragments.add(canUseCouponFragment);
        mFragments.add(notUseCouponFragment);
    }


}
