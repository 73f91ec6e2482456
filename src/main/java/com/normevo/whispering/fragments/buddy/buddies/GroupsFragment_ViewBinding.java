/*
 * Wires a GroupsFragment's view fields to the views of an inflated layout, and later clears them.
 * The constructor looks up each id inside the source view and assigns the result to the matching
 * field on the target. Each lookup stops with an IllegalStateException if the view is absent or
 * has the wrong type. unbind drops the target reference and nulls the same fields, so the fragment
 * no longer holds those views. Call the constructor first, then call unbind at most once per
 * instance.
 */
package com.normevo.whispering.fragments.buddy.buddies;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;

public class GroupsFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields this instance fills. It is set by the constructor and nulled on the
     * first unbind, and that null is what marks the binding as already cleared.
     */
    private GroupsFragment target;

    /**
     * Assignment order doesn't matter, but each lookup is required. Utils.findRequiredView and
     * findRequiredViewAsType throw IllegalStateException when the id is not found under source,
     * and the typed form also throws when the view cannot be cast. A layout missing any one of
     * these ids therefore fails here, before the fragment uses any field.
     */
    public GroupsFragment_ViewBinding(GroupsFragment target, View source) {
        this.target = target;
        // The quoted text only names the field in the exception message. It must be kept in step
        // with the field name by hand.
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", AnyEditTextView.class);
        target.imgSearch = Utils.findRequiredViewAsType(source, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
        target.linSearch = Utils.findRequiredViewAsType(source, R.id.linSearch, "field 'linSearch'", LinearLayout.class);
        target.listRecentChat = Utils.findRequiredViewAsType(source, R.id.listRecentChat, "field 'listRecentChat'", RecyclerView.class);
        target.txtSectionHeading = Utils.findRequiredViewAsType(source, R.id.txtSectionHeading, "field 'txtSectionHeading'", AnyTextView.class);
        // The divider fields use the untyped lookup, so they stay plain View and only their
        // presence is checked.
        target.divider1 = Utils.findRequiredView(source, R.id.divider_1, "field 'divider1'");
        target.txtContactInfo = Utils.findRequiredViewAsType(source, R.id.txtContactInfo, "field 'txtContactInfo'", AnyTextView.class);
        target.divider2 = Utils.findRequiredView(source, R.id.divider_2, "field 'divider2'");
        target.txtMute = Utils.findRequiredViewAsType(source, R.id.txtMute, "field 'txtMute'", AnyTextView.class);
        target.divider3 = Utils.findRequiredView(source, R.id.divider_3, "field 'divider3'");
        target.txtUnfriend = Utils.findRequiredViewAsType(source, R.id.txtUnfriend, "field 'txtUnfriend'", AnyTextView.class);
        target.divider4 = Utils.findRequiredView(source, R.id.divider_4, "field 'divider4'");
        target.txtBlock = Utils.findRequiredViewAsType(source, R.id.txtBlock, "field 'txtBlock'", AnyTextView.class);
        target.divider5 = Utils.findRequiredView(source, R.id.divider_5, "field 'divider5'");
        target.txtDeleteChat = Utils.findRequiredViewAsType(source, R.id.txtDeleteChat, "field 'txtDeleteChat'", AnyTextView.class);
        target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'txtCancel'", AnyTextView.class);
        target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
        target.viewGeneric = Utils.findRequiredViewAsType(source, R.id.viewGeneric, "field 'viewGeneric'", LinearLayout.class);
        // These three fields are cast to AnyButtonView rather than AnyTextView. The layout must
        // declare that type under these ids, or the typed lookup throws.
        target.txtGroup = Utils.findRequiredViewAsType(source, R.id.txtGroup, "field 'txtGroup'", AnyButtonView.class);
        target.txtInvitations = Utils.findRequiredViewAsType(source, R.id.txtInvitations, "field 'txtInvitations'", AnyButtonView.class);
        target.txtBlocked = Utils.findRequiredViewAsType(source, R.id.txtBlocked, "field 'txtBlocked'", AnyButtonView.class);
        target.linBuddiesOptions = Utils.findRequiredViewAsType(source, R.id.linBuddiesOptions, "field 'linBuddiesOptions'", LinearLayout.class);
        target.linContainerSection = Utils.findRequiredViewAsType(source, R.id.linContainerSection, "field 'linContainerSection'", LinearLayout.class);
        target.linContainerContactInfo = Utils.findRequiredViewAsType(source, R.id.linContainerContactInfo, "field 'linContainerContactInfo'", LinearLayout.class);
        target.linContainerMute = Utils.findRequiredViewAsType(source, R.id.linContainerMute, "field 'linContainerMute'", LinearLayout.class);
        target.linContainerUnFriend = Utils.findRequiredViewAsType(source, R.id.linContainerUnFriend, "field 'linContainerUnFriend'", LinearLayout.class);
        target.linContainerBlock = Utils.findRequiredViewAsType(source, R.id.linContainerBlock, "field 'linContainerBlock'", LinearLayout.class);
        target.txtDeleteGroup = Utils.findRequiredViewAsType(source, R.id.txtDeleteGroup, "field 'txtDeleteGroup'", AnyTextView.class);
        target.divider6 = Utils.findRequiredView(source, R.id.divider_6, "field 'divider6'");
        target.linContainerDeleteGroup = Utils.findRequiredViewAsType(source, R.id.linContainerDeleteGroup, "field 'linContainerDeleteGroup'", LinearLayout.class);
        target.linContainerDeleteChat = Utils.findRequiredViewAsType(source, R.id.linContainerDeleteChat, "field 'linContainerDeleteChat'", LinearLayout.class);
        target.relRoot = Utils.findRequiredViewAsType(source, R.id.relRoot, "field 'relRoot'", RelativeLayout.class);
        // The field name and the resource id here must match the fragment and the layout exactly.
        // Renaming either side means editing this line and its null assignment in unbind.
        target.txtTopInviationsCount = Utils.findRequiredViewAsType(source, R.id.txtTopInviationsCount, "field 'txtTopInviationsCount'", AnyTextView.class);
        target.divider7 = Utils.findRequiredView(source, R.id.divider_7, "field 'divider7'");
    }

    @Override
    public void unbind() {
        // Copies the target into a local before the field is cleared, so the remaining assignments
        // can still reach the fragment.
        GroupsFragment target = this.target;
        // A second unbind finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // This list must mirror the constructor's. A field bound there but not nulled here keeps
        // its view referenced after unbind.
        target.edtSearch = null;
        target.imgSearch = null;
        target.linSearch = null;
        target.listRecentChat = null;
        target.txtSectionHeading = null;
        target.divider1 = null;
        target.txtContactInfo = null;
        target.divider2 = null;
        target.txtMute = null;
        target.divider3 = null;
        target.txtUnfriend = null;
        target.divider4 = null;
        target.txtBlock = null;
        target.divider5 = null;
        target.txtDeleteChat = null;
        target.txtCancel = null;
        target.linRoot = null;
        target.viewGeneric = null;
        target.txtGroup = null;
        target.txtInvitations = null;
        target.txtBlocked = null;
        target.linBuddiesOptions = null;
        target.linContainerSection = null;
        target.linContainerContactInfo = null;
        target.linContainerMute = null;
        target.linContainerUnFriend = null;
        target.linContainerBlock = null;
        target.txtDeleteGroup = null;
        target.divider6 = null;
        target.linContainerDeleteGroup = null;
        target.linContainerDeleteChat = null;
        target.relRoot = null;
        target.txtTopInviationsCount = null;
        target.divider7 = null;
    }
}
