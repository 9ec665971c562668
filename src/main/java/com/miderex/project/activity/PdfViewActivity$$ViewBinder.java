/*
 * Generated binder that stores the page-counter TextView into PdfViewActivity and clears it again
 * on unbind.
 */
package com.miderex.project.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miderex.project.R;

public class PdfViewActivity$$ViewBinder<T extends PdfViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails with this description in the message if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.pdfView_page_tv, "field 'pdfViewPageTv'");
    target.pdfViewPageTv = finder.castView(view, R.id.pdfView_page_tv, "field 'pdfViewPageTv'");
  }

  @Override public void unbind(T target) {
    target.pdfViewPageTv = null;
  }
}
