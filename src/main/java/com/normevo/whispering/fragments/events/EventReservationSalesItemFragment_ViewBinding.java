package com.normevo.whispering.fragments.events;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.ScrollListenerListView;

/**
 * Binds each field to its view by resource id. The string passed with each id names the field, for
 * use in error messages.
 */
public class EventReservationSalesItemFragment_ViewBinding implements Unbinder {
    private EventReservationSalesItemFragment target;

    public EventReservationSalesItemFragment_ViewBinding(EventReservationSalesItemFragment target, View source) {
        this.target = target;

        target.listHeadCount = Utils.findRequiredViewAsType(source, 2131362728, "field 'listHeadCount'", ScrollListenerListView.class);
        target.linBottom = Utils.findRequiredViewAsType(source, 2131362366, "field 'linBottom'", LinearLayout.class);
        target.linParent = Utils.findRequiredViewAsType(source, 2131362570, "field 'linParent'", LinearLayout.class);
        target.listOptionalItems = Utils.findRequiredViewAsType(source, 2131362733, "field 'listOptionalItems'", ScrollListenerListView.class);
        target.txtGuestType = Utils.findRequiredViewAsType(source, 2131363182, "field 'txtGuestType'", TextView.class);
        target.txtTotalCharges = Utils.findRequiredViewAsType(source, 2131363468, "field 'txtTotalCharges'", TextView.class);
        // Unlike the other bindings, this id comes from the imported R class rather than a numeric
        // literal.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.txtTotalChargesAmount = Utils.findRequiredViewAsType(source, 2131363469, "field 'txtTotalChargesAmount'", TextView.class);
        target.edtFieldComments = Utils.findRequiredViewAsType(source, 2131362010, "field 'edtFieldComments'", AnyEditTextView.class);
        target.linHeadCountH2 = Utils.findRequiredViewAsType(source, 2131362515, "field 'linHeadCountH2'", LinearLayout.class);
        target.linOptionalItems = Utils.findRequiredViewAsType(source, 2131362563, "field 'linOptionalItems'", LinearLayout.class);
        target.linPanelBottom = Utils.findRequiredViewAsType(source, 2131362566, "field 'linPanelBottom'", LinearLayout.class);
        target.txtLblComments = Utils.findRequiredViewAsType(source, 2131363249, "field 'txtLblComments'", AnyTextView.class);
        target.linSearchBottom = Utils.findRequiredViewAsType(source, 2131362633, "field 'linSearchBottom'", LinearLayout.class);
        target.txtHeadCounts = Utils.findRequiredViewAsType(source, 2131363184, "field 'txtHeadCounts'", AnyTextView.class);
        target.linHeadCount = Utils.findRequiredViewAsType(source, 2131362514, "field 'linHeadCount'", LinearLayout.class);
        target.txtLblOptionalItems = Utils.findRequiredViewAsType(source, 2131363283, "field 'txtLblOptionalItems'", AnyTextView.class);
    }

    /**
     * Nulls every bound field so the fragment no longer holds the destroyed view tree. Calling it
     * twice throws.
     */
    @Override
    public void unbind() {
        EventReservationSalesItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listHeadCount = null;
        target.linBottom = null;
        target.linParent = null;
        target.listOptionalItems = null;
        target.txtGuestType = null;
        target.txtTotalCharges = null;
        target.scrollView = null;
        target.txtTotalChargesAmount = null;
        target.edtFieldComments = null;
        target.linHeadCountH2 = null;
        target.linOptionalItems = null;
        target.linPanelBottom = null;
        target.txtLblComments = null;
        target.linSearchBottom = null;
        target.txtHeadCounts = null;
        target.linHeadCount = null;
        target.txtLblOptionalItems = null;
    }
}
