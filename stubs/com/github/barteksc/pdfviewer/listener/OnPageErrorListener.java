// Stand-in for android-pdf-viewer 3.1 (not served): com.github.barteksc.pdfviewer.listener.OnPageErrorListener.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
