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

/**
 * Binds the fragment's views by id. Each id must exist in the inflated layout and match the
 * declared type.
 */
public class CreateNewACHEFTFragment_ViewBinding implements Unbinder {
    private CreateNewACHEFTFragment target;

    public CreateNewACHEFTFragment_ViewBinding(CreateNewACHEFTFragment target, View source) {
        this.target = target;
        target.txtCardType = Utils.findRequiredViewAsType(source, 2131363095, "field 'txtCardType'", AnyTextView.class);
        target.txtBankName = Utils.findRequiredViewAsType(source, 2131363073, "field 'txtBankName'", AnyEditTextView.class);
        target.txtCardHolderName = Utils.findRequiredViewAsType(source, 2131363093, "field 'txtCardHolderName'", AnyEditTextView.class);
        target.txtRoutingNumber = Utils.findRequiredViewAsType(source, 2131363406, "field 'txtRoutingNumber'", AnyEditTextView.class);
        target.txtAccountNumber = Utils.findRequiredViewAsType(source, 2131363045, "field 'txtAccountNumber'", AnyEditTextView.class);
        target.txtImage = Utils.findRequiredViewAsType(source, 2131363199, "field 'txtImage'", AnyTextView.class);
        target.imgSaveForFuture = Utils.findRequiredViewAsType(source, 2131362232, "field 'imgSaveForFuture'", SwitchPlus.class);
        target.txtSave = Utils.findRequiredViewAsType(source, 2131363407, "field 'txtSave'", AnyButtonView.class);
        target.txtReset = Utils.findRequiredViewAsType(source, 2131363401, "field 'txtReset'", AnyButtonView.class);
        target.linACHAutoPay = Utils.findRequiredViewAsType(source, 2131362340, "field 'linACHAutoPay'", LinearLayout.class);
        // scrollView is resolved through an R constant instead of a raw id, but it must still
        // point to the ScrollView in this layout.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    /**
     * Clears every bound field. A second call throws, because the target is set to null on the
     * first call.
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
