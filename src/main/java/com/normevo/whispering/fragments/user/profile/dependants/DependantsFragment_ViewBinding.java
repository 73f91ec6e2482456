/*
 * Links DependantsFragment to its inflated layout. The constructor finds linRoot and list_members
 * in the source view and assigns them to the fragment's fields, failing if either is missing or of
 * the wrong type. unbind clears those fields and throws on a second call.
 */
package com.normevo.whispering.fragments.user.profile.dependants;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.ScrollListenerListView;

public class DependantsFragment_ViewBinding implements Unbinder {
  private DependantsFragment target;

  public DependantsFragment_ViewBinding(DependantsFragment target, View source) {
    this.target = target;

    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    target.listMembers = Utils.findRequiredViewAsType(source, R.id.list_members, "field 'listMembers'", ScrollListenerListView.class);
  }

  @Override
  public void unbind() {
    DependantsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linRoot = null;
    target.listMembers = null;
  }
}
