/*
 * Wires IndexRecommendCourseFragment to its inflated layout. bind finds the recycler view and the
 * more-courses text view by id and stores them in the target's fields, then routes clicks on the
 * text view to moreCourse through a debouncing listener. unbind clears both fields but leaves the
 * listener on the view.
 */
package com.miderex.project.fragment.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miderex.project.R;

public class IndexRecommendCourseFragment$$ViewBinder<T extends com.miderex.project.fragment.index.IndexRecommendCourseFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted description names the member being bound, so the error raised for a missing
		// view says which binding failed.
		view = finder.findRequiredView(source, R.id.index_recommend_ryv, "field 'mIndexRecommendRyv'");
		target.mIndexRecommendRyv = finder.castView(view, R.id.index_recommend_ryv, "field 'mIndexRecommendRyv'");
		view = finder.findRequiredView(source, R.id.index_recommend_more_tv, "field 'indexRecommendMoreTv' and method 'moreCourse'");
		target.indexRecommendMoreTv = finder.castView(view, R.id.index_recommend_more_tv, "field 'indexRecommendMoreTv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.moreCourse(p0);
			}
		});
	}

	@Override public void unbind(T target) {
		target.mIndexRecommendRyv = null;
		target.indexRecommendMoreTv = null;
	}
}
