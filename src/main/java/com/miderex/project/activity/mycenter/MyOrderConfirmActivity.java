/*
 * Shows an order confirmation page for either a cart checkout or a single course package, chosen
 * by the ORDER_TYPE extra. onActivityCreate copies the intent extras into fields, binds the views
 * and click handlers, fills the thumbnail row and price labels, then starts a coupon query and a
 * discount-rule query. Their responses and the EventBus events handled in onEventMainThread update
 * shared fields such as discount, couponsCode, the two coupon lists and the selection indexes, and
 * the two setPrice overloads redraw the price labels from them. The pay row sends the
 * confirm-order request built from those fields; on success it opens the payment page and
 * finishes.
 */
package com.miderex.project.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.Bean.EventBean;
import com.miderex.project.Bean.mycenter.ConfirmOrder;
import com.miderex.project.Bean.mycenter.DiscountRule;
import com.miderex.project.Bean.mycenter.MyCouponBean;
import com.miderex.project.Bean.mycenter.MyDetails;
import com.miderex.project.Bean.mycenter.MyShopBean;
import com.miderex.project.R;
import com.miderex.project.adapter.mycenter.OrderTopAdapter;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.NumberFormatTest;
import com.miderex.project.utils.SPUtils;
import com.ypy.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单确认页
 */
public class MyOrderConfirmActivity extends BaseActivity {
    private RecyclerView recycler_myorder_top;
    private TextView tv_myorder_size;
    private ImageView iv_my_order_arrow;
    private TextView tv_myorder_discounts;
    private TextView tv_myorder_discounts_mark;
    private TextView tv_myorder_discounts_price;
    private RelativeLayout rl_myoder_discounts;
    private TextView tv_myorder_coupon;
    private ImageView iv_my_order_coupon_arrow;
    private RelativeLayout rl_myoder_coupon;
    private TextView tv_myorder_coupon_ma;
    private ImageView iv_my_order_coupon_ma_arrow;
    private RelativeLayout rl_myoder_coupon_ma;
    private TextView tv_myorder_recommen;
    private ImageView iv_my_order_recommen_arrow;
    private RelativeLayout rl_myoder_recommen;
    private TextView tv_myorder_wares_one;
    private TextView tv_myorder_wares_size;
    private TextView tv_myorder_wares_two;
    private TextView tv_myorder_wares_three;
    private RelativeLayout rl_myoder_wares;
    private TextView tv_myorder_discounts_note_one;
    private TextView tv_myorder_discounts_note_two;
    private RelativeLayout rl_myoder_discounts_note;
    private RelativeLayout rl_myorder_one;
    private TextView tv_myorder_fact_price;
    private TextView tv_myorder_price_icon;
    private TextView tv_myorder_coures_price;
    private TextView tv_myorder_wares_price;
    private TextView tv_myorder_wares_yuan;
    private TextView tv_recommend_order;
    private RelativeLayout rl_pay_way_1;
    private TextView tv_coupon_count;

    /**
     * Filled by the TYPE_RECOMMEND_PEOPLE event and sent with the confirm request; empty means no
     * referrer.
     */
    private String referrerUserPhone = "";//推荐人电话
    private MyCouponBean select_MyCouponBean = null;//选中的优惠券对象
    /**
     * Sent as couponsCode on confirm, and matched in siftedData to flag the chosen coupon again
     * after a requery; cleared when the coupon is deselected.
     */
    private String couponsCode = "";//优惠券编号
    private String orderRemarks = "";
    private OrderTopAdapter adapter = null;
    /**
     * Index into list_can_user taken from the TYPE_REDEEM_VOLUME event; -1 means no coupon is
     * chosen.
     */
    private int selectPosition = -1;
    /**
     * Index of the coupon currently flagged as chosen, so its flag can be cleared when a different
     * one is picked; -1 when none is flagged.
     */
    private int oldSelectPosition = -1;
    /**
     * All extras of the launching intent, passed unchanged to RedeemCodeActivity.
     */
    private Bundle bundle = null;
    private int order_type = 0;//0表示购物车确认   1表示课程包购买
    /**
     * Values of the ORDER_TYPE extra; getIntentData falls back to ORDER_TYPE_ORDER when the extra
     * is missing.
     */
    public static int ORDER_TYPE_ORDER = 0;
    public static int ORDER_TYPE_PACKAGE = 1;

    private int totalCount = 0;//总商品数量
    private double totalPrice = 0;//总价
    private double jieshengPrice = 0;//节省的价格
    /**
     * setPrice(sum, discount) applies it: with a total of 100 and a discount of 0.8, it shows 80
     * payable and a saving of 20.
     */
    private double discount = 1;//打折规则的折扣，未命中规则时为1
    /**
     * Replaced by the intent's totalList extra, and read only in cart mode.
     */
    private List<MyShopBean> totalList = new ArrayList<>();//待购买商品

    private String resourceId = ""; //当前课程包ID
    private String packageLogo = "";//当前课程包封面
    /**
     * Parsed with Double.parseDouble in package mode, so it must then hold a numeric string.
     */
    private String packageSourcePrice = "";//当前课程包原价

    /**
     * Coupons with status 1, rebuilt by siftedData; selectPosition indexes into this list.
     */
    private List<MyCouponBean> list_can_user = new ArrayList<>();
    /**
     * Coupons with status 2, rebuilt by siftedData and only passed on to the coupon picker.
     */
    private List<MyCouponBean> list_not_user = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.order_confirm);
        openEventBus();
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The order matters: the intent fields must be read before any view is filled or request
        // built, the views must be bound before listeners are set, and the adapter must exist
        // before initIntentDataView fills it.
        setContentView(R.layout.activity_myorder_confirm);
        getIntentData();
        initView();
        setClick();
        initRecyclerView();
        initIntentDataView();
        // The two queries are independent, and their responses may arrive in either order.
        transcodeUseCoupons();//查询使用优惠券
        transcodeDiscountRule();//查询打折规则
    }

    /**
     * 根据从购物车页面和详情底部传递过来的数据进行相应数据的展示
     */
    private void initIntentDataView() {
        // With totalCount 3 this shows "共3件".
        String myorderSize = "共%d件";
        tv_myorder_size.setText(String.format(myorderSize, totalCount));

        tv_myorder_wares_size.setText(String.valueOf(totalCount));
        // Until a discount rule or coupon arrives, every price label shows the undiscounted total.
        setPrice(totalPrice);
        // Cart mode shows one thumbnail per item, taken from its first detail. An empty URL stands
        // in when an item has no details, so the picture list stays the same length as totalList.
        if (order_type == ORDER_TYPE_ORDER) {
            tv_myorder_discounts_price.setText(NumberFormatTest.formatPrice(0.0));
            List<String> picList = new ArrayList<>();
            for (int i = 0; i < totalList.size(); i++) {
                List<MyDetails> details = totalList.get(i).getDetails();
                String imageUrl = "";
                if (details != null && details.size() > 0) {
                    imageUrl = details.get(0).getImgUrl();
                }
                picList.add(imageUrl);
            }
            adapter.updateListViewData(picList);
        } else {
            double priceDifference = Double.parseDouble(packageSourcePrice) - totalPrice;//差价
            // Package mode starts with a zero saving and a single cover image.
            tv_myorder_discounts_price.setText(NumberFormatTest.formatPrice(0.0));
            adapter.updateListViewItem(packageLogo);
        }
    }

    /**
     * 设置价格相关内容
     */
    private void setPrice(double sum) {
        // Writes the same amount to the goods price, the payable price and the note label; the
        // saving label is left as it is.
        tv_myorder_wares_price.setText(NumberFormatTest.formatPrice(sum));
        tv_myorder_coures_price.setText(NumberFormatTest.formatPrice(sum));
        tv_myorder_discounts_note_one.setText(NumberFormatTest.formatPrice(sum));
    }

    /**
     * 设置价格相关内容
     */
    private void setPrice(double sum, double discount) {
        // With sum 200 and discount 0.9 the labels show 200, 180, 180 and a saving of 20; a
        // discount of 1 shows a saving of 0.
        tv_myorder_wares_price.setText(NumberFormatTest.formatPrice(sum));
        tv_myorder_coures_price.setText(NumberFormatTest.formatPrice(sum * discount));
        tv_myorder_discounts_note_one.setText(NumberFormatTest.formatPrice(sum * discount));
        tv_myorder_discounts_price.setText(NumberFormatTest.formatPrice((1-discount)*sum));
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The adapter starts with no data; initIntentDataView supplies the images later.
        adapter = new OrderTopAdapter(null, mContext);
        recycler_myorder_top.setLayoutManager(linearLayoutManager);
        recycler_myorder_top.setAdapter(adapter);
    }

    /**
     * 设置点击事件
     */
    private void setClick() {
        // The activity itself is the listener for each row, so clicks arrive in onClick below.
        rl_myoder_coupon.setOnClickListener(this);
        rl_myoder_coupon_ma.setOnClickListener(this);
        rl_myoder_recommen.setOnClickListener(this);
        rl_pay_way_1.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_pay_way_1:
                transcodeConfirmOrder();
                break;
            case R.id.rl_myoder_coupon:
                // Both lists are sent as Serializable, which the ArrayList fields allow. The
                // TYPE_REDEEM_VOLUME handler reads event.object as an index into list_can_user, so
                // that index must refer to this same ordering.
                Intent coupon_intent = new Intent(mContext, MyUserCouponActivity.class);
                coupon_intent.putExtra("list_can_user", (Serializable) list_can_user);
                coupon_intent.putExtra("list_not_user", (Serializable) list_not_user);
                startActivity(coupon_intent);
                break;
            case R.id.rl_myoder_coupon_ma:
                Intent intent =new Intent(mContext, RedeemCodeActivity.class);
                // Forwards every extra this page was started with.
                intent.putExtras(bundle) ;
                startActivity(intent);
                break;
            case R.id.rl_myoder_recommen:
                // The chosen phone number comes back through the TYPE_RECOMMEND_PEOPLE event.
                startActivity(MyRecommendedPhoneActivity.class);
                break;
        }
    }

    private void initView() {
        //一个布局
        recycler_myorder_top = (RecyclerView) findViewById(R.id.recycler_myorder_top);
        tv_myorder_size = (TextView) findViewById(R.id.tv_myorder_size);
        iv_my_order_arrow = (ImageView) findViewById(R.id.iv_my_order_arrow);

        //二个布局
        tv_myorder_coupon = (TextView) findViewById(R.id.tv_myorder_coupon);
        iv_my_order_coupon_arrow = (ImageView) findViewById(R.id.iv_my_order_coupon_arrow);
        rl_myoder_coupon = (RelativeLayout) findViewById(R.id.rl_myoder_coupon);
        tv_myorder_coupon_ma = (TextView) findViewById(R.id.tv_myorder_coupon_ma);
        iv_my_order_coupon_ma_arrow = (ImageView) findViewById(R.id.iv_my_order_coupon_ma_arrow);
        rl_myoder_coupon_ma = (RelativeLayout) findViewById(R.id.rl_myoder_coupon_ma);
        tv_myorder_recommen = (TextView) findViewById(R.id.tv_myorder_recommen);
        iv_my_order_recommen_arrow = (ImageView) findViewById(R.id.iv_my_order_recommen_arrow);
        rl_myoder_recommen = (RelativeLayout) findViewById(R.id.rl_myoder_recommen);
        //三个布局
        tv_myorder_wares_one = (TextView) findViewById(R.id.tv_myorder_wares_one);
        tv_myorder_wares_size = (TextView)  findViewById(R.id.tv_myorder_wares_size);
        tv_myorder_wares_two = (TextView)  findViewById(R.id.tv_myorder_wares_two);
        tv_myorder_wares_three = (TextView) findViewById(R.id.tv_myorder_wares_three);
        tv_myorder_wares_price = (TextView) findViewById(R.id.tv_myorder_wares_price);
        tv_myorder_wares_yuan = (TextView) findViewById(R.id.tv_myorder_wares_yuan);
        rl_myoder_wares = (RelativeLayout) findViewById(R.id.rl_myoder_wares);
        //四个布局
        tv_myorder_discounts = (TextView) findViewById(R.id.tv_myorder_discounts);
        tv_myorder_discounts_mark = (TextView) findViewById(R.id.tv_myorder_discounts_mark);
        tv_myorder_discounts_price = (TextView) findViewById(R.id.tv_myorder_discounts_price);
        rl_myoder_discounts = (RelativeLayout) findViewById(R.id.rl_myoder_discounts);
        //五个布局
        tv_myorder_discounts_note_one = (TextView) findViewById(R.id.tv_myorder_discounts_note_one);
        tv_myorder_discounts_note_two = (TextView) findViewById(R.id.tv_myorder_discounts_note_two);
        rl_myoder_discounts_note = (RelativeLayout) findViewById(R.id.rl_myoder_discounts_note);
        //六个布局
        tv_myorder_fact_price = (TextView) findViewById(R.id.tv_myorder_fact_price);
        tv_myorder_price_icon = (TextView) findViewById(R.id.tv_myorder_price_icon);
        tv_myorder_coures_price = (TextView) findViewById(R.id.tv_myorder_coures_price);
        rl_myorder_one = (RelativeLayout) findViewById(R.id.rl_myorder_one);
        //七个布局
        tv_recommend_order = (TextView) findViewById(R.id.tv_recommend_order);
        rl_pay_way_1 = (RelativeLayout) findViewById(R.id.rl_pay_way_1);

        tv_coupon_count = (TextView) findViewById(R.id.tv_coupon_count);
    }

    /**
     * Ignores a null event and any type not listed here, including TYPE_ORDER_CONFIRM.
     */
    public void onEventMainThread(EventBean event) {
        if (event != null) {
            switch (event.type) {
                case EventBean.TYPE_RECOMMEND_PEOPLE://推荐人
                    // event.object must be a String here, or the cast throws.
                    referrerUserPhone = (String) event.object;
                    break;
                case EventBean.TYPE_REDEEM_CODE://使用优惠券详情
                    // Requeries the coupons, which rebuilds both lists; siftedData flags the chosen
                    // coupon again and moves oldSelectPosition to its new index.
                    transcodeUseCoupons();
                    break;
                case EventBean.TYPE_REDEEM_VOLUME://选择优惠券
                    // event.object is unboxed as an int, and -1 means the coupon was deselected.
                    selectPosition = (int) event.object;
                    if (selectPosition != -1) {
                        // The index must still be valid for the current list_can_user, which a
                        // requery rebuilds.
                        select_MyCouponBean = list_can_user.get(selectPosition);
                        couponsCode = select_MyCouponBean.getCouponsCode();
                        // The amount is parsed with Integer.valueOf, so it must be an integer
                        // string. With totalPrice 100 and amount "20", the payable price is 80,
                        // and the rule discount is not applied on top.
                        double couponsPrice = totalPrice - Integer.valueOf(select_MyCouponBean.getCouponsAmount());
                        // The coupon takes the place of the discount rule, so no rule saving is
                        // shown with it.
                        setPrice(couponsPrice, 1);
                        list_can_user.get(selectPosition).setChoosed(true);
                    } else {
                        //取消选择时不再提交优惠券
                        select_MyCouponBean = null;
                        couponsCode = "";
                        // Deselecting brings back the rule-discounted price, or the plain total
                        // when no rule matched.
                        setPrice(totalPrice, discount);
                    }
                    // The old flag is cleared only when the choice changes. For example, old 0 and
                    // new 2 clears item 0, and old 0 and new -1 also clears item 0, while choosing
                    // the same index again keeps its flag.
                    if(oldSelectPosition != -1 && oldSelectPosition != selectPosition){
                        list_can_user.get(oldSelectPosition).setChoosed(false);
                    }
                    oldSelectPosition = selectPosition;
                    break;
                case EventBean.TYPE_PAY_OVER://确认支付之后去支付
                    finish();
                    break;
            }
        }
    }

    /**
     * Int and double extras fall back to 0 or ORDER_TYPE_ORDER; a missing String extra leaves its
     * field null.
     */
    public void getIntentData() {
        bundle = getIntent().getExtras();
        order_type = getIntent().getIntExtra("ORDER_TYPE", ORDER_TYPE_ORDER);
        totalCount = getIntent().getIntExtra("totalCount", 0);
        totalPrice = getIntent().getDoubleExtra("totalPrice", 0);
        jieshengPrice = getIntent().getDoubleExtra("jieshengPrice", 0);
        // Unchecked cast: the extra must hold a List of MyShopBean.
        totalList = (List<MyShopBean>) getIntent().getSerializableExtra("totalList");

        resourceId = getIntent().getStringExtra("resourceId");
        packageLogo = getIntent().getStringExtra("packageLogo");
        packageSourcePrice = getIntent().getStringExtra("packageSourcePrice");
    }

    /**
     * 交易码   确认订单
     */
    private void transcodeConfirmOrder() {
        final HttpU httpU = new HttpU();
        Map<String, Object> map = new HashMap<>();
        String userId = SPUtils.getString("userId", "");
        map.put("userId", userId);
        // TextUtils.isEmpty also treats null as empty, so each optional key is always sent, with
        // "" in place of null.
        if (TextUtils.isEmpty(couponsCode)) {
            map.put("couponsCode", "");
        } else {
            map.put("couponsCode", couponsCode);
        }
        if (TextUtils.isEmpty(referrerUserPhone)) {
            map.put("referrerUserPhone", "");
        } else {
            map.put("referrerUserPhone", referrerUserPhone);
        }
        if (TextUtils.isEmpty(orderRemarks)) {
            map.put("orderRemarks", "");
        } else {
            map.put("orderRemarks", orderRemarks);
        }
        List<Map> goodList = new ArrayList<>();
        // Cart mode sends the id and type of every item; package mode sends one entry for
        // resourceId with the fixed resourceType 2.
        if (order_type == ORDER_TYPE_ORDER) {
            for (MyShopBean myShopBean : totalList) {
                Map mapGood = new HashMap();
                mapGood.put("resourceId", myShopBean.getResourceId());
                mapGood.put("resourceType", myShopBean.getResourceType());
                goodList.add(mapGood);
            }
        } else {
            Map mapGood = new HashMap();
            mapGood.put("resourceId", resourceId);
            mapGood.put("resourceType", 2);
            goodList.add(mapGood);
        }
        map.put("goodList", goodList);
        // The loading dialog is dismissed at the start of the callback, before the result is
        // checked.
        dialogShow();
        httpU.postObject(mContext, "transcode_confirm_order", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                dialogDismiss();
                if (resId == UICallBack.OK) {
                    ConfirmOrder confirmOrder = (ConfirmOrder) obj;
                    Intent intent =new Intent(mContext, MyPayWayActivity.class);
                    // The payment page needs only the orderNum from the response.
                    intent.putExtra("orderNum",confirmOrder.getOrderNum());
                    mContext.startActivity(intent);
                    // Other subscribers receive TYPE_ORDER_CONFIRM; this page's handler has no case
                    // for it. The post is made before finish.
                    EventBus.getDefault().post(new EventBean(EventBean.TYPE_ORDER_CONFIRM,null));
                    finish();
                } else {
                    // On failure the server's message, if there is one, is shown and the page
                    // stays open so the user can retry.
                    if (!TextUtils.isEmpty(resMsg)) {
                        Toast.makeText(mContext, "" + resMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, ConfirmOrder.class);
    }

    /**
     * 交易码  查询打折规则
     */
    private void transcodeDiscountRule() {
        final HttpU httpU = new HttpU();
        // The request carries no parameters.
        Map<String, Object> map = new HashMap<>();
        dialogShow();
        httpU.postList(mContext, "transcode_discount_rule", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                dialogDismiss();
                if (resId == UICallBack.OK) {
                    // Rules are applied only in cart mode; a package order ignores the response.
                    if (order_type == ORDER_TYPE_ORDER) {
                        List<DiscountRule> list = (List<DiscountRule>) obj;
                        if (list != null && list.size() > 0) {
                            int position = -1;
                            // Picks the rule with the largest threshold that totalCount still
                            // reaches. With thresholds 2 and 5, a count of 4 picks the 2 rule and
                            // a count of 6 picks the 5 rule. Because the comparison is strict, the
                            // first of two equal thresholds wins, and a threshold of 0 or less is
                            // never picked.
                            int fullNumberReduction = 0;
                            for (int i = 0; i < list.size(); i++) {
                                if (totalCount >= list.get(i).getFullNumberReduction() && list.get(i).getFullNumberReduction()>fullNumberReduction) {
                                    fullNumberReduction = list.get(i).getFullNumberReduction();
                                    position = i;
                                }
                            }
                            // When no rule matches, discount stays 1 and the labels keep the plain
                            // total.
                            if (position > -1) {
                                discount = list.get(position).getDiscount();
                                setPrice(totalPrice,discount);
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(resMsg)) {
                        Toast.makeText(mContext, "" + resMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, DiscountRule.class);
    }

    /**
     * 交易码  查询使用优惠券
     */
    private void transcodeUseCoupons() {
        final HttpU httpU = new HttpU();
        // Sends the user, the total and the same resource list shape as the confirm request. No
        // loading dialog is shown for this query.
        Map<String, Object> map = new HashMap<>();
        String userId = SPUtils.getString("userId", "");
        map.put("userId", userId);
        map.put("totalPrice", totalPrice);
        List<Map> resourceList = new ArrayList<>();
        if (order_type == ORDER_TYPE_ORDER) {
            for (MyShopBean myShopBean : totalList) {
                Map mapGood = new HashMap();
                mapGood.put("resourceId", myShopBean.getResourceId());
                mapGood.put("resourceType", myShopBean.getResourceType());
                resourceList.add(mapGood);
            }
        } else {
            Map mapGood = new HashMap();
            mapGood.put("resourceId", resourceId);
            mapGood.put("resourceType", 2);
            resourceList.add(mapGood);
        }
        map.put("resourceList", resourceList);
        httpU.postList(mContext, "transcode_use_coupons", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                if (resId == UICallBack.OK) {
                        List<MyCouponBean> list = (List<MyCouponBean>) obj;
                        siftedData(list);
                }else{
                    // On failure only the count label is reset; the existing lists are kept.
                    tv_coupon_count.setText("0");
                }
            }
        }, MyCouponBean.class);
    }

    /**
     * Both lists are cleared first, so repeated queries do not pile up entries. Status 1 goes to
     * usable, status 2 to unusable, and any other status is dropped. The list must not be null.
     * The chosen coupon, found by its code, is flagged again and oldSelectPosition set to its index.
     */
    private void siftedData(List<MyCouponBean>  list){
        list_not_user.clear();
        list_can_user.clear();
        // Reset so that a chosen coupon missing from the new result leaves nothing to clear later.
        oldSelectPosition = -1;
        for (int i = 0; i < list.size(); i++) {
            switch (list.get(i).getCouponsStatus()) {
                case 1://未使用
                    list_can_user.add(list.get(i));
                    if (!TextUtils.isEmpty(couponsCode) && couponsCode.equals(list.get(i).getCouponsCode())) {
                        // The flag is set on the newly received object, because the earlier
                        // objects, which held the old flag, are gone.
                        list.get(i).setChoosed(true);
                        // The index is the coupon's place among usable coupons only: if it is the
                        // third status-1 entry, this gives 2, whatever its position in the full
                        // list.
                        oldSelectPosition = list_can_user.size() - 1;
                    }
                    break;
                case 2:
                    list_not_user.add(list.get(i));
                    break;
            }
        }

        // Only usable coupons are counted.
        tv_coupon_count.setText(String.valueOf(list_can_user.size()));
    }
}
