/*
 * Binds six views of a WebPageFragment layout to the fragment's fields and nulls them in unbind.
 * The layout uses snake-case ids that differ from the field names, so each line here pairs one id
 * with one field. The constructor runs on the UI thread, and unbind may be called only once.
 */
package com.normevo.whispering.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class WebPageFragment_ViewBinding implements Unbinder {
    private WebPageFragment target;

    @UiThread
    public WebPageFragment_ViewBinding(WebPageFragment target, View source) {
        this.target = target;

        // Here webView comes from R.id.webview, navigateBack from R.id.image_back, and so on.
        // Renaming a layout id means changing only the id on its line, while the field and the
        // quoted name stay as they are.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.navigateBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'navigateBack'", ImageView.class);
        target.navigateForward = Utils.findRequiredViewAsType(source, R.id.image_forward, "field 'navigateForward'", ImageView.class);
        target.relWpNavigation = Utils.findRequiredViewAsType(source, R.id.rel_wp_navigation, "field 'relWpNavigation'", RelativeLayout.class);
        // viewDivider is a plain View, so only a missing R.id.view_divider can fail this lookup.
        target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebPageFragment target = this.target;
        // Nulling this.target first makes a second call throw instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.navigateBack = null;
        target.navigateForward = null;
        target.relWpNavigation = null;
        target.viewDivider = null;
        target.progressBar = null;
    }
}
