// Stand-in for com.joanzapata.pdfview (not the real library): told the page count once PDFView has opened the file.
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
