/*
 * Lists the schools of the region in BaseApplication.mRegionID in a two-column grid.
 * onActivityCreate builds the RecyclerView and adapter and then calls requestApi, which posts the
 * region to the school-list endpoint and hands the parsed SchoolBean list to the adapter. Tapping
 * a cell opens the detail screen for the school at that position.
 */
package com.miderex.project.activity.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.miderex.project.BaseApplication;
import com.miderex.project.Bean.school.SchoolBean;
import com.miderex.project.adapter.school.IndexFamousShcoolAdapter;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.utils.HttpAction;
import com.miderex.project.utils.HttpU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：名校列表页，列出当前地区的学校，点击进入学校详情
 */
public class FamousSchoolActivity extends BaseActivity {

    private RecyclerView mSchoolRv;
    private IndexFamousShcoolAdapter mAdapter;
    /**
     * Passed to the adapter at construction; the click handler reads schools from this same list
     * by position, so it must hold the rows the adapter shows.
     */
    private List<SchoolBean> mSchoolList = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, FamousSchoolActivity.class));
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTitle("名校");
        mSchoolRv = new RecyclerView(this);
        mSchoolRv.setLayoutManager(new GridLayoutManager(this, 2));
        setContentView(mSchoolRv);
        mAdapter = new IndexFamousShcoolAdapter(mSchoolList, this);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mSchoolList directly, e.g. the third cell opens
                // mSchoolList.get(2).
                FamousSchoolDetailActivity.start(mContext, mSchoolList.get(position));
            }
        });
        mSchoolRv.setAdapter(mAdapter);
        requestApi();
    }

    //获取当前地区的名校
    private void requestApi() {
        Map<String, Object> params = new HashMap<>();
        // The region id is read when the request is made, so the list reflects the region at that
        // moment.
        params.put("regionId", BaseApplication.mRegionID);
        // SchoolBean.class tells postList which type to parse the response items into; the result
        // arrives as obj.
        new HttpU().postList(mContext, HttpAction.TRANSCODE_SCHOOL_LIST, params, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                if (resId == UICallBack.OK) {
                    // Unchecked cast: on success obj is taken to be a List of SchoolBean.
                    mAdapter.updateListViewData((List<SchoolBean>) obj);
                } else if (!TextUtils.isEmpty(resMsg)) {
                    Toast.makeText(mContext, resMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }, SchoolBean.class);
    }
}
