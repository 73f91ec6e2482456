/*
 * ButterKnife Unbinder for CalendarSideView: the constructor finds the lin_btmBar child in source
 * and assigns it to linRootTopBar, and unbind clears that field again. findRequiredViewAsType
 * throws if the view is missing or has another type.
 */
package com.normevo.whispering.customviews.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class CalendarSideView_ViewBinding implements Unbinder {
    private CalendarSideView target;

    @UiThread
    public CalendarSideView_ViewBinding(CalendarSideView target, View source) {
        this.target = target;

        target.linRootTopBar = Utils.findRequiredViewAsType(source, R.id.lin_btmBar, "field 'linRootTopBar'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarSideView target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linRootTopBar = null;
    }
}
