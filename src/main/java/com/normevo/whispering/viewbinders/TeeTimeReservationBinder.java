/*
 * Binds one tee time reservation row by wiring its clickable layout to the caller's listener.
 * bindView does not read the TimeSlotTeeTime item; the row's content comes from its layout alone.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.normevo.whispering.R;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class TeeTimeReservationBinder extends ViewBinder<TimeSlotTeeTime> {

    private android.view.View.OnClickListener listener;
    private Context context;

    public TeeTimeReservationBinder(Context context, android.view.View.OnClickListener listener) {
        super(R.layout.row_tee_time_reservation);
        this.context = context;
        this.listener = listener;
    }


    @Override
    public void bindView(TimeSlotTeeTime menu, int position, int listSize, View convertView, Activity activity) {
        ViewHolder mHolder = (ViewHolder) convertView.getTag();
        mHolder.linSimpleReservation.setOnClickListener(listener);
        // The tag is the row's status layout, not the data item, so the click handler gets that
        // view from getTag for the clicked row.
        mHolder.linSimpleReservation.setTag(mHolder.layoutReservationStatus);
    }



    @Override
    public BaseViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }


    protected static class ViewHolder extends BaseViewHolder {

        /**
         * Both are found once per row view; layoutReservationStatus is only handed on as the tag
         * in bindView.
         */
        LinearLayout linSimpleReservation,layoutReservationStatus;

        ViewHolder(View convertView) {
            super();
            linSimpleReservation = (LinearLayout) convertView.findViewById(R.id.linSimpleReservation);
            layoutReservationStatus = (LinearLayout) convertView.findViewById(R.id.layoutReservationStatus);

        }
    }
}
