/*
 * Shows the signed-in user's orders in a vertical list. initRecyclerView first sets up a
 * MyOrderAdapter, a linear layout and a one-pixel divider on the inherited recyclerView. It then
 * posts the stored userId under the transcode_order_list code. The callback hides the progress
 * dialog and either appends the returned MyOrderBean rows or shows the empty view, with a toast of
 * any server message on failure.
 */
package com.miderex.project.fragment.order;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.miderex.project.Bean.mycenter.MyOrderBean;
import com.miderex.project.R;
import com.miderex.project.adapter.mycenter.MyOrderAdapter;
import com.miderex.project.base.RecycleViewDivider;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.fragment.BaseRecyclerFragment;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFragment extends BaseRecyclerFragment {

    private MyOrderAdapter orderAdapter = null ;

    @Override
    protected void initRecyclerView() {
        // The adapter has to exist before the request starts, because the response callback
        // appends straight into orderAdapter.
        initView();
        loadOrderData();

    }

    private void initView() {
        // Starts with no rows; data arrives only through addData in the callback.
        orderAdapter = new MyOrderAdapter(null, mActivity);
        recyclerView.setAdapter(orderAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.HORIZONTAL, 1, R.color.color_text_cccccc));
    }



    /**列表加载
     *
     */
    private void loadOrderData() {
        HttpU httpU = new HttpU();
        Map<String, Object> map = new HashMap<>();
        // Falls back to an empty userId when none is stored, and the request is still sent.
        String userId = SPUtils.getString("userId", "");
        map.put("userId", userId);
        mActivity.dialogShow();
        httpU.postList(mActivity, "transcode_order_list", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                // Dismissed before branching, so the dialog opened before the request closes on
                // both success and failure.
                mActivity.dialogDismiss();
                if (resId == UICallBack.OK) {
                    List<MyOrderBean> listbean = (List<MyOrderBean>) obj;
                    // A null or empty list counts as no orders, so the empty view is shown instead
                    // of rows.
                    if (listbean != null && listbean.size() > 0){
                     orderAdapter.addData(listbean);
                    }else{
                        setEmptyView();
                    }
                } else {
                    setEmptyView();
                    if (!TextUtils.isEmpty(resMsg)) {
                        Toast.makeText(mActivity, "" + resMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, MyOrderBean.class);
    }

}
