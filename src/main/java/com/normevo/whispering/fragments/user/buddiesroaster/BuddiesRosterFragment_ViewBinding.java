/*
 * Connects a roster fragment's view fields to the views of its inflated layout and later
 * disconnects them. The constructor looks up each id in the source view with the expected type and
 * stores the view on the target, and unbind drops the target and nulls the same fields. The two
 * steps pair one to one, and unbind works only once per binding, because a second call finds no
 * target and throws IllegalStateException.
 */
package com.normevo.whispering.fragments.user.buddiesroaster;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.ScrollListenerListView;

public class BuddiesRosterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private BuddiesRosterFragment target;

  /**
   * Each lookup is required: a missing view, or one of another type, makes findRequiredViewAsType
   * throw, and the quoted text names the field in that error, so the layout must contain all
   * fifteen ids.
   */
  public BuddiesRosterFragment_ViewBinding(BuddiesRosterFragment target, View source) {
    this.target = target;

    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", AnyEditTextView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
    target.listSearch = Utils.findRequiredViewAsType(source, R.id.listSearch, "field 'listSearch'", ScrollListenerListView.class);
    target.listMembers = Utils.findRequiredViewAsType(source, R.id.listMembers, "field 'listMembers'", ScrollListenerListView.class);
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.viewScroll, "field 'viewScroll'", ImageView.class);
    target.linSearch = Utils.findRequiredViewAsType(source, R.id.linSearch, "field 'linSearch'", LinearLayout.class);
    target.recyclerMembers = Utils.findRequiredViewAsType(source, R.id.recyclerMembers, "field 'recyclerMembers'", RecyclerView.class);
    target.linHorizontal = Utils.findRequiredViewAsType(source, R.id.linHorizontal, "field 'linHorizontal'", LinearLayout.class);
    target.btnAddFriends = Utils.findRequiredViewAsType(source, R.id.btnAddFriends, "field 'btnAddFriends'", AnyButtonView.class);
    target.btnCreateGroup = Utils.findRequiredViewAsType(source, R.id.btnCreateGroup, "field 'btnCreateGroup'", AnyButtonView.class);
    target.viewScroll2 = Utils.findRequiredViewAsType(source, R.id.viewScroll2, "field 'viewScroll2'", ImageView.class);
    target.innerLinearRoot = Utils.findRequiredViewAsType(source, R.id.innerLinearRoot, "field 'innerLinearRoot'", LinearLayout.class);
    target.linScrollhorizontal = Utils.findRequiredViewAsType(source, R.id.linScrollhorizontal, "field 'linScrollhorizontal'", HorizontalScrollView.class);
    target.txtLblContactInformation = Utils.findRequiredViewAsType(source, R.id.txtLblContactInformation, "field 'txtLblContactInformation'", AnyTextView.class);
    target.linTags = Utils.findRequiredViewAsType(source, R.id.linTags, "field 'linTags'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BuddiesRosterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields means any later unbind hits the check above
    // instead of touching the fragment again.
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views after unbinding; this list
    // must mirror the constructor's so that no view stays referenced.
    target.edtSearch = null;
    target.imgSearch = null;
    target.listSearch = null;
    target.listMembers = null;
    target.viewScroll = null;
    target.linSearch = null;
    target.recyclerMembers = null;
    target.linHorizontal = null;
    target.btnAddFriends = null;
    target.btnCreateGroup = null;
    target.viewScroll2 = null;
    target.innerLinearRoot = null;
    target.linScrollhorizontal = null;
    target.txtLblContactInformation = null;
    target.linTags = null;
  }
}
