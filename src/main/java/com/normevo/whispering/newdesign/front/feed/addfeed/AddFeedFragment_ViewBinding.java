/*
 * Binds AddFeedFragment's views for ButterKnife. The constructor looks up each view in the
 * inflated layout and assigns it to the fragment's fields, and unbind clears them again.
 * ButterKnife.bind in onCreateView creates this binding.
 */
package com.normevo.whispering.newdesign.front.feed.addfeed;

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
import com.normevo.whispering.customviews.AnyTextViewNoBg;

public class AddFeedFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled in. It becomes null on unbind, which is how a second
     * unbind is detected.
     */
    private AddFeedFragment target;

    public AddFeedFragment_ViewBinding(AddFeedFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing from
        // the layout or the view has another type. A layout that drops one of these ids therefore
        // fails at bind time, not later.
        target.lblPostTitle = Utils.findRequiredViewAsType(source, R.id.lblPostTitle, "field 'lblPostTitle'", AnyTextView.class);
        target.edtPostTitle = Utils.findRequiredViewAsType(source, R.id.edtPostTitle, "field 'edtPostTitle'", AnyEditTextView.class);
        target.lblDescription = Utils.findRequiredViewAsType(source, R.id.lblDescription, "field 'lblDescription'", AnyTextView.class);
        target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edtDescription, "field 'edtDescription'", AnyEditTextView.class);
        target.btnAddPhoto = Utils.findRequiredViewAsType(source, R.id.btnAddPhoto, "field 'btnAddPhoto'", AnyButtonView.class);
        target.linSearchBar = Utils.findRequiredViewAsType(source, R.id.linSearchBar, "field 'linSearchBar'", LinearLayout.class);
        target.btnSubmitFeed = Utils.findRequiredViewAsType(source, R.id.btnSubmitFeed, "field 'btnSubmitFeed'", AnyButtonView.class);
        target.imgPick = Utils.findRequiredViewAsType(source, R.id.imgPick, "field 'imgPick'", ImageView.class);
        target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
        target.relRoot2 = Utils.findRequiredViewAsType(source, R.id.relRoot2, "field 'relRoot2'", RelativeLayout.class);
        target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
        target.relRoot1 = Utils.findRequiredViewAsType(source, R.id.relRoot1, "field 'relRoot1'", RelativeLayout.class);
        target.lblTypes = Utils.findRequiredViewAsType(source, R.id.lblTypes, "field 'lblTypes'", AnyTextView.class);
        target.edtType = Utils.findRequiredViewAsType(source, R.id.edtType, "field 'edtType'", AnyTextViewNoBg.class);
    }

    @Override
    public void unbind() {
        AddFeedFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view field drops the fragment's references to the old view hierarchy, so
        // any later use of these fields in the fragment meets null.
        target.lblPostTitle = null;
        target.edtPostTitle = null;
        target.lblDescription = null;
        target.edtDescription = null;
        target.btnAddPhoto = null;
        target.linSearchBar = null;
        target.btnSubmitFeed = null;
        target.imgPick = null;
        target.imgDelete = null;
        target.relRoot2 = null;
        target.pickerGeneral = null;
        target.relRoot1 = null;
        target.lblTypes = null;
        target.edtType = null;
    }
}
