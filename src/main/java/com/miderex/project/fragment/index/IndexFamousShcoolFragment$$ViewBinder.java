/*
 * Connects IndexFamousShcoolFragment to its layout: bind finds the recycler view, stores it in the
 * fragment's field and wires the more-schools text to moreSchool. Both views are required, so a
 * layout missing either id fails at lookup.
 */
package com.miderex.project.fragment.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miderex.project.R;

public class IndexFamousShcoolFragment$$ViewBinder<T extends IndexFamousShcoolFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.index_famous_school_ryv, "field 'mIndexFamousShcoolRyv'");
    target.mIndexFamousShcoolRyv = finder.castView(view, R.id.index_famous_school_ryv, "field 'mIndexFamousShcoolRyv'");
    view = finder.findRequiredView(source, R.id.famous_school_more_tv, "method 'moreSchool'");
    // The debouncing listener ignores repeated clicks that arrive together, so moreSchool runs
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreSchool(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view field is cleared; the click listener stays on the view.
    target.mIndexFamousShcoolRyv = null;
  }
}
