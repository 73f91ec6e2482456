/*
 * NumberPicker for tee-time selection that styles its EditText child as the child is added. When a
 * theme is loaded, the child first gets the theme manager's background font color and then has its
 * text forced to black. Errors in styling or in font loading are caught and logged, so adding a
 * child still succeeds.
 */
package com.normevo.whispering.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.utils.Utilities;

public class CustomNumberPickerTeeTime extends NumberPicker {

    public CustomNumberPickerTeeTime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    Typeface type;

    private void updateView(View v) {
        // The catch block keeps a theme error, such as a null themeManager, from escaping addView
        // and breaking the picker's layout.
        try {
            if (v instanceof EditText) {
                if (BaseApplication.theme != null) {
                    BaseApplication.themeManager.applyBackgroundFontColor(v);
                    ((EditText) v).setTextColor(Color.parseColor("#000000"));
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, int index,
                        android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        type = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Light.otf");
        updateView(child);
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, params);
        // Font loading in this overload is wrapped, so a missing asset is logged after
        // super.addView has already attached the child.
        try {
            type = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Light.otf");
            updateView(child);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }
}
