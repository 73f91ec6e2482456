/*
 * Looks up six views of the WeatherDialog layout by resource id and stores them in the dialog's
 * fields, then clears those fields on unbind. The constructor must run against the inflated root
 * before the dialog touches any of the fields. unbind may run only once per binding.
 */
package com.normevo.whispering.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class WeatherDialog_ViewBinding implements Unbinder {

    private WeatherDialog target;

    public WeatherDialog_ViewBinding(WeatherDialog target, View source) {
        this.target = target;

        // Each lookup throws an exception carrying the quoted field description if the id is
        // absent from source or the view is not of the given class, so the layout must contain all
        // six ids with matching types.
        target.linH2Bg = Utils.findRequiredViewAsType(source, R.id.lin_h2_bg, "field 'linH2Bg'", LinearLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtDegrees = Utils.findRequiredViewAsType(source, R.id.txt_degrees, "field 'txtDegrees'", TextView.class);
        target.txtComments = Utils.findRequiredViewAsType(source, R.id.txt_comments, "field 'txtComments'", TextView.class);
        target.txtClose = Utils.findRequiredViewAsType(source, R.id.txt_close, "field 'txtClose'", TextView.class);
        target.imgWeather = Utils.findRequiredViewAsType(source, R.id.img_weather, "field 'imgWeather'", ImageView.class);
    }

    @Override
    public void unbind() {
        WeatherDialog target = this.target;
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
