/*
 * Connects a TeeSheetBinderRecycler.ViewHolder to its layout through ButterKnife. The constructor
 * takes ten views from source by id, each one required, and assigns them to the holder. The typed
 * lookups fail at once if an id is missing or is bound to another widget class. unbind works in
 * the reverse direction: it detaches the holder and sets all ten fields to null. It may be called
 * only once, because the stored target is cleared before the fields are.
 */
package com.normevo.whispering.viewbinders.recyclerviews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.whispering.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeeSheetBinderRecycler$ViewHolder_ViewBinding implements Unbinder {
  private TeeSheetBinderRecycler.ViewHolder target;

  public TeeSheetBinderRecycler$ViewHolder_ViewBinding(TeeSheetBinderRecycler.ViewHolder target,
      View source) {
    this.target = target;

    target.linParentSingleTeeTime = Utils.findRequiredViewAsType(source, R.id.linParentSingleTeeTime, "field 'linParentSingleTeeTime'", LinearLayout.class);
    target.txtTimeSlotTeeTime = Utils.findRequiredViewAsType(source, R.id.txtTimeSlotTeeTime, "field 'txtTimeSlotTeeTime'", TextView.class);
    target.txtTeeType = Utils.findRequiredViewAsType(source, R.id.txtTeeType, "field 'txtTeeType'", TextView.class);
    target.relAllViews = Utils.findRequiredViewAsType(source, R.id.relAllViews, "field 'relAllViews'", RelativeLayout.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.linParentShotGun = Utils.findRequiredViewAsType(source, R.id.linParentShotGun, "field 'linParentShotGun'", LinearLayout.class);
    target.linParentBlocked = Utils.findRequiredViewAsType(source, R.id.linParentBlocked, "field 'linParentBlocked'", LinearLayout.class);
    // viewBlockTime and viewBlock, the second taken from id viewBlockL, are the only fields
    // fetched without a type check, as plain Views.
    target.viewBlockTime = Utils.findRequiredView(source, R.id.viewBlockTime, "field 'viewBlockTime'");
    target.txtTimeUnit = Utils.findRequiredViewAsType(source, R.id.txtTimeUnit, "field 'txtTimeUnit'", TextView.class);
    target.viewBlock = Utils.findRequiredView(source, R.id.viewBlockL, "field 'viewBlock'");
  }

  @Override
  public void unbind() {
    TeeSheetBinderRecycler.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws, rather than clearing a holder
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linParentSingleTeeTime = null;
    target.txtTimeSlotTeeTime = null;
    target.txtTeeType = null;
    target.relAllViews = null;
    target.txtTime = null;
    target.linParentShotGun = null;
    target.linParentBlocked = null;
    target.viewBlockTime = null;
    // Fields are nulled in the same order they were bound, so a field added to the constructor
    // also has to be added here.
    target.txtTimeUnit = null;
    target.viewBlock = null;
  }
}
