/*
 * Lists course messages in a vertical RecyclerView. init finds the recycler view and attaches a
 * CourseNoticeAdapter built over the still-null list, so setListData must come after init. Each
 * setListData call hands its list to adapter.addData and shows the base fragment's empty view when
 * that list is null or empty.
 */
package com.miderex.project.fragment.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.miderex.project.Bean.msg.MsgBean;
import com.miderex.project.R;
import com.miderex.project.adapter.msg.CourseNoticeAdapter;
import com.miderex.project.fragment.BaseFragment;

import java.util.List;

public class CourseNoticeFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private CourseNoticeAdapter adapter;

    private List<MsgBean> list=null;
    @Override
    public int getContentLayout() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);

        initData();
    }

    private void initData() {
        // list is still null here; rows come later from setListData through addData.
        adapter = new CourseNoticeAdapter(list, mActivity);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }


    public void setListData(List<MsgBean> list){
        this.list=list;
        adapter.addData(list);
        // The empty check looks only at the list just passed, not at rows added by earlier calls.
        if(list==null || list.size()==0){
            setEmptyView();
        }
    }


}
