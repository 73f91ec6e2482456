/*
 * Binds one row of a spa time slot grid from a wrapper holding up to four slots. bindView handles
 * each slot the same way: a non-null slot makes its button visible and enabled, labels it through
 * getLabel and tags it with that slot for the shared listener. A null slot leaves the button
 * disabled, with the text "NA", and invisible. Every button gets the theme's circled clickable
 * background again on each bind, before its slot is checked.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.dao.spa.SpaListWrapper;
import com.normevo.whispering.dao.spa.SpaTimeSlot;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

/**
 * Binds one row of up to four spa time slot buttons, each showing its time, provider and service;
 * each button's tag holds its own slot object for the shared listener.
 */
public class SpaTimeSlotsBinder extends ViewBinder<SpaListWrapper> {

    /**
     * Attached to each visible slot button; the clicked view's tag is the SpaTimeSlot to act on.
     */
    private android.view.View.OnClickListener listener;

    final int sdk = Build.VERSION.SDK_INT;
    String[] timeToken = null;
    String finalTime = "";
    private Context context;

    public SpaTimeSlotsBinder(Context context, android.view.View.OnClickListener listener) {
        super(R.layout.row_time_slots);
        this.context = context;
        this.listener = listener;
    }


    @Override
    public void bindView(SpaListWrapper spaTimeSlot, int position, int listSize, View convertView, Activity activity) {

        ViewHolder mHolder = (ViewHolder) convertView.getTag();

        // Runs for all four buttons, including ones about to be hidden, so the background is
        // already in place whenever a later bind shows them.
        BaseApplication.themeManager.setCircledViewClickableBackground(mHolder.spaSlot1);
        BaseApplication.themeManager.setCircledViewClickableBackground(mHolder.spaSlot2);
        BaseApplication.themeManager.setCircledViewClickableBackground(mHolder.spaSlot3);
        BaseApplication.themeManager.setCircledViewClickableBackground(mHolder.spaSlot4);

        // Each of getTime1 to getTime4 yields a SpaTimeSlot, as the calls to getLabel require, not
        // a time string.
        if (spaTimeSlot.getTime1() != null) {
            mHolder.spaSlot1.setVisibility(View.VISIBLE);
            mHolder.spaSlot1.setEnabled(true);
            mHolder.spaSlot1.setText(getLabel(spaTimeSlot.getTime1()));
            mHolder.spaSlot1.setTag(spaTimeSlot.getTime1());
            mHolder.spaSlot1.setOnClickListener(listener);
        } else {
            // An empty slot is disabled and hidden; the visible branch enables the button again
            // when a recycled row shows a slot with a time.
            mHolder.spaSlot1.setEnabled(false);
            mHolder.spaSlot1.setText("NA");
            // INVISIBLE keeps the button's width, so a row with fewer slots still lines up with
            // full rows above it.
            mHolder.spaSlot1.setVisibility(View.INVISIBLE);
        }

        if (spaTimeSlot.getTime2() != null) {
            mHolder.spaSlot2.setVisibility(View.VISIBLE);
            mHolder.spaSlot2.setEnabled(true);
            mHolder.spaSlot2.setText(getLabel(spaTimeSlot.getTime2()));
            mHolder.spaSlot2.setTag(spaTimeSlot.getTime2());
            mHolder.spaSlot2.setOnClickListener(listener);
        } else {
            mHolder.spaSlot2.setEnabled(false);
            mHolder.spaSlot2.setText("NA");
            mHolder.spaSlot2.setVisibility(View.INVISIBLE);
        }

        // Slots 3 and 4 set text, tag and listener before visibility and enabled state; the end
        // state matches slots 1 and 2 because these calls do not depend on one another.
        if (spaTimeSlot.getTime3() != null) {
            mHolder.spaSlot3.setText(getLabel(spaTimeSlot.getTime3()));
            mHolder.spaSlot3.setTag(spaTimeSlot.getTime3());
            mHolder.spaSlot3.setOnClickListener(listener);
            mHolder.spaSlot3.setVisibility(View.VISIBLE);
            mHolder.spaSlot3.setEnabled(true);
        } else {
            mHolder.spaSlot3.setEnabled(false);
            mHolder.spaSlot3.setText("NA");
            mHolder.spaSlot3.setVisibility(View.INVISIBLE);
        }

        if (spaTimeSlot.getTime4() != null) {
            mHolder.spaSlot4.setText(getLabel(spaTimeSlot.getTime4()));
            mHolder.spaSlot4.setTag(spaTimeSlot.getTime4());
            mHolder.spaSlot4.setOnClickListener(listener);
            mHolder.spaSlot4.setVisibility(View.VISIBLE);
            mHolder.spaSlot4.setEnabled(true);
        } else {
            mHolder.spaSlot4.setEnabled(false);
            mHolder.spaSlot4.setText("NA");
            mHolder.spaSlot4.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The slot's time in 12-hour form (for example "09:05" becomes "09:05 AM"), whose it is and
     * its service.
     */
    private String getLabel(SpaTimeSlot slot) {
        // A null provider or service name shows as the text "null" through concatenation; each
        // part sits on its own line.
        return Utilities.getFormattedDate(slot.getStartTime(), "HH:mm", "hh:mm a") + "\n" + slot.getProviderName() + "\n" + slot.getServiceName();
    }

    @Override
    public BaseViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }


    protected static class ViewHolder extends BaseViewHolder {


        /**
         * Filled from the row layout by id, so spaSlot1 always shows getTime1, spaSlot2 shows
         * getTime2, and so on.
         */
        AnyButtonView spaSlot1, spaSlot2, spaSlot3, spaSlot4;

        ViewHolder(View convertView) {
            super();
            spaSlot1 = (AnyButtonView) convertView.findViewById(R.id.spaSlot1);
            spaSlot2 = (AnyButtonView) convertView.findViewById(R.id.spaSlot2);
            spaSlot3 = (AnyButtonView) convertView.findViewById(R.id.spaSlot3);
            spaSlot4 = (AnyButtonView) convertView.findViewById(R.id.spaSlot4);
        }
    }
}
