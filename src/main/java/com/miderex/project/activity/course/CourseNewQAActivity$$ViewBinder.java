/*
 * Binds and unbinds the three views of CourseNewQAActivity. bind finds each view in source by its
 * layout id, casts it to the field's declared type and stores it on the target, and unbind sets
 * the same three fields back to null.
 */
package com.miderex.project.activity.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.miderex.project.R;

public class CourseNewQAActivity$$ViewBinder<T extends com.miderex.project.activity.course.CourseNewQAActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails with the quoted field description when the id is
    // missing, so the layout bound here must define all three ids.
    view = finder.findRequiredView(source, R.id.question_title_edit, "field 'questionTitleEdit'");
    target.questionTitleEdit = finder.castView(view, R.id.question_title_edit, "field 'questionTitleEdit'");
    view = finder.findRequiredView(source, R.id.question_detail_edit, "field 'questionDetailEdit'");
    target.questionDetailEdit = finder.castView(view, R.id.question_detail_edit, "field 'questionDetailEdit'");
    view = finder.findRequiredView(source, R.id.course_new_qa_pic_rv, "field 'courseNewPicRv'");
    target.courseNewPicRv = finder.castView(view, R.id.course_new_qa_pic_rv, "field 'courseNewPicRv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these references lets the views be released along with the layout they came from.
    target.questionTitleEdit = null;
    target.questionDetailEdit = null;
    target.courseNewPicRv = null;
  }
}
