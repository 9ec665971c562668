/*
 * Fills each row of a list-based CommonAdapter with a RegionBean's region name, shown in
 * city_select_name_tv of the layout passed to the constructor.
 */
package com.miderex.project.adapter;

import android.content.Context;

import com.miderex.project.Bean.index.RegionBean;
import com.miderex.project.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class CitySelectAdapter extends CommonAdapter<RegionBean> {
    public CitySelectAdapter(Context context, int layoutId, List<RegionBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RegionBean provinceBean, int position) {
        holder.setText(R.id.city_select_name_tv, provinceBean.getRegionName());
    }
}
