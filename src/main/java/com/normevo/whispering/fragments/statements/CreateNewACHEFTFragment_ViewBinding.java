/*
 * Links CreateNewACHEFTFragment's annotated view fields to views in the inflated layout, and
 * clears them again on unbind. The constructor fills all eleven fields from the source view.
 * unbind nulls the same eleven fields, after which this binding refuses further use.
 */
package com.normevo.whispering.fragments.statements;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.SwitchPlus;

public class CreateNewACHEFTFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind. A null value marks the bindings as already released.
     */
    private CreateNewACHEFTFragment target;

    /**
     * Looks up each id in source and casts the view to the field's type. ButterKnife's
     * findRequiredViewAsType throws if a view is missing or has another type, and it names the
     * field using the description string.
     */
    public CreateNewACHEFTFragment_ViewBinding(CreateNewACHEFTFragment target, View source) {
        this.target = target;
        target.txtCardType = Utils.findRequiredViewAsType(source, R.id.txtCardType, "field 'txtCardType'", AnyTextView.class);
        target.txtBankName = Utils.findRequiredViewAsType(source, R.id.txtBankName, "field 'txtBankName'", AnyEditTextView.class);
        target.txtCardHolderName = Utils.findRequiredViewAsType(source, R.id.txtCardHolderName, "field 'txtCardHolderName'", AnyEditTextView.class);
        target.txtRoutingNumber = Utils.findRequiredViewAsType(source, R.id.txtRoutingNumber, "field 'txtRoutingNumber'", AnyEditTextView.class);
        target.txtAccountNumber = Utils.findRequiredViewAsType(source, R.id.txtAccountNumber, "field 'txtAccountNumber'", AnyEditTextView.class);
        target.txtImage = Utils.findRequiredViewAsType(source, R.id.txtImage, "field 'txtImage'", AnyTextView.class);
        target.imgSaveForFuture = Utils.findRequiredViewAsType(source, R.id.imgSaveForFuture, "field 'imgSaveForFuture'", SwitchPlus.class);
        target.txtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'txtSave'", AnyButtonView.class);
        target.txtReset = Utils.findRequiredViewAsType(source, R.id.txtReset, "field 'txtReset'", AnyButtonView.class);
        target.linACHAutoPay = Utils.findRequiredViewAsType(source, R.id.linACHAutoPay, "field 'linACHAutoPay'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    /**
     * Nulls every bound field, so the fragment holds no views after its layout is gone. A second
     * call finds target null and throws.
     */
    @Override
    public void unbind() {
        CreateNewACHEFTFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.txtCardType = null;
        target.txtBankName = null;
        target.txtCardHolderName = null;
        target.txtRoutingNumber = null;
        target.txtAccountNumber = null;
        target.txtImage = null;
        target.imgSaveForFuture = null;
        target.txtSave = null;
        target.txtReset = null;
        target.linACHAutoPay = null;
        target.scrollView = null;
    }
}
