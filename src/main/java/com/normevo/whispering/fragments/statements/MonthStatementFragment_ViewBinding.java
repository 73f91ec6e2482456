/*
 * Assigns MonthStatementFragment's eight view fields from its inflated layout, and clears them
 * again on unbind. The constructor looks up each id and casts the view to the field's type. unbind
 * nulls the same eight fields, and after that it refuses further calls.
 */
package com.normevo.whispering.fragments.statements;

import com.normevo.whispering.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.customviews.AnyTextView;

public class MonthStatementFragment_ViewBinding implements Unbinder {
    private MonthStatementFragment target;

    /**
     * Each lookup throws through ButterKnife if the id is absent or the view has a different type,
     * so the layout must contain all eight views.
     */
    public MonthStatementFragment_ViewBinding(MonthStatementFragment target, View source) {
        this.target = target;
        target.txtPreviousDate = Utils.findRequiredViewAsType(source, R.id.txtPreviousDate, "field 'txtPreviousDate'", AnyTextView.class);
        target.txtCurrentDate = Utils.findRequiredViewAsType(source, R.id.txtCurrentDate, "field 'txtCurrentDate'", AnyTextView.class);
        target.txtNextDate = Utils.findRequiredViewAsType(source, R.id.txtNextDate, "field 'txtNextDate'", AnyTextView.class);
        target.listData = Utils.findRequiredViewAsType(source, R.id.listData, "field 'listData'", RecyclerView.class);
        // The field viewScroll is bound to the id viewScrollStatement, so the two names differ.
        // Renaming either the field or the layout id requires updating this lookup to match.
        target.viewScroll = Utils.findRequiredViewAsType(source, R.id.viewScrollStatement, "field 'viewScroll'", ImageView.class);
        target.relParent = Utils.findRequiredViewAsType(source, R.id.relParent, "field 'relParent'", RelativeLayout.class);
        target.linPicker = Utils.findRequiredViewAsType(source, R.id.linPicker, "field 'linPicker'", LinearLayout.class);
        target.txtPickerDate = Utils.findRequiredViewAsType(source, R.id.txtPickerDate, "field 'txtPickerDate'", AnyTextView.class);
    }

    /**
     * Afterwards the fragment's view fields are null. A second call throws because target has
     * already been cleared.
     */
    @Override
    public void unbind() {
        MonthStatementFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.txtPreviousDate = null;
        target.txtCurrentDate = null;
        target.txtNextDate = null;
        target.listData = null;
        target.viewScroll = null;
        target.relParent = null;
        target.linPicker = null;
        target.txtPickerDate = null;
    }
}
