/*
 * Shows MyCouponBean items in a vertical RecyclerView through CouponNotUserAdapter, using the
 * fragment_coupon_not_user layout. init looks up the list view and initData attaches an adapter
 * built over an empty list. Data arrives later through setData, which hands it to the adapter's
 * addData and refreshes. For null or empty input it also shows the base fragment's empty view.
 */
package com.miderex.project.fragment.coupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.miderex.project.Bean.mycenter.MyCouponBean;
import com.miderex.project.R;
import com.miderex.project.adapter.mycenter.CouponNotUserAdapter;
import com.miderex.project.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CouponNotUserFragment extends BaseFragment {
    private CouponNotUserAdapter adapter;
    private RecyclerView recycler_coupon;

    List<MyCouponBean>  list = new ArrayList<>();

    @Override
    public int getContentLayout() {
        return R.layout.fragment_coupon_not_user;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {

        recycler_coupon = (RecyclerView) contentView.findViewById(R.id.recycler_coupon);

        initData();
    }

    private void initData() {
        adapter = new CouponNotUserAdapter(list,getActivity());
        recycler_coupon.setAdapter(adapter);
        recycler_coupon.setLayoutManager(new LinearLayoutManager(getActivity()));

    }
    /**
     * Call only once init has run; before that adapter is still null.
     */
    public void setData(List<MyCouponBean> list){
        this.list = list;
        adapter.addData(list);
        adapter.notifyDataSetChanged();

        if(list == null || list.size() ==0){
            setEmptyView();
        }
    }
}
