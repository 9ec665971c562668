/*
 * Lists teacher cards by extending RecyclerView.Adapter directly, not the project's base adapter,
 * and reports a tap together with the tapped TeacherBean. The adapter itself is the click listener
 * on every inflated row. Each bind stores that row's current bean as the view tag, so onClick
 * reads the bean back from whichever view was tapped. The inner Holder caches six child views and
 * fills them from the list the constructor stored by reference.
 */
package com.miderex.project.adapter.teacher;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miderex.project.Bean.teacher.TeacherBean;
import com.miderex.project.R;
import com.miderex.project.utils.ImageHelper;

import java.util.List;

public class IndexFamousTeacherAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;

    private List<TeacherBean> mTeacherBeanList;

    public IndexFamousTeacherAdapter(Context context, List<TeacherBean> teacherBeanList) {
        mContext = context;
        mTeacherBeanList = teacherBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.index_famous_teacher_item, parent, false);
        Holder holder = new Holder(view);
        // One listener instance serves every row. The row's identity comes from the tag set in
        // onBindViewHolder, not from the listener.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder h = (Holder) holder;

        h.setData(position);
        // The tag is reset on every bind, so a recycled row reports the bean it shows now rather
        // than the one it showed before.
        h.itemView.setTag(mTeacherBeanList.get(position));

    }

    @Override
    public int getItemCount() {
        return mTeacherBeanList.size();
    }

    @Override
    public void onClick(View v) {

        // While no listener is registered, taps are ignored.
        if (mOnItemClickListener != null) {
            // The cast to TeacherBean holds because onBindViewHolder is the only place in this
            // class that sets the tag.
            mOnItemClickListener.onItemClick(v, (TeacherBean) v.getTag());
        }
    }

    // 声明成员变量
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //定义OnItemClickListener接口
    public static interface OnRecyclerViewItemClickListener {
        /**
         * Receives the tapped row's view and the bean bound to it.
         */
        void onItemClick(View view, TeacherBean data);
    }

    //定义方法并传给外面的使用者
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //内部类
    class Holder extends RecyclerView.ViewHolder {
        ImageView indexFamousTeacherLogoIv;
        TextView indexFamousTeacherNameTv;
        TextView indexFamousSchoolNameTv;
        TextView indexFamousTeacherTitleTv;
        TextView indexFamousTeacherIntroduceTv;
        TextView indexFamousTeacherLevelTv;

        public Holder(View view) {
            super(view);
            indexFamousTeacherLogoIv = (ImageView) view.findViewById(R.id.index_famous_teacher_logo_iv);
            indexFamousTeacherNameTv = (TextView) view.findViewById(R.id.index_famous_teacher_name_tv);
            indexFamousSchoolNameTv = (TextView) view.findViewById(R.id.index_famous_school_name_tv);
            indexFamousTeacherTitleTv = (TextView) view.findViewById(R.id.index_famous_teacher_title_tv);
            indexFamousTeacherIntroduceTv = (TextView) view.findViewById(R.id.index_famous_teacher_introduce_tv);
            indexFamousTeacherLevelTv = (TextView) view.findViewById(R.id.index_famous_teacher_level_tv);

        }

        public void setData(int position) {
            // Reads straight from the adapter's list, which the non-static Holder can reach.
            // position must be below the list size.
            TeacherBean teacherBean = mTeacherBeanList.get(position);
            ImageHelper.getInstance().load(teacherBean.getPicPath(),indexFamousTeacherLogoIv);
            indexFamousTeacherNameTv.setText(teacherBean.getTeacherName());
            indexFamousSchoolNameTv.setText(teacherBean.getSchoolName());
            indexFamousTeacherTitleTv.setText(teacherBean.getTeacherTitle());
            indexFamousTeacherIntroduceTv.setText(teacherBean.getTeacherIntroduce());
            indexFamousTeacherLevelTv.setText(teacherBean.getTeacherLevel());
        }
    }
}
