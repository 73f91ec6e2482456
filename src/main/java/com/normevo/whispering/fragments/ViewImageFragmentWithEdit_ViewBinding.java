/*
 * Binds the edit-capable image viewer's four views. The constructor looks each one up by id in the
 * given root, checks its type and stores it in the matching field of the target fragment, and
 * unbind sets those fields back to null. A missing or mistyped view makes the lookup throw, with
 * the field named in the message.
 */
package com.normevo.whispering.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyTextView;

public class ViewImageFragmentWithEdit_ViewBinding implements Unbinder {
  private ViewImageFragmentWithEdit target;

  public ViewImageFragmentWithEdit_ViewBinding(ViewImageFragmentWithEdit target, View source) {
    this.target = target;

    target.imageFull = Utils.findRequiredViewAsType(source, R.id.imageFull, "field 'imageFull'", ImageView.class);
    target.txtImageDescription = Utils.findRequiredViewAsType(source, R.id.txtImageDescription, "field 'txtImageDescription'", AnyTextView.class);
    target.linViewImageRoot = Utils.findRequiredViewAsType(source, R.id.linViewImageRoot, "field 'linViewImageRoot'", RelativeLayout.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btnReset, "field 'btnReset'", AnyButtonView.class);
  }

  @Override
  public void unbind() {
    ViewImageFragmentWithEdit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind call fail at the guard above instead of
    // clearing the fields again.
    this.target = null;

    target.imageFull = null;
    target.txtImageDescription = null;
    target.linViewImageRoot = null;
    target.btnReset = null;
  }
}
