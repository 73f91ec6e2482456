/*
 * Themed Button. When it is inflated from XML outside the layout editor and a theme is loaded, it
 * takes its typeface from the XML attributes, its text color from the theme's primary font color,
 * and its background from the theme manager. The code-only constructor applies none of this.
 */
package com.normevo.whispering.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import com.normevo.whispering.BaseApplication;

public class AnyButtonView extends Button {

    public AnyButtonView(Context context) {
        super(context);
    }

    public AnyButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The null check is needed because the styling lines dereference theme directly, and the
        // edit-mode check leaves layout previews with default styling.
        if (BaseApplication.theme != null&& !isInEditMode()) {
            Util.setTypefaceButton(attrs, this);
            this.setTextColor(Color.parseColor(BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
            BaseApplication.themeManager.setButtonBackground(this);
        }
    }

    /**
     * Applies the same styling as the two-argument constructor, after the superclass has handled
     * defStyle.
     */
    public AnyButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (BaseApplication.theme != null&& !isInEditMode()) {
            Util.setTypefaceButton(attrs, this);
            this.setTextColor(Color.parseColor(BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
            BaseApplication.themeManager.setButtonBackground(this);
        }
    }

}
