/*
 * Connects CourseEvaluateFragment to its layout. bind finds each view by id, casts it to the type
 * of its field and stores it on the target. It also routes clicks on the course_evaluate_llyt view
 * to target.onClick, and unbind nulls the stored fields. bind must run before the fragment fills
 * the list or the count views.
 */
package com.miderex.project.fragment.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miderex.project.R;

public class CourseEvaluateFragment$$ViewBinder<T extends CourseEvaluateFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the click listener below can capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here with the quoted field name in the message, instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.course_evaluate_rv, "field 'courseEvaluateRv'");
    target.courseEvaluateRv = finder.castView(view, R.id.course_evaluate_rv, "field 'courseEvaluateRv'");
    view = finder.findRequiredView(source, R.id.course_evaluate_praise_degree_tv, "field 'courseEvaluatePraiseDegreeTv'");
    target.courseEvaluatePraiseDegreeTv = finder.castView(view, R.id.course_evaluate_praise_degree_tv, "field 'courseEvaluatePraiseDegreeTv'");
    view = finder.findRequiredView(source, R.id.course_evaluate_totalcount_tv, "field 'courseEvaluateTotalcountTv'");
    target.courseEvaluateTotalcountTv = finder.castView(view, R.id.course_evaluate_totalcount_tv, "field 'courseEvaluateTotalcountTv'");
    view = finder.findRequiredView(source, R.id.course_evaluate_goodcount_tv, "field 'courseEvaluateGoodcountTv'");
    target.courseEvaluateGoodcountTv = finder.castView(view, R.id.course_evaluate_goodcount_tv, "field 'courseEvaluateGoodcountTv'");
    view = finder.findRequiredView(source, R.id.course_evaluate_neutralcount_tv, "field 'courseEvaluateNeutralcountTv'");
    target.courseEvaluateNeutralcountTv = finder.castView(view, R.id.course_evaluate_neutralcount_tv, "field 'courseEvaluateNeutralcountTv'");
    view = finder.findRequiredView(source, R.id.course_evaluate_badcount_tv, "field 'courseEvaluateBadcountTv'");
    target.courseEvaluateBadcountTv = finder.castView(view, R.id.course_evaluate_badcount_tv, "field 'courseEvaluateBadcountTv'");
    // This view is looked up only to attach its listener, so no field holds it and unbind skips
    // it. The debouncing listener drops rapid repeat taps.
    view = finder.findRequiredView(source, R.id.course_evaluate_llyt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every stored field so the fragment no longer refers to views after they are released.
   */
  @Override public void unbind(T target) {
    target.courseEvaluateRv = null;
    target.courseEvaluatePraiseDegreeTv = null;
    target.courseEvaluateTotalcountTv = null;
    target.courseEvaluateGoodcountTv = null;
    target.courseEvaluateNeutralcountTv = null;
    target.courseEvaluateBadcountTv = null;
  }
}
