/*
 * Shows a list of orders, one row each, with a status label, the text on the action button, the
 * course items of the order's first detail group in a nested list, and a line giving the item
 * count and the paid price. bindItemData fills each reused row and stores the row's position as
 * the tag of the delete icon and the action button. It also makes the adapter the click listener
 * for both. onClick reads that tag back. A delete click sends a request and, on success, drops the
 * order and redraws the list. An action-button click opens the pay screen for that order's number.
 */
package com.miderex.project.adapter.mycenter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.Bean.mycenter.MyDetails;
import com.miderex.project.Bean.mycenter.MyOrderBean;
import com.miderex.project.Bean.mycenter.MyOrderDetail;
import com.miderex.project.R;
import com.miderex.project.activity.mycenter.MyPayWayActivity;
import com.miderex.project.base.BaseRecyclerAdapter;
import com.miderex.project.base.LoadingDialog;
import com.miderex.project.base.RecycleViewDivider;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.model.DialogUtils;
import com.miderex.project.model.TranscodeHttp;
import com.miderex.project.utils.NumberFormatTest;
import com.miderex.project.widage.CustomListView;

import java.util.List;

public class MyOrderAdapter extends BaseRecyclerAdapter<MyOrderBean, MyOrderAdapter.OrderViewHolder> implements View.OnClickListener {


    public MyOrderAdapter(List<MyOrderBean> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    protected void bindItemData(OrderViewHolder viewHolder, MyOrderBean data, int position) {
        // setOrderStatus only writes text for codes 1 to 5. For any other code both labels keep
        // whatever text the reused holder last showed.
        setOrderStatus(viewHolder , data);
        // The first %s gets the item count and the second gets what formatPrice returns for the
        // pay price. With 3 items the text starts "共计3件商品".
        String orderPrice = "共计%s件商品 实付 ：￥%s";
        int orderSize = 0;
        List<MyOrderDetail> orderDetail = data.getOrderDetail();
        // Only the first detail group is counted and shown. When the group list is null or empty,
        // the nested list is hidden and the count stays 0.
        if (orderDetail != null && orderDetail.size() > 0) {
            List<MyDetails> details = orderDetail.get(0).getDetails();
            // A null details list counts as 0 but is still passed to setListViewData.
            orderSize = details == null ? 0 : details.size();
            viewHolder.recycler_order_list.setVisibility(View.VISIBLE);
            //自定义listview嵌套使用此方法
            setListViewData(viewHolder.recycler_order_list, details);
        } else {
            viewHolder.recycler_order_list.setVisibility(View.GONE);
        }
        viewHolder.tv_sart_finsh.setText(String.format(orderPrice, orderSize , NumberFormatTest.formatPrice(data.getPayPrice())));

        // The tag is rewritten on every bind because holders are reused for other positions.
        // onClick relies on it to find the order.
        viewHolder.iv_order_finsh_del.setTag(position);
        viewHolder.iv_order_finsh_del.setOnClickListener(this);
        viewHolder.tv_sart.setTag(position);
        viewHolder.tv_sart.setOnClickListener(this);
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false lets the layout params come from the RecyclerView without
        // attaching the view; RecyclerView attaches it itself.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_order , parent , false);
        OrderViewHolder vh = new OrderViewHolder(contentView);
        return vh;
    }

    /**
     * 嵌套 recyclerview 的用法
     * @param recyclerView
     * @param list
     */
    private void setRecyclerData(RecyclerView recyclerView, List<MyDetails> list){
        // A new adapter and layout manager are built on each call, and a horizontal 1-pixel
        // divider decoration is added.
        MyOrderListAdapter adapter = new MyOrderListAdapter(list, mContext);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext,
                LinearLayoutManager.HORIZONTAL,1,R.color.color_text_cccccc));
        adapter.notifyDataSetChanged();
    }

    /**
     * 嵌套 自定义listview 的用法
     * @param listView
     * @param list
     */
    private void setListViewData(CustomListView listView, List<MyDetails> list){
        // A new MyOrderLvAdapter is made on every bind, so the nested list never keeps items from
        // the order the holder showed before.
        MyOrderLvAdapter adapter = new MyOrderLvAdapter(mContext);
        listView.setAdapter(adapter);
        adapter.appendData(list,true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps the order status code to two texts: the status label and the action button. For code 1
     * the button reads "立即支付"; for codes 2 to 5 both views get the same text.
     */
    private void setOrderStatus(OrderViewHolder viewHolder ,MyOrderBean data){
        switch (data.getOrderStatus()) {
            case 1:
                viewHolder.tv_order_status.setText("待支付");
                viewHolder.tv_sart.setText("立即支付");
                break;
            case 2:
                viewHolder.tv_order_status.setText("已完成");
                viewHolder.tv_sart.setText("已完成");
                break;
            case 3:
                viewHolder.tv_order_status.setText("交易失败");
                viewHolder.tv_sart.setText("交易失败");
                break;
            case 4:
                viewHolder.tv_order_status.setText("订单取消");
                viewHolder.tv_sart.setText("订单取消");
                break;
            case 5:
                viewHolder.tv_order_status.setText("退款中");
                viewHolder.tv_sart.setText("退款中");
                break;
            default:
                break;
        }
    }
    @Override
    public void onClick(View v) {
        // The Integer tag set in bindItemData is unboxed here. It is captured once and used again
        // inside the delete callback.
        final int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.iv_order_finsh_del:
                // The loading dialog is shown before the request and dismissed first in the
                // callback, whatever the result.
                final LoadingDialog loadingDialog = DialogUtils.showLoadingDialog(mContext);
                TranscodeHttp.transcodeOrderDelete(mContext, mDatas.get(position).getOrderId(), new UICallBack() {
                    @Override
                    public void onResponse(int resId, String resMsg, Object obj) {
                        if (loadingDialog != null) {
                            loadingDialog.dialogDismiss();
                        }
                        // Only on OK is the order at the captured position removed and the whole
                        // list redrawn. On either result a non-empty server message is shown as a
                        // short toast.
                        if (resId == UICallBack.OK) {
                            mDatas.remove(position);
                            notifyDataSetChanged();
                            if (!TextUtils.isEmpty(resMsg)) {
                                Toast.makeText(mContext, resMsg + "", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (!TextUtils.isEmpty(resMsg)) {
                                Toast.makeText(mContext, resMsg + "", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                break;
            case R.id.tv_sart:

                // The pay screen is opened with the order number under the key "orderNum". No
                // status check is made here, so this runs whatever text the button shows.
                Intent intent = new Intent(mContext, MyPayWayActivity.class);
                intent.putExtra("orderNum", mDatas.get(position).getOrderNum());
                mContext.startActivity(intent);

                break;
            default:
                break;
        }
    }

    /**
     * Looks up the row's views once, when the row is inflated, so every later bind can reuse them.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iv_icon;
        public TextView tv_order_status;
        public ImageView iv_order_finsh_del;
        public CustomListView recycler_order_list;
        public TextView tv_sart_finsh;
        public TextView tv_sart;
        public OrderViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iv_icon = (ImageView) rootView.findViewById(R.id.iv_icon);
            tv_order_status = (TextView) rootView.findViewById(R.id.tv_order_status);
            iv_order_finsh_del = (ImageView) rootView.findViewById(R.id.iv_order_finsh_del);
            recycler_order_list = (CustomListView) rootView.findViewById(R.id.recycler_order_list);
            tv_sart_finsh= (TextView) rootView.findViewById(R.id.tv_sart_finsh);
            tv_sart = (TextView) rootView.findViewById(R.id.tv_sart);
        }
    }
}
