/*
 * Connects FamousTeacherActivity's view fields to its layout for ButterKnife and releases them
 * again. bind looks up each required view by id in source through the finder, casts it to the
 * field's type and assigns it to target. The back layout also gets a click listener that forwards
 * to target.onClick. unbind nulls the same nine fields, so it belongs after bind, and the views
 * are not to be used once it has run.
 */
package com.miderex.project.activity.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miderex.project.R;
import com.miderex.project.definedview.ExpandableWithTextView;

public class FamousTeacherActivity$$ViewBinder<T extends FamousTeacherActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from source, so every
   * id here must exist in the layout the activity sets. The description text only appears in that
   * failure message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.teacher_icon_iv, "field 'teacherIconIv'");
    target.teacherIconIv = finder.castView(view, R.id.teacher_icon_iv, "field 'teacherIconIv'");
    view = finder.findRequiredView(source, R.id.teacher_background_iv, "field 'teacherBackgroundIv'");
    target.teacherBackgroundIv = finder.castView(view, R.id.teacher_background_iv, "field 'teacherBackgroundIv'");
    view = finder.findRequiredView(source, R.id.teacher_name_tv, "field 'teacherNameTv'");
    target.teacherNameTv = finder.castView(view, R.id.teacher_name_tv, "field 'teacherNameTv'");
    view = finder.findRequiredView(source, R.id.teacher_title_tv, "field 'teacherTitleTv'");
    target.teacherTitleTv = finder.castView(view, R.id.teacher_title_tv, "field 'teacherTitleTv'");
    view = finder.findRequiredView(source, R.id.teacher_level_tv, "field 'teacherLevelTv'");
    target.teacherLevelTv = finder.castView(view, R.id.teacher_level_tv, "field 'teacherLevelTv'");
    view = finder.findRequiredView(source, R.id.teacher_school_name_tv, "field 'teacherSchoolNameTv'");
    target.teacherSchoolNameTv = finder.castView(view, R.id.teacher_school_name_tv, "field 'teacherSchoolNameTv'");
    view = finder.findRequiredView(source, R.id.teacher_detail_back_llyt, "field 'teacherDetailBackLlyt' and method 'onClick'");
    target.teacherDetailBackLlyt = finder.castView(view, R.id.teacher_detail_back_llyt, "field 'teacherDetailBackLlyt'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread turn, so a quick double tap on the back area reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.teacher_detail_desc_tv, "field 'teacherDetailDescTv'");
    target.teacherDetailDescTv = finder.castView(view, R.id.teacher_detail_desc_tv, "field 'teacherDetailDescTv'");
    view = finder.findRequiredView(source, R.id.teacher_detail_rv, "field 'teacherDetailRv'");
    target.teacherDetailRv = finder.castView(view, R.id.teacher_detail_rv, "field 'teacherDetailRv'");
  }

  /**
   * Clears the field references only; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.teacherIconIv = null;
    target.teacherBackgroundIv = null;
    target.teacherNameTv = null;
    target.teacherTitleTv = null;
    target.teacherLevelTv = null;
    target.teacherSchoolNameTv = null;
    target.teacherDetailBackLlyt = null;
    target.teacherDetailDescTv = null;
    target.teacherDetailRv = null;
  }
}
