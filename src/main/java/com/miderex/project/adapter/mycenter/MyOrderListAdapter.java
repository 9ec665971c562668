/*
 * A RecyclerView adapter for an order's course items. Each row shows an image loaded by
 * ImageHelper, the course name, start time and description, the price, and the original yearly
 * price with a strike-through line. Rows come straight from the list given to the constructor.
 */
package com.miderex.project.adapter.mycenter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.miderex.project.Bean.mycenter.MyDetails;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;
import com.miderex.project.utils.ImageHelper;

import java.util.List;

public class MyOrderListAdapter extends BaseRecyclerAdapter<MyDetails, MyOrderListAdapter.OrderViewHolder> {

    public MyOrderListAdapter(List<MyDetails> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return this.mDatas != null ? this.mDatas.size() : 0;
    }

    @Override
    protected void bindItemData(OrderViewHolder viewHolder, MyDetails data, int position) {
        // ImageHelper gets the image URL and the target view, together with R.drawable.logo.
        ImageHelper.getInstance().load(data.getImgUrl(), viewHolder.iv_shop_cart_pic, R.drawable.logo);

        viewHolder.tv_school_subjects.setText(data.getCourseName());
        viewHolder.tv_start_time.setText(data.getSatrtTime());
        viewHolder.tv_details.setText(data.getCourseDescribe());
        // The price is shown through String.valueOf with no formatting, unlike MyOrderLvAdapter,
        // which passes both prices through NumberFormatTest.formatPrice.
        viewHolder.tv_coures_price.setText(String.valueOf(data.getCoursePrice()));
        // The original price is wrapped as "￥" + value + "/年". A value of 120 shows "￥120/年".
        viewHolder.tv_del_price.setText("￥"+data.getCourseOriginalPrice()+"/年");
        // Strike-through is added to the paint's other flags. It runs on each bind so every reused
        // holder keeps the line.
        viewHolder.tv_del_price.getPaint().setFlags(viewHolder.tv_del_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //删除线
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_order_list , parent , false);
        OrderViewHolder vh = new OrderViewHolder(contentView);
        return vh;
    }

    /**
     * Holds the views found once per inflated row. bindItemData fills only some of them: the
     * checkbox, tv_price_icon and tv_coures_year keep what the layout gives them.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public CheckBox checkbox_shop_cart;
        public ImageView iv_shop_cart_pic;
        public TextView tv_school_subjects;
        public TextView tv_start_time;
        public TextView tv_details;
        public TextView tv_price_icon;
        public TextView tv_coures_price;
        public TextView tv_coures_year;
        public TextView tv_del_price;

        public OrderViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            checkbox_shop_cart = (CheckBox) rootView.findViewById(R.id.checkbox_shop_cart);
            iv_shop_cart_pic = (ImageView) rootView.findViewById(R.id.iv_shop_cart_pic);
            tv_school_subjects= (TextView) rootView.findViewById(R.id.tv_school_subjects);
            tv_start_time = (TextView) rootView.findViewById(R.id.tv_start_time);
            tv_details = (TextView) rootView.findViewById(R.id.tv_details);
            tv_price_icon = (TextView) rootView.findViewById(R.id.tv_price_icon);
            tv_coures_price= (TextView) rootView.findViewById(R.id.tv_coures_price);
            tv_coures_year = (TextView) rootView.findViewById(R.id.tv_coures_year);
            tv_del_price = (TextView) rootView.findViewById(R.id.tv_del_price);
        }
    }
}
