/*
 * ButterKnife binder for CourseFragment: bind finds the course RecyclerView and the XRefreshView
 * by id in the source and stores them in the fragment's fields, throwing if either is absent;
 * unbind sets both fields back to null.
 */
package com.miderex.project.fragment.school;

import android.view.View;

import butterknife.ButterKnife;

import com.miderex.project.R;

public class CourseFragment$$ViewBinder<T extends com.miderex.project.fragment.school.CourseFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.famous_school_course_rv, "field 'courseRv'");
		target.courseRv = finder.castView(view, R.id.famous_school_course_rv, "field 'courseRv'");
		view = finder.findRequiredView(source, R.id.school_course_xrf, "field 'xRefreshView'");
		target.xRefreshView = finder.castView(view, R.id.school_course_xrf, "field 'xRefreshView'");
	}

	@Override public void unbind(T target) {
		target.courseRv = null;
		target.xRefreshView = null;
	}
}
