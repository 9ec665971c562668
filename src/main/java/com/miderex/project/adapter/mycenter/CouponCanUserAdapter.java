/*
 * Turns the coupon list into a single-choice list with a checkbox on each usable coupon. The
 * chosen index is kept in selectPosition, with -1 meaning none. addData seeds it from beans
 * already marked chosen. A checkbox click updates it and also unchecks the previously chosen bean
 * and redraws that row. getSelectPosition exposes the index to callers.
 */
package com.miderex.project.adapter.mycenter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.miderex.project.Bean.mycenter.MyCouponBean;
import com.miderex.project.R;

import java.util.List;

public class CouponCanUserAdapter extends CouponNotUserAdapter {

    /**
     * Index into mDatas of the chosen coupon, or -1 when nothing is chosen.
     */
    private int selectPosition = -1;

    public CouponCanUserAdapter(List<MyCouponBean> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    public void addData(List<MyCouponBean> newItems) {
        // 记录已选中的位置，并将数据添加到mDatas中
        if (newItems != null) {
            // Only the first pre-chosen coupon in the new batch is remembered; any later chosen
            // ones are not recorded. Its index counts the items already held.
            for (int i = 0; i < newItems.size(); i++) {
                if (newItems.get(i).isChoosed()) {
                    selectPosition = mDatas.size() + i;
                    break;
                }
            }
            mDatas.addAll(newItems);
            notifyDataSetChanged();
        }

    }

    @Override
    protected void bindItemData(CouponNotUserHolder viewHolder, final MyCouponBean data, final int position) {
        viewHolder.tv_user_price.setText(data.getCouponsName());
        viewHolder.tv_coupon_price.setText(data.getCouponsAmount());
        // Status 1 gets the orange background and a visible checkbox. Status 2 gets the grey
        // background and no checkbox. Other statuses leave these views unchanged.
        switch (data.getCouponsStatus()) {
            case 1:
                // 可以使用
                viewHolder.rl_coupon.setBackgroundResource(R.drawable.coupon_org);
                viewHolder.tv_coupons_status.setText(data.getMessage());
                viewHolder.cb_coupon.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewHolder.tv_coupons_status.setText(data.getMessage());
                viewHolder.rl_coupon.setBackgroundResource(R.drawable.coupon_gry);
                viewHolder.cb_coupon.setVisibility(View.GONE);
                break;

        }
        viewHolder.cb_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the chosen row again stores its new check state and clears the choice.
                // Otherwise, with row 2 chosen and row 5 clicked, bean 2 is unchecked and row 2
                // redrawn, then bean 5 takes the box's state and selectPosition becomes 5.
                if (selectPosition == position) {
                    data.setChoosed(((CheckBox) view).isChecked());
                    selectPosition = -1;
                } else {
                    if (selectPosition >= 0) {
                        mDatas.get(selectPosition).setChoosed(false);
                        notifyItemChanged(selectPosition);
                    }
                    data.setChoosed(((CheckBox) view).isChecked());
                    selectPosition = position;
                }
            }
        });
        // Runs on every bind so a recycled row shows this bean's state; setChecked does not fire
        // the click listener set above.
        viewHolder.cb_coupon.setChecked(data.isChoosed());

    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
