/*
 * Binds HomeActivity's views once its layout is set. Two views are stored into the activity's
 * fields. Eight views, those two plus six more, get click listeners that all forward to the
 * activity's single onClick, which tells them apart by view id. unbind clears only the two stored
 * fields, because the listener-only views are never kept. The ids here match the @Bind and
 * @OnClick annotations on HomeActivity.
 */
package com.miderex.project.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miderex.project.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole binding if the id is missing from the inflated layout. The
    // description string goes into that failure message to name the field and method that needed
    // the view.
    view = finder.findRequiredView(source, R.id.index_city_tv, "field 'indexCityTv' and method 'onClick'");
    target.indexCityTv = finder.castView(view, R.id.index_city_tv, "field 'indexCityTv'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's reset has
    // run on the main thread, so a quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.index_search_edt, "field 'indexSearchEDT' and method 'onClick'");
    target.indexSearchEDT = finder.castView(view, R.id.index_search_edt, "field 'indexSearchEDT'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are only wired to onClick and never stored, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.index_scan_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.index_homebutton_school_llyt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.index_homebutton_data_llyt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.index_homebutton_teacher_llyt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.index_homebutton_datainfo_llyt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.index_title_setting_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the fields set in bind so the activity stops holding its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.indexCityTv = null;
    target.indexSearchEDT = null;
  }
}
