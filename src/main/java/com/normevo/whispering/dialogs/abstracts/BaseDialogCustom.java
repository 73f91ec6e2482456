/*
 * A dialog that starts non-cancelable, untitled and with a transparent window background, so its
 * content supplies the visible frame. The title feature is requested in the constructor, before
 * any content view can be set.
 */
package com.normevo.whispering.dialogs.abstracts;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class BaseDialogCustom extends Dialog {

    public BaseDialogCustom(Context context) {
        super(context);
        setCancelable(false);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
