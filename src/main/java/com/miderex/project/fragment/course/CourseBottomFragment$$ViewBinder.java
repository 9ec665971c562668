/*
 * Connects CourseBottomFragment's four @Bind fields and its onClick handler to views inside the
 * inflated layout. bind looks up each view by id in source, casts it into the matching target
 * field, and attaches click listeners that forward to target.onClick. unbind clears those same
 * fields afterwards.
 */
package com.miderex.project.fragment.course;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miderex.project.R;

public class CourseBottomFragment$$ViewBinder<T extends CourseBottomFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, so every id listed here must
    // exist in include_course_bottom.
    view = finder.findRequiredView(source, R.id.course_bottom_focus_tv, "field 'courseBottomFocusTv'");
    target.courseBottomFocusTv = finder.castView(view, R.id.course_bottom_focus_tv, "field 'courseBottomFocusTv'");
    view = finder.findRequiredView(source, R.id.course_add_study_tv, "field 'courseAddStudyTv'");
    target.courseAddStudyTv = finder.castView(view, R.id.course_add_study_tv, "field 'courseAddStudyTv'");
    view = finder.findRequiredView(source, R.id.course_download_llyt, "field 'courseDownloadLlyt' and method 'onClick'");
    target.courseDownloadLlyt = finder.castView(view, R.id.course_download_llyt, "field 'courseDownloadLlyt'");
    // DebouncingOnClickListener swallows a click that follows another too quickly; every wrapped
    // view uses it, so rapid taps cannot fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.course_add_study_rlyt, "field 'courseAddStudyRlyt' and method 'onClick'");
    target.courseAddStudyRlyt = finder.castView(view, R.id.course_add_study_rlyt, "field 'courseAddStudyRlyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The focus and share views get only a listener and no field, which is why unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.course_focus_llyt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.course_shared_llyt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets only the four bound fields back to null. The listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.courseBottomFocusTv = null;
    target.courseAddStudyTv = null;
    target.courseDownloadLlyt = null;
    target.courseAddStudyRlyt = null;
  }
}
