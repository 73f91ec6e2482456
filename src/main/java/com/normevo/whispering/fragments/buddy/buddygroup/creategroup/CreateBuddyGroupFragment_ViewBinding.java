/*
 * Connects the create-group fragment to its layout: the constructor finds fifteen required views
 * by id in the source view and assigns each, cast to its declared type, to a field of the target
 * fragment. unbind sets every one of those fields back to null. Between the two calls the binding
 * keeps the fragment in its own target field, and that field also marks whether the bindings are
 * still live.
 */
package com.normevo.whispering.fragments.buddy.buddygroup.creategroup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;

public class CreateBuddyGroupFragment_ViewBinding implements Unbinder {
    private CreateBuddyGroupFragment target;

    /**
     * Lookups run in this fixed order and a failing one throws out of the constructor, so fields
     * assigned before it stay set while the rest remain untouched.
     */
    public CreateBuddyGroupFragment_ViewBinding(CreateBuddyGroupFragment target, View source) {
        this.target = target;

        // The class passed to each lookup fixes the returned type; for example edtGroupName and
        // edtSearch come back as AnyEditTextView, so declaring those fields as an incompatible
        // view type in the fragment would not compile.
        target.imgGroup = Utils.findRequiredViewAsType(source, R.id.imgGroup_crBuddyGroupFr, "field 'imgGroup'", ImageView.class);
        target.edtGroupName = Utils.findRequiredViewAsType(source, R.id.edtGroup_crBuddyGroupFr, "field 'edtGroupName'", AnyEditTextView.class);
        target.linGroupName = Utils.findRequiredViewAsType(source, R.id.linGroupName, "field 'linGroupName'", LinearLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.linGroup_crBuddyGroupFr, "field 'rootView'", LinearLayout.class);
        target.linGroupName1 = Utils.findRequiredViewAsType(source, R.id.linGroupName1, "field 'linGroupName1'", LinearLayout.class);
        target.recyclerMembers = Utils.findRequiredViewAsType(source, R.id.recyclerMembers_crBuddyGroupFr, "field 'recyclerMembers'", RecyclerView.class);
        target.linHorizontal = Utils.findRequiredViewAsType(source, R.id.linHorizontal_crBuddyGroupFr, "field 'linHorizontal'", LinearLayout.class);
        target.linSecondHeader = Utils.findRequiredViewAsType(source, R.id.linSecondHeader_crBuddyGroupFr, "field 'linSecondHeader'", LinearLayout.class);
        target.linMembers = Utils.findRequiredViewAsType(source, R.id.linMemebers_crBuddyGroupFr, "field 'linMembers'", LinearLayout.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch_crBuddyGroupFr, "field 'edtSearch'", AnyEditTextView.class);
        target.linBackground = Utils.findRequiredViewAsType(source, R.id.linBackground_crBuddyGroupFr, "field 'linBackground'", LinearLayout.class);
        target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", AnyTextView.class);
        target.scrollHorizontal = Utils.findRequiredViewAsType(source, R.id.scrollHorizontal_crBuddyGroupFr, "field 'scrollHorizontal'", HorizontalScrollView.class);
        target.btnCreateGroup = Utils.findRequiredViewAsType(source, R.id.btnCreateGroup, "field 'btnCreateGroup'", AnyButtonView.class);
        target.checkBoxAdminGroup = Utils.findRequiredViewAsType(source, R.id.checkBoxAdminGroup, "field 'checkBoxAdminGroup'", CheckBox.class);
    }

    @Override
    public void unbind() {
        // The fragment is copied into a local before target is cleared, so the fields below can
        // still be nulled after the binding has marked itself cleared; a repeated call throws
        // IllegalStateException.
        CreateBuddyGroupFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here, so each new lookup above needs a
        // matching null assignment or the fragment keeps that view after unbinding.
        target.imgGroup = null;
        target.edtGroupName = null;
        target.linGroupName = null;
        target.rootView = null;
        target.linGroupName1 = null;
        target.recyclerMembers = null;
        target.linHorizontal = null;
        target.linSecondHeader = null;
        target.linMembers = null;
        target.edtSearch = null;
        target.linBackground = null;
        target.txtDescription = null;
        target.scrollHorizontal = null;
        target.btnCreateGroup = null;
        target.checkBoxAdminGroup = null;
    }
}
