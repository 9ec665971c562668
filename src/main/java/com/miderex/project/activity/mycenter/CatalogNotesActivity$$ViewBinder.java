/*
 * Binds CatalogNotesActivity's activityRootView to the root_layout view when ButterKnife.bind
 * runs, failing through findRequiredView if the view is absent, and clears the field again on
 * unbind.
 */
package com.miderex.project.activity.mycenter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.miderex.project.R;

public class CatalogNotesActivity$$ViewBinder<T extends CatalogNotesActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.root_layout, "field 'activityRootView'");
    target.activityRootView = (LinearLayout) finder.castView(view, R.id.root_layout, "field 'activityRootView'");
  }

  @Override public void unbind(T target) {
    target.activityRootView = null;
  }
}
