/*
 * Fills one club-activity list row from a MemberLocation: the member's picture, name, member type,
 * venue, the time spent there, and up to two reservation lines. createViewHolder looks up the
 * row's views once. Each later bindView call reads that holder back from the row's tag and
 * overwrites or hides every field, so a recycled row shows nothing from its previous member.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.member.model.MemberLocation;
import com.normevo.whispering.model.concierge.ConciergeReservation;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class ClubActivityBinder extends ViewBinder<MemberLocation> {
    private Context context;
    private View.OnClickListener listener;

    /**
     * The layout id is passed to the base ViewBinder, and createViewHolder is later handed a view
     * built from it; the context is kept for image loading.
     */
    public ClubActivityBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_club_activity);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindView(MemberLocation memberReservation, int index, int itemType, View rowView, Activity activity) {
        // The cast expects the row's tag to hold this binder's ViewHolder; a tag of any other type
        // throws ClassCastException here.
        ViewHolder viewHolder = (ViewHolder) rowView.getTag();
        // Without a picture the image view is reset to the placeholder.
        if (memberReservation.getMember().getPictureImage() != null) {
            // Utilities.displayImage is given the profile_picture resource as well, used for this
            // image view alongside the remote picture.
            Utilities.displayImage(context, memberReservation.getMember().getPictureImage().getImageInfo(), viewHolder.profilePicture, R.drawable.profile_picture);
        } else {
            viewHolder.profilePicture.setImageResource(R.drawable.profile_picture);
        }
        viewHolder.txtMemberName.setText(memberReservation.getMember().getFullName());
        // An empty time reads "now"; any other value gets " ago" appended, so "5 min" becomes "5
        // min ago".
        viewHolder.txtTime.setText(memberReservation.getTimeAtCurrentLocation().isEmpty() ? "now" : memberReservation.getTimeAtCurrentLocation() + " ago");
        viewHolder.txtMemberType.setText(memberReservation.getMember().getMemberTypeName());
        viewHolder.txtMemberLocation.setText(memberReservation.getVenue().getName());
        // Show at most the first two reservations
        if (memberReservation.getReservations() != null && memberReservation.getReservations().size() > 0) {
            viewHolder.txtReservation1.setVisibility(View.VISIBLE);
            // Each list element is cast to ConciergeReservation, so the list must hold only that
            // type; a member with three reservations shows lines for elements 0 and 1 only.
            viewHolder.txtReservation1.setText("- " + ((ConciergeReservation) memberReservation.getReservations().get(0)).getClubActivityText());
            // Lines without a reservation are hidden, so a recycled row does not keep an earlier
            // line.
            if (memberReservation.getReservations().size() > 1) {
                viewHolder.txtReservation2.setVisibility(View.VISIBLE);
                viewHolder.txtReservation2.setText("- " + ((ConciergeReservation) memberReservation.getReservations().get(1)).getClubActivityText());
            } else {
                viewHolder.txtReservation2.setVisibility(View.GONE);
            }
        } else {
            viewHolder.txtReservation1.setVisibility(View.GONE);
            viewHolder.txtReservation2.setVisibility(View.GONE);
        }
        // Theme styles are reapplied on every bind from the shared BaseApplication.themeManager
        // rather than once in the holder.
        BaseApplication.themeManager.applyBoldStyle(viewHolder.txtMemberName);
        BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtMemberName);
        BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtTime);
        BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtMemberLocation);
        BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtTime);
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Holds the row's views, found by id once per inflated row, so bindView does no lookups.
     */
    protected static class ViewHolder extends BaseViewHolder {
        private final ImageView profilePicture;
        private final TextView txtMemberName;
        private final TextView txtTime;
        private final TextView txtMemberType;
        private final TextView txtMemberLocation;
        private final TextView txtReservation1;
        private final TextView txtReservation2;

        ViewHolder(View v) {
            profilePicture = (ImageView) v.findViewById(R.id.profilePicture);
            txtMemberName = (TextView) v.findViewById(R.id.txtMemberName);
            txtTime = (TextView) v.findViewById(R.id.txtTime);
            txtMemberType = (TextView) v.findViewById(R.id.txtMemberType);
            txtMemberLocation = (TextView) v.findViewById(R.id.txtMemberLocation);
            txtReservation1 = (TextView) v.findViewById(R.id.txtReservation1);
            txtReservation2 = (TextView) v.findViewById(R.id.txtReservation2);
        }

    }


}
