/*
 * Binds QuestionBean entries into item_question_course rows, showing the avatar through Glide, the
 * title, a solved or pending label, the question text, a four-column grid of attached pictures,
 * the time, and the same-question and answer counts. Clicking a view whose tag holds an int
 * position stores that position in clickPosition and opens an AdoptDialog. When the dialog answers
 * through uiCallBack, the whole list is redrawn, but only after some position has been stored.
 */
package com.miderex.project.adapter.course;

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

/**
 * 课程问答列表适配器
 */

public class CourseQuestionAdapter extends BaseRecyclerAdapter<QuestionBean, CourseQuestionAdapter.QuestionViewHolder> implements View.OnClickListener {

    /**
     * Position of the last clicked row, with -1 meaning no click yet. Only onClick sets it and
     * nothing here resets it, so after the first click every dialog callback triggers a refresh.
     */
    private int clickPosition = -1;

    /**
     * Handed to every AdoptDialog. It ignores resId, resMsg and obj and redraws all rows with
     * notifyDataSetChanged instead of refreshing just the clicked one.
     */
    private UICallBack uiCallBack = new UICallBack() {
        @Override
        public void onResponse(int resId, String resMsg, Object obj) {
            if (clickPosition != -1){
                notifyDataSetChanged();
            }
        }
    };

    public CourseQuestionAdapter(List<QuestionBean> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    protected void bindItemData(QuestionViewHolder viewHolder, QuestionBean data, final int position) {
        //设置用户头像
        Glide.with(mContext)
                .load(data.getQuestionUserPic())
                .error(R.drawable.touxiang)
                .into(viewHolder.iv_question_touxiang);
        //设置问题标题
        viewHolder.tv_question_name.setText(data.getQuestionTitle());
        //根据问答状态显示文本
        if (data.getQuestionState() == 0){
            // State 0 shows as solved; any other value, such as 1 or -1, shows as pending.
            viewHolder.tv_question_state.setText("已解决");
        } else {
            viewHolder.tv_question_state.setText("待解决");
        }


        //设置问题
        viewHolder.tv_question_kecheng.setText(data.getQuestionDetail());
        // A present but empty picture list hides the grid so the row collapses; every other case
        // shows the grid and refills it.
        if (data.getQuestionPicList() != null && data.getQuestionPicList().size() == 0){
            viewHolder.recycler_question_pic.setVisibility(View.GONE);
        } else {
            viewHolder.recycler_question_pic.setVisibility(View.VISIBLE);
            //显示图片
            initPicRecycler(viewHolder,data.getQuestionPicList());
        }
        //设置问答时间
        viewHolder.tv_question_time.setText(data.getQuestionTime());

        //同问问题数量
        viewHolder.tv_question_same_question.setText(String.format("同问（%s）",data.getSameQuestionCount()));

        //答案数量
        viewHolder.tv_question_answer.setText(String.format("答案（%s）",data.getReplayCount()));
    }

    /**
     * 显示问答中的图片
     * @param viewHolder 容器组件
     * @param list 照片数据集合
     */
    private void initPicRecycler(QuestionViewHolder viewHolder, List<QuestionBean.QuestionPicListBean> list) {
        // A new adapter and layout manager are built on every bind, so a recycled row never keeps
        // the previous question's pictures.
        RecyclerPicAdapter adapter = new RecyclerPicAdapter(mContext);
        viewHolder.recycler_question_pic.setAdapter(adapter);
        // Four columns, so seven pictures fill one row of four and a second row of three.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,4);
        viewHolder.recycler_question_pic.setLayoutManager(layoutManager);
        adapter.addData(list);
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row take the RecyclerView's
        // layout params while leaving the adding to RecyclerView.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_question_course,parent,false);
        QuestionViewHolder vh = new QuestionViewHolder(contentView);
        return vh;
    }

    /**
     * The clicked view's tag must hold an Integer position, because it is unboxed here. The dialog
     * gets uiCallBack so that its answer refreshes the list.
     */
    @Override
    public void onClick(View v) {
        //获取对应的position，根据position更新对应View
        int position = (int) v.getTag();
        //position赋值给当前选中的position
        clickPosition = position;
        //弹出对话框
        AdoptDialog dialog = new AdoptDialog(mContext,uiCallBack);
        dialog.show();
    }

    /**
     * 内部类，ViewHolder容器类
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

        /**
         * Looks up each child view once per holder, so binding itself does no findViewById calls.
         */
        public QuestionViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            //找出组件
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
