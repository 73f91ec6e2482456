/*
 * Wires SpaProviderTypeFragment to its layout by looking up 24 views by resource id in a root view
 * and storing each one in a field of the fragment. It also clears those fields again when unbind
 * is called. The constructor does every lookup at once, so the fragment's view fields can be used
 * as soon as the binding exists. After unbind, the fields are null and this binder keeps no
 * reference to the fragment.
 */
package com.normevo.whispering.fragments.spa;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;
import com.normevo.whispering.customviews.ScrollListenerListView;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this binding can later release the
 * fragment's view references through one unbind call.
 */
public class SpaProviderTypeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled in; it is set to null by unbind, and that null is
   * what makes a second unbind fail.
   */
  private SpaProviderTypeFragment target;

  /**
   * Every lookup searches the given source view, so source must be the inflated root that holds
   * all of these ids. A missing id, or a view of a different class, makes the ButterKnife lookup
   * throw instead of leaving the field null.
   */
  public SpaProviderTypeFragment_ViewBinding(SpaProviderTypeFragment target, View source) {
    this.target = target;

    // The quoted field name is only the description used in the error message when this lookup
    // fails.
    target.txtSelectProvider = Utils.findRequiredViewAsType(source, R.id.txtSelectProvider, "field 'txtSelectProvider'", AnyTextView.class);
    target.linSelectProvider = Utils.findRequiredViewAsType(source, R.id.linSelectProvider, "field 'linSelectProvider'", LinearLayout.class);
    target.pickerProvider = Utils.findRequiredViewAsType(source, R.id.pickerProvider, "field 'pickerProvider'", CustomNumberPicker.class);
    target.linProviderPicker = Utils.findRequiredViewAsType(source, R.id.linProviderPicker, "field 'linProviderPicker'", LinearLayout.class);
    target.txtSelectService = Utils.findRequiredViewAsType(source, R.id.txtSelectService, "field 'txtSelectService'", AnyTextView.class);
    target.linServices = Utils.findRequiredViewAsType(source, R.id.linServices, "field 'linServices'", LinearLayout.class);
    target.pickerService = Utils.findRequiredViewAsType(source, R.id.pickerService, "field 'pickerService'", CustomNumberPicker.class);
    target.linServicePicker = Utils.findRequiredViewAsType(source, R.id.linServicePicker, "field 'linServicePicker'", LinearLayout.class);
    target.txtSelectDateTime = Utils.findRequiredViewAsType(source, R.id.txtSelectDateTime, "field 'txtSelectDateTime'", AnyTextView.class);
    target.linDateTime = Utils.findRequiredViewAsType(source, R.id.linDateTime, "field 'linDateTime'", LinearLayout.class);
    target.pickerDate = Utils.findRequiredViewAsType(source, R.id.pickerDate, "field 'pickerDate'", CustomNumberPicker.class);
    target.linDatePicker = Utils.findRequiredViewAsType(source, R.id.linDatePicker, "field 'linDatePicker'", LinearLayout.class);
    target.pickerTime = Utils.findRequiredViewAsType(source, R.id.pickerTime, "field 'pickerTime'", CustomNumberPicker.class);
    // These three root containers, and the spa-type root further down, are bound alongside the
    // inner rows and pickers, so the fragment holds references to both outer and inner layouts of
    // each section.
    target.linRootProvider = Utils.findRequiredViewAsType(source, R.id.linRootProvider, "field 'linRootProvider'", LinearLayout.class);
    target.linRootService = Utils.findRequiredViewAsType(source, R.id.linRootService, "field 'linRootService'", LinearLayout.class);
    target.linRootDateTime = Utils.findRequiredViewAsType(source, R.id.linRootDateTime, "field 'linRootDateTime'", LinearLayout.class);
    // A ScrollListenerListView and a RecyclerView sit among the pickers; each lookup casts to
    // exactly the class named on its line.
    target.listSpaTimeSlots = Utils.findRequiredViewAsType(source, R.id.listSpaTimeSlots, "field 'listSpaTimeSlots'", ScrollListenerListView.class);
    target.recyclerSpaSites = Utils.findRequiredViewAsType(source, R.id.recyclerSpaSites, "field 'recyclerSpaSites'", RecyclerView.class);
    target.linHorizontalSpaSite = Utils.findRequiredViewAsType(source, R.id.linHorizontalSpaSite, "field 'linHorizontalSpaSite'", LinearLayout.class);
    target.txtSelectSpaType = Utils.findRequiredViewAsType(source, R.id.txtSelectSpaType, "field 'txtSelectSpaType'", AnyTextView.class);
    target.linSpaTypes = Utils.findRequiredViewAsType(source, R.id.linSpaTypes, "field 'linSpaTypes'", LinearLayout.class);
    target.pickerSpaTypes = Utils.findRequiredViewAsType(source, R.id.pickerSpaTypes, "field 'pickerSpaTypes'", CustomNumberPicker.class);
    target.linSpaTypesPicker = Utils.findRequiredViewAsType(source, R.id.linSpaTypesPicker, "field 'linSpaTypesPicker'", LinearLayout.class);
    target.linRootSpaTypes = Utils.findRequiredViewAsType(source, R.id.linRootSpaTypes, "field 'linRootSpaTypes'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local first, because the field is nulled before the fragment's fields
    // are cleared.
    SpaProviderTypeFragment target = this.target;
    // A second unbind, or one after the target was cleared, is treated as a caller error rather
    // than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the field clearing so that this binder no longer holds the fragment once
    // unbind starts its work.
    this.target = null;

    // Every field set in the constructor is reset here, so the fragment keeps no views after its
    // layout is gone; a field added above must also be cleared here.
    target.txtSelectProvider = null;
    target.linSelectProvider = null;
    target.pickerProvider = null;
    target.linProviderPicker = null;
    target.txtSelectService = null;
    target.linServices = null;
    target.pickerService = null;
    target.linServicePicker = null;
    target.txtSelectDateTime = null;
    target.linDateTime = null;
    target.pickerDate = null;
    target.linDatePicker = null;
    target.pickerTime = null;
    target.linRootProvider = null;
    target.linRootService = null;
    target.linRootDateTime = null;
    target.listSpaTimeSlots = null;
    target.recyclerSpaSites = null;
    target.linHorizontalSpaSite = null;
    target.txtSelectSpaType = null;
    target.linSpaTypes = null;
    target.pickerSpaTypes = null;
    target.linSpaTypesPicker = null;
    target.linRootSpaTypes = null;
  }
}
