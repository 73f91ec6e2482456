/*
 * Binds the six view fields of SpaDetailsFragment from the inflated layout and sets them to null
 * on unbind. The two tab underline fields are plain Views, so they are looked up without a type
 * check.
 */
package com.normevo.whispering.fragments.spa;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;

public class SpaDetailsFragment_ViewBinding implements Unbinder {
  private SpaDetailsFragment target;

  @UiThread
  public SpaDetailsFragment_ViewBinding(SpaDetailsFragment target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or, for the typed lookups, a view of another class,
    // fails here at bind time.
    target.txtServiceTab = Utils.findRequiredViewAsType(source, R.id.txtServiceTab, "field 'txtServiceTab'", AnyTextView.class);
    target.viewServiceTab = Utils.findRequiredView(source, R.id.viewServiceTab, "field 'viewServiceTab'");
    target.txtProviderTab = Utils.findRequiredViewAsType(source, R.id.txtProviderTab, "field 'txtProviderTab'", AnyTextView.class);
    target.viewProviderTab = Utils.findRequiredView(source, R.id.viewProviderTab, "field 'viewProviderTab'");
    target.linH1Bg = Utils.findRequiredViewAsType(source, R.id.linH1Bg, "field 'linH1Bg'", LinearLayout.class);
    target.frameChildContent = Utils.findRequiredViewAsType(source, R.id.frameChildContent, "field 'frameChildContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a second unbind throw through the null check instead
    // of clearing twice.
    SpaDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtServiceTab = null;
    target.viewServiceTab = null;
    target.txtProviderTab = null;
    target.viewProviderTab = null;
    target.linH1Bg = null;
    target.frameChildContent = null;
  }
}
