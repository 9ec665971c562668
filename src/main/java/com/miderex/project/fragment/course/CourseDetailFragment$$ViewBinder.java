/*
 * Connects CourseDetailFragment to its layout. bind finds each view by id in source, casts it to
 * the type of its field and stores it on the target. It also attaches click listeners that forward
 * to target.onClick. unbind clears the same fields so the fragment stops holding views once they
 * are released. bind must run before any code reads those fields, and the fragment calls it
 * through ButterKnife.bind at the start of init.
 */
package com.miderex.project.fragment.course;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miderex.project.R;
import com.miderex.project.definedview.CircleImageView;

/**
 * Typed on T so subclasses of CourseDetailFragment can use the same binder. It sits in the
 * fragment's package because the fields it writes have package access.
 */
public class CourseDetailFragment$$ViewBinder<T extends CourseDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners below can capture it. Each findRequiredView call
   * fails with its quoted description if the id is missing from source, so dropping one of these
   * ids from the layout breaks binding at runtime instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_detail_name_tv, "field 'courseDetailNameTv'");
    // castView checks the found view against the field's declared type, so a layout that uses a
    // different widget class for this id fails here with the same description.
    target.courseDetailNameTv = finder.castView(view, R.id.course_detail_name_tv, "field 'courseDetailNameTv'");
    view = finder.findRequiredView(source, R.id.course_detail_teacher_name_tv, "field 'courseDetailTeacherNameTv'");
    target.courseDetailTeacherNameTv = finder.castView(view, R.id.course_detail_teacher_name_tv, "field 'courseDetailTeacherNameTv'");
    view = finder.findRequiredView(source, R.id.course_detail_teacher_title_tv, "field 'courseDetailTeacherTitleTv'");
    target.courseDetailTeacherTitleTv = finder.castView(view, R.id.course_detail_teacher_title_tv, "field 'courseDetailTeacherTitleTv'");
    view = finder.findRequiredView(source, R.id.course_detail_buy_count_tv, "field 'courseDetailBuyCountTv'");
    target.courseDetailBuyCountTv = finder.castView(view, R.id.course_detail_buy_count_tv, "field 'courseDetailBuyCountTv'");
    view = finder.findRequiredView(source, R.id.course_detail_good_tv, "field 'courseDetailGoodTv'");
    target.courseDetailGoodTv = finder.castView(view, R.id.course_detail_good_tv, "field 'courseDetailGoodTv'");
    view = finder.findRequiredView(source, R.id.course_detail_time_region_tv, "field 'courseDetailTimeRegionTv'");
    target.courseDetailTimeRegionTv = finder.castView(view, R.id.course_detail_time_region_tv, "field 'courseDetailTimeRegionTv'");
    view = finder.findRequiredView(source, R.id.course_detail_discount_tv, "field 'courseDetailDiscountTv'");
    target.courseDetailDiscountTv = finder.castView(view, R.id.course_detail_discount_tv, "field 'courseDetailDiscountTv'");
    view = finder.findRequiredView(source, R.id.course_detail_source_price_tv, "field 'courseDetailSourcePriceTv'");
    target.courseDetailSourcePriceTv = finder.castView(view, R.id.course_detail_source_price_tv, "field 'courseDetailSourcePriceTv'");
    view = finder.findRequiredView(source, R.id.course_detail_middle_discount_tv, "field 'courseDetailMiddleDiscountTv'");
    target.courseDetailMiddleDiscountTv = finder.castView(view, R.id.course_detail_middle_discount_tv, "field 'courseDetailMiddleDiscountTv'");
    view = finder.findRequiredView(source, R.id.course_detail_teacher_icon_iv, "field 'courseDetailTeacherIconIv'");
    target.courseDetailTeacherIconIv = finder.castView(view, R.id.course_detail_teacher_icon_iv, "field 'courseDetailTeacherIconIv'");
    view = finder.findRequiredView(source, R.id.course_detail_middle_teacher_name_tv, "field 'courseDetailMiddleTeacherNameTv'");
    target.courseDetailMiddleTeacherNameTv = finder.castView(view, R.id.course_detail_middle_teacher_name_tv, "field 'courseDetailMiddleTeacherNameTv'");
    view = finder.findRequiredView(source, R.id.course_detail_middle_teacher_title_tv, "field 'courseDetailMiddleTeacherTitleTv'");
    target.courseDetailMiddleTeacherTitleTv = finder.castView(view, R.id.course_detail_middle_teacher_title_tv, "field 'courseDetailMiddleTeacherTitleTv'");
    view = finder.findRequiredView(source, R.id.course_detail_desc_tv, "field 'courseDetailDescTv'");
    target.courseDetailDescTv = finder.castView(view, R.id.course_detail_desc_tv, "field 'courseDetailDescTv'");
    // The shop row is stored in a field and also given a click handler, so its lookup description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.course_detail_shop_rlyt, "field 'course_detail_shop_rlyt' and method 'onClick'");
    target.course_detail_shop_rlyt = finder.castView(view, R.id.course_detail_shop_rlyt, "field 'course_detail_shop_rlyt'");
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap reaches onClick
    // once. doClick passes the clicked view, and onClick switches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The add-to-cart view is looked up only to attach its listener. No field holds it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.course_detail_add_shoppingcart_llyt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here. The click listeners stay attached to the views and keep a
   * reference to the target until the views themselves are dropped.
   */
  @Override public void unbind(T target) {
    target.courseDetailNameTv = null;
    target.courseDetailTeacherNameTv = null;
    target.courseDetailTeacherTitleTv = null;
    target.courseDetailBuyCountTv = null;
    target.courseDetailGoodTv = null;
    target.courseDetailTimeRegionTv = null;
    target.courseDetailDiscountTv = null;
    target.courseDetailSourcePriceTv = null;
    target.courseDetailMiddleDiscountTv = null;
    target.courseDetailTeacherIconIv = null;
    target.courseDetailMiddleTeacherNameTv = null;
    target.courseDetailMiddleTeacherTitleTv = null;
    target.courseDetailDescTv = null;
    target.course_detail_shop_rlyt = null;
  }
}
