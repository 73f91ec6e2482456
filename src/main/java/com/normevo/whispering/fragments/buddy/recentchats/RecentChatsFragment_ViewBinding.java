/*
 * Binds the views of a recent-chats layout into fields of RecentChatsFragment and later releases
 * them. The constructor looks up each view by resource id inside the given root view, writes it
 * straight into the fragment's field, and keeps the fragment as target. unbind() nulls those same
 * fields and drops the target, so it must follow construction and may run only once.
 */
package com.normevo.whispering.fragments.buddy.recentchats;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;

public class RecentChatsFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until the first unbind(); its null value is what marks the
     * bindings as cleared.
     */
    private RecentChatsFragment target;

    /**
     * Every lookup is required: ButterKnife throws an IllegalStateException naming the quoted
     * field when an id is absent from view or has the wrong class, so binding stops at the first
     * bad view with earlier fields already assigned.
     */
    public RecentChatsFragment_ViewBinding(RecentChatsFragment recentChatsFragment, View view) {
        this.target = recentChatsFragment;
        // findRequiredViewAsType finds and casts in one step, so the class given here must match
        // both the fragment field and the layout element with this id, or binding fails at
        // runtime.
        recentChatsFragment.edtSearch = Utils.findRequiredViewAsType(view, R.id.edtSearch, "field 'edtSearch'", AnyEditTextView.class);
        recentChatsFragment.imgSearch = Utils.findRequiredViewAsType(view, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
        recentChatsFragment.linSearch = Utils.findRequiredViewAsType(view, R.id.linSearch, "field 'linSearch'", LinearLayout.class);
        recentChatsFragment.listRecentChat = Utils.findRequiredViewAsType(view, R.id.listRecentChat, "field 'listRecentChat'", RecyclerView.class);
        recentChatsFragment.txtSectionHeading = Utils.findRequiredViewAsType(view, R.id.txtSectionHeading, "field 'txtSectionHeading'", AnyTextView.class);
        // Dividers use findRequiredView with no class, so they bind as plain View and any element
        // type in the layout is accepted.
        recentChatsFragment.divider1 = Utils.findRequiredView(view, R.id.divider1, "field 'divider1'");
        recentChatsFragment.txtContactInfo = Utils.findRequiredViewAsType(view, R.id.txtContactInfo, "field 'txtContactInfo'", AnyTextView.class);
        recentChatsFragment.divider2 = Utils.findRequiredView(view, R.id.divider2, "field 'divider2'");
        recentChatsFragment.txtMute = Utils.findRequiredViewAsType(view, R.id.txtMute, "field 'txtMute'", AnyTextView.class);
        recentChatsFragment.divider3 = Utils.findRequiredView(view, R.id.divider3, "field 'divider3'");
        recentChatsFragment.txtUnfriend = Utils.findRequiredViewAsType(view, R.id.txtUnfriend, "field 'txtUnfriend'", AnyTextView.class);
        recentChatsFragment.divider4 = Utils.findRequiredView(view, R.id.divider4, "field 'divider4'");
        recentChatsFragment.txtBlock = Utils.findRequiredViewAsType(view, R.id.txtBlock, "field 'txtBlock'", AnyTextView.class);
        recentChatsFragment.divider5 = Utils.findRequiredView(view, R.id.divider5, "field 'divider5'");
        recentChatsFragment.txtDeleteChat = Utils.findRequiredViewAsType(view, R.id.txtDeleteChat, "field 'txtDeleteChat'", AnyTextView.class);
        recentChatsFragment.txtCancel = Utils.findRequiredViewAsType(view, R.id.txtCancel, "field 'txtCancel'", AnyTextView.class);
        recentChatsFragment.linRoot = Utils.findRequiredViewAsType(view, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
        // viewGeneric is looked up as a LinearLayout, so the layout element with this id must be a
        // LinearLayout or a subclass.
        recentChatsFragment.viewGeneric = Utils.findRequiredViewAsType(view, R.id.viewGeneric, "field 'viewGeneric'", LinearLayout.class);
        recentChatsFragment.txtDeleteGroup = Utils.findRequiredViewAsType(view, R.id.txtDeleteGroup, "field 'txtDeleteGroup'", AnyTextView.class);
        recentChatsFragment.divider6 = Utils.findRequiredView(view, R.id.divider6, "field 'divider6'");
        recentChatsFragment.linContainerSection = Utils.findRequiredViewAsType(view, R.id.linContainerSection, "field 'linContainerSection'", LinearLayout.class);
        recentChatsFragment.linContainerContactInfo = Utils.findRequiredViewAsType(view, R.id.linContainerContactInfo, "field 'linContainerContactInfo'", LinearLayout.class);
        recentChatsFragment.linContainerMute = Utils.findRequiredViewAsType(view, R.id.linContainerMute, "field 'linContainerMute'", LinearLayout.class);
        recentChatsFragment.linContainerUnFriend = Utils.findRequiredViewAsType(view, R.id.linContainerUnFriend, "field 'linContainerUnFriend'", LinearLayout.class);
        recentChatsFragment.linContainerBlock = Utils.findRequiredViewAsType(view, R.id.linContainerBlock, "field 'linContainerBlock'", LinearLayout.class);
        recentChatsFragment.linContainerDeleteGroup = Utils.findRequiredViewAsType(view, R.id.linContainerDeleteGroup, "field 'linContainerDeleteGroup'", LinearLayout.class);
        recentChatsFragment.linContainerDeleteChat = Utils.findRequiredViewAsType(view, R.id.linContainerDeleteChat, "field 'linContainerDeleteChat'", LinearLayout.class);
        recentChatsFragment.relRoot = Utils.findRequiredViewAsType(view, R.id.relRoot, "field 'relRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        RecentChatsFragment recentChatsFragment = this.target;
        if (recentChatsFragment != null) {
            // Clearing target before the fields is what sends any later unbind() to the exception
            // below.
            this.target = null;
            // Each field assigned in the constructor is reset here; a view added to the
            // constructor needs a matching line in this list, or the fragment keeps that view
            // after unbinding.
            recentChatsFragment.edtSearch = null;
            recentChatsFragment.imgSearch = null;
            recentChatsFragment.linSearch = null;
            recentChatsFragment.listRecentChat = null;
            recentChatsFragment.txtSectionHeading = null;
            recentChatsFragment.divider1 = null;
            recentChatsFragment.txtContactInfo = null;
            recentChatsFragment.divider2 = null;
            recentChatsFragment.txtMute = null;
            recentChatsFragment.divider3 = null;
            recentChatsFragment.txtUnfriend = null;
            recentChatsFragment.divider4 = null;
            recentChatsFragment.txtBlock = null;
            recentChatsFragment.divider5 = null;
            recentChatsFragment.txtDeleteChat = null;
            recentChatsFragment.txtCancel = null;
            recentChatsFragment.linRoot = null;
            recentChatsFragment.viewGeneric = null;
            recentChatsFragment.txtDeleteGroup = null;
            recentChatsFragment.divider6 = null;
            recentChatsFragment.linContainerSection = null;
            recentChatsFragment.linContainerContactInfo = null;
            recentChatsFragment.linContainerMute = null;
            recentChatsFragment.linContainerUnFriend = null;
            recentChatsFragment.linContainerBlock = null;
            recentChatsFragment.linContainerDeleteGroup = null;
            recentChatsFragment.linContainerDeleteChat = null;
            recentChatsFragment.relRoot = null;
            return;
        }
        // Reached only on a second unbind(), when target is already null; the call fails instead
        // of doing nothing.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
