/*
 * Connects TransactionDetailsFragment's root LinearLayout field to the view with id
 * lin_transaction_details_root at construction, and clears that field again on unbind.
 */
package com.normevo.whispering.fragments.statements;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class TransactionDetailsFragment_ViewBinding implements Unbinder {
  private TransactionDetailsFragment target;

  public TransactionDetailsFragment_ViewBinding(TransactionDetailsFragment target, View source) {
    this.target = target;

    target.linTransactionDetailsRoot = Utils.findRequiredViewAsType(source, R.id.lin_transaction_details_root, "field 'linTransactionDetailsRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TransactionDetailsFragment target = this.target;
    // Because target is nulled below, a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linTransactionDetailsRoot = null;
  }
}
