/*
 * Fills WebViewDialog's webView and prgBar fields from the inflated layout by id and nulls them on
 * unbind. A second unbind throws, because the first one clears the target reference.
 */
package com.normevo.whispering.dialogs;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class WebViewDialog_ViewBinding implements Unbinder {

    private WebViewDialog target;

    public WebViewDialog_ViewBinding(WebViewDialog target, View source) {
        this.target = target;

        // Both ids are required; a missing view, or one of the wrong class, stops the binding with
        // an exception.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.prgBar = Utils.findRequiredViewAsType(source, R.id.prgBar, "field 'prgBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        WebViewDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.prgBar = null;
    }
}
