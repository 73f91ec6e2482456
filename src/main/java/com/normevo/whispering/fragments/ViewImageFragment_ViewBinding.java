/*
 * Binds four views from a ViewImageFragment layout into the fragment's fields by id, and clears
 * those fields again in unbind. The constructor must run on the UI thread, with the inflated view
 * as source. Each instance can be unbound only once.
 */
package com.normevo.whispering.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyTextView;

public class ViewImageFragment_ViewBinding implements Unbinder {
    private ViewImageFragment target;

    @UiThread
    public ViewImageFragment_ViewBinding(ViewImageFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if source has no view
        // with that id, or if the view is not of the given class. Fields assigned before a failing
        // lookup stay set, and the ones after it stay unset.
        target.imageFull = Utils.findRequiredViewAsType(source, R.id.imageFull, "field 'imageFull'", PhotoView.class);
        target.txtImageDescription = Utils.findRequiredViewAsType(source, R.id.txtImageDescription, "field 'txtImageDescription'", AnyTextView.class);
        target.linViewImageRoot = Utils.findRequiredViewAsType(source, R.id.linViewImageRoot, "field 'linViewImageRoot'", RelativeLayout.class);
        target.btnReset = Utils.findRequiredViewAsType(source, R.id.btnReset, "field 'btnReset'", AnyButtonView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewImageFragment target = this.target;
        // Clearing this.target first means a second unbind call throws here instead of running
        // again. The nulling below drops the fragment's references into the old view tree.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageFull = null;
        target.txtImageDescription = null;
        target.linViewImageRoot = null;
        target.btnReset = null;
    }
}
