/*
 * Assigns the web view and progress bar fields of a ViewPdfDialog from its layout, checking each
 * id and type and failing if a view is missing, and nulls them on unbind. unbind works once, since
 * it clears target first and a second call throws.
 */
package com.normevo.whispering.dialogs;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class ViewPdfDialog_ViewBinding implements Unbinder {
    private ViewPdfDialog target;

    public ViewPdfDialog_ViewBinding(ViewPdfDialog target, View source) {
        this.target = target;

        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.prgbar = Utils.findRequiredViewAsType(source, R.id.prgbar, "field 'prgbar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ViewPdfDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
        target.prgbar = null;
    }
}
