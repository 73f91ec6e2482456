/*
 * Binds one spa time slot row: the provider name, the start time in 12-hour form, and a request
 * view whose tag is the slot and whose click goes to the caller's listener. All three text views
 * get the same B1 text style from the app-wide theme manager, and the request view also gets its
 * theme background and primary font colour.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.spa.SpaTimeSlot;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class SpaListBinder extends ViewBinder<SpaTimeSlot> {

    private android.view.View.OnClickListener listener;

    final int sdk = Build.VERSION.SDK_INT;
    String[] timeToken = null;
    String finalTime = "";
    private Context context;

    public SpaListBinder(Context context, android.view.View.OnClickListener listener) {
        super(R.layout.row_spa_list);
        this.context = context;
        this.listener = listener;

    }


    @Override
    public void bindView(SpaTimeSlot menu, int position, int listSize, View convertView, Activity activity) {
        ViewHolder mHolder = (ViewHolder) convertView.getTag();

        mHolder.txtDiningName.setText(menu.getProviderName());
        // Passes the input pattern "HH:mm" and the output pattern "hh:mm a", so "14:30" would read
        // "02:30 PM" when Utilities treats these as date-format patterns.
        mHolder.txtDiningTime.setText(Utilities.getFormattedDate(menu.getStartTime(), "HH:mm", "hh:mm a"));
        // The listener finds which slot was requested by reading this tag from the clicked view.
        mHolder.txtRequest.setTag(menu);
        mHolder.txtRequest.setOnClickListener(listener);
        BaseApplication.themeManager.setShapeBackgroundColor(mHolder.txtRequest.getBackground());

        BaseApplication.themeManager.applyB1TextStyle(mHolder.txtRequest);

        BaseApplication.themeManager.applyB1TextStyle(mHolder.txtDiningTime);
        BaseApplication.themeManager.applyB1TextStyle(mHolder.txtDiningName);
        BaseApplication.themeManager.setCircledViewClickableBackground(mHolder.txtRequest);
        BaseApplication.themeManager.applyPrimaryFontColor(mHolder.txtRequest);

    }


    @Override
    public BaseViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }


    protected static class ViewHolder extends BaseViewHolder {

        TextView txtDiningName, txtRequest, txtDiningTime;

        ViewHolder(View convertView) {
            super();
            txtDiningName = (TextView) convertView.findViewById(R.id.txtDiningName);
            txtDiningTime = (TextView) convertView.findViewById(R.id.txtDiningTime);
            txtRequest = (TextView) convertView.findViewById(R.id.txtRequest);
        }
    }
}
