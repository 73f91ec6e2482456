/*
 * Only the theme step differs: the empty applyTheme keeps the inflated layout's colours, and since
 * the parent constructor calls it, no theme lookup happens at all.
 */
package com.normevo.whispering.customviews.nextgenpicker;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * NextGenPicker in the layout's own colours, for screens drawn on the default (light) sheet.
 */
public class NextGenPickerDefault extends NextGenPicker {

    public NextGenPickerDefault(Context context, CallbackNextGenPicker callBack, LinearLayout container) {
        super(context, callBack, container);
    }

    @Override
    protected void applyTheme() {
    }
}
