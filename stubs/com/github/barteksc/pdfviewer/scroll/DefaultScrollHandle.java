// Stand-in for android-pdf-viewer 3.1 (not served): com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

/** A small label at the right edge of the PDFView showing the number of the page in view. */
public class DefaultScrollHandle extends TextView {

    public DefaultScrollHandle(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    /** Called by PDFView when a document is loaded with this handle. */
    public void setupLayout(PDFView pdfView) {
        if (getParent() == pdfView) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pdfView.addView(this, params);
    }

    /**
     * This only sets the label, while the library's handle can be dragged to scroll the document
     * and hides itself after a delay.
     */
    public void setPageNum(int pageNum) {
        setText(String.valueOf(pageNum));
    }
}
