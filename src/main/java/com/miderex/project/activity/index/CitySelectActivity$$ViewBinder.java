/*
 * Wires CitySelectActivity's views: bind finds the region list and the local-name text view by id,
 * stores them in the target's fields and sends clicks on the text view to target.onClick through a
 * debouncing listener; unbind clears both fields.
 */
package com.miderex.project.activity.index;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miderex.project.R;

public class CitySelectActivity$$ViewBinder<T extends com.miderex.project.activity.index.CitySelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the text names the field
    // for that message.
    view = finder.findRequiredView(source, R.id.home_city_select_lv, "field 'homeCitySelectLv'");
    target.homeCitySelectLv = finder.castView(view, R.id.home_city_select_lv, "field 'homeCitySelectLv'");
    view = finder.findRequiredView(source, R.id.local_cityname_tv, "field 'localCitynameTv' and method 'onClick'");
    target.localCitynameTv = finder.castView(view, R.id.local_cityname_tv, "field 'localCitynameTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
 }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.homeCitySelectLv = null;
    target.localCitynameTv = null;
 }
}
