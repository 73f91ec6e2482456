// Stand-in for com.a.c.c_2, an EditText widget of an unidentified library (obfuscated name kept): superclass of AnyEditTextView.
package com.a.c;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/** Only plain EditText behaviour is used on it, which AppCompatEditText gives. */
public class c_2 extends AppCompatEditText {

    public c_2(Context context) {
        super(context);
    }

    public c_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public c_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
