/*
 * Copies nine views from the DiningFragment layout into the fragment's fields when constructed,
 * and sets the same nine fields back to null when unbind is called. Each lookup is required, so
 * the layout must contain every id listed here, even for a field the fragment does not otherwise
 * touch.
 */
package com.normevo.whispering.fragments.dining;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.ScrollListenerListView;

public class DiningFragment_ViewBinding implements Unbinder {
    private DiningFragment target;

    public DiningFragment_ViewBinding(DiningFragment target, View source) {
        this.target = target;

        // The quoted text names the field in the exception thrown when the id is absent or the
        // view has another type; lookups do not depend on each other's order.
        target.linParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'linParent'", LinearLayout.class);
        target.linGuests = Utils.findRequiredViewAsType(source, R.id.ll_guests, "field 'linGuests'", LinearLayout.class);
        target.listReservations = Utils.findRequiredViewAsType(source, R.id.lst_reservations, "field 'listReservations'", ScrollListenerListView.class);
        target.viewScroll = Utils.findRequiredViewAsType(source, R.id.view_scroll, "field 'viewScroll'", ImageView.class);
        target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txtInfo'", AnyTextView.class);
        target.txtBookNow = Utils.findRequiredViewAsType(source, R.id.txt_book_now, "field 'txtBookNow'", AnyTextView.class);
        target.imgAddGuests = Utils.findRequiredViewAsType(source, R.id.img_add_guests, "field 'imgAddGuests'", ImageView.class);
        target.txtComments = Utils.findRequiredViewAsType(source, R.id.txt_comments, "field 'txtComments'", AnyEditTextView.class);
        // The field name differs from its id: linDatesPicker is found under ll_date_time_picker.
        target.linDatesPicker = Utils.findRequiredViewAsType(source, R.id.ll_date_time_picker, "field 'linDatesPicker'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DiningFragment target = this.target;
        // The target is cleared before the fields, so a second unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of these fields in the fragment gets null, so view code must not run
        // after unbinding.
        target.linParent = null;
        target.linGuests = null;
        target.listReservations = null;
        target.viewScroll = null;
        target.txtInfo = null;
        target.txtBookNow = null;
        target.imgAddGuests = null;
        target.txtComments = null;
        target.linDatesPicker = null;
    }
}
