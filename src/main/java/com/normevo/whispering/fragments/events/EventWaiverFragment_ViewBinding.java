/*
 * Connects the six view fields of EventWaiverFragment to views by id in its inflated layout and
 * nulls them on unbind, which may be called once after construction.
 */
package com.normevo.whispering.fragments.events;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;

public class EventWaiverFragment_ViewBinding implements Unbinder {
  private EventWaiverFragment target;

  public EventWaiverFragment_ViewBinding(EventWaiverFragment target, View source) {
    this.target = target;

    target.txtHtmlContent = Utils.findRequiredViewAsType(source, R.id.txtHtmlContent, "field 'txtHtmlContent'", WebView.class);
    target.txtPageNumber = Utils.findRequiredViewAsType(source, R.id.txtPageNumber, "field 'txtPageNumber'", AnyTextView.class);
    target.btnPrevious = Utils.findRequiredViewAsType(source, R.id.btnPrevious, "field 'btnPrevious'", AnyTextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", AnyTextView.class);
    // viewDivider is declared as a plain View, so it is looked up without a type check. It still
    // throws IllegalStateException if the id is missing.
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
    target.linBackground = Utils.findRequiredViewAsType(source, R.id.linBackground, "field 'linBackground'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EventWaiverFragment target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's WebView, label and button fields are null until it is bound
    // again.
    target.txtHtmlContent = null;
    target.txtPageNumber = null;
    target.btnPrevious = null;
    target.btnNext = null;
    target.viewDivider = null;
    target.linBackground = null;
  }
}
