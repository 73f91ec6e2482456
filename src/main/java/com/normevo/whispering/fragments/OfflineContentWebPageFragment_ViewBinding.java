/*
 * Finds the web view, the PDF viewer, the attachments label, the attachment list and the list's
 * container in the inflated root of the offline content screen, and assigns them to the matching
 * fields of an OfflineContentWebPageFragment. unbind later clears those fields. The fields must be
 * filled before the fragment's onViewCreated uses them. A second unbind throws because the
 * reference to the fragment is already gone.
 */
package com.normevo.whispering.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.normevo.whispering.R;

public class OfflineContentWebPageFragment_ViewBinding implements Unbinder {
  private OfflineContentWebPageFragment target;

  public OfflineContentWebPageFragment_ViewBinding(OfflineContentWebPageFragment target,
      View source) {
    this.target = target;

    // If an id is absent from the layout or its view has another type, the lookup throws with the
    // quoted field name in the message.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.txtAttachments = Utils.findRequiredViewAsType(source, R.id.txtAttachments, "field 'txtAttachments'", TextView.class);
    target.listHorizontalLocations = Utils.findRequiredViewAsType(source, R.id.list_horizontal_locations, "field 'listHorizontalLocations'", RecyclerView.class);
    target.linHorizontalLocations = Utils.findRequiredViewAsType(source, R.id.lin_horizontal_locations, "field 'linHorizontalLocations'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OfflineContentWebPageFragment target = this.target;
    // The stored target is cleared before the fields, which marks these bindings as released and
    // makes any repeat call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.pdfView = null;
    target.txtAttachments = null;
    target.listHorizontalLocations = null;
    target.linHorizontalLocations = null;
  }
}
