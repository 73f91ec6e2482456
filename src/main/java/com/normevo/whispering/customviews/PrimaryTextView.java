/*
 * A text view that applies the XML typeface through Util, the B1 text style and a white text
 * color. This happens only when the app theme and theme manager are loaded and the view is not in
 * the layout editor.
 */
package com.normevo.whispering.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.normevo.whispering.BaseApplication;

public class PrimaryTextView extends AppCompatTextView {

	/**
	 * Applies no styling, so an instance built in code keeps the platform defaults.
	 */
	public PrimaryTextView(final Context context) {
		super(context);
	}

	public PrimaryTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		if (BaseApplication.theme != null && BaseApplication.themeManager != null && !isInEditMode()) {

			Util.setTypeface(attrs, this);
			BaseApplication.themeManager.applyB1TextStyle(this);
			// White is applied last, after the B1 style.
			BaseApplication.themeManager.applyCustomFontColor(this, "#ffffff");
		}

	}

	public PrimaryTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		if (BaseApplication.theme != null && BaseApplication.themeManager != null && !isInEditMode()) {
			Util.setTypeface(attrs, this);
			BaseApplication.themeManager.applyB1TextStyle(this);
			BaseApplication.themeManager.applyCustomFontColor(this, "#ffffff");
		}
	}
}
