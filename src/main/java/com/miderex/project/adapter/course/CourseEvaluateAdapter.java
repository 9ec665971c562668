/*
 * Lists course reviews, one row per CourseEvaluateBean, on top of the project's own
 * BaseRecyclerAdapter, which passes each item to bindItemData. onCreateViewHolder inflates the
 * review layout and the holder looks up its views once. Binding then only sets the reviewer name,
 * text, rating, date and avatar.
 */
package com.miderex.project.adapter.course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.miderex.project.Bean.course.CourseEvaluateBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;
import com.miderex.project.definedview.CircleImageView;
import com.miderex.project.utils.ImageHelper;

import java.util.List;

public class CourseEvaluateAdapter extends BaseRecyclerAdapter<CourseEvaluateBean, CourseEvaluateAdapter.CourseEvaluateViewHolder> {
    /**
     * The same list object that is passed to the base constructor, also kept here.
     */
    private List<CourseEvaluateBean> mCourseEvaluateBeanList;
    private Context mContext;

    public CourseEvaluateAdapter(List<CourseEvaluateBean> mDatas, Context context) {
        super(mDatas, context);
        this.mCourseEvaluateBeanList = mDatas;
        mContext = context;
    }

    @Override
    public CourseEvaluateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context and does not attach the row, since the RecyclerView
        // adds it itself.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_course_evaluate_item, parent, false);
        CourseEvaluateViewHolder vh = new CourseEvaluateViewHolder(contentView);
        return vh;
    }

    @Override
    protected void bindItemData(CourseEvaluateViewHolder viewHolder, CourseEvaluateBean data, int position) {
        viewHolder.courseEvaluatePersonNameTv.setText(data.getUserName());
        viewHolder.courseEvaluateContentTv.setText(data.getCommentDetail());
        // The comment score goes straight to the rating bar as its star value.
        viewHolder.courseEvaluateRatingbar.setRating(data.getCommentFraction());
        viewHolder.courseEvaluateDateTv.setText(data.getCreatTime());

        // The avatar is always the fixed my_question drawable, not an image taken from the review
        // data.
        ImageHelper.getInstance().load(R.drawable.my_question, viewHolder.courseEvaluatePersonIv);
    }

    /**
     * Static, so a holder keeps no reference to the adapter; rootView is the inflated row itself.
     */
    public static class CourseEvaluateViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public CircleImageView courseEvaluatePersonIv;
        public TextView courseEvaluatePersonNameTv;
        public RatingBar courseEvaluateRatingbar;
        public TextView courseEvaluateDateTv;
        public TextView courseEvaluateContentTv;

        public CourseEvaluateViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            courseEvaluatePersonIv = (CircleImageView) rootView.findViewById(R.id.course_evaluate_person_iv);
            courseEvaluatePersonNameTv = (TextView) rootView.findViewById(R.id.course_evaluate_person_name_tv);
            courseEvaluateRatingbar = (RatingBar) rootView.findViewById(R.id.course_evaluate_ratingbar);
            courseEvaluateDateTv = (TextView) rootView.findViewById(R.id.course_evaluate_date_tv);
            courseEvaluateContentTv = (TextView) rootView.findViewById(R.id.course_evaluate_content_tv);
        }
    }
}
