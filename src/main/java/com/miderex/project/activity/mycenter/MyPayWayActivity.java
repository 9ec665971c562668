/*
 * Shows the payment page for one order. It reads the order number from the launching intent, asks
 * the server for the order's amount and remaining pay time, and counts that time down on screen
 * once per second. The user picks WeChat or Alipay from a two-row list. Tapping pay places the
 * order with the chosen type, and the reply goes to the matching payment SDK. On success, either
 * SDK path posts a pay-over event and closes the page. The countdown uses one shared Timer and
 * TimerTask, scheduled at most once and cancelled at zero or when the page is destroyed.
 */
package com.miderex.project.activity.mycenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.Bean.EventBean;
import com.miderex.project.Bean.PageData;
import com.miderex.project.Bean.mycenter.PayWayBean;
import com.miderex.project.Bean.mycenter.PlaceOrder;
import com.miderex.project.R;
import com.miderex.project.adapter.mycenter.MyPayWayAdapter;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.base.RecycleViewDivider;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.model.TranscodeHttp;
import com.miderex.project.utils.GsonUtil;
import com.miderex.project.utils.HttpU;
import com.tsy.pay.alipay.Alipay;
import com.tsy.pay.weixin.WXPay;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 支付方式
 */
public class MyPayWayActivity extends BaseActivity {

    private TextView tv_pay_way_surplus_time_hour;//剩余支付时间 - 小时
    private TextView tv_pay_way_surplus_time_minute;//剩余支付时间 - 分
    private TextView tv_pay_way_surplus_time_second;//剩余支付时间 - 秒钟
    private TextView tv_pay_way_surplus_time;//剩余支付时间
    private TextView tv_pay_way_order_money;//订单金额
    private TextView tv_pay_way_pay;//支付

    private RecyclerView recycler_pay_way;//付款方式
    private RelativeLayout rl_pay_way_1;//过期了提示
    private RelativeLayout rl_pay_way_2;//时间与价格
    private RelativeLayout rl_pay_way_bottom;//底部

    /**
     * Read from the "orderNum" intent extra in onActivityCreate. It is sent in both the pay-way
     * list request and the place-order request.
     */
    private String orderNum = "";
    /**
     * Reply of the pay-way list request; it stays null until that request succeeds.
     */
    private PayWayBean bean = null;

    private List<PageData> pageList = new ArrayList<>();
    private MyPayWayAdapter adapter = null;
    /**
     * Seconds left to pay, parsed from the server reply and decremented by the timer task on the
     * UI thread. It stays 0 if parsing fails, which keeps the countdown off.
     */
    private long time=0;
    /**
     * Pay type chosen when pay is tapped. It is kept in a field because the place-order callback
     * reads it later: 0 opens Alipay and 1 opens WeChat.
     */
    private int type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pay_way);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_pay_way);

        orderNum = getIntent().getStringExtra("orderNum");
        // Must run first, because initRecyclerData and the callbacks write to the views it looks
        // up.
        initView();
        initRecyclerData();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the timer thread, which holds this page, whether or not a countdown ran.
        timer.cancel();
    }

    //请求网络数据
    private void loadData() {
        HttpU http = new HttpU();
        Map<String, Object> map = new HashMap<>();
        map.put("orderNum", orderNum);
        // The reply reaches the callback below as a PayWayBean.
        http.postObject(this, "transcode_payWay_list", map, callback, PayWayBean.class);
    }

    //请求网络回调
    UICallBack callback = new UICallBack() {
        @Override
        public void onResponse(int resId, String resMsg, Object obj) {
            // Any code other than OK, or a null bean, leaves the page with no amount and no
            // countdown.
            if (resId == UICallBack.OK) {
                bean = (PayWayBean) obj;
                if (bean != null) {
                    setViewData();
                }
            }
        }
    };

    //设置显示数据
    private void setViewData() {
        if (bean != null) {
            //金额
            String payString="￥%s/年";
            // A null amount shows as 0; an amount of 98 shows as "￥98/年".
            tv_pay_way_order_money.setText(String.format(payString,bean.getOrderAmount()==null?0: bean.getOrderAmount()));

            //开启倒计时
            try {
                // A null or non-numeric pay time makes parseLong throw. The catch then leaves time
                // unchanged, which is 0 on the first reply, so no countdown starts.
                time = Long.parseLong(bean.getPayRestTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A TimerTask can be scheduled only once, so this must run at most once per activity.
            // The first tick comes one second after scheduling. An answer that comes after
            // onDestroy cancelled the timer schedules nothing.
            if(time>0 && !isDestroyed()){
                timer.schedule(task,1000,1000);//延时1000ms后执行，1000ms执行一次
            }
        }
    }


    //RecyclerView数据
    private void initRecyclerData() {
        // The third argument is the type read when pay is tapped and switched on in callBack, so
        // WeChat is 1 and Alipay is 0 here. Changing one side without the other sends the order to
        // the wrong SDK.
        pageList.add(new PageData("微信支付", R.drawable.pay_way_weixin, 1,true));
        pageList.add(new PageData("支付宝支付", R.drawable.pay_way_zhifubao, 0,false));

        adapter = new MyPayWayAdapter(pageList, mContext);
        recycler_pay_way.setAdapter(adapter);
        recycler_pay_way.setLayoutManager(new LinearLayoutManager(this));
        recycler_pay_way.addItemDecoration(new RecycleViewDivider(this, 0, 1, R.color.color_text_cccccc));
    }


    //请求支付
    private UICallBack callBack = new UICallBack() {
        @Override
        public void onResponse(int resId, String resMsg, Object obj) {
            // Closes the dialog opened in onClick before branching, so it goes away on both
            // success and failure.
            dialogDismiss();
            if (resId == UICallBack.OK) {
                //pay_status,1=微信支付，0=支付包支付
                PlaceOrder order=(PlaceOrder)obj;
                // Uses the type stored when pay was tapped; any value other than 0 or 1 does
                // nothing.
                switch (type){
                    case 0:
                        alipayDoPay(order.getOrderInfo());
                        break;
                    case 1:
                        wxDoPay(order);
                        break;
                    default:
                        break;
                }
            } else {
                if (!TextUtils.isEmpty(resMsg)) {
                    Toast.makeText(mContext, "" + resMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * One Timer per activity, cancelled in onDestroy or when the count reaches zero.
     */
    Timer timer=new Timer();
    TimerTask task=new TimerTask() {
        @Override
        public void run() {
            // The Timer runs the task on its own thread, so the count and the TextViews are
            // changed through the UI thread.
            runOnUiThread(new Runnable() {     // UI thread
                @Override
                public void run() {
                    // Decrements before displaying. With time = 3, the ticks show 00:00:02,
                    // 00:00:01 and 00:00:00, and the last tick cancels the timer.
                    time--;
                    int[] times = secondsToHourMinuteSecond(time);
                    // Each of the three parts is written with two digits, so 5 shows as 05.
                    for(int i=0;i<times.length;i++){
                        if(i==0){
                            tv_pay_way_surplus_time_hour.setText(String.format("%02d",times[0]));
                        }
                        if(i==1){
                            tv_pay_way_surplus_time_minute.setText(String.format("%02d",times[1]));
                        }
                        if(i==2){
                            tv_pay_way_surplus_time_second.setText(String.format("%02d",times[2]));
                        }
                    }
                    // Stops once time reaches zero. A cancelled Timer ends its thread and cannot
                    // schedule again.
                    if (time <= 0) {
                        timer.cancel();
                    }
                }
            });
        }
    };


    //微信调用支付
    private void wxDoPay(PlaceOrder orderBean) {
        WXPay.init(getApplicationContext(), WXPay.WX_APP_ID);//要在支付前调用
        // The whole PlaceOrder is serialized to JSON with GsonUtil and handed to the WeChat SDK.
        WXPay.getInstance().doPay(GsonUtil.GsonString(orderBean), new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(mContext, "微信支付成功", Toast.LENGTH_SHORT).show();
                // Both pay paths post EventBean.TYPE_PAY_OVER on success before closing this page.
                EventBus.getDefault().post(new EventBean(EventBean.TYPE_PAY_OVER, null));
                finish();
            }

            @Override
            public void onError(int error_code) {
                // Only codes 1 to 3 show a message; any other code is silent, unlike the Alipay
                // path, which has a default message.
                switch (error_code) {
                    case 1:
                        Toast.makeText(mContext, "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(mContext, "取消支付", Toast.LENGTH_SHORT).show();

            }
        });
    }

    //支付包调用支付
    private void alipayDoPay(String orderInfo) {
        // Only the order-info string from the place-order reply is passed to the Alipay SDK.
        Alipay alipay = new Alipay(mContext, orderInfo, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(mContext, "支付包支付成功", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new EventBean(EventBean.TYPE_PAY_OVER, null));
                finish();
            }

            @Override
            public void onDealing() {
                // The page stays open while the payment is processing, and no event is posted.
                Toast.makeText(mContext, "支付处理中...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error_code) {
                switch (error_code) {
                    case 1:
                        Toast.makeText(mContext, "支付失败:支付结果解析错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(mContext, "支付错误:支付码支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(mContext, "支付失败:网络连接错误", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mContext, "支付错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();

            }
        });
        // The callbacks above take effect only once doPay starts the payment.
        alipay.doPay();
    }

    //初始化顶部
    private void initView() {
        tv_pay_way_order_money = (TextView) findViewById(R.id.tv_pay_way_order_money);
        rl_pay_way_1 = (RelativeLayout) findViewById(R.id.rl_pay_way_1);
        rl_pay_way_2 = (RelativeLayout) findViewById(R.id.rl_pay_way_2);
        recycler_pay_way = (RecyclerView) findViewById(R.id.recycler_pay_way);

        tv_pay_way_surplus_time = (TextView) findViewById(R.id.tv_pay_way_surplus_time);
        tv_pay_way_surplus_time_hour = (TextView) findViewById(R.id.tv_pay_way_surplus_time_hour);
        tv_pay_way_surplus_time_minute = (TextView) findViewById(R.id.tv_pay_way_surplus_time_minute);
        tv_pay_way_pay = (TextView) findViewById(R.id.tv_pay_way_pay);
        tv_pay_way_surplus_time_second = (TextView) findViewById(R.id.tv_pay_way_surplus_time_second);
        rl_pay_way_bottom = (RelativeLayout) findViewById(R.id.rl_pay_way_bottom);

        // Taps on the pay button go to this activity's onClick.
        tv_pay_way_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay_way_pay:
                // getSelectPosition indexes pageList, so the type comes from the row currently
                // selected in the adapter.
                type =pageList.get(adapter.getSelectPosition()).type;
                // The dialog is dismissed in callBack once the place-order reply arrives.
                dialogShow();
                TranscodeHttp.transcodePlaceOrder(mContext,orderNum,type,callBack);
                break;
        }
    }

    //将秒数转化为时、分、秒
    public int[] secondsToHourMinuteSecond(Long l) {
        int[] parts=new int[3];
        int hour = 0;
        int minute = 0;
        // Starts with all the seconds, then carries whole minutes out of the seconds and whole
        // hours out of the minutes. For 3725 this gives 62 minutes and 5 seconds, then 1 hour and
        // 2 minutes, so [1, 2, 5]. Hours are not capped, so 90000 gives 25 hours.
        int second = l.intValue();

        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if(minute>=60){
            hour=minute/60;
            minute=minute%60;
        }
        parts[0]=hour;
        parts[1]=minute;
        parts[2]=second;
        return parts;
    }
}
