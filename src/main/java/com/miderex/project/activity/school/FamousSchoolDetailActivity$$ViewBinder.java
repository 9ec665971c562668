/*
 * Binds the views of FamousSchoolDetailActivity. bind looks up each required view in source by its
 * id, casts it into the matching target field, and wires the back layout's click through to
 * target.onclick. unbind clears the six view fields. The text passed with each lookup names the
 * field or method it serves, for the failure message when that view is missing.
 */
package com.miderex.project.activity.school;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miderex.project.R;
import com.miderex.project.definedview.CircleImageView;
import com.miderex.project.definedview.ExpandableWithTextView;
import com.miderex.project.definedview.TabPageIndicator;

public class FamousSchoolDetailActivity$$ViewBinder<T extends FamousSchoolDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.famous_scholl_detail_logo_iv, "field 'famousSchollDetailLogoIv'");
    target.famousSchollDetailLogoIv = finder.castView(view, R.id.famous_scholl_detail_logo_iv, "field 'famousSchollDetailLogoIv'");
    view = finder.findRequiredView(source, R.id.famous_scholl_detail_viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.famous_scholl_detail_viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.famous_scholl_detail_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.famous_scholl_detail_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.famous_scholl_detail_desc_tv, "field 'famousSchollDetailDescTv'");
    target.famousSchollDetailDescTv = finder.castView(view, R.id.famous_scholl_detail_desc_tv, "field 'famousSchollDetailDescTv'");
    view = finder.findRequiredView(source, R.id.school_name_tv, "field 'schoolNameTv'");
    target.schoolNameTv = finder.castView(view, R.id.school_name_tv, "field 'schoolNameTv'");
    view = finder.findRequiredView(source, R.id.school_icon_iv, "field 'schoolIconIv'");
    target.schoolIconIv = finder.castView(view, R.id.school_icon_iv, "field 'schoolIconIv'");
    // The back layout is looked up only to attach its listener; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.school_detail_back_llyt, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // Each click the listener accepts is passed to the activity's onclick, which switches on
        // the view id.
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.famousSchollDetailLogoIv = null;
    target.viewPager = null;
    target.indicator = null;
    target.famousSchollDetailDescTv = null;
    target.schoolNameTv = null;
    target.schoolIconIv = null;
  }
}
