/*
 * Same themed text view as AnyTextView, except that it finishes with the theme manager's B2 style
 * instead of B1. When inflated from XML outside edit mode, with both theme and theme manager
 * present, it sets its typeface, its primary text color and its accent-colored background before
 * that style call. Constructing it in code applies nothing.
 */
package com.normevo.whispering.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.utils.Utilities;

public class AnyTextViewB2 extends AppCompatTextView {

    public AnyTextViewB2(Context context) {
        super(context);
    }

    public AnyTextViewB2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Styling is skipped when either the theme or its manager is missing, so views inflated
        // before the theme loads keep their XML appearance.
        if (BaseApplication.theme != null && BaseApplication.themeManager != null&& !isInEditMode()) {
            Util.setTypeface(attrs, this);
            this.setTextColor(Color.parseColor(BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
            setBackgroundColor();
            BaseApplication.themeManager.applyB2Style(this);
        }
    }

    public AnyTextViewB2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (BaseApplication.theme != null && BaseApplication.themeManager != null&& !isInEditMode()) {
            Util.setTypeface(attrs, this);
            this.setTextColor(Color.parseColor(BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
            setBackgroundColor();
            BaseApplication.themeManager.applyB2Style(this);
        }
    }

    /**
     * Changes the color of the existing background drawable instead of replacing it, so the
     * shape's corners and padding stay as they are. Only ShapeDrawable and GradientDrawable are
     * recolored. A color parse failure or a null theme part is logged, and the background keeps
     * its color.
     */
    public void setBackgroundColor(){
        try {
            Drawable drawable = getBackground();
            if (drawable instanceof ShapeDrawable) {
                ((ShapeDrawable)drawable).getPaint().setColor(Color.parseColor(BaseApplication.theme.getPalette().getAccentColor().getColorCode()));
            } else if (drawable instanceof GradientDrawable) {
                ((GradientDrawable)drawable).setColor(Color.parseColor(BaseApplication.theme.getPalette().getAccentColor().getColorCode()));
            }
        }catch (Exception ex){Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());}
    }

}
