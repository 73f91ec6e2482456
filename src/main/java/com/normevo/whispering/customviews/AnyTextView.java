/*
 * Themed text view for XML inflation. When it is outside edit mode and both the theme and the
 * theme manager exist, it sets its typeface from the attributes and its text color from the
 * theme's primary font color. It then recolors its existing background to the theme accent color
 * and applies the B1 text style. Constructing it in code skips all of this styling.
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

public class AnyTextView extends AppCompatTextView {

    public AnyTextView(Context context) {
        super(context);
    }

    public AnyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The themeManager check is needed as well as the theme check, because applyB1TextStyle is
        // called on it below.
        if (BaseApplication.theme != null && BaseApplication.themeManager != null&& !isInEditMode()) {
            Util.setTypeface(attrs, this);
            this.setTextColor(Color.parseColor(BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
            setBackgroundColor();
            BaseApplication.themeManager.applyB1TextStyle(this);
        }
    }

    public AnyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (BaseApplication.theme != null && BaseApplication.themeManager != null&& !isInEditMode()) {
            Util.setTypeface(attrs, this);
            this.setTextColor(Color.parseColor(BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
            setBackgroundColor();
            BaseApplication.themeManager.applyB1TextStyle(this);
        }
    }

    /**
     * Separate from View.setBackgroundColor(int): this no-argument method reads the accent color
     * from the theme and tints the current background in place. A ShapeDrawable gets its paint
     * color changed and a GradientDrawable gets its fill color changed. Any other drawable type,
     * or no background at all, is left unchanged. A malformed color code or a missing theme part
     * is caught and logged.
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
