package com.normevo.whispering.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.ScrollListenerListView;

/**
 * Binds the dialog's list and close-button views from the inflated layout and clears them on
 * unbind.
 */
public class ClubActivityLocationsDialog_ViewBinding implements Unbinder {
    private ClubActivityLocationsDialog target;

    public ClubActivityLocationsDialog_ViewBinding(ClubActivityLocationsDialog target, View source) {
        this.target = target;

        target.listPlayers = b_2.a(source, R.id.list_players, "field 'listPlayers'", ScrollListenerListView.class);
        target.linCross = b_2.a(source, R.id.lin_cross, "field 'linCross'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ClubActivityLocationsDialog target = this.target;
        // Unbinding twice is treated as a lifecycle error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind call fail fast.
        this.target = null;

        target.listPlayers = null;
        target.linCross = null;
    }
}
