/*
 * Shows the shopping cart as a RecyclerView of MyShopBean entries, and each row holds its own
 * nested list of that entry's course details. Binding first labels the row by resource type. It
 * then gives the row's inner RecyclerView a new MyShopCartListAdapter over the entry's details,
 * laid out vertically.
 */
package com.miderex.project.adapter.mycenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderex.project.Bean.mycenter.MyShopBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * @Description: 购物车
 */

public class MyShopCartAdapter extends BaseRecyclerAdapter<MyShopBean,MyShopCartAdapter.ShopCarViewHolder> {

    public MyShopCartAdapter(List<MyShopBean> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    protected void bindItemData(ShopCarViewHolder viewHolder, MyShopBean data, int position) {
        setResourceType(viewHolder, data);
        initRecyclerView(viewHolder, data);
    }

    private void initRecyclerView(final ShopCarViewHolder viewHolder, MyShopBean data) {
        // A new inner adapter and layout manager are made on every bind, so a recycled row is
        // always pointed at the current entry's details list and never at the previous entry's
        // list.
        MyShopCartListAdapter adapter = new MyShopCartListAdapter(data.getDetails(), mContext);
        viewHolder.recycler_shop.setAdapter(adapter);
        viewHolder.recycler_shop.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.notifyDataSetChanged();
    }



    @Override
    public ShopCarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_cart, parent, false);
        ShopCarViewHolder vh = new ShopCarViewHolder(contentView);
        return vh;
    }


    /**
     * Type 1 shows 单科 and type 2 shows 套餐. Any other value leaves the label's current text
     * unchanged, including text set by an earlier bind of a recycled row.
     */
    private void setResourceType(ShopCarViewHolder viewHolder, MyShopBean data) {
        int resourceType = data.getResourceType();
        switch (resourceType){
            case 1:
                viewHolder.tv_shop_resource_type.setText("单科");
                break;
            case 2:
                viewHolder.tv_shop_resource_type.setText("套餐");
                break;
            default:
                break;
        }
    }

    /**
     * Views of one item_shop_cart row. The checkbox and the recommend area are looked up here, but
     * this adapter sets no state or listener on them.
     */
    public static class ShopCarViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public CheckBox cb_signle;
        public TextView tv_shop_resource_type;
        public LinearLayout ll_shop_recommend;
        public RecyclerView recycler_shop;


        public ShopCarViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            cb_signle = (CheckBox) rootView.findViewById(R.id.cb_signle);
            tv_shop_resource_type = (TextView) rootView.findViewById(R.id.tv_shop_resource_type);
            ll_shop_recommend = (LinearLayout) rootView.findViewById(R.id.ll_shop_recommend);
            recycler_shop = (RecyclerView) rootView.findViewById(R.id.recycler_shop);

        }
    }
}
