/*
 * Lists the user's point records on a page of their own. It sends one detail request keyed by the
 * stored userId, and when the reply comes it builds the adapter from the returned list. An empty
 * or failed reply shows the base page's empty view. On failure, the server message also appears as
 * a toast.
 */
package com.miderex.project.activity.mycenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.miderex.project.Bean.mycenter.MyPointsDetailBean;
import com.miderex.project.R;
import com.miderex.project.adapter.mycenter.MyPointsAdapter;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.base.RecycleViewDivider;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的积分详情
 *
 */
public class MyPointsDetailsActivity extends BaseActivity {

    private RecyclerView recycler_my_points;

    private MyPointsAdapter pointsAdapter;//我的积分adapter

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTitle(R.string.points_details);
        setContentView(R.layout.activity_mypoint_detials);

        initView();
        loadData();

    }
    HttpU http;
    private void initView(){
        // The layout manager and divider are set here, but the adapter is set only once the reply
        // arrives, so the list is blank until then.
        recycler_my_points=(RecyclerView)findViewById(R.id.recycler_my_points);
        recycler_my_points.setLayoutManager(new LinearLayoutManager(this));
        recycler_my_points.addItemDecoration(new RecycleViewDivider(this, 0, 3, R.color.color_text_cccccc));

    }
    private void loadData() {
        http = new HttpU();
        Map<String, Object> map = new HashMap<>();
        String userId = SPUtils.getString("userId", "");
        map.put("userId", userId);
        dialogShow();
        http.postList(this,"transcode_myIntegral_detail",map,callbackDetail,MyPointsDetailBean.class);
    }

    UICallBack callbackDetail=new UICallBack(){
        @Override
        public void onResponse(int resId, String resMsg, Object obj) {
            dialogDismiss();
            if(resId==UICallBack.OK){
                List<MyPointsDetailBean> list=(List<MyPointsDetailBean>)obj;
                if(list!=null){
                    // A new adapter is built from each reply instead of appending to an existing
                    // one.
                    pointsAdapter=new MyPointsAdapter(list,mContext);
                    recycler_my_points.setAdapter(pointsAdapter);
                }
                // An empty list both sets an empty adapter and shows the empty view.
                if(list==null||list.size()==0){
                    setEmptyView();
                }
            }else{
                // Any non-OK code shows the empty view; the toast appears only when the server
                // sent a message.
                setEmptyView();
                if (!TextUtils.isEmpty(resMsg)) {
                    Toast.makeText(mContext, "" + resMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
