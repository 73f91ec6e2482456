/*
 * Connects ChatProfileFragment's package-private view fields to views in its inflated layout, then
 * disconnects them again. The constructor keeps the fragment as target and fills 23 fields by id,
 * and unbind clears target and then nulls the same 23 fields. The two lists must stay in step: a
 * field looked up here but left out of unbind keeps its view after unbind.
 */
package com.normevo.whispering.fragments.buddy.profile;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyTextView;

public class ChatProfileFragment_ViewBinding implements Unbinder {
  private ChatProfileFragment target;

  /**
   * Each lookup throws IllegalStateException when source has no view with that id or the view is
   * not of the requested class. The quoted field name in the third argument appears in that
   * message, so the profile layout must contain all 23 ids with matching classes.
   */
  public ChatProfileFragment_ViewBinding(ChatProfileFragment target, View source) {
    this.target = target;

    // The requested class must match the layout's own view class. A label declared in the layout
    // as something other than AnyTextView fails here when the view is bound, not later when it is
    // used.
    target.txtLblContactInformation = Utils.findRequiredViewAsType(source, R.id.txtLblContactInformation, "field 'txtLblContactInformation'", AnyTextView.class);
    target.profilePicture = Utils.findRequiredViewAsType(source, R.id.profilePicture, "field 'profilePicture'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", AnyTextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", AnyTextView.class);
    target.txtPhoneNo = Utils.findRequiredViewAsType(source, R.id.txtPhoneNo, "field 'txtPhoneNo'", AnyTextView.class);
    target.linContactInformation = Utils.findRequiredViewAsType(source, R.id.linContactInformation, "field 'linContactInformation'", LinearLayout.class);
    target.linTags = Utils.findRequiredViewAsType(source, R.id.linTags, "field 'linTags'", LinearLayout.class);
    target.linSharedGroups = Utils.findRequiredViewAsType(source, R.id.linSharedGroups, "field 'linSharedGroups'", LinearLayout.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    target.txtLblTags = Utils.findRequiredViewAsType(source, R.id.txtLblTags, "field 'txtLblTags'", AnyTextView.class);
    target.recyclerGridTags = Utils.findRequiredViewAsType(source, R.id.recyclerGridTags, "field 'recyclerGridTags'", RecyclerView.class);
    target.txtLblSharedGroups = Utils.findRequiredViewAsType(source, R.id.txtLblSharedGroups, "field 'txtLblSharedGroups'", AnyTextView.class);
    target.recyclerSharedGroups = Utils.findRequiredViewAsType(source, R.id.recyclerSharedGroups, "field 'recyclerSharedGroups'", RecyclerView.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    target.relRoot = Utils.findRequiredViewAsType(source, R.id.relRoot, "field 'relRoot'", RelativeLayout.class);
    target.btnOne = Utils.findRequiredViewAsType(source, R.id.btnOne, "field 'btnOne'", AnyButtonView.class);
    target.btnTwo = Utils.findRequiredViewAsType(source, R.id.btnTwo, "field 'btnTwo'", AnyButtonView.class);
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.linBottom, "field 'linBottom'", LinearLayout.class);
    target.txtLblGroups = Utils.findRequiredViewAsType(source, R.id.txtLblGroups, "field 'txtLblGroups'", AnyTextView.class);
    target.recyclerGroupMembers = Utils.findRequiredViewAsType(source, R.id.recyclerGroupMembers, "field 'recyclerGroupMembers'", RecyclerView.class);
    target.linGroupsInfo = Utils.findRequiredViewAsType(source, R.id.linGroupsInfo, "field 'linGroupsInfo'", LinearLayout.class);
    target.btnChange = Utils.findRequiredViewAsType(source, R.id.btnChange, "field 'btnChange'", AnyButtonView.class);
    // Unlike the other labels, this one is looked up as a plain TextView, so any TextView subclass
    // in the layout satisfies it.
    target.lblAdminGroup = Utils.findRequiredViewAsType(source, R.id.lblAdminGroup, "field 'lblAdminGroup'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point each listed field on the fragment is null, so fragment code that runs after
    // unbind must not touch these views.
    target.txtLblContactInformation = null;
    target.profilePicture = null;
    target.txtName = null;
    target.txtEmail = null;
    target.txtPhoneNo = null;
    target.linContactInformation = null;
    target.linTags = null;
    target.linSharedGroups = null;
    target.linRoot = null;
    target.txtLblTags = null;
    target.recyclerGridTags = null;
    target.txtLblSharedGroups = null;
    target.recyclerSharedGroups = null;
    target.nestedScroll = null;
    target.relRoot = null;
    target.btnOne = null;
    target.btnTwo = null;
    target.linBottom = null;
    target.txtLblGroups = null;
    target.recyclerGroupMembers = null;
    target.linGroupsInfo = null;
    target.btnChange = null;
    target.lblAdminGroup = null;
  }
}
