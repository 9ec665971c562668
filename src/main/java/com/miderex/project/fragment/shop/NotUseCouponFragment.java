/*
 * Lists coupons in the base fragment's recycler view and shows the empty view when there are none.
 * The list starts as an empty ArrayList, so if setData is never called the empty view appears. A
 * list set after initRecyclerView has run is not shown.
 */
package com.miderex.project.fragment.shop;

import android.support.v7.widget.LinearLayoutManager;

import com.miderex.project.Bean.mycenter.MyCouponBean;
import com.miderex.project.adapter.mycenter.CouponNotUserAdapter;
import com.miderex.project.fragment.BaseRecyclerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName NotUseCouponFragment
 * @Description 优惠券不可用
 */

public class NotUseCouponFragment extends BaseRecyclerFragment {

    protected CouponNotUserAdapter adapter;
    private List<MyCouponBean> list = new ArrayList<>();

    @Override
    protected void initRecyclerView() {
        adapter = new CouponNotUserAdapter(null, mActivity);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Filled right after the adapter is attached, so setData has to come before this hook
        // runs.
        initData();
    }

    private void initData() {
        adapter.addData(list);

        if(list==null || list.size()==0){
            setEmptyView();
        }
    }

    public void setData(List<MyCouponBean> list){
        this.list = list;
    }
}
