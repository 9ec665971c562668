/*
 * Shows one question and its answers, identified by the questionId extra. onActivityCreate reads
 * the extras, binds the views, sets up a four-column picture grid and an answer list. It then
 * posts questionId to transcode_question_detail behind a progress dialog. On success setDetailData
 * fills the text fields and feeds both adapters from the returned QuestionDetailsBean; on failure
 * only the server message is shown. The second toolbar icon shares the question and needs
 * questionId to be present.
 */
package com.miderex.project.activity.mycenter;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.Bean.mycenter.QuestionDetailsBean;
import com.miderex.project.R;
import com.miderex.project.adapter.RecyclerPicAdapter;
import com.miderex.project.adapter.mycenter.MyAnswerAdapter;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.model.ShareHttp;
import com.miderex.project.utils.HttpU;

import java.util.HashMap;
import java.util.Map;

public class MyAnswerDetailsActivity extends BaseActivity {
    private RecyclerPicAdapter  recyclerPicAdapter  = null;
    private MyAnswerAdapter   myAnswerAdapter     = null;
    private RecyclerView recycler_question_pic,recycler_question_detials;
    private TextView tv_question_state;
    private TextView tv_question_name;
    private RelativeLayout rl_one;
    private TextView tv_question_kecheng;
    private TextView tv_question_time;
    private TextView tv_question_same_question;
    private TextView tv_question_answer;
    /**
     * Holds the last successful response; setDetailData reads from it and does nothing while it is
     * null.
     */
    private QuestionDetailsBean detailsBean = null;
    private String questionId = null;
    private String questionUserName = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from questionUserName, which is null unless initIntentData has already
        // run by this point.
        setTitle(questionUserName);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The order matters: views exist only after setContentView, and the recyclers need the
        // views from initView. Both adapters must exist before loadData, because setDetailData
        // adds to them.
        setContentView(R.layout.activity_myquestion_details);
        initIntentData();
        initView();
        initPicRecycler();
        initQuestionRecycler();
        loadData();
    }

    private void initPicRecycler(){
        recyclerPicAdapter =new RecyclerPicAdapter(mContext);
        recycler_question_pic.setAdapter(recyclerPicAdapter);
        // Four columns, so for example six pictures fill one row and half of a second.
        recycler_question_pic.setLayoutManager(new GridLayoutManager(mContext,4));
    }
    private void initIntentData(){
        questionUserName    = getIntent().getStringExtra("questionUserName");
        questionId          = getIntent().getStringExtra("questionId");
    }
    private void initQuestionRecycler(){
        myAnswerAdapter = new MyAnswerAdapter(null,mContext);
        recycler_question_detials.setAdapter(myAnswerAdapter);
        recycler_question_detials.setLayoutManager(new LinearLayoutManager(mContext));
    }
    private void loadData(){
        HttpU http = new HttpU();
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("questionId",questionId);
        dialogShow();
        http.postObject(this,"transcode_question_detail",map,new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                // The dialog is closed before the result is checked, so it goes away on both
                // success and failure.
                dialogDismiss();
                if(resId == UICallBack.OK){
                    detailsBean = (QuestionDetailsBean)obj;
                    setDetailData();

                }else {
                    if(!TextUtils.isEmpty(resMsg)){
                        Toast.makeText(mContext,""+resMsg,Toast.LENGTH_SHORT).show();
                    }
                }
            }
        },QuestionDetailsBean.class);
    }


    private void initView(){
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

    private void setDetailData(){
        if(detailsBean != null){
            // Only state 0 reads as solved; every other value is shown as pending.
            if(detailsBean.getQuestionState() == 0){
                tv_question_state.setText("已解决");
            }else {
                tv_question_state.setText("待解决");
            }
            tv_question_name.setText(detailsBean.getQuestionTitle());
            tv_question_kecheng.setText(detailsBean.getQuestionDetail());
            // The picture grid is hidden when the list is null or empty and shown otherwise, so a
            // question without pictures takes no space.
            if(detailsBean.getQuestionPicList() == null || detailsBean.getQuestionPicList().size() ==0){
                recycler_question_pic.setVisibility(View.GONE);
            }else {
                recycler_question_pic.setVisibility(View.VISIBLE);
                recyclerPicAdapter.addData(detailsBean.getQuestionPicList());
            }
            tv_question_time.setText(detailsBean.getQuestionTime());
            // Counts are formatted with %s, so a count of 3 shows as 同问（3）.
            tv_question_same_question.setText(String.format("同问（%s）",detailsBean.getSameQuestionCount()));
            tv_question_answer.setText(String.format("答案（%s）",detailsBean.getReplayCount()));
            myAnswerAdapter.addData(detailsBean.getAnswerList());
        }

    }

    @Override
    protected int toolbarRightIcon() {
        return R.drawable.coupon_more;
    }

    /**
     * The first toolbar icon is shown, but its click does nothing.
     */
    @Override
    protected void toolbarRightIconOnClick() {
    }
    @Override
    protected int toolbarRightIcon2() {
        return R.drawable.share_send;
    }
    @Override
    protected void toolbarRightIconOnClick2() {
        showshareDialog();
    }
    private void showshareDialog(){
        // Sharing sends MODEL_QUESTION with this question's id; with no id from the intent, only a
        // toast is shown.
        if(questionId != null){
            ShareHttp shareHttp = new ShareHttp(this);
            shareHttp.transcodeShare(ShareHttp.MODEL_QUESTION, questionId);
        }else{
            Toast.makeText(mContext, "没有获取到分享的问题", Toast.LENGTH_SHORT).show();
        }
    }
}
