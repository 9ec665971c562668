/*
 * Binds coupon beans into rows inflated from item_coupon_not_user, showing each coupon's name,
 * amount and status message. bindItemData overrides the base class's binding hook and writes into
 * a CouponNotUserHolder. That holder looks up each row's views once, when the row is created. Its
 * public fields are also used by CouponCanUserAdapter, which overrides binding to add background
 * and checkbox handling.
 */
package com.miderex.project.adapter.mycenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miderex.project.Bean.mycenter.MyCouponBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;

import java.util.List;

public class CouponNotUserAdapter extends BaseRecyclerAdapter<MyCouponBean, CouponNotUserAdapter.CouponNotUserHolder> {

    public CouponNotUserAdapter(List<MyCouponBean> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    protected void bindItemData(CouponNotUserHolder viewHolder, MyCouponBean data, int position) {
        // The coupon name goes into tv_user_price and the amount into tv_coupon_price.
        viewHolder.tv_user_price.setText(data.getCouponsName());
        viewHolder.tv_coupon_price.setText(data.getCouponsAmount());
        // Statuses 1 to 4 all show the bean's message; any other status leaves the text a recycled
        // row already had.
        switch (data.getCouponsStatus()) {
            case 1:
                // 可以使用
                viewHolder.tv_coupons_status.setText(data.getMessage());
                break;
            case 2:
                viewHolder.tv_coupons_status.setText(data.getMessage());
                break;
            case 3:
                viewHolder.tv_coupons_status.setText(data.getMessage());
                break;
            case 4:
                viewHolder.tv_coupons_status.setText(data.getMessage());
                break;

        }
    }

    @Override
    public CouponNotUserAdapter.CouponNotUserHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_not_user, viewGroup, false);
        CouponNotUserHolder vh = new CouponNotUserHolder(contentView);
        return vh;
    }

    /**
     * Caches a row's child views by id so binding avoids repeated findViewById calls. The fields
     * are public so subclass binding code can reach them.
     */
    public static class CouponNotUserHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RelativeLayout rl_coupon;
        public TextView tv_coupon_name;
        public TextView tv_coupon_price_icon;
        public TextView tv_coupon_price;
        public TextView tv_user_price;
        public RelativeLayout ll_coupon_price;
        public TextView tv_coupons_status;
        public CheckBox cb_coupon;

        public CouponNotUserHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.rl_coupon = (RelativeLayout) rootView.findViewById(R.id.rl_coupon);
            this.tv_coupon_name = (TextView) rootView.findViewById(R.id.tv_coupon_name);
            this.tv_coupon_price_icon = (TextView) rootView.findViewById(R.id.tv_coupon_price_icon);
            this.tv_coupon_price = (TextView) rootView.findViewById(R.id.tv_coupon_price);
            this.tv_user_price = (TextView) rootView.findViewById(R.id.tv_user_price);
            this.ll_coupon_price = (RelativeLayout) rootView.findViewById(R.id.ll_coupon_price);
            this.tv_coupons_status = (TextView) rootView.findViewById(R.id.tv_coupons_status);
            this.cb_coupon = (CheckBox) rootView.findViewById(R.id.cb_coupon);
        }
    }


}
