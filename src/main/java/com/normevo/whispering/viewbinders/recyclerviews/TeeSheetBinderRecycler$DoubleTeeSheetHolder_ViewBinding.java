/*
 * Fills the view fields of a DoubleTeeSheetHolder using ButterKnife, and clears them again. The
 * constructor looks up each required view in source by id and assigns it to the holder.
 * Utils.findRequiredViewAsType fails if a view is missing or is of the wrong type. unbind nulls
 * every field and can succeed only once; a second call throws.
 */
package com.normevo.whispering.viewbinders.recyclerviews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.whispering.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeeSheetBinderRecycler$DoubleTeeSheetHolder_ViewBinding implements Unbinder {
  private TeeSheetBinderRecycler.DoubleTeeSheetHolder target;

  public TeeSheetBinderRecycler$DoubleTeeSheetHolder_ViewBinding(
      TeeSheetBinderRecycler.DoubleTeeSheetHolder target, View source) {
    this.target = target;

    target.linParentSingleTeeTime = Utils.findRequiredViewAsType(source, R.id.linParentSingleTeeTime, "field 'linParentSingleTeeTime'", LinearLayout.class);
    target.linParentDouble = Utils.findRequiredViewAsType(source, R.id.linParentDouble, "field 'linParentDouble'", LinearLayout.class);
    target.linParentBlocked = Utils.findRequiredViewAsType(source, R.id.linParentBlocked, "field 'linParentBlocked'", LinearLayout.class);
    // The field viewBlock is bound to the id viewBlockL, and only as a plain View, with no cast.
    target.viewBlock = Utils.findRequiredView(source, R.id.viewBlockL, "field 'viewBlock'");
    target.txtTimeUnit = Utils.findRequiredViewAsType(source, R.id.txtTimeUnit, "field 'txtTimeUnit'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
  }

  @Override
  public void unbind() {
    TeeSheetBinderRecycler.DoubleTeeSheetHolder target = this.target;
    // Clearing target first means a repeated unbind is caught here, before anything else runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linParentSingleTeeTime = null;
    target.linParentDouble = null;
    target.linParentBlocked = null;
    target.viewBlock = null;
    target.txtTimeUnit = null;
    target.txtTime = null;
  }
}
