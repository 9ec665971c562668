/*
 * Shows one question's details. The question id and the asker's name come in as intent extras. The
 * layout views and two RecyclerViews are then set up: a four-column picture grid and an answer
 * list. A single "transcode_question_detail" request fetches a QuestionDetailsBean, and
 * setDetailData spreads it over those views and adapters. The adapters exist before the request
 * starts, so the callback only feeds them data. The toolbar has two icons: one opens a lazily
 * built MorePopWindow whose first item opens the message page, and the other shares the question
 * through ShareHttp when an id is known.
 */
package com.miderex.project.activity.mycenter;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.Bean.mycenter.QuestionBean;
import com.miderex.project.Bean.mycenter.QuestionDetailsBean;
import com.miderex.project.R;
import com.miderex.project.activity.msg.MsgActivity;
import com.miderex.project.adapter.RecyclerPicAdapter;
import com.miderex.project.adapter.mycenter.MyQuestionAnswerAdapter;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.base.RecycleViewDivider;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.model.ShareHttp;
import com.miderex.project.popwindows.MorePopWindow;
import com.miderex.project.utils.HttpU;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description 我的提问详情
 */
public class MyQuestionDetailsActivity extends BaseActivity {

    private TextView tv_question_state, tv_question_name, tv_question_kecheng;
    private TextView tv_question_time,tv_question_same_question,tv_question_answer;
    private RelativeLayout rl_one;
    private RecyclerView recycler_question_pic,recycler_question_detials;

    /**
     * Holds the last successful response and stays null until loadData's callback stores it;
     * setDetailData does nothing while it is null.
     */
    private QuestionDetailsBean detailsBean = null;
    /**
     * Read from the "questionId" extra and used both as the request key and as the share target;
     * when it is null, sharing shows a toast instead.
     */
    private String questionId = null;
    private String questionUserName = null;
    private RecyclerPicAdapter recyclerPicAdapter;
    private MyQuestionAnswerAdapter myQuestionAnswerAdapter;
    List<QuestionBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(questionUserName);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initView looks up views, and the views must exist
        // before the recyclers get adapters. loadData runs last because its callback writes into
        // those views and adapters.
        setContentView(R.layout.activity_myquestion_details);
        initIntentData();
        initView();
        initPicRecycler();
        initQuestionRecycler();
        loadData();
    }

    /**
     * 获取intent的值
     */
    private void initIntentData() {
        // getStringExtra returns null when the extra is absent, so both fields can stay null.
        questionUserName = this.getIntent().getStringExtra("questionUserName");
        questionId = this.getIntent().getStringExtra("questionId");
    }

    /**
     * 提问的图片
     */
    private void initPicRecycler(){
        recyclerPicAdapter = new RecyclerPicAdapter(mContext);
        recycler_question_pic.setAdapter(recyclerPicAdapter);
        // Four columns, so six pictures, for example, fill one row of four and a second row of
        // two.
        recycler_question_pic.setLayoutManager(new GridLayoutManager(mContext, 4));
    }

    /**
     * 同问和答案
     */
    private void initQuestionRecycler(){
        // Created with null data; rows arrive only later, when setDetailData hands it the answer
        // list.
        myQuestionAnswerAdapter = new MyQuestionAnswerAdapter(null, mContext);
        recycler_question_detials.setAdapter(myQuestionAnswerAdapter);
        recycler_question_detials.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_question_detials.addItemDecoration(new RecycleViewDivider(mContext, 0, 1, R.color.color_text_cccccc));
    }

    /** 加载数据 */
    private void loadData() {
        HttpU http = new HttpU();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("questionId", questionId);
        // The progress dialog is shown before the request and dismissed first thing in the
        // callback, on success and failure alike.
        dialogShow();
        // The class passed last tells HttpU what to parse the response into, which is why obj can
        // be cast to QuestionDetailsBean on success.
        http.postObject(this, "transcode_question_detail", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                dialogDismiss();
                if (resId == UICallBack.OK) {
                    // 正确获取到值
                    detailsBean = (QuestionDetailsBean) obj;
                    setDetailData();
                } else {// 以Toast显示出错信息
                    // A failure with an empty or null message shows nothing, and the page keeps
                    // its layout defaults.
                    if(!TextUtils.isEmpty(resMsg)) {
                        Toast.makeText(mContext, "" + resMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, QuestionDetailsBean.class);
    }

    /** 设置详情数据 */
    private void setDetailData() {
        // Fills every view from one response. The counts are formatted with %s, so a same-question
        // count of 3 reads 同问（3）, and the answer count uses getReplayCount.
        if (detailsBean != null) {
            // 设置是否完成
            if(detailsBean.getQuestionState() == 0){
                // State 0 is shown as solved; every other value falls into the unsolved branch.
                tv_question_state.setText("已解决");
            }else{
                tv_question_state.setText("待解决");
            }
            // 问题的名称
            tv_question_name.setText(detailsBean.getQuestionTitle());
            // 问题详情
            tv_question_kecheng.setText(detailsBean.getQuestionDetail());
            // 问题的图片
            if (detailsBean.getQuestionPicList() != null
                    && detailsBean.getQuestionPicList().size() != 0) {
                // The grid is shown only when there is at least one picture and is hidden for a
                // null or empty list.
                recycler_question_pic.setVisibility(View.VISIBLE);
                recyclerPicAdapter.addData(detailsBean.getQuestionPicList());
            } else {
                recycler_question_pic.setVisibility(View.GONE);
            }
            // 问题的时间
            tv_question_time.setText(detailsBean.getQuestionTime());

            // 同问的个数
            tv_question_same_question.setText(String.format("同问（%s）", detailsBean.getSameQuestionCount()));
            // 答案的个数
            tv_question_answer.setText(String.format("答案（%s）", detailsBean.getReplayCount()));
            // 加载答案
            myQuestionAnswerAdapter.addData(detailsBean.getAnswerList());

        }

    }

    /**
     * 初始化view
     */
    private void initView() {
        tv_question_state = (TextView) findViewById(R.id.tv_question_state);
        tv_question_name = (TextView) findViewById(R.id.tv_question_name);

        rl_one = (RelativeLayout) findViewById(R.id.rl_one);

        tv_question_kecheng = (TextView) findViewById(R.id.tv_question_kecheng);
        recycler_question_pic = (RecyclerView) findViewById(R.id.recycler_question_pic);

        tv_question_time = (TextView) findViewById(R.id.tv_question_time);
        tv_question_same_question = (TextView) findViewById(R.id.tv_question_same_question);
        tv_question_answer = (TextView) findViewById(R.id.tv_question_answer);

        recycler_question_detials = (RecyclerView) findViewById(R.id.recycler_question_detials);

    }

    // ************************************************************************************************

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // Only the item at position 0 does anything, opening the message page; every other
            // position is ignored.
            switch (position) {
                case 0://消息
                    startActivity(MsgActivity.class);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Built on the first tap of the more icon and reused afterwards, so the item listener is
     * attached once.
     */
    MorePopWindow popWindow = null;

    /**
     * 显示更多的PopupWindow
     */
    @Override
    protected void toolbarRightIconOnClick() {
        // Both branches anchor the window to the right icon, offset down by half the toolbar
        // height, e.g. 56 px for a 112 px toolbar; the else branch builds the window first.
        if (popWindow != null) {
            popWindow.showPopupWindow(toolbarRightIv, 0, toolbar.getHeight() / 2);
        } else {
            initPopuWindow();
            popWindow.showPopupWindow(toolbarRightIv, 0, toolbar.getHeight() / 2);
        }
    }

    @Override
    protected int toolbarRightIcon() {
        // Drawable for the first toolbar slot, whose tap opens the pop-up menu; toolbarRightIcon2
        // supplies the second slot, whose tap shares.
        return R.drawable.coupon_more;
    }

    @Override
    protected int toolbarRightIcon2() {
        return R.drawable.share_send;
    }

    @Override
    protected void toolbarRightIconOnClick2() {
        showshareDialog();
    }

    /**
     * 分享的对话框
     */
    private void showshareDialog() {
        // Sharing needs the question id from the intent; without it only a toast appears and no
        // share request is made.
        if(questionId != null){
            ShareHttp shareHttp = new ShareHttp(this);
            shareHttp.transcodeShare(ShareHttp.MODEL_QUESTION, questionId);
        }else {
            Toast.makeText(mContext,"没有获取到分享的问题",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 初始化popUpWindow
     */
    private void initPopuWindow() {
        popWindow = new MorePopWindow(this);
        // Hooks up the listener that opens the message page for item 0.
        popWindow.setOnItemClick(onItemClickListener);
    }
}
