/*
 * Lets the user pick a region as the current city. On creation it asks the server for the region
 * list with transcode_region_list and, when the reply holds regions, fills the list view. Picking
 * a row, or tapping the local name when it matches a region, writes the region's name, number and
 * id into BaseApplication's static fields, posts a CityEvent on the default EventBus and closes
 * the page. The title is rebuilt on each resume from BaseApplication.mSelectCity.
 */
package com.miderex.project.activity.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miderex.project.BaseApplication;
import com.miderex.project.Bean.city.CityEvent;
import com.miderex.project.Bean.index.ProvinceInfo;
import com.miderex.project.Bean.index.RegionBean;
import com.miderex.project.Bean.index.RegionBeanInfo;
import com.miderex.project.R;
import com.miderex.project.adapter.CitySelectAdapter;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.utils.HttpU;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 切换城市页面
public class CitySelectActivity extends BaseActivity {


    @Bind(R.id.home_city_select_lv)
    ListView homeCitySelectLv;
    @Bind(R.id.local_cityname_tv)
    TextView localCitynameTv;

    CitySelectAdapter groupAdapter;
    private ProvinceInfo mProvinceInfo;
    private RegionBeanInfo mRegionBeanInfo;
    /**
     * Starts empty and is replaced by the server's list; selectLocal and the row clicks read it,
     * so until the reply arrives tapping the local name finds nothing.
     */
    List<RegionBean> mRegionBeanList = new ArrayList<>();

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_city_select);
        ButterKnife.bind(this);
        requestGetCityApi();
        // selectLocal later matches this name against region names by exact equality.
        localCitynameTv.setText(BaseApplication.mLocalProvince);
    }

    @Override

    protected void onResume() {
        super.onResume();
        // Set in onResume so the title shows the current selection each time the page comes to the
        // front.
        setTitle("当前城市-" + BaseApplication.mSelectCity);
    }

    @Override
    @OnClick(R.id.local_cityname_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.local_cityname_tv:
                selectLocal();
                break;
            default:
                break;
        }
    }

    /**
     * With no region named exactly like BaseApplication.mLocalProvince, nothing changes and the
     * page stays open.
     */
    private void selectLocal() {
        String city = BaseApplication.mLocalProvince;
        int provinceQty = mRegionBeanList.size();
        for (int i = 0; i < provinceQty; i++) {
            RegionBean regionBean = mRegionBeanList.get(i);
            if (regionBean.getRegionName().equals(city)) {
                BaseApplication.mSelectCity = mRegionBeanList.get(i).getRegionName();
                BaseApplication.mProvinceCode = mRegionBeanList.get(i).getRegionNo();
                BaseApplication.mRegionID=mRegionBeanList.get(i).getRegionId();

                CityEvent cityEvent = new CityEvent();
                cityEvent.setCityName(mRegionBeanList.get(i).getRegionName());
                // The city code and the region number both carry getRegionNo(); a row click sets
                // the same values.
                cityEvent.setCityCode(mRegionBeanList.get(i).getRegionNo());
                cityEvent.setRegionId(mRegionBeanList.get(i).getRegionId());
                cityEvent.setRegionNo(mRegionBeanList.get(i).getRegionNo());
                EventBus.getDefault().post(cityEvent);
                finish();
            }
        }
    }

    //获取城市
    private void requestGetCityApi() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Sends an empty parameter map; on success data is cast to RegionBeanInfo, the class
        // passed as the last argument.
        new HttpU().postObject(CitySelectActivity.this, "transcode_region_list", params, new UICallBack() {
            @Override
            public void onResponse(int id, String result, Object data) {
                if (id == UICallBack.OK) {
                    mRegionBeanInfo = (RegionBeanInfo) data;
                    if (mRegionBeanInfo != null) {
                        if (!TextUtils.isEmpty(mRegionBeanInfo.getDefaultRegionName())) {
                            // Appending "" makes a String of the default region number, which is
                            // applied only when a default region name is present.
                            BaseApplication.mProvinceCode = mRegionBeanInfo.getDefaultRegionNo() + "";
                        }
                        // The reply's list replaces the current one even when null or empty;
                        // bindData runs only when it has entries.
                        mRegionBeanList = mRegionBeanInfo.getRegionList();
                        if (mRegionBeanList != null && mRegionBeanList.size() > 0) {
                            bindData();
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(result)) {
                        // On failure the server's text is shown as is; an empty result shows
                        // nothing.
                        Toast.makeText(mContext, "" + result, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, RegionBeanInfo.class);
    }

    private void bindData() {
        groupAdapter = new CitySelectAdapter(this, R.layout.index_city_item, mRegionBeanList);
        homeCitySelectLv.setAdapter(groupAdapter);
        homeCitySelectLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mRegionBeanList, the same list the adapter was built from, so
                // row n selects region n.
                BaseApplication.mSelectCity = mRegionBeanList.get(position).getRegionName();
                BaseApplication.mProvinceCode = mRegionBeanList.get(position).getRegionNo();
                BaseApplication.mRegionID=mRegionBeanList.get(position).getRegionId();
                CityEvent cityEvent = new CityEvent();
                cityEvent.setCityName(mRegionBeanList.get(position).getRegionName());
                cityEvent.setCityCode(mRegionBeanList.get(position).getRegionNo());
                cityEvent.setRegionId(mRegionBeanList.get(position).getRegionId());
                cityEvent.setRegionNo(mRegionBeanList.get(position).getRegionNo());
                EventBus.getDefault().post(cityEvent);
                finish();
            }
        });
    }


}
