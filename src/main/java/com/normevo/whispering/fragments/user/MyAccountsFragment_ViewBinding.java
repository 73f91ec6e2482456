/*
 * Connects a MyAccountsFragment to the views of its inflated layout, and later disconnects them.
 * The constructor looks up each view by id under the source view and assigns it to the matching
 * fragment field; views bound to typed fields are checked against that type first. unbind nulls
 * the same twelve fields and drops the fragment reference. It works once; calling it a second time
 * throws IllegalStateException.
 */
package com.normevo.whispering.fragments.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;

public class MyAccountsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value means the bindings were already
   * released.
   */
  private MyAccountsFragment target;

  public MyAccountsFragment_ViewBinding(MyAccountsFragment target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if the id is absent or the view's type does not match.
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.txtRecentTab = Utils.findRequiredViewAsType(source, R.id.txt_recent_tab, "field 'txtRecentTab'", AnyTextView.class);
    target.txtStatementsTab = Utils.findRequiredViewAsType(source, R.id.txt_statements_tab, "field 'txtStatementsTab'", AnyTextView.class);
    target.txtPayTab = Utils.findRequiredViewAsType(source, R.id.txt_pay_tab, "field 'txtPayTab'", AnyTextView.class);
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.view_scroll, "field 'viewScroll'", ImageView.class);
    target.frameChildContent = Utils.findRequiredViewAsType(source, R.id.viewChildContent, "field 'frameChildContent'", FrameLayout.class);
    // viewTab and the three indicator fields are plain View fields, so findRequiredView checks
    // only that the view exists and does no type check.
    target.viewTab = Utils.findRequiredView(source, R.id.viewTab, "field 'viewTab'");
    target.linH1Bg = Utils.findRequiredViewAsType(source, R.id.linH1Bg, "field 'linH1Bg'", LinearLayout.class);
    target.viewRecentTab = Utils.findRequiredView(source, R.id.view_recent_tab, "field 'viewRecentTab'");
    target.viewTxtStatementsTab = Utils.findRequiredView(source, R.id.view_txt_statements_tab, "field 'viewTxtStatementsTab'");
    target.viewPaymentTab = Utils.findRequiredView(source, R.id.view_payment_tab, "field 'viewPaymentTab'");
    target.relPayment = Utils.findRequiredViewAsType(source, R.id.rel_payment, "field 'relPayment'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable after the field is nulled just below.
    MyAccountsFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected while the fragment object itself lives on.
    target.swipeToRefresh = null;
    target.txtRecentTab = null;
    target.txtStatementsTab = null;
    target.txtPayTab = null;
    target.viewScroll = null;
    target.frameChildContent = null;
    target.viewTab = null;
    target.linH1Bg = null;
    target.viewRecentTab = null;
    target.viewTxtStatementsTab = null;
    target.viewPaymentTab = null;
    target.relPayment = null;
  }
}
