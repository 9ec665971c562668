/*
 * Shows course rows, each a picture and a course name from one CourseBean. onCreateViewHolder
 * inflates teacher_course_item, and the holder caches its two child views. On every bind,
 * bindItemData sets the name and passes the picture path to the shared ImageHelper loader.
 */
package com.miderex.project.adapter.teacher;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miderex.project.Bean.course.CourseBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;
import com.miderex.project.utils.ImageHelper;

import java.util.List;

public class TeacherCourseAdapter extends BaseRecyclerAdapter<CourseBean,TeacherCourseAdapter.TeacherCourseViewHolder> {

    /**
     * Set to the same context given to super, and read when inflating rows.
     */
    private Context mContext;
    private List<CourseBean> mCourseBeanList;

    public TeacherCourseAdapter(List<CourseBean> mDatas, Context context) {
        super(mDatas, context);
        mContext = context;
    }

    @Override
    protected void bindItemData(TeacherCourseViewHolder viewHolder, CourseBean data, int position) {
        viewHolder.teacherCourseTv.setText(data.getCourseName());
        // The ImageHelper singleton loads the picture from its path into the cached ImageView,
        // replacing whatever a recycled row showed.
        ImageHelper.getInstance().load(data.getCoursePicPath(),viewHolder.teacherCourseIv);
    }

    @Override
    public TeacherCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row correct layout params;
        // RecyclerView attaches it later.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.teacher_course_item, parent, false);
        TeacherCourseViewHolder vh = new TeacherCourseViewHolder(contentView);
        return vh;
    }

    public static class TeacherCourseViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView teacherCourseIv;
        public TextView teacherCourseTv;

        public TeacherCourseViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.teacherCourseIv = (ImageView)rootView.findViewById(R.id.teacher_course_iv);
            this.teacherCourseTv = (TextView)rootView.findViewById(R.id.teacher_course_tv);
        }
    }


}
