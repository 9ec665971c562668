// Stand-in for com.joanzapata.pdfview (not the real library): drawing hook; the stand-in draws no
// page content, so it calls this with the view's canvas after drawing its own background.
package com.joanzapata.pdfview.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
