/*
 * A Switch that runs changeColor after every setChecked call. changeColor acts only on API 16 and
 * later with a theme loaded. It picks the accent color when checked; otherwise it reads the
 * disabled font color and then replaces it with opaque black.
 */
package com.normevo.whispering.customviews;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Switch;

import com.normevo.whispering.BaseApplication;

public class SwitchPlus extends Switch {

	public SwitchPlus(final Context context) {
		super(context);
	}

	public SwitchPlus(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public SwitchPlus(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	private void changeColor(final boolean isChecked) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && BaseApplication.theme != null) {
			int mNewColor =0;
			if (isChecked) {
				// Color.parseColor throws on a malformed code, and nothing here catches it, so
				// setChecked would propagate the exception.
				mNewColor = Color.parseColor(BaseApplication.theme.getPalette().getAccentColor().getColorCode());

			} else {
				mNewColor=Color.parseColor(BaseApplication.theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
				mNewColor= Color.argb(255,0,0,0);
			}

		}
	}






	@Override
	public void setChecked(final boolean checked) {
		// super runs first, so the checked state is updated before changeColor runs.
		super.setChecked(checked);
		changeColor(checked);
	}
}
