/*
 * Shows a list of plain strings, binding each string to the tv_coures_year text view of an
 * item_shop_cart row.
 */
package com.miderex.project.adapter.mycenter;

import android.content.Context;

import com.miderex.project.R;
import com.miderex.project.base.RVBaseAdapter;

import java.util.List;

public class BookAdapter extends RVBaseAdapter<String> {


    public BookAdapter(Context context, List<String> beans) {
        super(context, beans);
    }

    @Override
    protected void onBindDataToView(CommonViewHolder holder, String bean) {
        holder.setText(R.id.tv_coures_year, bean); 
    }

    @Override
    public int getItemLayoutID(int viewType) { 
        // Every view type gets this same layout; the viewType argument is ignored.
        return R.layout.item_shop_cart;
    }
}
