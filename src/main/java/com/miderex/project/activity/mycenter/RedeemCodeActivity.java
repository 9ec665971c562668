/*
 * Lets the user type a coupon redeem code and send it to the server together with the items it
 * should apply to. The order details arrive as intent extras. Pressing the toolbar's right-hand
 * submit action checks that the trimmed code is not empty, then posts userId, the code and a
 * resource list to the transcode_coupons_verificationCode endpoint. On success the accepted code
 * is broadcast as an EventBean and the screen closes. On failure the server message is shown, and
 * the user can edit the code and submit again.
 */
package com.miderex.project.activity.mycenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.miderex.project.Bean.EventBean;
import com.miderex.project.Bean.mycenter.MyShopBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.SPUtils;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedeemCodeActivity extends BaseActivity {

    private EditText et_redeemcode;
    private ImageView iv_order_right;
    /**
     * Set by isSubmit and read again inside the request callback, so it holds the exact trimmed
     * code that was sent.
     */
    private String verificationCode = null;
    private Bundle bundle = null;
    private int order_type = 0;

    private int totalCount = 0;
    private double totalPrice = 0;
    private double jieshengPrice = 0;

    private List<MyShopBean> totalList = new ArrayList<>();

    private String resourceId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.redeem_code);
    }

    public void getIntentData() {
        bundle = getIntent().getExtras();
        // A missing ORDER_TYPE extra falls back to ORDER_TYPE_ORDER, which makes
        // transcodeUseCoupons build its resource list from totalList rather than from resourceId.
        order_type = getIntent().getIntExtra("ORDER_TYPE", MyOrderConfirmActivity.ORDER_TYPE_ORDER);
        totalCount = getIntent().getIntExtra("totalCount", 0);
        totalPrice  = getIntent().getDoubleExtra("totalPrice", 0);
        jieshengPrice = getIntent().getDoubleExtra("jieshengPrice", 0);
        totalList = (List<MyShopBean>) getIntent().getSerializableExtra("totalList");
        resourceId = getIntent().getStringExtra("resourceId");
    }


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_redeemcode);

        initView();

        getIntentData();
    }

    private void initView(){
        et_redeemcode = (EditText) findViewById(R.id.et_redeemcode);
        iv_order_right = (ImageView) findViewById(R.id.iv_order_right);
    }

    private boolean isSubmit(){
        boolean flag = false;
        // Surrounding whitespace is stripped, so input made only of spaces counts as empty and is
        // rejected with a toast asking for the code.
        verificationCode = et_redeemcode.getText().toString().trim();
        if(TextUtils.isEmpty(verificationCode)){
            Toast.makeText(this, "请输入优惠卷兑换码", Toast.LENGTH_SHORT).show();
        }else{
            flag = true;
        }
        return flag;
    }

    @Override
    protected String getRightText() {
        return "提交";
    }

    @Override
    protected void toolbarRightOnClick() {
        // Nothing is sent when isSubmit returns false, because it has already shown the toast.
        if(isSubmit()){
            transcodeUseCoupons();
        }
    }

    private void transcodeUseCoupons(){
        HttpU httpU = new HttpU();
        Map<String, Object> map = new HashMap<>();
        String userId = SPUtils.getString("userId","");
        map.put("userId",userId);
        map.put("verificationCode",verificationCode);
        List<Map> resourceList = new ArrayList<>();
        // Order mode sends one entry per MyShopBean, so a cart of three items yields three
        // {resourceId, resourceType} maps. Any other order type sends a single entry built from
        // the resourceId extra, with resourceType fixed at 2.
        if(order_type == MyOrderConfirmActivity.ORDER_TYPE_ORDER){
            for(MyShopBean myShopBean : totalList){
                Map resource = new HashMap<>();
                resource.put("resourceId",myShopBean.getResourceId());
                resource.put("resourceType",myShopBean.getResourceType());
                resourceList.add(resource);
            }
        }else{
            Map resource = new HashMap<>();
            resource.put("resourceId",resourceId);
            resource.put("resourceType",2);
            resourceList.add(resource);
        }
        map.put("resourceList",resourceList);
        httpU.postList(mContext, "transcode_coupons_verificationCode", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                if(resId == UICallBack.OK) {
                    if(!TextUtils.isEmpty(resMsg)){
                        Toast.makeText(mContext, resMsg, Toast.LENGTH_SHORT).show();
                    }
                    // TYPE_REDEEM_CODE carries the accepted code to whichever screen listens for
                    // EventBean; it must be posted before finish().
                    EventBus.getDefault().post(new EventBean(EventBean.TYPE_REDEEM_CODE,verificationCode));
                    finish();
                }else{
                    if(!TextUtils.isEmpty(resMsg)){
                        Toast.makeText(mContext, ""+resMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        },String.class);
    }
}
