/*
 * Animates a view's height from 0 up to its starting height plus 20 pixels (type 0), or from that
 * value down to 0 (any other type), and hides a collapsed view at the end. The constructor
 * captures the height and resets the layout-param height, so it should be built after the view is
 * laid out; otherwise the target is only 20. applyTransformation then sets the height on each
 * frame and requests layout.
 */
package com.normevo.whispering.customviews;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class MyCustomAnimation extends Animation {
	private int mType; // 0 to expand, 1 to collapse
	private int mEndHeight;
	private ViewGroup.LayoutParams mLayoutParams;
	private View mView;

	public MyCustomAnimation(View v, int duration, int t) {
		setFillAfter(true);
		setFillEnabled(true);
		setFillBefore(false);
		setDuration(duration);
		mView = v;
		// Example: a view 100 px tall gives mEndHeight 120, so at interpolatedTime 0.5 both
		// expanding and collapsing set the height to 60.
		mEndHeight = mView.getHeight() + 20;
		mLayoutParams = v.getLayoutParams();
		mType = t;
		if (mType == 0) {
			mLayoutParams.height = 0;
		} else {
			mLayoutParams.height = -2; // ViewGroup.LayoutParams.WRAP_CONTENT
		}
		v.setVisibility(View.VISIBLE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.animation.Animation#applyTransformation(float,
	 * android.view.animation.Transformation)
	 */
	@Override
	protected void applyTransformation(final float interpolatedTime, final Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0f) {
			if (mType == 0) {
				mLayoutParams.height = (int) (interpolatedTime * mEndHeight);
			} else {
				mLayoutParams.height = (int) (mEndHeight * (1.0f - interpolatedTime));
			}
			mView.requestLayout();
		} else {
			if (mType == 0) {
				// An expanded view ends at mEndHeight.
				mLayoutParams.height = mEndHeight;
				mView.requestLayout();
				mView.setVisibility(View.VISIBLE);
			} else {
				// The collapse ends by marking the view GONE, leaving its height at the last
				// frame's value.
				mView.setVisibility(View.GONE);
			}
		}
	}

	public int getHeight() {
		return mView.getHeight();
	}

}
