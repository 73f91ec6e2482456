/*
 * NumberPicker that restyles its text input as children are added. Each addView overload calls the
 * superclass and then updateView. For EditText children, updateView sets a Montserrat Light
 * typeface loaded from assets. If a theme is loaded, it then applies the theme's B1 font and the
 * background font color through the theme manager.
 */
package com.normevo.whispering.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.normevo.whispering.BaseApplication;

public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loaded only by the overloads that take LayoutParams, so a child added through addView(View)
     * gets whatever typeface was loaded last, or null if none was.
     */
    Typeface type;

    private void updateView(View v) {
        if (v instanceof EditText) {
            ((EditText) v).setTypeface(type);
            if (BaseApplication.theme != null) {
                // Runs after setTypeface, so the theme's font replaces the asset font whenever a
                // theme exists.
                BaseApplication.themeManager.applyFont(v, BaseApplication.theme.getTypography().getFontStyle().getB1().getFontName());
                BaseApplication.themeManager.applyBackgroundFontColor(v);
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
