/*
 * Connects the sales-item fragment's annotated fields to views in its inflated layout. The
 * constructor looks up each view by id, requires it to exist with the given type, and assigns it
 * to the fragment. unbind clears the target reference and sets every field back to null. A second
 * unbind throws IllegalStateException, because the target has already been cleared.
 */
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

public class EventReservationSalesItemFragment_ViewBinding implements Unbinder {
    private EventReservationSalesItemFragment target;

    public EventReservationSalesItemFragment_ViewBinding(EventReservationSalesItemFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the view is missing or has another
        // type, so the layout must contain every id listed here.
        target.listHeadCount = Utils.findRequiredViewAsType(source, R.id.listHeadCount, "field 'listHeadCount'", ScrollListenerListView.class);
        target.linBottom = Utils.findRequiredViewAsType(source, R.id.linBottom, "field 'linBottom'", LinearLayout.class);
        // linParent is taken from the view with id parentLayout. This is the container that
        // receives the optional-item rows and that validateOptionalItems indexes into.
        target.linParent = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'linParent'", LinearLayout.class);
        target.listOptionalItems = Utils.findRequiredViewAsType(source, R.id.listOptionalItems, "field 'listOptionalItems'", ScrollListenerListView.class);
        target.txtGuestType = Utils.findRequiredViewAsType(source, R.id.txtGuestType, "field 'txtGuestType'", TextView.class);
        target.txtTotalCharges = Utils.findRequiredViewAsType(source, R.id.txtTotalCharges, "field 'txtTotalCharges'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.txtTotalChargesAmount = Utils.findRequiredViewAsType(source, R.id.txtTotalChargesAmount, "field 'txtTotalChargesAmount'", TextView.class);
        target.edtFieldComments = Utils.findRequiredViewAsType(source, R.id.edtFieldComments, "field 'edtFieldComments'", AnyEditTextView.class);
        target.linHeadCountH2 = Utils.findRequiredViewAsType(source, R.id.linHeadCountH2, "field 'linHeadCountH2'", LinearLayout.class);
        target.linOptionalItems = Utils.findRequiredViewAsType(source, R.id.linOptionalItems, "field 'linOptionalItems'", LinearLayout.class);
        target.linPanelBottom = Utils.findRequiredViewAsType(source, R.id.linPanelBottom, "field 'linPanelBottom'", LinearLayout.class);
        target.txtLblComments = Utils.findRequiredViewAsType(source, R.id.txtLblComments, "field 'txtLblComments'", AnyTextView.class);
        target.linSearchBottom = Utils.findRequiredViewAsType(source, R.id.linSearchBottom, "field 'linSearchBottom'", LinearLayout.class);
        target.txtHeadCounts = Utils.findRequiredViewAsType(source, R.id.txtHeadCounts, "field 'txtHeadCounts'", AnyTextView.class);
        target.linHeadCount = Utils.findRequiredViewAsType(source, R.id.linHeadCount, "field 'linHeadCount'", LinearLayout.class);
        target.txtLblOptionalItems = Utils.findRequiredViewAsType(source, R.id.txtLblOptionalItems, "field 'txtLblOptionalItems'", AnyTextView.class);
    }

    /**
     * Nulls every field set in the constructor, so the fragment must not use these views after
     * this call.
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
