/*
 * Binds the buddy-groups fragment's views: the constructor looks up each required view in the
 * source layout by id and stores it, cast to its type, in a field of the target fragment. unbind
 * nulls those same fields. The constructor must run before the fragment reads any of these fields,
 * and unbind can succeed only once.
 */
package com.normevo.whispering.fragments.buddy.buddygroup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;

public class BuddyGroupsFragment_ViewBinding implements Unbinder {
    private BuddyGroupsFragment target;

    /**
     * Each lookup throws an exception naming the field if the id is absent from source or the view
     * has another type, so a layout lacking any of these ten ids cannot be bound.
     */
    public BuddyGroupsFragment_ViewBinding(BuddyGroupsFragment target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.relGroup_recentChatFrag, "field 'rootView'", RelativeLayout.class);
        target.addBuddies = Utils.findRequiredViewAsType(source, R.id.img_add_buddies_recentChatFrag, "field 'addBuddies'", ImageView.class);
        target.txtAddGuests = Utils.findRequiredViewAsType(source, R.id.txtAddGuests, "field 'txtAddGuests'", AnyTextView.class);
        target.linHeader = Utils.findRequiredViewAsType(source, R.id.linHeader_recentChatFrag, "field 'linHeader'", LinearLayout.class);
        target.recyclerViewBuddies = Utils.findRequiredViewAsType(source, R.id.recyclerChats_recentChatFrag, "field 'recyclerViewBuddies'", RecyclerView.class);
        target.txtMute = Utils.findRequiredViewAsType(source, R.id.txtMuteGC, "field 'txtMute'", AnyTextView.class);
        target.txtContactInfo = Utils.findRequiredViewAsType(source, R.id.txtContactInfoChat, "field 'txtContactInfo'", AnyTextView.class);
        target.txtDeleteChat = Utils.findRequiredViewAsType(source, R.id.txtDeleteGroup, "field 'txtDeleteChat'", AnyTextView.class);
        target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'txtCancel'", AnyTextView.class);
        target.linGroupInfo = Utils.findRequiredViewAsType(source, R.id.linGroupInfo, "field 'linGroupInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing this.target before the fields makes a second unbind call hit the null check and
        // throw, instead of repeating the work.
        BuddyGroupsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view hierarchy; reading
        // any of them after this gives null.
        target.rootView = null;
        target.addBuddies = null;
        target.txtAddGuests = null;
        target.linHeader = null;
        target.recyclerViewBuddies = null;
        target.txtMute = null;
        target.txtContactInfo = null;
        target.txtDeleteChat = null;
        target.txtCancel = null;
        target.linGroupInfo = null;
    }
}
