/*
 * Lists the questions returned for the stored userId under the transcode_myAnswer_list code, and
 * opens MyQuestionDetailsActivity when a row is tapped. init runs the base setup and then the
 * request. initRecyclerView installs a MyQuestionAdapter with a linear layout, a divider and the
 * click listener. The response callback fills both the adapter and the list field, and the click
 * listener reads that same field by position, so taps before a response has arrived do nothing.
 */
package com.miderex.project.fragment.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.miderex.project.Bean.mycenter.QuestionBean;
import com.miderex.project.R;
import com.miderex.project.activity.mycenter.MyQuestionDetailsActivity;
import com.miderex.project.adapter.mycenter.MyQuestionAdapter;
import com.miderex.project.base.RecycleViewDivider;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.fragment.BaseRecyclerFragment;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 答案fragment
 */
public class MyAnswerFragment extends BaseRecyclerFragment{

    private MyQuestionAdapter adapter ;

    /**
     * Shared state: the response callback assigns it and clickListener indexes into it. It stays
     * null until a successful response arrives.
     */
    private List<QuestionBean> list = null;
    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        // The response handler calls adapter.addData, so initRecyclerView must already have
        // created the adapter when the callback runs.
        loadData();
    }
    private void loadData() {
        HttpU httpU = new HttpU();
        Map<String, Object> map = new HashMap<>();
        String userId = SPUtils.getString("userId", "");
        map.put("userId", userId);
        mActivity.dialogShow();
        httpU.postList(mActivity, "transcode_myAnswer_list", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                mActivity.dialogDismiss();
                if (resId == UICallBack.OK) {
                    // On success a non-empty message is still shown as a toast, except the literal
                    // "0", which is skipped.
                    if (!TextUtils.isEmpty(resMsg)&& !"0".equals(resMsg)) {
                        Toast.makeText(mActivity, "" + resMsg, Toast.LENGTH_SHORT).show();
                    }

                    list = (List<QuestionBean>) obj;
                    // The list is handed to the adapter before the emptiness check, so a null or
                    // empty result still reaches addData and then also shows the empty view.
                    adapter.addData(list);

                    if (list == null || list.size()==0){
                        setEmptyView();
                    }
                } else {
                    setEmptyView();
                    if (!TextUtils.isEmpty(resMsg)) {
                        Toast.makeText(mActivity, "" + resMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, QuestionBean.class);
    }

    @Override
    protected void initRecyclerView() {

        adapter = new MyQuestionAdapter(null, mActivity);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.HORIZONTAL, 1, R.color.color_text_cccccc));
        // clickListener is set by a field initializer, so it already holds the listener when this
        // setup runs.
        adapter.setOnItemClickListener(clickListener);
    }

    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped position is used directly as an index into list, which relies on the
            // adapter rows matching the order of the last response.
            if (list != null){
                Intent intent = new Intent(mActivity, MyQuestionDetailsActivity.class) ;
                intent.putExtra("questionId", list.get(position).getQuestionId());
                intent.putExtra("questionUserName", list.get(position).getQuestionUserName());
                mActivity.startActivity(intent);
            }
        }
    };
}
