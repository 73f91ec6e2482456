/*
 * Assigns the six view fields of WeatherDialogNewDesign from its layout and clears them again.
 * Each lookup finds the view by id, checks it against the field's type and fails if the view is
 * absent, so every id bound here must exist in the inflated layout. unbind nulls target before the
 * fields, so it runs once and a second call throws.
 */
package com.normevo.whispering.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class WeatherDialogNewDesign_ViewBinding implements Unbinder {
    private WeatherDialogNewDesign target;

    public WeatherDialogNewDesign_ViewBinding(WeatherDialogNewDesign target, View source) {
        this.target = target;

        target.linH2Bg = Utils.findRequiredViewAsType(source, R.id.lin_h2_bg2, "field 'linH2Bg'", LinearLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtDegrees = Utils.findRequiredViewAsType(source, R.id.txt_degrees, "field 'txtDegrees'", TextView.class);
        // The notes view feeds the txtComments field, which the dialog always hides after binding.
        target.txtComments = Utils.findRequiredViewAsType(source, R.id.txt_notes, "field 'txtComments'", TextView.class);
        target.txtClose = Utils.findRequiredViewAsType(source, R.id.txt_close_tt, "field 'txtClose'", TextView.class);
        target.imgWeather = Utils.findRequiredViewAsType(source, R.id.img_weather_diag, "field 'imgWeather'", ImageView.class);
    }

    @Override
    public void unbind() {
        WeatherDialogNewDesign target = this.target;
        // Guards against unbinding twice, since target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linH2Bg = null;
        target.txtTitle = null;
        target.txtDegrees = null;
        target.txtComments = null;
        target.txtClose = null;
        target.imgWeather = null;
    }
}
