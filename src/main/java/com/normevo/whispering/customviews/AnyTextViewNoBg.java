/*
 * Themed text view that applies typeface, primary text color and the B1 text style when inflated
 * from XML outside edit mode with both theme and theme manager present. Unlike AnyTextView, it
 * leaves the background drawable as declared.
 */
package com.normevo.whispering.customviews;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.normevo.whispering.BaseApplication;

public class AnyTextViewNoBg extends AppCompatTextView {

    public AnyTextViewNoBg(Context context) {
        super(context);
    }

    public AnyTextViewNoBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (BaseApplication.theme != null && BaseApplication.themeManager != null&& !isInEditMode()) {
            Util.setTypeface(attrs, this);
            this.setTextColor(Color.parseColor(BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
            BaseApplication.themeManager.applyB1TextStyle(this);
        }
    }

    /**
     * Styled exactly like the two-argument form, after defStyle is applied by the superclass.
     */
    public AnyTextViewNoBg(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (BaseApplication.theme != null && BaseApplication.themeManager != null&& !isInEditMode()) {
            Util.setTypeface(attrs, this);
            this.setTextColor(Color.parseColor(BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
            BaseApplication.themeManager.applyB1TextStyle(this);
        }
    }



}
