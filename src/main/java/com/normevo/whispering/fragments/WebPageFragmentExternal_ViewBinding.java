/*
 * Binds five views of a WebPageFragmentExternal layout to the fragment's fields by id, and nulls
 * them in unbind, which may run only once per instance. Lookups must happen on the UI thread, with
 * the inflated layout as source.
 */
package com.normevo.whispering.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class WebPageFragmentExternal_ViewBinding implements Unbinder {
    private WebPageFragmentExternal target;

    @UiThread
    public WebPageFragmentExternal_ViewBinding(WebPageFragmentExternal target, View source) {
        this.target = target;

        // These camel-case ids match the WPageNotificationDetailFragment binding, not the
        // snake-case ids WebPageFragment uses. A missing id or a view of the wrong type throws
        // IllegalStateException.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.navigateBack = Utils.findRequiredViewAsType(source, R.id.navigateBack, "field 'navigateBack'", ImageView.class);
        target.navigateForward = Utils.findRequiredViewAsType(source, R.id.navigateForward, "field 'navigateForward'", ImageView.class);
        target.relWpNavigation = Utils.findRequiredViewAsType(source, R.id.relWpNavigation, "field 'relWpNavigation'", RelativeLayout.class);
        // viewDivider is a plain View, so only a missing id fails here; no type is checked.
        target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WebPageFragmentExternal target = this.target;
        // Nulling this.target first makes any second unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.navigateBack = null;
        target.navigateForward = null;
        target.relWpNavigation = null;
        target.viewDivider = null;
    }
}
