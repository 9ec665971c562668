/*
 * Connects the five view fields of VideoPlayActivity to views in its inflated layout and releases
 * them again. ButterKnife.bind(this) drives bind once the activity has set its content view, and
 * unbind clears what bind filled.
 */
package com.miderex.project.videoplay;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miderex.project.R;
import com.miderex.project.definedview.TabPageIndicator;

/**
 * DESC: VideoPlayActivity 的视图绑定
 *
 */
public class VideoPlayActivity$$ViewBinder<T extends com.miderex.project.videoplay.VideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id with findRequiredView, which fails with the quoted field
   * description if the id is absent from the layout. castView then casts the view to the field's
   * declared type, such as ViewPager or TabPageIndicator.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_detail_viewPager, "field 'courseDetailViewPager'");
    target.courseDetailViewPager = finder.castView(view, R.id.course_detail_viewPager, "field 'courseDetailViewPager'");
    view = finder.findRequiredView(source, R.id.course_detail_indicator, "field 'courseDetailIndicator'");
    target.courseDetailIndicator = finder.castView(view, R.id.course_detail_indicator, "field 'courseDetailIndicator'");
    view = finder.findRequiredView(source, R.id.course_bottom_focus_tv, "field 'courseBottomFocusTv'");
    target.courseBottomFocusTv = finder.castView(view, R.id.course_bottom_focus_tv, "field 'courseBottomFocusTv'");
    view = finder.findRequiredView(source, R.id.course_add_study_tv, "field 'courseAddStudyTv'");
    target.courseAddStudyTv = finder.castView(view, R.id.course_add_study_tv, "field 'courseAddStudyTv'");
    view = finder.findRequiredView(source, R.id.course_add_study_rlyt, "field 'courseAddStudyRlyt'");
    target.courseAddStudyRlyt = finder.castView(view, R.id.course_add_study_rlyt, "field 'courseAddStudyRlyt'");
  }

  /**
   * Nulls each field that bind assigned, so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.courseDetailViewPager = null;
    target.courseDetailIndicator = null;
    target.courseBottomFocusTv = null;
    target.courseAddStudyTv = null;
    target.courseAddStudyRlyt = null;
  }
}
