/*
 * Shows teacher cards in a list built on the refresh library's BaseRecyclerAdapter, overriding its
 * getAdapter* and isItem-flagged methods. onCreateViewHolder makes the real rows: it inflates
 * fragment_teacher_item and builds a holder with isItem true. getViewHolder builds one with isItem
 * false, whose child-view fields stay null. onBindViewHolder fills a row from the list and
 * attaches a click listener that reports the bound position. setData swaps the whole list and
 * redraws.
 */
package com.miderex.project.adapter.teacher;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.miderex.project.Bean.teacher.TeacherBean;
import com.miderex.project.R;
import com.miderex.project.definedview.CircleImageView;
import com.miderex.project.utils.ImageHelper;

import java.util.List;

public class TeacherAdapter extends BaseRecyclerAdapter<TeacherAdapter.TeacherViewHolder>{

    private List<TeacherBean> mTeacherList;
    private Context mContext;
    public TeacherAdapter(List<TeacherBean> mDatas,Context context) {

        mTeacherList = mDatas;
        mContext = context;
    }

    @Override
    public void onBindViewHolder(TeacherViewHolder viewHolder, int position, boolean isItem) {

        // position indexes mTeacherList directly, so it must be below getAdapterItemCount.
        TeacherBean data = mTeacherList.get(position);
        viewHolder.teacherItemLevelTv.setText(data.getTeacherLevel());
        viewHolder.teacherItemTitleTv.setText(data.getTeacherTitle());
        viewHolder.teacherItemNameTv.setText(data.getTeacherName());

        ImageHelper.getInstance().load(data.getPicPath(),viewHolder.teacherItemLogoIv);
        // A new listener is set on each bind and captures the position at that moment. It forwards
        // the tap only when a listener has been registered.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(view,position);
                }
            }
        });

    }

    // 声明成员变量
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    //定义OnItemClickListener接口
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    //定义方法并传给外面的使用者
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getAdapterItemViewType(int part) {
        // Every row reports type 0, so all rows share one type.
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return mTeacherList.size();
    }

    @Override
    public TeacherViewHolder getViewHolder(View view) {
        // Holders built here skip the child-view lookups, so they carry no views to bind.
        return new TeacherViewHolder(view,false);
    }

    public void setData(List<TeacherBean> list){
        // The new list is kept by reference. Every row is redrawn because no finer change is
        // reported.
        mTeacherList = list;
        notifyDataSetChanged();
    }

    @Override
    public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int position, boolean isItem) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_teacher_item, parent, false);
        TeacherViewHolder vh = new TeacherViewHolder(contentView,true);
        return vh;
    }
    public TeacherBean getItem(int position) {
        // A position at or past the end returns null instead of throwing; for example, position 5
        // on a 5-item list gives null. A negative position still throws.
        return position < mTeacherList.size() ? mTeacherList.get(position) : null;
    }

    public class TeacherViewHolder extends RecyclerView.ViewHolder{

        public View rootView;
        public ImageView teacherItemLogoIv;
        public TextView teacherItemLevelTv;
        public TextView teacherItemTitleTv;
        public TextView teacherItemNameTv;

        public TeacherViewHolder(View itemView,boolean isItem) {
            super(itemView);
            // Child views are looked up only for item rows. With isItem false, every field stays
            // null, rootView included.
            if(isItem) {
                this.rootView = itemView;
                // In this layout the logo view is a CircleImageView, held under the ImageView
                // type.
                this.teacherItemLogoIv = (CircleImageView) rootView.findViewById(R.id.teacher_item_logo_iv);
                this.teacherItemLevelTv = (TextView) rootView.findViewById(R.id.teacher_item_level_tv);
                this.teacherItemTitleTv = (TextView) rootView.findViewById(R.id.teacher_item_title_tv);
                this.teacherItemNameTv = (TextView) rootView.findViewById(R.id.teacher_item_name_tv);
            }
        }
    }
}
