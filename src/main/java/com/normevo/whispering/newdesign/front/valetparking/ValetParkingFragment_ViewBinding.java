package com.normevo.whispering.newdesign.front.valetparking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;

/**
 * Assigns each bound view to the fragment's fields. A missing id or a wrong view type fails here,
 * when binding.
 */
public class ValetParkingFragment_ViewBinding implements Unbinder {
    private ValetParkingFragment target;

    public ValetParkingFragment_ViewBinding(ValetParkingFragment target, View source) {
        this.target = target;

        target.lblCarInfo = b_2.a(source, R.id.lblCarInfo, "field 'lblCarInfo'", AnyTextView.class);
        target.edtSearchMenu = b_2.a(source, R.id.edtSearchMenu, "field 'edtSearchMenu'", AnyEditTextView.class);
        target.btnConfirm = b_2.a(source, R.id.btnConfirm, "field 'btnConfirm'", AnyButtonView.class);
        target.viewDivider1 = b_2.a(source, R.id.viewDivider1, "field 'viewDivider1'");
        target.lblRateYourExperience = b_2.a(source, R.id.lblRateYourExperience, "field 'lblRateYourExperience'", AnyTextView.class);
        target.imgSad = b_2.a(source, R.id.imgSad, "field 'imgSad'", ImageView.class);
        target.imgHappy = b_2.a(source, R.id.imgHappy, "field 'imgHappy'", ImageView.class);
        target.edtComments = b_2.a(source, R.id.edtComments, "field 'edtComments'", AnyEditTextView.class);
        target.btnSubmitComments = b_2.a(source, R.id.btnSubmitComments, "field 'btnSubmitComments'", AnyButtonView.class);
        target.viewBlock = b_2.a(source, R.id.viewBlock, "field 'viewBlock'");
        target.linRoot = b_2.a(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
        target.imgScan = b_2.a(source, R.id.imgScan, "field 'imgScan'", ImageView.class);
    }

    @Override
    public void unbind() {
        ValetParkingFragment target = this.target;
        // unbind may be called only once. A second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the check above catches any repeated call.
        this.target = null;

        // Clearing the fields drops the references to views from the destroyed layout. Any later
        // use of the fields hits null.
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
