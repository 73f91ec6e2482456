/*
 * Binds btnOne, btnTwo and the two button-row layouts of GenericConfirmationDialogWithText from
 * its inflated view, and clears them on unbind; ButterKnife.bind creates it in onCreateView.
 */
package com.normevo.whispering.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class GenericConfirmationDialogWithText_ViewBinding implements Unbinder {
  private GenericConfirmationDialogWithText target;

  public GenericConfirmationDialogWithText_ViewBinding(GenericConfirmationDialogWithText target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has the wrong type, so the
    // layout must contain all four ids.
    target.btnOne = Utils.findRequiredViewAsType(source, R.id.btnOne, "field 'btnOne'", Button.class);
    target.btnTwo = Utils.findRequiredViewAsType(source, R.id.btnTwo, "field 'btnTwo'", Button.class);
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.linBottoms, "field 'linBottom'", LinearLayout.class);
    target.linTopButtons = Utils.findRequiredViewAsType(source, R.id.linTopButtons, "field 'linTopButtons'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GenericConfirmationDialogWithText target = this.target;
    // A second unbind call throws, because the target reference is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOne = null;
    target.btnTwo = null;
    target.linBottom = null;
    target.linTopButtons = null;
  }
}
