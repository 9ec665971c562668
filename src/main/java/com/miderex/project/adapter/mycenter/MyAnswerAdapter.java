/*
 * Sets up answer rows inflated from item_answer for a list of Answer beans held by the base
 * adapter. AnswerViewHolder caches each row's avatar, name and question-state views so they are
 * found only once per created row.
 */
package com.miderex.project.adapter.mycenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miderex.project.Bean.mycenter.Answer;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;
import com.miderex.project.definedview.CircleImageView;

import java.util.List;

public class MyAnswerAdapter extends BaseRecyclerAdapter<Answer, MyAnswerAdapter.AnswerViewHolder> {

    public MyAnswerAdapter(List<Answer> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    protected void bindItemData(AnswerViewHolder viewHolder, Answer data, int position) {


    }

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false: RecyclerView attaches the returned row itself, while the parent
        // still supplies layout params.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_answer, viewGroup, false);
        AnswerViewHolder vh = new AnswerViewHolder(contentView);
        return vh;
    }

    /**
     * The lookups run once, when the holder is created. The cast assumes the layout declares
     * iv_answer_touxiang as a CircleImageView.
     */
    public static class AnswerViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public CircleImageView iv_answer_touxiang;
        public TextView tv_answer_name;
        public TextView tv_question_state;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.iv_answer_touxiang = (CircleImageView) rootView.findViewById(R.id.iv_answer_touxiang);
            this.tv_answer_name = (TextView) rootView.findViewById(R.id.tv_answer_name);
            this.tv_question_state = (TextView) rootView.findViewById(R.id.tv_question_state);
        }
    }
}
