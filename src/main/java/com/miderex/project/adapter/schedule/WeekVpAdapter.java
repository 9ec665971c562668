/*
 * Serves a fixed list of week fragments to a ViewPager: page i is the i-th fragment, and the page
 * count follows the list size.
 */
package com.miderex.project.adapter.schedule;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 描述：课表周视图 ViewPager Adapter，页面即传入的 Fragment 本身
 */
public class WeekVpAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public WeekVpAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than a new one; FragmentPagerAdapter asks for it only
        // when its FragmentManager has no fragment for that position yet.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
