/*
 * Binds the list, header layout and title of TeeTimeDialog from its inflated view when
 * ButterKnife.bind runs in onCreateView, and clears them on unbind.
 */
package com.normevo.whispering.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.ScrollListenerListView;

public class TeeTimeDialog_ViewBinding implements Unbinder {
  private TeeTimeDialog target;

  public TeeTimeDialog_ViewBinding(TeeTimeDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.listPlayers = Utils.findRequiredViewAsType(source, R.id.listLastPlayers, "field 'listPlayers'", ScrollListenerListView.class);
    target.linH2Bg = Utils.findRequiredViewAsType(source, R.id.linH2Bg, "field 'linH2Bg'", LinearLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", AnyTextView.class);
  }

  @Override
  public void unbind() {
    TeeTimeDialog target = this.target;
    // Unbinding twice throws, since the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listPlayers = null;
    target.linH2Bg = null;
    target.txtTitle = null;
  }
}
