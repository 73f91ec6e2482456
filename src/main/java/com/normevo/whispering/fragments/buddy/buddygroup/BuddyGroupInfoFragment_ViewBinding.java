/*
 * Binds the seven view fields of BuddyGroupInfoFragment to an inflated layout and clears them
 * again. The constructor fills each field by id from the source view and throws
 * IllegalStateException if a view is missing or has the wrong type. unbind nulls the same fields,
 * and a second call throws.
 */
package com.normevo.whispering.fragments.buddy.buddygroup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;

public class BuddyGroupInfoFragment_ViewBinding implements Unbinder {
    private BuddyGroupInfoFragment target;

    /**
     * The quoted strings only name the field in the exception message when a lookup fails.
     */
    public BuddyGroupInfoFragment_ViewBinding(BuddyGroupInfoFragment target, View source) {
        this.target = target;

        target.txtParticipantsCount = Utils.findRequiredViewAsType(source, R.id.txtParticipantsCount, "field 'txtParticipantsCount'", AnyTextView.class);
        target.linParticipantsCount = Utils.findRequiredViewAsType(source, R.id.linParticipantsCount, "field 'linParticipantsCount'", LinearLayout.class);
        target.recyclerViewBuddies = Utils.findRequiredViewAsType(source, R.id.recyclerViewBuddies, "field 'recyclerViewBuddies'", RecyclerView.class);
        target.txtExit = Utils.findRequiredViewAsType(source, R.id.txtExit, "field 'txtExit'", AnyTextView.class);
        target.txtCreationDate = Utils.findRequiredViewAsType(source, R.id.txtCreationDate, "field 'txtCreationDate'", AnyTextView.class);
        target.linExit = Utils.findRequiredViewAsType(source, R.id.linExit, "field 'linExit'", LinearLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);

    }

    @Override
    public void unbind() {
        // Reads the target into a local first, because the field is cleared before the view fields
        // are nulled.
        BuddyGroupInfoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this reference marks the binding as spent, so a repeated unbind hits the check
        // above.
        this.target = null;

        // Must list exactly the fields the constructor assigns, or views stay referenced after
        // unbind.
        target.txtParticipantsCount = null;
        target.linParticipantsCount = null;
        target.recyclerViewBuddies = null;
        target.txtExit = null;
        target.txtCreationDate = null;
        target.linExit = null;
        target.rootView = null;

    }
}
