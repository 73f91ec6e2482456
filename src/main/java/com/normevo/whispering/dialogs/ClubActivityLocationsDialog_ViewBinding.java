/*
 * Connects ClubActivityLocationsDialog's list and close-row fields to views in its inflated
 * layout, and sets them back to null on unbind; the dialog's ButterKnife.bind call in onCreateView
 * builds it.
 */
package com.normevo.whispering.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.ScrollListenerListView;

public class ClubActivityLocationsDialog_ViewBinding implements Unbinder {
    private ClubActivityLocationsDialog target;

    public ClubActivityLocationsDialog_ViewBinding(ClubActivityLocationsDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the layout lacks the id or the view has another type,
        // so a layout change that drops either view fails here.
        target.listPlayers = Utils.findRequiredViewAsType(source, R.id.list_players, "field 'listPlayers'", ScrollListenerListView.class);
        target.linCross = Utils.findRequiredViewAsType(source, R.id.lin_cross, "field 'linCross'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ClubActivityLocationsDialog target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listPlayers = null;
        target.linCross = null;
    }
}
