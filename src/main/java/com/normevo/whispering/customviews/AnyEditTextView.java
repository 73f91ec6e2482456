/*
 * Themed EditText. Outside edit mode it sets its typeface from the XML attributes. If a theme is
 * also loaded, theme-manager styling follows, and it differs by constructor: the two-argument form
 * sets the hint color, while the three-argument form sets the background tint list. Both set the
 * cursor color on Lollipop and later, then apply the B1 text style. The code-only constructor does
 * no styling.
 */
package com.normevo.whispering.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.normevo.whispering.BaseApplication;

public class AnyEditTextView extends AppCompatEditText {

    public AnyEditTextView(Context context) {
        super(context);
    }

    public AnyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            Util.setTypeface(attrs, this);
            if (BaseApplication.theme != null) {
                BaseApplication.themeManager.applyHintColor(this);
                // Cursor coloring is applied only on API 21 and above, so older devices keep the
                // default cursor.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    BaseApplication.themeManager.applyCursorColorTextFields(this);
                }
                BaseApplication.themeManager.applyB1TextStyle(this);
            }
        }
    }

    public AnyEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            Util.setTypeface(attrs, this);
            if (BaseApplication.theme != null) {
                BaseApplication.themeManager.applyBackgroundTintListEditText(this);
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    BaseApplication.themeManager.applyCursorColorTextFields(this);
                }
                BaseApplication.themeManager.applyB1TextStyle(this);
            }
        }
    }

}
