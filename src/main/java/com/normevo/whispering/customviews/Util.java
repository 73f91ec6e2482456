/*
 * Applies a font named by a custom XML attribute to a TextView or Button, loading it from the
 * app's assets and caching it. Each method reads fontName from its own styleable and looks it up
 * in the shared static typefaceCache. On a miss, it builds the Typeface from the font_path string
 * resource plus that name and stores it, so later views with the same name reuse one instance.
 * Failures are logged rather than thrown, and the view keeps its existing typeface.
 */
package com.normevo.whispering.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.normevo.whispering.R;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.utils.Utilities;

import java.util.HashMap;
import java.util.Map;

public class Util {

    /**
     * Keyed by the raw attribute value and shared by both methods and every view for the life of
     * the process, so each font asset is loaded once per name.
     */
    public static Map<String, Typeface> typefaceCache = new HashMap();

    public static void setTypeface(AttributeSet attrs, TextView textView) {
        String fontName = null;
        Context context = null;
        try {
            context = textView.getContext();

            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.AnyTextView);
            // fontName is null when the view sets no such attribute; a HashMap accepts a null key,
            // so the lookup still runs.
            fontName = a.getString(R.styleable.AnyTextView_fontName);

            if (typefaceCache.containsKey(fontName)) {
                textView.setTypeface(typefaceCache.get(fontName));
            } else {
                Typeface typeface = null;
                try {
                    // The asset path is the font_path string followed by the name; for example, if
                    // font_path held "fonts/" and the name were "a.ttf", this would load
                    // "fonts/a.ttf".
                    typeface = Typeface.createFromAsset(textView
                            .getContext().getAssets(), context
                            .getString(R.string.font_path) + fontName);
                } catch (Exception e) {
                    Utilities.log(context.getString(R.string.app_name), fontName+" Not found");
                    // Nothing is cached on failure, so the next view with this name tries the
                    // asset again.
                    return;
                }
                // Only a typeface that loaded successfully is cached.
                typefaceCache.put(fontName, typeface);
                textView.setTypeface(typeface);
            }
            a.recycle();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public static void setTypefaceButton(AttributeSet attrs, Button button) {
        String fontName = null;
        Context context = null;
        try {
            context = button.getContext();
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.AnyButtonView);
            // Same flow as setTypeface, but the attribute is read from the AnyButtonView
            // styleable.
            fontName = a.getString(R.styleable.AnyButtonView_fontName);

            if (typefaceCache.containsKey(fontName)) {
                button.setTypeface(typefaceCache.get(fontName));
            } else {
                Typeface typeface = null;
                try {
                    typeface = Typeface.createFromAsset(
                            button.getContext().getAssets(),
                            context.getString(R.string.font_path) + fontName);
                } catch (Exception e) {
                    Utilities.log(context.getString(R.string.app_name), fontName+" Not found");
                    return;
                }
                typefaceCache.put(fontName, typeface);
                button.setTypeface(typeface);
            }
            a.recycle();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }
}
