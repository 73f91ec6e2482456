/*
 * Connects the views of one tee-sheet row to the fields of TeeSheetListView.HeaderHolder, and
 * later disconnects them. The constructor looks up each of the eight views by id in the row's root
 * view and assigns it. unbind nulls the same eight fields and can succeed only once per binding,
 * because it clears its own target before the fields and a second call then throws.
 */
package com.normevo.whispering.adapters.newteesheet;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class TeeSheetListView$HeaderHolder_ViewBinding implements Unbinder {
  private TeeSheetListView.HeaderHolder target;

  public TeeSheetListView$HeaderHolder_ViewBinding(TeeSheetListView.HeaderHolder target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw when the id is absent from the inflated row, and the
    // quoted field name goes into that failure's message. A layout missing one of these ids
    // therefore fails when the holder is created, not later.
    target.linHeader = Utils.findRequiredViewAsType(source, R.id.linHeader, "field 'linHeader'", LinearLayout.class);
    target.txtTimeSlotTeeTime = Utils.findRequiredViewAsType(source, R.id.txtTimeSlotTeeTime, "field 'txtTimeSlotTeeTime'", TextView.class);
    target.relAllViews = Utils.findRequiredViewAsType(source, R.id.relAllViews, "field 'relAllViews'", RelativeLayout.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    target.viewBlockSlot = Utils.findRequiredView(source, R.id.viewBlockSlot, "field 'viewBlockSlot'");
    target.viewBlockTime = Utils.findRequiredView(source, R.id.viewBlockTime, "field 'viewBlockTime'");
    target.cardViewParent = Utils.findRequiredViewAsType(source, R.id.cardViewParent, "field 'cardViewParent'", CardView.class);
    target.relRoot = Utils.findRequiredViewAsType(source, R.id.relRoot, "field 'relRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TeeSheetListView.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linHeader = null;
    target.txtTimeSlotTeeTime = null;
    target.relAllViews = null;
    target.linRoot = null;
    target.viewBlockSlot = null;
    target.viewBlockTime = null;
    target.cardViewParent = null;
    target.relRoot = null;
  }
}
