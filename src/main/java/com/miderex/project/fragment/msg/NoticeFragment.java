/*
 * Shows notice messages in a ListView backed by NoticeAdapter. init looks up the list view and
 * attaches the adapter; setListData, which needs init to have run, passes each list to appendData
 * with false as the second argument and falls back to the base fragment's empty view when the list
 * is null or empty.
 */
package com.miderex.project.fragment.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.miderex.project.Bean.msg.MsgBean;
import com.miderex.project.R;
import com.miderex.project.adapter.msg.NoticeAdapter;
import com.miderex.project.fragment.BaseFragment;

import java.util.List;

public class NoticeFragment extends BaseFragment {

    private NoticeAdapter adapter;
    private ListView lv_notice;
    private List<MsgBean> list=null;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_notice;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {

        lv_notice = (ListView) contentView.findViewById(R.id.lv_notice);
        initData();
    }

    private void initData() {

        // Created with no data; rows arrive only through appendData in setListData.
        adapter = new NoticeAdapter(mActivity);

        lv_notice.setAdapter(adapter);
    }


    public void setListData(List<MsgBean> list){
        this.list=list;
        adapter.appendData(list,false);

        if(list==null || list.size()==0){
            setEmptyView();
        }
    }

}
