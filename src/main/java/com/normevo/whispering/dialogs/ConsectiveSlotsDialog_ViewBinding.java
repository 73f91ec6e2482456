/*
 * Connects ConsectiveSlotsDialog's list, header-background and title fields to views in its
 * inflated layout, and clears them on unbind; ButterKnife builds it when the dialog calls
 * ButterKnife.bind in onCreateView.
 */
package com.normevo.whispering.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.ScrollListenerListView;

public class ConsectiveSlotsDialog_ViewBinding implements Unbinder {
    private ConsectiveSlotsDialog target;

    public ConsectiveSlotsDialog_ViewBinding(ConsectiveSlotsDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view's class does not match the field, so
        // layout edits surface here first.
        target.listPlayers = Utils.findRequiredViewAsType(source, R.id.list_players, "field 'listPlayers'", ScrollListenerListView.class);
        target.linH2Bg = Utils.findRequiredViewAsType(source, R.id.lin_h2_bg, "field 'linH2Bg'", LinearLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ConsectiveSlotsDialog target = this.target;
        // Guards against unbinding twice; target is cleared before the fields so a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listPlayers = null;
        target.linH2Bg = null;
        target.txtTitle = null;
    }
}
