/*
 * Binds an EventSchedule to the dropdown row layout, showing the schedule date and a check icon.
 * The icon is visible only for a selected date that has not passed. The icon tint and the text
 * colour both come from the theme's secondary font colour.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.model.event.EventSchedule;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class EventScheduleBinder extends ViewBinder<EventSchedule> {

    private Context context;
    private View.OnClickListener listener;

    public EventScheduleBinder(Context context, View.OnClickListener listener) {
        super(R.layout.item_analog_dropdown);
        this.context = context;
        this.listener = listener;

    }

    @Override
    public void bindView(EventSchedule schedule, int index, int itemType, View rowView, Activity activity) {

        ViewHolder viewHolder = (ViewHolder) rowView.getTag();
        viewHolder.txtInfo.setText(schedule.getScheduleDate());
        // A date that has passed never shows the check, even when it is marked selected.
        if (!schedule.isDatePassed() && schedule.isSelected()) {
            viewHolder.imgSelection.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the icon's space, so the dates stay aligned whether or
            // not a row is checked.
            viewHolder.imgSelection.setVisibility(View.INVISIBLE);
        }
        // The colour code is read from the theme on every bind, along the typography, font colour
        // and secondary colour path.
        BaseApplication.themeManager.applyIconsColorFilter(viewHolder.imgSelection, BaseApplication.theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        BaseApplication.themeManager.applySecondaryFontColor(viewHolder.txtInfo);
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    protected static class ViewHolder extends BaseViewHolder {

        TextView txtInfo;
        ImageView imgSelection;


        ViewHolder(View v) {
            txtInfo = (TextView) v.findViewById(R.id.txtInfo);
            imgSelection = (ImageView) v.findViewById(R.id.imgSelection);
        }



    }


}
