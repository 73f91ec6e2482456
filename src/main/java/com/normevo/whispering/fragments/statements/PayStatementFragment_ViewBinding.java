/*
 * Connects the fields of a PayStatementFragment to views found in an inflated layout, and later
 * disconnects them. The constructor looks up sixteen views by resource id and stores each one
 * directly into a fragment field. unbind sets the same fields back to null so the fragment stops
 * holding the view tree. The two calls form a pair: construct the binding once per inflated view,
 * then call unbind once when that view goes away.
 */
package com.normevo.whispering.fragments.statements;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.ExpandedListview;

public class PayStatementFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs; a null value afterwards marks the binding as
   * cleared.
   */
  private PayStatementFragment target;

  /**
   * Every lookup is required. Butter Knife's findRequiredViewAsType throws IllegalStateException
   * when source has no view with the id, or when the view is not of the requested class, and it
   * uses the quoted field description in the message. The layout must therefore contain all
   * sixteen ids with matching view classes.
   */
  public PayStatementFragment_ViewBinding(PayStatementFragment target, View source) {
    this.target = target;

    target.listDuePayments = Utils.findRequiredViewAsType(source, R.id.listDuePayments, "field 'listDuePayments'", ExpandedListview.class);
    target.txtCurrentDate = Utils.findRequiredViewAsType(source, R.id.txtCurrentDate, "field 'txtCurrentDate'", AnyTextView.class);
    target.txtLblReceiveType = Utils.findRequiredViewAsType(source, R.id.txtLblReceiveType, "field 'txtLblReceiveType'", AnyTextView.class);
    target.txtLblAmountDue = Utils.findRequiredViewAsType(source, R.id.txtLblAmountDue, "field 'txtLblAmountDue'", AnyTextView.class);
    target.txtLblPaymentAmt = Utils.findRequiredViewAsType(source, R.id.txtLblPaymentAmt, "field 'txtLblPaymentAmt'", AnyTextView.class);
    target.txtLblTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtLblTotalAmount, "field 'txtLblTotalAmount'", AnyTextView.class);
    target.txtAmountReceived = Utils.findRequiredViewAsType(source, R.id.txtAmountReceived, "field 'txtAmountReceived'", AnyTextView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", AnyTextView.class);
    target.txtPaymentDate = Utils.findRequiredViewAsType(source, R.id.txtPaymentDate, "field 'txtPaymentDate'", AnyTextView.class);
    // The security code field is typed as the custom edit-text view, unlike the other text fields,
    // so the layout view with this id must be of that class.
    target.txtSecurityCode = Utils.findRequiredViewAsType(source, R.id.txtSecurityCode, "field 'txtSecurityCode'", AnyEditTextView.class);
    target.txtMakePayment = Utils.findRequiredViewAsType(source, R.id.txtMakePayment, "field 'txtMakePayment'", AnyButtonView.class);
    target.linPaymentDetailsH1Bg = Utils.findRequiredViewAsType(source, R.id.linPaymentDetailsH1Bg, "field 'linPaymentDetailsH1Bg'", LinearLayout.class);
    target.linDetailsH1Bg = Utils.findRequiredViewAsType(source, R.id.linDetailsH1Bg, "field 'linDetailsH1Bg'", LinearLayout.class);
    target.linPaymentInfoH1 = Utils.findRequiredViewAsType(source, R.id.linPaymentInfoH1, "field 'linPaymentInfoH1'", LinearLayout.class);
    target.linParent = Utils.findRequiredViewAsType(source, R.id.linParent, "field 'linParent'", LinearLayout.class);
    target.linParentList = Utils.findRequiredViewAsType(source, R.id.linParentList, "field 'linParentList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying the reference to a local first lets the binding be marked cleared before the
    // fragment's fields are nulled through the local.
    PayStatementFragment target = this.target;
    // A second unbind on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view reference lets the detached views be collected while the fragment instance
    // itself lives on.
    target.listDuePayments = null;
    target.txtCurrentDate = null;
    target.txtLblReceiveType = null;
    target.txtLblAmountDue = null;
    target.txtLblPaymentAmt = null;
    target.txtLblTotalAmount = null;
    target.txtAmountReceived = null;
    target.txtInfo = null;
    target.txtPaymentDate = null;
    target.txtSecurityCode = null;
    target.txtMakePayment = null;
    target.linPaymentDetailsH1Bg = null;
    target.linDetailsH1Bg = null;
    target.linPaymentInfoH1 = null;
    target.linParent = null;
    target.linParentList = null;
  }
}
