/*
 * Loads recommended items for the stored user from "transcode_recommend" and shows them in a
 * two-column grid. The request is sent once, when the recycler view is set up, and its results are
 * appended to an adapter that starts empty.
 */
package com.miderex.project.fragment.shop;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.miderex.project.Bean.mycenter.MyShopBean;
import com.miderex.project.adapter.mycenter.MyShopCartRecommenAdapter;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.fragment.BaseRecyclerFragment;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendFragment extends BaseRecyclerFragment {

    private MyShopCartRecommenAdapter adapter = null;


    @Override
    protected void initRecyclerView() {

        adapter = new MyShopCartRecommenAdapter(null, mActivity);
        recyclerView.setAdapter(adapter);
        // Two spans, so items fill rows of two; for example, five items take three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));

        loadRecommendData();
    }

    private void loadRecommendData() {
        HttpU httpU = new HttpU();
        Map<String, Object> map = new HashMap<>();
        // Falls back to an empty string when no userId is stored, and that empty value is still
        // sent.
        String userId = SPUtils.getString("userId", "");
        map.put("userId", userId);
        httpU.postList(mActivity, "transcode_recommend", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                // On OK the parsed list (built from MyShopBean, the class passed as the last
                // argument) is appended, and a null list is skipped. On any other code, resMsg is
                // toasted only when it is non-empty.
                if (resId == UICallBack.OK) {
                    List<MyShopBean> list = (List<MyShopBean>) obj;
                    if (list != null) {
                        adapter.addData(list);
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
