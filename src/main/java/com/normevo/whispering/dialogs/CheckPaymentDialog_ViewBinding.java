/*
 * Binds CheckPaymentDialog's thirteen view fields to the views in its inflated layout and clears
 * them again. ButterKnife.bind creates it with the dialog and the root view returned from
 * onCreateView.
 */
package com.normevo.whispering.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;

public class CheckPaymentDialog_ViewBinding implements Unbinder {
  private CheckPaymentDialog target;

  /**
   * Each lookup throws an exception naming the field if the ID is missing or the view has another
   * type, so all thirteen views must be in the layout; viewDivider uses findRequiredView because
   * its field is a plain View and needs no cast.
   */
  public CheckPaymentDialog_ViewBinding(CheckPaymentDialog target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.imgSad = Utils.findRequiredViewAsType(source, R.id.imgSad, "field 'imgSad'", ImageView.class);
    target.imgHappy = Utils.findRequiredViewAsType(source, R.id.imgHappy, "field 'imgHappy'", ImageView.class);
    target.edtComments = Utils.findRequiredViewAsType(source, R.id.edtComments, "field 'edtComments'", AnyEditTextView.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
    target.lblTip = Utils.findRequiredViewAsType(source, R.id.lblTip, "field 'lblTip'", AnyTextView.class);
    target.edtTip = Utils.findRequiredViewAsType(source, R.id.edtTip, "field 'edtTip'", AnyEditTextView.class);
    target.btnTip10 = Utils.findRequiredViewAsType(source, R.id.btnTip10, "field 'btnTip10'", AnyButtonView.class);
    target.btnTip15 = Utils.findRequiredViewAsType(source, R.id.btnTip15, "field 'btnTip15'", AnyButtonView.class);
    target.btnTip18 = Utils.findRequiredViewAsType(source, R.id.btnTip18, "field 'btnTip18'", AnyButtonView.class);
    target.btnPayNow = Utils.findRequiredViewAsType(source, R.id.btnPayNow, "field 'btnPayNow'", AnyButtonView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", AnyButtonView.class);
    target.linTip = Utils.findRequiredViewAsType(source, R.id.linTip, "field 'linTip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second call throw IllegalStateException; nulling the fields
    // then drops the dialog's references to its views.
    CheckPaymentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.imgSad = null;
    target.imgHappy = null;
    target.edtComments = null;
    target.viewDivider = null;
    target.lblTip = null;
    target.edtTip = null;
    target.btnTip10 = null;
    target.btnTip15 = null;
    target.btnTip18 = null;
    target.btnPayNow = null;
    target.btnCancel = null;
    target.linTip = null;
  }
}
