/*
 * ButterKnife binder for CourseEvaluateActivity: bind finds four required views by id and casts
 * them into the activity's fields, then wires the submit button to the activity's onClick. unbind
 * nulls those fields again. Each string names the field or method in the error raised when a
 * required view is missing.
 */
package com.miderex.project.activity.course;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miderex.project.R;

public class CourseEvaluateActivity$$ViewBinder<T extends CourseEvaluateActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.course_evaluate_iv, "field 'courseEvaluateIv'");
		target.courseEvaluateIv = finder.castView(view, R.id.course_evaluate_iv, "field 'courseEvaluateIv'");
		view = finder.findRequiredView(source, R.id.course_evaluate_anonymous_cb, "field 'courseEvaluateAnonymousCb'");
		target.courseEvaluateAnonymousCb = finder.castView(view, R.id.course_evaluate_anonymous_cb, "field 'courseEvaluateAnonymousCb'");
		view = finder.findRequiredView(source, R.id.course_evaluate_rbar, "field 'courseEvaluateRbar'");
		target.courseEvaluateRbar = finder.castView(view, R.id.course_evaluate_rbar, "field 'courseEvaluateRbar'");
		view = finder.findRequiredView(source, R.id.course_evaluate_content_edt, "field 'courseEvaluateContentEdt'");
		target.courseEvaluateContentEdt = finder.castView(view, R.id.course_evaluate_content_edt, "field 'courseEvaluateContentEdt'");
		// The submit button is looked up only to attach its listener and is never stored in a
		// field, so unbind has nothing to clear for it.
		view = finder.findRequiredView(source, R.id.course_evaluate_submit, "method 'onClick'");
		// DebouncingOnClickListener suppresses rapid repeat clicks before passing one on to
		// doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override public void unbind(T target) {
		target.courseEvaluateIv = null;
		target.courseEvaluateAnonymousCb = null;
		target.courseEvaluateRbar = null;
		target.courseEvaluateContentEdt = null;
	}
}
