/*
 * Links the dialog's three view fields to views in its inflated layout and clears them again. The
 * constructor looks up each id in the source view and checks it against the field's type, failing
 * if the view is missing. unbind works once; a second call throws.
 */
package com.normevo.whispering.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.ScrollListenerListView;

public class TeeTimeLastReservationsDialog_ViewBinding implements Unbinder {
    private TeeTimeLastReservationsDialog target;

    public TeeTimeLastReservationsDialog_ViewBinding(TeeTimeLastReservationsDialog target, View source) {
        this.target = target;

        target.listPlayers = Utils.findRequiredViewAsType(source, R.id.list_players, "field 'listPlayers'", ScrollListenerListView.class);
        target.linH2Bg = Utils.findRequiredViewAsType(source, R.id.lin_h2_bg2, "field 'linH2Bg'", LinearLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        TeeTimeLastReservationsDialog target = this.target;
        // Nulling target before the fields is what makes a repeated unbind detectable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listPlayers = null;
        target.linH2Bg = null;
        target.txtTitle = null;
    }
}
