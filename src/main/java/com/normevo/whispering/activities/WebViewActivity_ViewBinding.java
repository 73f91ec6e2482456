/*
 * Connects the four views of WebViewActivity's layout to its fields, and clears them again when
 * unbind is called. Each lookup is required, so a missing id or wrong class throws. unbind nulls
 * the same four fields and throws if called twice.
 */
package com.normevo.whispering.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Lookups run in order, and the first failure leaves the earlier fields set and the later ones
   * unset.
   */
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.relBackground = Utils.findRequiredViewAsType(source, R.id.relBackground, "field 'relBackground'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", AnyTextView.class);
    target.imgCross = Utils.findRequiredViewAsType(source, R.id.imgCross, "field 'imgCross'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // target is cleared before the fields, so any later call on the same object throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.relBackground = null;
    target.txtTitle = null;
    target.imgCross = null;
  }
}
