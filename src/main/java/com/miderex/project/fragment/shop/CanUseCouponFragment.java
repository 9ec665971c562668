/*
 * Shows a list of coupons passed in through setData and, when the submit button is tapped, posts
 * the adapter's selected position on the EventBus and finishes the host activity. The list reaches
 * the adapter only once, during init, so setData must be called before the fragment's view is
 * created. A list set afterwards never reaches the adapter. A null or empty list shows the empty
 * view instead of rows.
 */
package com.miderex.project.fragment.shop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.miderex.project.Bean.EventBean;
import com.miderex.project.Bean.mycenter.MyCouponBean;
import com.miderex.project.R;
import com.miderex.project.adapter.mycenter.CouponCanUserAdapter;
import com.miderex.project.fragment.BaseFragment;
import com.ypy.eventbus.EventBus;

import java.util.List;

/**
 * @ClassName CanUseCouponFragment
 * @Description 优惠券可用
 */

public class CanUseCouponFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recycler_can_use_coupon;
    private TextView tv_coupons_submit;
    private List<MyCouponBean> list;
    protected CouponCanUserAdapter adapter;
    /**
     * Starts at -1 and is overwritten from the adapter on each submit, so the posted value comes
     * from the adapter's own selection state.
     */
    private int selectPosition = -1;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_can_use_coupon;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {

        recycler_can_use_coupon = (RecyclerView) contentView.findViewById(R.id.recycler_can_use_coupon);
        tv_coupons_submit = (TextView) contentView.findViewById(R.id.tv_coupons_submit);
        tv_coupons_submit.setOnClickListener(this);

        // initRecyclerView must run first because it creates the adapter that initData fills;
        // reversing the calls would use a null adapter.
        initRecyclerView();
        initData();
    }

    private void initData() {
        adapter.addData(list);
        if(list==null || list.size()==0){
            setEmptyView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_coupons_submit:
                // Posts the adapter's selected position as TYPE_REDEEM_VOLUME, then closes the
                // host activity.
                selectPosition = adapter.getSelectPosition();
                EventBus.getDefault().post(new EventBean(EventBean.TYPE_REDEEM_VOLUME,selectPosition));
                mActivity.finish();
                break;
            default:
                break;
        }

    }

    public void setData(List<MyCouponBean> list){
        this.list = list;
    }

    protected void initRecyclerView() {
        // Created with no data; initData supplies the list afterwards.
        adapter = new CouponCanUserAdapter(null, mActivity);
        recycler_can_use_coupon.setAdapter(adapter);
        recycler_can_use_coupon.setLayoutManager(new LinearLayoutManager(mActivity));
    }

}
