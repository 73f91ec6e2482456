/*
 * Looks up the three views of AddRemainingGuestsFragment in its inflated layout, stores them in
 * the fragment's fields, and clears those fields again when unbind is called.
 */
package com.normevo.whispering.fragments.dining;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;

public class AddRemainingGuestsFragment_ViewBinding implements Unbinder {
    private AddRemainingGuestsFragment target;

    public AddRemainingGuestsFragment_ViewBinding(AddRemainingGuestsFragment target, View source) {
        this.target = target;

        // A missing id or wrong view type fails construction with an exception naming the quoted
        // field.
        target.linAddGuestsRoot = Utils.findRequiredViewAsType(source, R.id.ll_add_guests_root, "field 'linAddGuestsRoot'", LinearLayout.class);
        target.txtLoadReservationDetails = Utils.findRequiredViewAsType(source, R.id.txt_load_reservation_details, "field 'txtLoadReservationDetails'", AnyTextView.class);
        target.linRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'linRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AddRemainingGuestsFragment target = this.target;
        // Unbinding works once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linAddGuestsRoot = null;
        target.txtLoadReservationDetails = null;
        target.linRoot = null;
    }
}
