/*
 * Binds the address screen's views into fields of AddressesFragment and clears them again. The
 * constructor looks up each id in the source view. unbind nulls the fragment reference and the
 * bound fields. A second unbind throws IllegalStateException.
 */
package com.normevo.whispering.fragments.user.profile.address;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.SlowRecyclerView;

public class AddressesFragment_ViewBinding implements Unbinder {
  private AddressesFragment target;

  /**
   * Every id must exist in the source layout with the requested type, or ButterKnife throws naming
   * the field.
   */
  public AddressesFragment_ViewBinding(AddressesFragment target, View source) {
    this.target = target;

    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    target.centerIndicator = Utils.findRequiredViewAsType(source, R.id.centerIndicator, "field 'centerIndicator'", TextView.class);
    // The address list must be a SlowRecyclerView, not a plain RecyclerView.
    target.listViewAddress = Utils.findRequiredViewAsType(source, R.id.listViewAddress, "field 'listViewAddress'", SlowRecyclerView.class);
    target.linAddressViewGroup = Utils.findRequiredViewAsType(source, R.id.linAddressViewGroup, "field 'linAddressViewGroup'", LinearLayout.class);
    target.linAddress = Utils.findRequiredViewAsType(source, R.id.linAddress, "field 'linAddress'", LinearLayout.class);
    target.linEditAddressViewGroup = Utils.findRequiredViewAsType(source, R.id.linEditAddressViewGroup, "field 'linEditAddressViewGroup'", LinearLayout.class);
    target.linEditAddress = Utils.findRequiredViewAsType(source, R.id.linEditAddress, "field 'linEditAddress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddressesFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the destroyed view hierarchy be collected while the fragment object
    // survives.
    target.linRoot = null;
    target.centerIndicator = null;
    target.listViewAddress = null;
    target.linAddressViewGroup = null;
    target.linAddress = null;
    target.linEditAddressViewGroup = null;
    target.linEditAddress = null;
  }
}
