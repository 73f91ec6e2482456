/*
 * Finds webview and pdfView by id in the inflated fragment_pdf_page view and assigns them to
 * PdfPageFragment's package-visible fields; unbind clears them again. Each lookup is required, so
 * a missing id or a view of the wrong type throws with the field named in the message.
 */
package com.normevo.whispering.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.normevo.whispering.R;

public class PdfPageFragment_ViewBinding implements Unbinder {
  private PdfPageFragment target;

  public PdfPageFragment_ViewBinding(PdfPageFragment target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    PdfPageFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.pdfView = null;
  }
}
