/*
 * Styling is applied only by the two constructors that take attributes, and only when the theme
 * and theme manager exist and the view is not in the layout editor. The XML typeface goes through
 * Util first, then the bold primary font, then the white color from setTextColor.
 */
package com.normevo.whispering.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.utils.Utilities;

/**
 * Custom TextView that applies the theme's bold primary font and a white text color.
 */
public class TitleTextView extends TextView {

    /**
     * Applies no styling, so an instance built in code keeps the platform defaults.
     */
    public TitleTextView(final Context context) {
        super(context);
    }

    public TitleTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        if (BaseApplication.theme != null && BaseApplication.themeManager != null && !isInEditMode()) {
            Util.setTypeface(attrs, this);

            BaseApplication.themeManager.applyPrimaryFontWithBold(this);
            setTextColor();
        }
    }

    public TitleTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        if (BaseApplication.theme != null && BaseApplication.themeManager != null && !isInEditMode()) {
            Util.setTypeface(attrs, this);
            BaseApplication.themeManager.applyPrimaryFontWithBold(this);
            setTextColor();
        }
    }


    /**
     * Sets the fixed opaque white color on each call without reading the theme; a parse failure is
     * logged and the color is left unchanged.
     */
    public void setTextColor() {
        try {
            int mNewColor = 0;
            mNewColor = Color.parseColor("#ffffff");
            this.setTextColor(mNewColor);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }
}
