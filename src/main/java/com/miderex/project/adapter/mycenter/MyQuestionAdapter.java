/*
 * Shows questions as rows with the asker's avatar loaded by Glide, the title, a solved or pending
 * label, the detail text, an optional four-column picture grid, the time, and the same-question
 * and answer counts. onClick reads a row position from the clicked view's tag, stores it in
 * clickPosition and opens an AdoptDialog wired to the shared uiCallBack. Any response from that
 * dialog then redraws the list. bindItemData sets no tag or listener, so onClick only works for
 * views that carry an Integer position tag and use this adapter as their listener.
 */
package com.miderex.project.adapter.mycenter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miderex.project.Bean.mycenter.QuestionBean;
import com.miderex.project.R;
import com.miderex.project.adapter.RecyclerPicAdapter;
import com.miderex.project.base.BaseRecyclerAdapter;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.definedview.CircleImageView;
import com.miderex.project.dialogs.AdoptDialog;

import java.util.List;

public class MyQuestionAdapter extends BaseRecyclerAdapter<QuestionBean, MyQuestionAdapter.QuestionViewHolder> implements View.OnClickListener {

    /**
     * -1 means no row has been clicked yet. onClick sets it, and uiCallBack redraws only once it
     * is no longer -1.
     */
    private int clickPosition = -1;

    public MyQuestionAdapter(List<QuestionBean> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    protected void bindItemData(QuestionViewHolder viewHolder, QuestionBean data, int position) {

        // When the avatar load fails, Glide shows the touxiang drawable.
        Glide.with(mContext).load(data.getQuestionUserPic()).error(R.drawable.touxiang).into(viewHolder.iv_question_touxiang);
        viewHolder.tv_question_name.setText(data.getQuestionTitle());
        // Only state 0 shows "已解决". Every other value shows "待解决".
        if (data.getQuestionState() == 0) {
            viewHolder.tv_question_state.setText("已解决");
        } else {
            viewHolder.tv_question_state.setText("待解决");
        }
        viewHolder.tv_question_kecheng.setText(data.getQuestionDetail());
        // The grid is shown only for a non-empty picture list. Otherwise it is set to GONE so it
        // takes no space in the row.
        if (data.getQuestionPicList() != null && data.getQuestionPicList().size() > 0) {
            viewHolder.recycler_question_pic.setVisibility(View.VISIBLE);
            initPicRecycler(viewHolder, data.getQuestionPicList());
        } else {
            viewHolder.recycler_question_pic.setVisibility(View.GONE);
        }
        viewHolder.tv_question_time.setText(data.getQuestionTime());
        // The count fills the full-width parentheses, so a count of 5 shows "同问（5）". The answer
        // count below works the same way.
        viewHolder.tv_question_same_question.setText(String.format("同问（%s）", data.getSameQuestionCount()));
        viewHolder.tv_question_answer.setText(String.format("答案（%s）", data.getReplayCount()));
    }


    /**
     * A new RecyclerPicAdapter with a four-column grid is built on each bind. The adapter and
     * layout manager are set first, then the pictures are added.
     */
    private void initPicRecycler(QuestionViewHolder viewHolder, List<QuestionBean.QuestionPicListBean> list) {
        RecyclerPicAdapter adapter = new RecyclerPicAdapter(mContext);
        viewHolder.recycler_question_pic.setAdapter(adapter);
        viewHolder.recycler_question_pic.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter.addData(list);

    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_question, parent, false);
        QuestionViewHolder vh = new QuestionViewHolder(contentView);
        return vh;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer. The cast unboxes it, so a view with no tag throws a
        // NullPointerException here.
        int position = (int) v.getTag();
        clickPosition = position;
        // Each dialog gets the same uiCallBack instance, so all of them report through the
        // clickPosition check.
        AdoptDialog dialog = new AdoptDialog(mContext, uiCallBack);
        dialog.show();
    }

    /**
     * Made once per adapter and shared by every AdoptDialog that onClick opens.
     */
    private UICallBack uiCallBack = new UICallBack() {
        @Override
        public void onResponse(int resId, String resMsg, Object obj) {
            // Any dialog response after some row was clicked refreshes the whole list.
            // clickPosition is never reset.
            if (clickPosition != -1) {
                notifyDataSetChanged();
            }
        }
    };


    /**
     * Holds the views found once per inflated row. iv_question_best, tv_question_adopt and rl_one
     * are looked up but not set in bindItemData.
     */
    public static class QuestionViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iv_question_best;
        public CircleImageView iv_question_touxiang;
        public TextView tv_question_name;
        public TextView tv_question_state;
        public TextView tv_question_adopt;
        public RelativeLayout rl_one;
        public TextView tv_question_kecheng;
        public RecyclerView recycler_question_pic;
        public TextView tv_question_time;
        public TextView tv_question_same_question;
        public TextView tv_question_answer;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iv_question_best = (ImageView) rootView.findViewById(R.id.iv_question_best);
            iv_question_touxiang = (CircleImageView) rootView.findViewById(R.id.iv_question_touxiang);
            tv_question_name = (TextView) rootView.findViewById(R.id.tv_question_name);
            tv_question_state = (TextView) rootView.findViewById(R.id.tv_question_state);
            tv_question_adopt = (TextView) rootView.findViewById(R.id.tv_question_adopt);
            rl_one = (RelativeLayout) rootView.findViewById(R.id.rl_one);
            tv_question_kecheng = (TextView) rootView.findViewById(R.id.tv_question_kecheng);
            recycler_question_pic = (RecyclerView) rootView.findViewById(R.id.recycler_question_pic);
            tv_question_time = (TextView) rootView.findViewById(R.id.tv_question_time);
            tv_question_same_question = (TextView) rootView.findViewById(R.id.tv_question_same_question);
            tv_question_answer = (TextView) rootView.findViewById(R.id.tv_question_answer);
        }
    }
}
