/*
 * Wires SpaServiceTypeFragment to its layout by finding 13 views by resource id: the provider,
 * service and date-time text views, rows and pickers. The same ids and field names appear as the
 * first 13 bindings for SpaProviderTypeFragment. unbind clears every one of them and drops the
 * fragment reference, and a repeated unbind throws.
 */
package com.normevo.whispering.fragments.spa;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;

/**
 * Implements ButterKnife's Unbinder, giving the owner one call that releases all of these view
 * references.
 */
public class SpaServiceTypeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null here means the bindings were already
   * released.
   */
  private SpaServiceTypeFragment target;

  /**
   * The source view must contain all 13 ids. Any missing or wrongly typed view makes the
   * ButterKnife lookup throw during construction.
   */
  public SpaServiceTypeFragment_ViewBinding(SpaServiceTypeFragment target, View source) {
    this.target = target;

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
    // The time picker is the only one with no row container of its own bound here; it is looked up
    // directly.
    target.pickerTime = Utils.findRequiredViewAsType(source, R.id.pickerTime, "field 'pickerTime'", CustomNumberPicker.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields can still be cleared after the target field is set to null.
    SpaServiceTypeFragment target = this.target;
    // A repeated unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields set in the constructor; both lists must change together.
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
  }
}
