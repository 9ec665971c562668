/*
 * Looks up the view with id recyclerview, which must be present, casts it and stores it in the
 * activity's mRecyclerView field. unbind sets that field back to null.
 */
package com.miderex.project.test;

import android.view.View;

import com.miderex.project.R;

public class RecyclerviewTextAcitivity$$ViewBinder<T extends com.miderex.project.test.RecyclerviewTextAcitivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
