/*
 * Binds one seating row: the seating's start and end time joined by a hyphen, a selection image
 * shown only for the selected seating, and colours from the app-wide theme manager. bindView reads
 * the cached ViewHolder from the row's tag, so every field it sets is set again on each bind.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.model.event.EventSeating;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class SeatingScheduleBinder extends ViewBinder<EventSeating> {

    private android.view.View.OnClickListener listener;
    private Context context;

    public SeatingScheduleBinder(Context context, android.view.View.OnClickListener listener) {
        super(R.layout.row_seating_schedule);
        this.context = context;
        this.listener = listener;
    }


    @Override
    public void bindView(EventSeating eventSeating, int position, int listSize, View convertView, Activity activity) {

        SeatingScheduleBinder.ViewHolder mHolder = (SeatingScheduleBinder.ViewHolder) convertView.getTag();
        // For example, a start of "18:00" and an end of "20:00" show as "18:00-20:00"; a null time
        // appears as the text "null" through string concatenation.
        mHolder.txtInfo.setText(eventSeating.getStartTime() + "-" + eventSeating.getEndTime());

        Utilities.applyMarquee(mHolder.txtInfo);
        BaseApplication.themeManager.applyIconsColorFilter(mHolder.imgSelection, BaseApplication.theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        // Runs before the disabled check on every bind, so a recycled row's disabled colour is
        // replaced by the secondary colour before the check decides again.
        BaseApplication.themeManager.applySecondaryFontColor(mHolder.txtInfo);
        if (eventSeating.isSelected()) {
            mHolder.imgSelection.setVisibility(View.VISIBLE);
        } else {
            // GONE frees the image's space for unselected rows.
            mHolder.imgSelection.setVisibility(View.GONE);
        }

        if(eventSeating.isSeatingDisabled()){
            mHolder.txtInfo.setClickable(true);
            BaseApplication.themeManager.applyFontDisbledColor(mHolder.txtInfo);
        }else {
            mHolder.txtInfo.setClickable(false);
        }

    }

    @Override
    public BaseViewHolder createViewHolder(View convertView) {
        return new SeatingScheduleBinder.ViewHolder(convertView);
    }

    protected static class ViewHolder extends BaseViewHolder {


        TextView txtInfo;
        ImageView imgSelection;

        ViewHolder(View convertView) {
            super();
            txtInfo = (TextView) convertView.findViewById(R.id.txtInfo);
            imgSelection = (ImageView) convertView.findViewById(R.id.imgSelection);
        }
    }

}
