/*
 * A ListView-style adapter for an order's course items, which MyOrderAdapter puts into its nested
 * CustomListView. getMyView reuses convertView when one is given, keeping a ViewHolder in the
 * view's tag. It fills the row from myList, which the base class holds. Both prices pass through
 * NumberFormatTest.formatPrice.
 */
package com.miderex.project.adapter.mycenter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.miderex.project.Bean.mycenter.MyDetails;
import com.miderex.project.R;
import com.miderex.project.base.MyBaseAdapter;
import com.miderex.project.utils.ImageHelper;
import com.miderex.project.utils.NumberFormatTest;

public class MyOrderLvAdapter extends MyBaseAdapter<MyDetails>{

    public MyOrderLvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when there is no recycled view. Its holder is stored as the tag
        // so that reuse skips the findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // position indexes myList directly, the list the base class fills through appendData.
        MyDetails data = myList.get(position);
        ImageHelper.getInstance().load(data.getImgUrl(), viewHolder.iv_shop_cart_pic, R.drawable.logo);

        viewHolder.tv_school_subjects.setText(data.getCourseName());
        viewHolder.tv_start_time.setText(data.getSatrtTime());
        viewHolder.tv_details.setText(data.getCourseDescribe());
        // Both the price and the original price go through formatPrice, whereas MyOrderListAdapter
        // shows the raw String.valueOf form.
        viewHolder.tv_coures_price.setText(NumberFormatTest.formatPrice(data.getCoursePrice()));
        // The formatted original price is wrapped as "￥" + value + "/年", and the strike-through
        // below marks it as the old price.
        viewHolder.tv_del_price.setText("￥"+NumberFormatTest.formatPrice(data.getCourseOriginalPrice())+"/年");
        // Strike-through is added to the paint's other flags.
        viewHolder.tv_del_price.getPaint().setFlags(viewHolder.tv_del_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //删除线

        return convertView;
    }

    /**
     * A plain holder, not a RecyclerView one, kept in the row view's tag by getMyView.
     */
    public static class ViewHolder {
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

        public ViewHolder(View rootView) {
            this.rootView = rootView;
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
