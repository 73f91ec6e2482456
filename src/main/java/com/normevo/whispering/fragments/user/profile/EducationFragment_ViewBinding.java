/*
 * Binds EducationFragment's linRoot field to the lin_root view of the inflated layout, and sets
 * that field back to null on unbind; ButterKnife.bind in the fragment creates this binder.
 */
package com.normevo.whispering.fragments.user.profile;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class EducationFragment_ViewBinding implements Unbinder {
  private EducationFragment target;

  public EducationFragment_ViewBinding(EducationFragment target, View source) {
    this.target = target;

    // Throws if the layout has no lin_root view or if that view is not a LinearLayout.
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.lin_root, "field 'linRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EducationFragment target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linRoot = null;
  }
}
