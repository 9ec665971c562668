/*
 * Fills a RecyclerView with the answers to one of the user's questions, binding each Answer into
 * the item_question layout. Each bind sets the answerer's picture, name, text and time, chooses
 * the adopt label from the answer's status, and shows or hides the best badge from its isBest
 * flag. Tapping an adoptable label stores the row in clickPosition and opens an AdoptDialog for
 * that answer. The dialog reports back through uiCallBack, which marks the stored row as best and
 * redraws the list. clickPosition is the only state the click and the callback share, so a
 * callback has an effect only after a click has set it.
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
import com.miderex.project.Bean.mycenter.Answer;
import com.miderex.project.Bean.mycenter.QuestionBean;
import com.miderex.project.R;
import com.miderex.project.adapter.RecyclerPicAdapter;
import com.miderex.project.base.BaseRecyclerAdapter;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.definedview.CircleImageView;
import com.miderex.project.dialogs.AdoptDialog;

import java.util.List;

/**
 * 我的提问-回答列表填充
 */

public class MyQuestionAnswerAdapter extends BaseRecyclerAdapter<Answer, MyQuestionAnswerAdapter.QuestionViewHolder> implements View.OnClickListener{

    /**
     * Adapter position of the answer whose adopt label was last tapped. It stays -1 until the
     * first tap, and while it is -1 uiCallBack changes nothing.
     */
    private int clickPosition = -1;

    public MyQuestionAnswerAdapter(List<Answer> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    protected void bindItemData(QuestionViewHolder viewHolder, Answer data, int position) {
        // Glide loads the answerer's picture into the round image view and shows the touxiang
        // drawable if the load fails.
        Glide.with(mContext)
                .load(data.getAnswerUserPic())
                .error(R.drawable.touxiang)
                .into(viewHolder.iv_question_touxiang);
        viewHolder.tv_question_name.setText(data.getAnswerUserName());
        viewHolder.tv_question_kecheng.setText(data.getAnswerDetail());
        // The status label and the picture grid are hidden on every bind, so the item_question
        // layout shows neither of them for answers.
        viewHolder.tv_question_state.setVisibility(View.GONE);
        viewHolder.recycler_question_pic.setVisibility(View.GONE);
        viewHolder.tv_question_time.setText(data.getAnswerTime());
        viewHolder.tv_question_same_question.setText(String.format("同问（%s）", 0));
        viewHolder.tv_question_answer.setText(String.format("答案（%s）", 0));

        // Only status 0 stores the position in the tag and attaches the click handler, so onClick
        // can rely on the tag holding an Integer. Statuses 1 and 2 show the label text with no
        // handler (a reused row may carry one), and any other value hides it.
        viewHolder.tv_question_adopt.setOnClickListener(null);
        switch (data.getAnswerStatic()){
            case 0:  //可采纳，显示并可点击
                viewHolder.tv_question_adopt.setTag(position);
                viewHolder.tv_question_adopt.setVisibility(View.VISIBLE);
                viewHolder.tv_question_adopt.setOnClickListener(this);
                viewHolder.tv_question_adopt.setText("采纳");
                break;
            case 1:     //已采纳
                viewHolder.tv_question_adopt.setVisibility(View.VISIBLE);
                viewHolder.tv_question_adopt.setText("已采纳");
                break;
            case 2:     //未采纳
                viewHolder.tv_question_adopt.setVisibility(View.VISIBLE);
                viewHolder.tv_question_adopt.setText("未采纳");
                break;
            default:
                viewHolder.tv_question_adopt.setVisibility(View.GONE);
                break;
        }

        //是否为最佳
        if (data.getIsBest() == 0){
            // An isBest of 0 shows the best badge and hides the adopt label, which overrides
            // whatever the switch above chose. Any other value hides the badge.
            viewHolder.iv_question_best.setVisibility(View.VISIBLE);
            viewHolder.tv_question_adopt.setVisibility(View.GONE);
        }else {
            viewHolder.iv_question_best.setVisibility(View.GONE);
        }
    }

    private void initPicRecycler(final QuestionViewHolder viewHolder, List<QuestionBean.QuestionPicListBean> list) {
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
        int position = (int) v.getTag();
        // Saved before the dialog opens because uiCallBack receives no position of its own and
        // needs this one to know which answer to update.
        clickPosition = position;
        // A new dialog is built on each tap, and it is given uiCallBack together with the tapped
        // Answer.
        AdoptDialog dialog = new AdoptDialog(mContext, uiCallBack);
        dialog.setAnswerData(mDatas.get(position));
        dialog.show();
    }


    /**
     * Callback passed to each AdoptDialog. onResponse ignores its arguments: any call sets isBest
     * to 0 on the answer at clickPosition. After notifyDataSetChanged, that row is bound again, so
     * it shows the best badge and its adopt label is hidden. For example, if you tap row 3 and the
     * dialog then responds, row 3 redraws with the badge.
     */
    private UICallBack uiCallBack = new UICallBack(){

        @Override
        public void onResponse(int resId, String resMsg, Object obj) {
            if (clickPosition != -1){
                mDatas.get(clickPosition).setIsBest(0);
                notifyDataSetChanged();
            }
        }
    };


    /**
     * Holds the views of one item_question row. They are looked up once in the constructor so that
     * binding needs no findViewById.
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
