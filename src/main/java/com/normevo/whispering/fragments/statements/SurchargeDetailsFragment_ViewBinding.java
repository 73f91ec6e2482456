/*
 * Assigns the fragment's container and scroll view from an inflated source view, and clears them
 * on unbind. Utils.findRequiredViewAsType fails when an id is absent or its view is not of the
 * expected class.
 */
package com.normevo.whispering.fragments.statements;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class SurchargeDetailsFragment_ViewBinding implements Unbinder {
  private SurchargeDetailsFragment target;

  public SurchargeDetailsFragment_ViewBinding(SurchargeDetailsFragment target, View source) {
    this.target = target;

    target.linTransactionDetailsRoot = Utils.findRequiredViewAsType(source, R.id.lin_transaction_details_root, "field 'linTransactionDetailsRoot'", LinearLayout.class);
    target.scrollRoot = Utils.findRequiredViewAsType(source, R.id.scroll_root, "field 'scrollRoot'", ScrollView.class);
  }

  @Override
  public void unbind() {
    SurchargeDetailsFragment target = this.target;
    // Unbinding works once; target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linTransactionDetailsRoot = null;
    target.scrollRoot = null;
  }
}
