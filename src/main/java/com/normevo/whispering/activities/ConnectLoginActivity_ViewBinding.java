/*
 * Binds the activity's club ID field, connect button and root layout by ID when constructed, and
 * clears those fields on unbind.
 */
package com.normevo.whispering.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyEditTextView;

public class ConnectLoginActivity_ViewBinding implements Unbinder {
  private ConnectLoginActivity target;

  /**
   * Each lookup fails with an error naming the field if the view is missing or of the wrong type.
   */
  public ConnectLoginActivity_ViewBinding(ConnectLoginActivity target, View source) {
    this.target = target;

    target.edtClubId = Utils.findRequiredViewAsType(source, R.id.edtClubId, "field 'edtClubId'", AnyEditTextView.class);
    target.btnConnect = Utils.findRequiredViewAsType(source, R.id.btnConnect, "field 'btnConnect'", Button.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ConnectLoginActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtClubId = null;
    target.btnConnect = null;
    target.linRoot = null;
  }
}
