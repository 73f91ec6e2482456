package com.normevo.whispering.fragments.statements;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.normevo.whispering.R;

public class SurchargeDetailsFragment_ViewBinding implements Unbinder {
  private SurchargeDetailsFragment target;

  public SurchargeDetailsFragment_ViewBinding(SurchargeDetailsFragment target, View source) {
    this.target = target;

    target.linTransactionDetailsRoot = b_2.a(source, R.id.lin_transaction_details_root, "field 'linTransactionDetailsRoot'", LinearLayout.class);
    target.scrollRoot = b_2.a(source, R.id.scroll_root, "field 'scrollRoot'", ScrollView.class);
  }

  @Override
  public void unbind() {
    SurchargeDetailsFragment target = this.target;
    // unbind may run only once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linTransactionDetailsRoot = null;
    target.scrollRoot = null;
  }
}
