/*
 * Connects ValetParkingFragment's @BindView fields to views in an inflated layout. The constructor
 * looks up each id in the source view and assigns the result to the matching field. A missing id
 * or a view of the wrong type fails at once, and the field name in the error message identifies
 * it. unbind clears the stored target and sets every bound field back to null, so later use of
 * those fields fails visibly.
 */
package com.normevo.whispering.newdesign.front.valetparking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;

public class ValetParkingFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is how a second unbind call is detected.
     */
    private ValetParkingFragment target;

    public ValetParkingFragment_ViewBinding(ValetParkingFragment target, View source) {
        this.target = target;

        target.lblCarInfo = Utils.findRequiredViewAsType(source, R.id.lblCarInfo, "field 'lblCarInfo'", AnyTextView.class);
        target.edtSearchMenu = Utils.findRequiredViewAsType(source, R.id.edtSearchMenu, "field 'edtSearchMenu'", AnyEditTextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", AnyButtonView.class);
        // The untyped lookup is used for viewDivider1 and viewBlock because those fields are
        // declared as plain View.
        target.viewDivider1 = Utils.findRequiredView(source, R.id.viewDivider1, "field 'viewDivider1'");
        target.lblRateYourExperience = Utils.findRequiredViewAsType(source, R.id.lblRateYourExperience, "field 'lblRateYourExperience'", AnyTextView.class);
        target.imgSad = Utils.findRequiredViewAsType(source, R.id.imgSad, "field 'imgSad'", ImageView.class);
        target.imgHappy = Utils.findRequiredViewAsType(source, R.id.imgHappy, "field 'imgHappy'", ImageView.class);
        target.edtComments = Utils.findRequiredViewAsType(source, R.id.edtComments, "field 'edtComments'", AnyEditTextView.class);
        target.btnSubmitComments = Utils.findRequiredViewAsType(source, R.id.btnSubmitComments, "field 'btnSubmitComments'", AnyButtonView.class);
        target.viewBlock = Utils.findRequiredView(source, R.id.viewBlock, "field 'viewBlock'");
        target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
        target.imgScan = Utils.findRequiredViewAsType(source, R.id.imgScan, "field 'imgScan'", ImageView.class);
    }

    @Override
    public void unbind() {
        ValetParkingFragment target = this.target;
        // A second call throws IllegalStateException because the target was already cleared by the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lblCarInfo = null;
        target.edtSearchMenu = null;
        target.btnConfirm = null;
        target.viewDivider1 = null;
        target.lblRateYourExperience = null;
        target.imgSad = null;
        target.imgHappy = null;
        target.edtComments = null;
        target.btnSubmitComments = null;
        target.viewBlock = null;
        target.linRoot = null;
        target.imgScan = null;
    }
}
