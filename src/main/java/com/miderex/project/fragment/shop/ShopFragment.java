/*
 * Loads the stored user's shopping cart from "transcode_shoppingCart_list" and shows it as a
 * vertical list. The request is sent once, when the recycler view is set up, and its items are
 * appended to an adapter that starts empty. No empty view is set for an empty cart.
 */
package com.miderex.project.fragment.shop;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.miderex.project.Bean.mycenter.MyShopBean;
import com.miderex.project.adapter.mycenter.MyShopCartAdapter;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.fragment.BaseRecyclerFragment;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName ShopFragment
 * @Description 购物车
 */

public class ShopFragment extends BaseRecyclerFragment {

    MyShopCartAdapter shopCartAdapter = null;

    @Override
    protected void initRecyclerView() {

        shopCartAdapter = new MyShopCartAdapter(null, mActivity);
        recyclerView.setAdapter(shopCartAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        loadShopData();
    }

    private void loadShopData() {
        HttpU httpU = new HttpU();
        Map<String, Object> map = new HashMap<>();
        // An empty string is sent when no userId is stored.
        String userId = SPUtils.getString("userId", "");
        map.put("userId", userId);
        httpU.postList(mActivity, "transcode_shoppingCart_list", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                // Error responses show resMsg only when it is non-empty. Success with a null or
                // zero-size list leaves the adapter untouched, whereas RecommendFragment still
                // appends an empty list.
                if (resId == UICallBack.OK) {
                    List<MyShopBean> list = (List<MyShopBean>) obj;
                    if (list != null && list.size() > 0) {
                        shopCartAdapter.addData(list);
                    }
                } else {
                    if (!TextUtils.isEmpty(resMsg)) {
                        Toast.makeText(mActivity, "" + resMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, MyShopBean.class);
    }
}
