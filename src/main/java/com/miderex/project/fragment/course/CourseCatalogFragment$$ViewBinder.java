/*
 * Fills CourseCatalogFragment's courseCatalogRv from the required course_catalog_rv view, throwing
 * if it is missing, and clears it on unbind.
 */
package com.miderex.project.fragment.course;

import android.view.View;

import butterknife.ButterKnife;

import com.miderex.project.R;

public class CourseCatalogFragment$$ViewBinder<T extends CourseCatalogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_catalog_rv, "field 'courseCatalogRv'");
    target.courseCatalogRv = finder.castView(view, R.id.course_catalog_rv, "field 'courseCatalogRv'");
  }

  @Override public void unbind(T target) {
    target.courseCatalogRv = null;
  }
}
