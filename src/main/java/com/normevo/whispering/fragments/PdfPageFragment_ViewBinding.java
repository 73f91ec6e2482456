package com.normevo.whispering.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.github.barteksc.pdfviewer.PDFView;
import com.normevo.whispering.R;

/**
 * Links PdfPageFragment's webview and pdfView fields to views in the inflated layout and clears
 * them on unbind.
 */
public class PdfPageFragment_ViewBinding implements Unbinder {
  private PdfPageFragment target;

  public PdfPageFragment_ViewBinding(PdfPageFragment target, View source) {
    this.target = target;

    target.webview = b_2.a(source, R.id.webview, "field 'webview'", WebView.class);
    target.pdfView = b_2.a(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    PdfPageFragment target = this.target;
    // Calling unbind a second time throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.pdfView = null;
  }
}
