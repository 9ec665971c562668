/*
 * Shopping cart page. It loads the user's cart items and shows them as groups in an expandable
 * list that stays fully expanded. It also keeps a running count, total price and saving for the
 * checked items. Checks made through the adapter's CheckInterface callback and through the
 * select-all box both end in calculate, which rebuilds totalList and the three totals from
 * scratch. The checkout row passes those totals and items to the order confirmation page, and a
 * TYPE_ORDER_CONFIRM event on the bus closes this page.
 */
package com.miderex.project.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.Bean.EventBean;
import com.miderex.project.Bean.mycenter.MyShopBean;
import com.miderex.project.R;
import com.miderex.project.adapter.interfaces.CheckInterface;
import com.miderex.project.adapter.mycenter.MyShopExpandableAdapter;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.NumberFormatTest;
import com.miderex.project.utils.SPUtils;
import com.miderex.project.widage.CustomExpandableListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description 购物车的页面
 */
public class MyShopActivity extends BaseActivity implements CheckInterface {

    private RelativeLayout rl_one, rl_jieyu, rl_qujiesuan;
    private LinearLayout ll_cart;
    private CheckBox cb_order_all;
    private TextView tv_qu, tv_he, tv_price_icon, tv_coures_price, tv_jieshe;
    private TextView tv_price_icon_jieyue, tv_coures_price_jieyue, tv_rl_qujiesuan, tv_rl_qujiesuan_count;
    private CustomExpandableListView expandable_shop;

    private MyShopExpandableAdapter adapter = null;
    /**
     * The loaded cart. It stays null until a successful response, and each item's chosen flag is
     * the source the totals are computed from.
     */
    private List<MyShopBean> list = null;
    /**
     * Wraps the checked count in brackets, e.g. 2 becomes (2).
     */
    private String countStr = "(%s)";

    private int totalCount = 0; // 购物车种的商品的个数
    private double totalPrice = 0; // 商品的总价格
    private double jieshengPrice = 0;// 节省的价格
    /**
     * Holds the checked items only; each calculate call clears and refills it, and it is sent
     * along at checkout.
     */
    private List<MyShopBean> totalList = new ArrayList<MyShopBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.shoping_cart);
        // The bus is opened in onCreate so onEventMainThread can receive TYPE_ORDER_CONFIRM and
        // close the page.
        openEventBus();
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop);
        initView();
        loadShopData();
        setClick();
    }

    /**
     * 设置点击事件
     */
    private void setClick() {
        rl_qujiesuan.setOnClickListener(this);
        cb_order_all.setOnClickListener(this);
    }


    @Override
    protected void toolbarRightIconOnClick() {

    }

    @Override
    protected void toolbarRightOnClick() {

    }

    /**
     * 获取购物车里面的数据
     * userId=”String:用户id”
     */
    private void loadShopData() {
        HttpU httpU = new HttpU();
        Map<String, Object> map = new HashMap<String, Object>();
        // A missing userId falls back to an empty string, which is still sent.
        String userId = SPUtils.getString("userId", "");
        map.put("userId", userId);
        dialogShow();
        // postList with MyShopBean.class makes obj a list of beans on success.
        httpU.postList(mContext, "transcode_shoppingCart_list", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                dialogDismiss();
                if (resId == UICallBack.OK) {
                    // 正确获取到值
                    list = (List<MyShopBean>) obj;
                    // An empty or null list is never passed to the adapter, so the page stays
                    // empty and the totals stay at zero.
                    if (list != null && list.size() > 0) {
                        setExpandData(list);
                    }
                } else {// 以Toast显示出错信息
                    if(!TextUtils.isEmpty(resMsg)) {
                        Toast.makeText(mContext, "" + resMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, MyShopBean.class);
    }

    /**
     * 初始化view
     */
    private void initView() {
        initExpandListView();

        cb_order_all = (CheckBox) findViewById(R.id.cb_order_all);
        tv_qu = (TextView) findViewById(R.id.tv_qu);
        tv_he = (TextView) findViewById(R.id.tv_he);
        tv_price_icon = (TextView) findViewById(R.id.tv_price_icon);
        tv_coures_price = (TextView) findViewById(R.id.tv_coures_price);
        tv_jieshe = (TextView) findViewById(R.id.tv_jieshe);
        tv_price_icon_jieyue = (TextView) findViewById(R.id.tv_price_icon_jieyue);
        tv_coures_price_jieyue = (TextView) findViewById(R.id.tv_coures_price_jieyue);
        rl_jieyu = (RelativeLayout) findViewById(R.id.rl_jieyu);
        rl_one = (RelativeLayout) findViewById(R.id.rl_one);
        rl_qujiesuan = (RelativeLayout) findViewById(R.id.rl_qujiesuan);
        tv_rl_qujiesuan = (TextView) findViewById(R.id.tv_rl_qujiesuan);
        tv_rl_qujiesuan_count = (TextView) findViewById(R.id.tv_rl_qujiesuan_count);
        ll_cart = (LinearLayout) findViewById(R.id.ll_cart);
    }

    /**
     * 初始化expandListView控件
     */
    private void initExpandListView() {
        expandable_shop = (CustomExpandableListView) findViewById(R.id.expandable_shop);
        expandable_shop.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes group taps, so a group cannot be collapsed; with
                // setExpandData expanding each group, all groups stay open.
                return true;
            }
        });

        adapter = new MyShopExpandableAdapter(mContext);
        expandable_shop.setAdapter(adapter);
        // Registers this activity, so checkGroup runs whenever the adapter reports a group check
        // change.
        adapter.setCheckInterface(this);
    }

    /**
     * 设置expand的数据
     */
    private void setExpandData(List<MyShopBean> list) {
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        // Expansion follows setData because the list view only has groups once the adapter holds
        // them.
        for (int i = 0; i < list.size(); i++) {
            expandable_shop.expandGroup(i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_order_all: // 全选处理
                doCheckAll();
                break;
            case R.id.rl_qujiesuan: // 去结算，要跳转到订单的页面了
                // Checkout needs at least one checked item, and totalCount reflects the last
                // calculate run.
                if(totalCount > 0) {
                    Intent intent = new Intent(MyShopActivity.this, MyOrderConfirmActivity.class);
                    intent.putExtra("ORDER_TYPE", MyOrderConfirmActivity.ORDER_TYPE_ORDER);
                    intent.putExtra("totalCount", totalCount);
                    intent.putExtra("totalPrice", totalPrice);
                    intent.putExtra("jieshengPrice", jieshengPrice);
                    intent.putExtra("totalList", (Serializable) totalList);
                    startActivity(intent);
                }else{
                    Toast.makeText(mContext, "请选择要支付的课程", Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                break;
        }
    }

    /**
     * The adapter calls this after a group's check changes. The select-all box is synced to
     * whether every group is now chosen, then the totals are recomputed.
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        if (isAllCheck()) {
            cb_order_all.setChecked(true);
        } else {
            cb_order_all.setChecked(false);
        }
        calculate();
    }

    /**
     * 计算购物车里面的数据
     **/
    private void calculate() {
        // The totals are reset and rebuilt on every call rather than adjusted, so they always
        // match the current checked state.
        totalList.clear();
        totalCount = 0;
        totalPrice = 0;
        jieshengPrice = 0;
        // For two checked items priced 80 and 50 with original prices 100 and 60, totalCount is 2,
        // totalPrice is 130 and jieshengPrice is (100-80)+(60-50)=30. The prices are strings, so a
        // non-numeric one makes Double.valueOf throw.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChoosed()) {
                totalList.add(list.get(i));
                // 商品的总个数
                totalCount++;
                // 商品的总价格
                totalPrice += Double.valueOf(list.get(i).getResourcePrice());
                // 节省了的钱
                jieshengPrice += Double.valueOf(list.get(i).getResourceOriginalPrice())
                        - Double.valueOf(list.get(i).getResourcePrice());
            }

        }
        // The labels are refreshed here, so every path that changes checks also updates the
        // display.
        tv_rl_qujiesuan_count.setText(String.format(countStr, totalCount));
        tv_coures_price.setText(NumberFormatTest.formatPrice(totalPrice));
        tv_coures_price_jieyue.setText(NumberFormatTest.formatPrice(jieshengPrice));
    }

    /**
     * 全选和反选
     */
    private void doCheckAll() {
        // 购物车数据还没有加载成功
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Every item takes the box's new state, so tapping select-all either checks everything
            // or clears everything.
            list.get(i).setChoosed(cb_order_all.isChecked());
        }
        // The adapter is notified so the row checkboxes redraw to match the new flags.
        adapter.notifyDataSetChanged();
        calculate();
    }

    /**
     * 判断是否全选
     */
    private boolean isAllCheck() {
        // An empty list counts as all checked, since the loop finds no unchecked group.
        for (MyShopBean group : list) {
            if (!group.isChoosed())
                return false;
        }
        return true;
    }

    /**
     * Event处理
     * **/
    public void onEventMainThread(final EventBean event) {
        if (event != null) {
            // Only TYPE_ORDER_CONFIRM is acted on, and other event types such as
            // TYPE_RECOMMEND_PEOPLE are ignored here.
            switch (event.type) {
                // 订单清空后关闭购物车
                case EventBean.TYPE_ORDER_CONFIRM:
                    this.finish();
                    break;
                default:
                    break;
            }
        }
    }
}
