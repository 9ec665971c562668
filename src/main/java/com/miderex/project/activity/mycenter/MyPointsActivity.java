/*
 * Shows the user's points page: a header with the points total and links, above a list of
 * point-detail rows. Two requests go out together, keyed by the userId stored in SPUtils: one for
 * the total and one for the detail list. Each callback fills its own part of the page. The header
 * is inflated by hand and handed to the adapter, so its views must be looked up before the adapter
 * is built and before listeners are set. Taps on the help link and on "more" go to onClick.
 */
package com.miderex.project.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miderex.project.Bean.mycenter.MyPointsBean;
import com.miderex.project.Bean.mycenter.MyPointsDetailBean;
import com.miderex.project.R;
import com.miderex.project.adapter.mycenter.MyHeaderPointsAdapter;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.base.RecycleViewDivider;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.model.UserHttp;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的积分
 */
public class MyPointsActivity extends BaseActivity{

    private RelativeLayout rl_zhu;//  兑换朱符
    private RelativeLayout rl_hua;//  兑换花
    private LinearLayout rl_earn_flower;//  赚花
    private TextView tv_me_points_more;//更多
    private RecyclerView recycler_me_points;
    private TextView tv_points_note;//积分
    private TextView tv_points;//积分
    private TextView tv_mypoints_help;//帮助
    private View headerView;//头部

    private MyHeaderPointsAdapter pointsAdapter;//我的积分adapter

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTitle(R.string.me_points);
        setContentView(R.layout.activity_mypoints);

        // initView inflates the header; setListener and initPoints both use views from that
        // header, so this order is required.
        initView();//初始化view
        setListener();//设置监听
        initPoints();//初始化RecyclerView

        loadData();//请求我的积分
    }
    /**
     * One instance sends both requests in loadData.
     */
    HttpU http;
    //请求网络
    private void loadData() {
        http = new HttpU();
        Map<String, Object> map = new HashMap<>();
        // An empty string is sent when no userId is stored.
        String userId = SPUtils.getString("userId", "");
        map.put("userId", userId);
        // Both callbacks dismiss the dialog, so it closes when the first reply arrives.
        dialogShow();
        http.postObject(this, "transcode_myIntegral", map, callback, MyPointsBean.class);
        // Both requests share the same map, so both are for the same user.
        http.postList(this,"transcode_myIntegral_detail",map,callbackDetail,MyPointsDetailBean.class);
    }
    //积分明细回调
    UICallBack  callbackDetail=new UICallBack(){
        @Override
        public void onResponse(int resId, String resMsg, Object obj) {
            dialogDismiss();
            if(resId==UICallBack.OK){
                List<MyPointsDetailBean> list=(List<MyPointsDetailBean>)obj;
                if(list!=null){
                    // addDatas appends to the adapter built in initPoints; a failure code or a
                    // null list leaves the rows as they were.
                    pointsAdapter.addDatas(list);
                }
            }
        }
    };
    //请求网络回调
    UICallBack callback = new UICallBack() {
        @Override
        public void onResponse(int resId, String resMsg, Object obj) {
            dialogDismiss();
            if (resId == UICallBack.OK) {
                MyPointsBean bean = (MyPointsBean) obj;
                if (bean != null) {  //{"integralTotal":0}
                    // The total is shown as the plain text of the number in the reply.
                    tv_points.setText(String.valueOf(bean.getIntegralTotal()));
                }

            }
            // NO_DATA is handled the same as OK. Any other code leaves the total text unchanged.
            if (resId == UICallBack.NO_DATA) {
                MyPointsBean bean = (MyPointsBean) obj;
                if (bean != null) {  //{"integralTotal":0}
                    tv_points.setText(String.valueOf(bean.getIntegralTotal()));
                }
            }
        }
    };

    private void setListener() {
        tv_me_points_more.setOnClickListener(this);
    }

    //设置RecyclerView数据
    private void initPoints() {
        pointsAdapter = new MyHeaderPointsAdapter();
        // The header must already be inflated by initView; otherwise the adapter gets null.
        pointsAdapter.setHeaderView(headerView);
        recycler_me_points.setAdapter(pointsAdapter);
        recycler_me_points.setLayoutManager(new LinearLayoutManager(this));
        recycler_me_points.addItemDecoration(new RecycleViewDivider(this, 0, 1, R.color.color_text_cccccc));
    }

    //初始化view
    private void initView() {
        recycler_me_points = (RecyclerView) findViewById(R.id.recycler_me_points);
        // Inflated with no parent; it is shown only as the adapter's header, not added to the
        // layout directly.
        headerView= LayoutInflater.from(mContext).inflate(R.layout.include_mypoints_headerview,null);
        tv_mypoints_help=(TextView)headerView.findViewById(R.id.tv_mypoints_help);
        tv_mypoints_help.setOnClickListener(this);
        tv_points=(TextView)headerView.findViewById(R.id.tv_points);
        tv_points_note=(TextView)headerView.findViewById(R.id.tv_points_note);
        rl_zhu=(RelativeLayout)headerView.findViewById(R.id.rl_zhu);
        rl_hua=(RelativeLayout)headerView.findViewById(R.id.rl_hua);
        rl_earn_flower=(LinearLayout)headerView.findViewById(R.id.rl_earn_flower);
        tv_me_points_more=(TextView)headerView.findViewById(R.id.tv_me_points_more);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_mypoints_help:
                // Passes the key "integralHelp" to UserHttp.getH5Url.
                UserHttp.getH5Url(this,"integralHelp");
                break;
            case R.id.tv_me_points_more://更多积分
                // Opens the full detail list, which sends the same detail request on its own.
                Intent intent=new Intent(this,MyPointsDetailsActivity.class);
                startActivity(intent);
                break;
        }
    }
}
