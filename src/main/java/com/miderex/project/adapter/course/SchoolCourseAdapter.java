/*
 * Binds CourseBean entries into fragment_course_item rows showing a course name and a logo loaded
 * through ImageHelper, on top of the refresh library's adapter. Each row click is forwarded with
 * its view and position to the listener set through setOnItemClickListener. setData replaces the
 * list and redraws every row.
 */
package com.miderex.project.adapter.course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.miderex.project.Bean.course.CourseBean;
import com.miderex.project.R;
import com.miderex.project.utils.ImageHelper;

import java.util.List;

public class SchoolCourseAdapter extends BaseRecyclerAdapter<SchoolCourseAdapter.SchoolCourseViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view , int position);
    }
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private Context mContext;
    /**
     * The caller's list, which setData replaces by reference; getAdapterItemCount reads its size.
     */
    private List<CourseBean> mCourseBeanList;

    public SchoolCourseAdapter(List<CourseBean> mDatas, Context context) {
        this.mContext = context;
        this.mCourseBeanList = mDatas;
    }

    public void setData(List<CourseBean> list) {
        mCourseBeanList = list;
        notifyDataSetChanged();
    }

    @Override
    public SchoolCourseViewHolder getViewHolder(View view) {
        return new SchoolCourseViewHolder(view,false);
    }

    /**
     * The library calls this for item rows, so isItem true makes the holder look up its logo and
     * name views.
     */
    @Override
    public SchoolCourseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, boolean b) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_course_item,viewGroup,false);
        SchoolCourseViewHolder vh = new SchoolCourseViewHolder(contentView ,true);
        return vh;
    }

    @Override
    public void onBindViewHolder(SchoolCourseViewHolder schoolCourseViewHolder, final int position, boolean b) {
        CourseBean courseBean = mCourseBeanList.get(position);
        schoolCourseViewHolder.schoolCourseNameTv.setText(courseBean.getCourseName());
        ImageHelper.getInstance().load(courseBean.getImgAddress(),schoolCourseViewHolder.schooCourseLogoIv);
        // The listener is checked when the click happens, so a listener set after binding still
        // receives clicks on rows that are already shown.
        schoolCourseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view,position);
                }
            }
        });
    }

    public void setOnItemClickListener(SchoolCourseAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public class SchoolCourseViewHolder extends RecyclerView.ViewHolder{
        public View rootView;
        public ImageView schooCourseLogoIv;
        public TextView schoolCourseNameTv;

        /**
         * Only item holders fill rootView and the child views; holders from getViewHolder leave
         * all three null.
         */
        public SchoolCourseViewHolder(View itemView,boolean isItem) {
            super(itemView);
            if(isItem){
                rootView = itemView;
                schooCourseLogoIv = (ImageView) rootView.findViewById(R.id.school_course_logo_iv);
                schoolCourseNameTv = (TextView) rootView.findViewById(R.id.school_course_name_tv);
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return mCourseBeanList.size();
    }
}
