/*
 * NumberPicker that styles its EditText child as the child is added. It sets a Montserrat Light
 * typeface from assets and, when a theme is loaded, applies the theme's B1 font and then the
 * secondary font color. It matches CustomNumberPicker except for this final color step, which
 * suits pickers drawn on a differently colored surface.
 */
package com.normevo.whispering.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.normevo.whispering.BaseApplication;

public class CustomNumberPickerReverse extends NumberPicker {

    public CustomNumberPickerReverse(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set in the LayoutParams overloads before updateView runs, so those children always get the
     * freshly loaded typeface.
     */
    Typeface type;

    private void updateView(View v) {
        if (v instanceof EditText) {
            ((EditText) v).setTypeface(type);
            if (BaseApplication.theme != null) {
                BaseApplication.themeManager.applyFont(v, BaseApplication.theme.getTypography().getFontStyle().getB1().getFontName());
                // Secondary font color is used here where CustomNumberPicker uses the background
                // font color.
                BaseApplication.themeManager.applySecondaryFontColor(v);
            }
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
        type = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Light.otf");
        updateView(child);
    }
}
