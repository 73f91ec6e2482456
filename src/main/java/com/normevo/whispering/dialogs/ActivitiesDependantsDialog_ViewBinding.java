/*
 * Binds the three view fields of ActivitiesDependantsDialog from the inflated layout and clears
 * them again on unbind; it holds the target only between those two calls.
 */
package com.normevo.whispering.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;

public class ActivitiesDependantsDialog_ViewBinding implements Unbinder {
  private ActivitiesDependantsDialog target;

  /**
   * Each lookup throws if the id is missing or the view has another type, naming the field in the
   * message.
   */
  public ActivitiesDependantsDialog_ViewBinding(ActivitiesDependantsDialog target, View source) {
    this.target = target;

    target.listDependants = Utils.findRequiredViewAsType(source, R.id.listDependants, "field 'listDependants'", RecyclerView.class);
    target.linH2Bg = Utils.findRequiredViewAsType(source, R.id.linH2Bg, "field 'linH2Bg'", LinearLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", AnyTextView.class);
  }

  @Override
  public void unbind() {
    ActivitiesDependantsDialog target = this.target;
    // A second unbind finds target null and throws, so unbind must run exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listDependants = null;
    target.linH2Bg = null;
    target.txtTitle = null;
  }
}
