/*
 * Shows the package entries of the cart in a RecyclerView that never displays more than two rows.
 * Each row shows the package name, its formatted current price and its formatted original price
 * struck through. The row's picture is taken from the package's first course. getItemCount caps
 * the number of rows, and bindItemData fills each row using ImageHelper, Glide and
 * NumberFormatTest.
 */
package com.miderex.project.adapter.mycenter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miderex.project.Bean.mycenter.MyDetails;
import com.miderex.project.Bean.mycenter.MyShopBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;
import com.miderex.project.utils.ImageHelper;
import com.miderex.project.utils.NumberFormatTest;

import java.util.List;

/**
 * @Description: 购物车里的套餐
 */

public class MyShopCartRecommenAdapter extends BaseRecyclerAdapter<MyShopBean,MyShopCartRecommenAdapter.RecommenViewHolder> {

    public MyShopCartRecommenAdapter(List<MyShopBean> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    public int getItemCount() {
        // Examples: five packages give 2 rows, one package gives 1 row, and a null list gives 0.
        // Only the first two entries of mDatas are ever bound.
        return mDatas != null ? (mDatas.size() > 2 ? 2 : mDatas.size()) : 0;
    }


    /**
     * Binds one package row. The picture comes from the package's first course only. With no
     * courses or a null first course, no image load is started and the row shows the logo.
     */
    @Override
    protected void bindItemData(RecommenViewHolder viewHolder, MyShopBean data, int position) {
        // The view's pending Glide request is cleared and the image reset to the logo before
        // anything else. This way, a recycled row cannot keep, or later receive, the previous
        // package's picture when this package has no picture to load.
        Glide.clear(viewHolder.iv_shop_cart_recommend);
        viewHolder.iv_shop_cart_recommend.setImageResource(R.drawable.logo);
        List<MyDetails> list = data.getDetails();
        if (list != null && list.size() > 0){
            MyDetails myDetails = list.get(0);
            if (myDetails != null){
                ImageHelper.getInstance().load(myDetails.getImgUrl(),  viewHolder.iv_shop_cart_recommend, R.drawable.logo);
            }
        }
        // The title comes from the package's own resource name, not from any of its courses.
        viewHolder.tv_school_subjects.setText(data.getResourceName());
        // Both prices go through formatPrice. The original price is wrapped as "￥…/年" and struck
        // through, keeping the paint's other flags.
        viewHolder.tv_coures_price.setText(NumberFormatTest.formatPrice(data.getResourcePrice()));
        //设置删除线
        viewHolder.tv_del_price.setText("￥"+NumberFormatTest.formatPrice(data.getResourceOriginalPrice())+"/年");
        viewHolder.tv_del_price.getPaint().setFlags(viewHolder.tv_del_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }


    @Override
    public RecommenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_cart_recommend, parent, false);
        RecommenViewHolder vh = new RecommenViewHolder(contentView);
        return vh;
    }


    /**
     * Views of one item_shop_cart_recommend row, found once when the row is created. The price
     * icon, year and cart image views are not set by bindItemData.
     */
    public static class RecommenViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public ImageView iv_shop_cart_recommend;
        public TextView tv_school_subjects;
        public TextView tv_price_icon;
        public TextView tv_coures_price;
        public TextView tv_coures_year;
        public TextView tv_del_price;
        public ImageView iv_shop_cart;

        public RecommenViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iv_shop_cart_recommend = (ImageView) rootView.findViewById(R.id.iv_shop_cart_recommend);
            tv_school_subjects = (TextView) rootView.findViewById(R.id.tv_school_subjects);
            tv_price_icon = (TextView) rootView.findViewById(R.id.tv_price_icon);
            tv_coures_price = (TextView) rootView.findViewById(R.id.tv_coures_price);
            tv_coures_year = (TextView) rootView.findViewById(R.id.tv_coures_year);
            tv_del_price = (TextView) rootView.findViewById(R.id.tv_del_price);
            iv_shop_cart = (ImageView) rootView.findViewById(R.id.iv_shop_cart);

        }
    }
}
