/*
 * Binds a ConciergeReservation to a detail list row that has a single text line, its club-activity
 * text. The holder finds that TextView once, and each bind only replaces its text.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.normevo.whispering.R;
import com.normevo.whispering.model.concierge.ConciergeReservation;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class ClubActivityDetailBinder extends ViewBinder<ConciergeReservation> {

    private Context context;
    private View.OnClickListener listener;

    public ClubActivityDetailBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_club_activity_detail);
        this.context = context;
        this.listener = listener;

    }

    @Override
    public void bindView(ConciergeReservation reservation, int index, int itemType, View rowView, Activity activity) {

       // The cast expects the holder made by createViewHolder to be stored as the row's tag.
       ViewHolder viewHolder = (ViewHolder) rowView.getTag();
        viewHolder.txtReservationText.setText(reservation.getClubActivityText());
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    protected static class ViewHolder extends BaseViewHolder {

        /**
         * The only view in this row; it is looked up once in the constructor below.
         */
        private final TextView txtReservationText;


        ViewHolder(View v) {
            txtReservationText = (TextView) v.findViewById(R.id.txtReservationText);

        }

    }


}
