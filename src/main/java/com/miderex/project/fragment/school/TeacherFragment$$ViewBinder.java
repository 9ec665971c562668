/*
 * ButterKnife binder for TeacherFragment: bind finds the teacher RecyclerView and the XRefreshView
 * by id in the source and stores them in the fragment's fields, throwing if either is absent;
 * unbind sets both fields back to null.
 */
package com.miderex.project.fragment.school;

import android.view.View;

import butterknife.ButterKnife;

import com.miderex.project.R;

public class TeacherFragment$$ViewBinder<T extends com.miderex.project.fragment.school.TeacherFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.famous_school_teacher_rv, "field 'teacherRv'");
    target.teacherRv = finder.castView(view, R.id.famous_school_teacher_rv, "field 'teacherRv'");
    view = finder.findRequiredView(source, R.id.teacher_xrf, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.teacher_xrf, "field 'xRefreshView'");
  }

  @Override public void unbind(T target) {
    target.teacherRv = null;
    target.xRefreshView = null;
  }
}
