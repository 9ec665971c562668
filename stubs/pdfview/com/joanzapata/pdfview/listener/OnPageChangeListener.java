// Stand-in for com.joanzapata.pdfview (not the real library): told which page PDFView shows.
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
    /** page is 1-based. */
    void onPageChanged(int page, int pageCount);
}
