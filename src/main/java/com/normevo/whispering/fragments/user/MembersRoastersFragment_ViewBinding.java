/*
 * Connects a MembersRoastersFragment to the views of its inflated layout, and later disconnects
 * them. The constructor finds each view by id under the source view, checks its type, and stores
 * it in the matching fragment field. unbind clears those fields and drops the fragment reference.
 * unbind works once per binding; calling it again throws IllegalStateException.
 */
package com.normevo.whispering.fragments.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.ScrollListenerListView;

public class MembersRoastersFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value marks bindings that were already
   * cleared.
   */
  private MembersRoastersFragment target;

  public MembersRoastersFragment_ViewBinding(MembersRoastersFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has a different
    // type; the quoted field name goes into that error message.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", AnyEditTextView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    target.listMembers = Utils.findRequiredViewAsType(source, R.id.list_members, "field 'listMembers'", ScrollListenerListView.class);
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.view_scroll, "field 'viewScroll'", ImageView.class);
    target.linSearch = Utils.findRequiredViewAsType(source, R.id.lin_search, "field 'linSearch'", LinearLayout.class);
    target.linAlphabets = Utils.findRequiredViewAsType(source, R.id.lin_alphabets, "field 'linAlphabets'", LinearLayout.class);
    target.txtSearchedAlphabet = Utils.findRequiredViewAsType(source, R.id.txt_searched_alphabet, "field 'txtSearchedAlphabet'", AnyTextView.class);
    target.linSearchedAlphabet = Utils.findRequiredViewAsType(source, R.id.lin_searched_alphabet, "field 'linSearchedAlphabet'", LinearLayout.class);
    target.imgResetSearch = Utils.findRequiredViewAsType(source, R.id.img_reset_search, "field 'imgResetSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps access to the fragment after the field is nulled just below.
    MembersRoastersFragment target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected while the fragment object itself
    // stays alive.
    target.edtSearch = null;
    target.imgSearch = null;
    target.listMembers = null;
    target.viewScroll = null;
    target.linSearch = null;
    target.linAlphabets = null;
    target.txtSearchedAlphabet = null;
    target.linSearchedAlphabet = null;
    target.imgResetSearch = null;
  }
}
