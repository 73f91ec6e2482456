/*
 * Binds an EventAttendee to a guest row: the profile picture through Picasso, the name, child or
 * adult, the charges from the attendee's sale items, and a delete icon. The delete icon carries
 * the attendee as its tag and the shared listener, so one handler can tell which guest to remove.
 * Every view is set on each bind, and the charges are cleared when there are none, so recycled
 * rows start fresh.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.model.event.EventAttendee;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class EventsAttendeesBinder extends ViewBinder<EventAttendee> {

    private Context context;
    private View.OnClickListener listener;

    public EventsAttendeesBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_item_attendee);
        this.context = context;
        this.listener = listener;

    }

    @Override
    public void bindView(EventAttendee attendee, int index, int itemType, View rowView, Activity activity) {
        ViewHolder viewHolder = (ViewHolder) rowView.getTag();
        // With no picture or no image info, the placeholder resource itself is loaded. Calling
        // into() on the image view also replaces any Picasso request still pending for it from an
        // earlier bind.
        if (attendee.getPictureImage() == null || attendee.getPictureImage().getImageInfo() == null) {
            // When Utilities.picasso returns null no load is made, and the image view keeps
            // whatever it last showed.
            if (Utilities.picasso(context) != null) {
                Utilities.picasso(context).load(R.drawable.profile_picture).placeholder(R.drawable.profile_picture).into(viewHolder.iconMemberPicture);
            }
        } else {
            if (Utilities.picasso(context) != null) {
                Utilities.picasso(context).load(attendee.getPictureImage().getImageInfo()).placeholder(R.drawable.profile_picture).into(viewHolder.iconMemberPicture);
            }
        }
        // System members show their member name; all other attendees show their display name.
        viewHolder.txtName.setText(attendee.getIsSystemMember() ? attendee.getMemberName() : attendee.getDisplayName());
        if (attendee.getIsChild()) {
            viewHolder.txtType.setText("Child");
        } else {
            viewHolder.txtType.setText("Adult");
        }
        // Charges are set only when sale items exist; otherwise the text is cleared so a recycled
        // row does not keep the previous text.
        if(attendee.getEventSaleItems() != null && attendee.getEventSaleItems().size() > 0){
            // The charge is the value of priceFromSalesItems, formatted by
            // getCurrencyWithAmountInt; the marquee lets a long amount scroll instead of being cut
            // off.
            viewHolder.txtCharges.setText(Utilities.getCurrencyWithAmountInt(attendee.priceFromSalesItems()));
            Utilities.applyMarquee(viewHolder.txtCharges);

        } else {
            viewHolder.txtCharges.setText("");
        }
        // The listener reads the attendee from the clicked icon's tag.
        viewHolder.imgDeleteGuest.setTag(attendee);
        viewHolder.imgDeleteGuest.setOnClickListener(listener);
        BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtName);
        BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtType);
        BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtCharges);

        // Both icons are tinted with the theme's background font colour on every bind.
        BaseApplication.themeManager.applyIconsColorFilter(viewHolder.imgDeleteGuest,BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        BaseApplication.themeManager.applyIconsColorFilter(viewHolder.imgMoveForward,BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }



    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    protected static class ViewHolder extends BaseViewHolder {

        ImageView iconMemberPicture;
        ImageView imgDeleteGuest;
        TextView txtName;
        TextView txtCharges;
        ImageView imgMoveForward;
        TextView txtType;


        ViewHolder(View v) {
            iconMemberPicture = (ImageView) v.findViewById(R.id.iconMemberPicture);
            imgDeleteGuest = (ImageView) v.findViewById(R.id.imgDeleteGuest);
            imgMoveForward = (ImageView) v.findViewById(R.id.imgMoveForward);
            txtName = (TextView) v.findViewById(R.id.txtName);
            txtCharges = (TextView) v.findViewById(R.id.txtCharges);
            txtType = (TextView) v.findViewById(R.id.txtType);
        }
        }

    }
