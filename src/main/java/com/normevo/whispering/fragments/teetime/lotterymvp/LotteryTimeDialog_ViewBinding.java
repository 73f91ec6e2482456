/*
 * ButterKnife binding that looks up the dialog's three required LinearLayouts by id and assigns
 * them to its fields; unbind nulls them again and may be called only once.
 */
package com.normevo.whispering.fragments.teetime.lotterymvp;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class LotteryTimeDialog_ViewBinding implements Unbinder {
    private LotteryTimeDialog target;

    public LotteryTimeDialog_ViewBinding(LotteryTimeDialog target, View source) {
        this.target = target;

        target.linParent = Utils.findRequiredViewAsType(source, R.id.picker_parent, "field 'linParent'", LinearLayout.class);
        target.linEmptyView = Utils.findRequiredViewAsType(source, R.id.lin_empty_view, "field 'linEmptyView'", LinearLayout.class);
        target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.picker_general_view, "field 'pickerGeneral'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LotteryTimeDialog target = this.target;
        // A second unbind call finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linParent = null;
        target.linEmptyView = null;
        target.pickerGeneral = null;
    }
}
