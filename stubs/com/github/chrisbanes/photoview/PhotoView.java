// Stand-in for PhotoView 2.1 (not served): com.github.chrisbanes.photoview.PhotoView.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** The full-screen image view; this stand-in shows the image as a plain ImageView does. */
public class PhotoView extends AppCompatImageView {

    /**
     * No pinch or double-tap zoom is handled, unlike PhotoView.
     */
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
