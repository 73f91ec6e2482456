/*
 * Fills the seven @BindView fields of WPageNotificationDetailFragment from its inflated layout,
 * using the ids those fields declare, and nulls them in unbind. ButterKnife.bind in the fragment's
 * onCreateView creates this object with the inflated view as source. The fragment's fields must
 * therefore be accessible from this package and have types that accept these classes.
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

public class WPageNotificationDetailFragment_ViewBinding implements Unbinder {
    private WPageNotificationDetailFragment target;

    @UiThread
    public WPageNotificationDetailFragment_ViewBinding(WPageNotificationDetailFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws IllegalStateException naming the quoted
        // field. Fields before the failing line are already assigned, and later ones are not.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // The field is typed as plain View, so findRequiredView does no cast; only a missing id
        // can fail here.
        target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
        target.navigateBack = Utils.findRequiredViewAsType(source, R.id.navigateBack, "field 'navigateBack'", ImageView.class);
        target.navigateForward = Utils.findRequiredViewAsType(source, R.id.navigateForward, "field 'navigateForward'", ImageView.class);
        target.relWpNavigation = Utils.findRequiredViewAsType(source, R.id.relWpNavigation, "field 'relWpNavigation'", RelativeLayout.class);
        target.relBackground = Utils.findRequiredViewAsType(source, R.id.relBackground, "field 'relBackground'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WPageNotificationDetailFragment target = this.target;
        // Nulling this.target first makes a second unbind throw. After unbind, the fragment's
        // seven fields no longer reach the old layout.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.progressBar = null;
        target.viewDivider = null;
        target.navigateBack = null;
        target.navigateForward = null;
        target.relWpNavigation = null;
        target.relBackground = null;
    }
}
