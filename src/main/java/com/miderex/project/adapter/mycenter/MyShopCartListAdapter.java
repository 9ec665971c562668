/*
 * Lists the individual courses inside one cart entry, binding each MyDetails into an
 * item_shop_cart_list row. Each bind loads the course picture through ImageHelper and fills in the
 * course name, start time, and the teacher's level and name. It also shows the current price next
 * to the original yearly price, which is drawn with a strike-through. MyShopCartAdapter creates
 * one of these adapters for each cart row's nested list.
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

/**
 * @Description: 购物车每个商品的布局
 */

public class MyShopCartListAdapter extends BaseRecyclerAdapter<MyDetails,MyShopCartListAdapter.ShopCarViewHolder> {

    public MyShopCartListAdapter(List<MyDetails> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    protected void bindItemData(ShopCarViewHolder viewHolder, MyDetails data, int position) {
        // ImageHelper receives the image URL, the target view and the logo drawable.
        ImageHelper.getInstance().load(data.getImgUrl(),  viewHolder.iv_shop_cart_pic, R.drawable.logo);
        viewHolder.tv_school_subjects.setText(data.getCourseName());
        viewHolder.tv_start_time.setText(data.getSatrtTime());
        // The level and the name go into two separate views, and the level gets a full-width colon
        // after it. For example, a level "A" shows as "A：" in front of the name.
        viewHolder.tv_teji_teacher.setText(data.getTeacherLevel()+"：");
        viewHolder.tv_super_teacher.setText(data.getTeacherName());
        // The current price is shown as String.valueOf of the getter's value, with no formatting
        // step. Only the original price below gets the "￥" prefix and the "/年" suffix.
        viewHolder.tv_coures_price.setText(String.valueOf(data.getCoursePrice()));
        //设置删除线
        viewHolder.tv_del_price.setText("￥"+data.getCourseOriginalPrice()+"/年");
        // Strike-through is added to the paint's other flags. It runs on each bind, so recycled
        // rows always carry it.
        viewHolder.tv_del_price.getPaint().setFlags(viewHolder.tv_del_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }



    @Override
    public ShopCarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_cart_list, parent, false);
        ShopCarViewHolder vh = new ShopCarViewHolder(contentView);
        return vh;
    }

    /**
     * Views of one item_shop_cart_list row. The row checkbox, price icon and year views are looked
     * up here, but bindItemData does not set them.
     */
    public static class ShopCarViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public CheckBox checkbox_shop_cart;
        public ImageView iv_shop_cart_pic;
        public TextView tv_school_subjects;
        public TextView tv_start_time;
        public TextView tv_teji_teacher;
        public TextView tv_super_teacher;
        public TextView tv_price_icon;
        public TextView tv_coures_price;
        public TextView tv_coures_year;
        public TextView tv_del_price;


        public ShopCarViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            checkbox_shop_cart = (CheckBox) rootView.findViewById(R.id.checkbox_shop_cart);
            iv_shop_cart_pic = (ImageView) rootView.findViewById(R.id.iv_shop_cart_pic);
            tv_school_subjects = (TextView) rootView.findViewById(R.id.tv_school_subjects);
            tv_start_time = (TextView) rootView.findViewById(R.id.tv_start_time);
            tv_teji_teacher = (TextView) rootView.findViewById(R.id.tv_teji_teacher);
            tv_super_teacher = (TextView) rootView.findViewById(R.id.tv_super_teacher);
            tv_price_icon = (TextView) rootView.findViewById(R.id.tv_price_icon);
            tv_coures_price = (TextView) rootView.findViewById(R.id.tv_coures_price);
            tv_coures_year = (TextView) rootView.findViewById(R.id.tv_coures_year);
            tv_del_price = (TextView) rootView.findViewById(R.id.tv_del_price);

        }
    }
}
