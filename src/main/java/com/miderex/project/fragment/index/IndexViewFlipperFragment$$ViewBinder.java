package com.miderex.project.fragment.index;

import android.view.View;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miderex.project.R;

public class IndexViewFlipperFragment$$ViewBinder<T extends com.miderex.project.fragment.index.IndexViewFlipperFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.index_homepage_notice_vf, "field 'notice_vf'");
		target.notice_vf = finder.castView(view, R.id.index_homepage_notice_vf, "field 'notice_vf'");
		// The "more" view is only needed for its click, so no field keeps it.
		view = finder.findRequiredView(source, R.id.index_hotdata_more_tv, "method 'moreHotData'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.moreHotData(p0);
			}
		});
	}

	/**
	 * notice_vf is the only bound field, so it is the only one cleared.
	 */
	@Override public void unbind(T target) {
		target.notice_vf = null;
	}
}
