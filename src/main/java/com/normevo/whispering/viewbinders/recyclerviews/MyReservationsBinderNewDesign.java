/*
 * Renders concierge reservations mixed with section header entries, using one shared row layout
 * whose parts are shown or hidden per entry. onBindViewHolder decides for each entry whether it is
 * a header or a reservation; reservation rows get an activity icon from loadSideImage, an info
 * message, an optional status line, and edit and cancel controls enabled by the entry's flags.
 * Every clickable view is tagged with its ConciergeReservation and wired to the one listener
 * supplied by the caller, so the listener can read the reservation from the tapped view's tag.
 * Binding errors are caught and logged, not rethrown.
 */
package com.normevo.whispering.viewbinders.recyclerviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.concierge.ConciergeReservation;
import com.normevo.whispering.utils.Utilities;
import com.tubb.smrv.SwipeMenuLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MyReservationsBinderNewDesign extends RecyclerView.Adapter<MyReservationsBinderNewDesign.ViewHolder> {
    /**
     * Holds only the entry of the most recent bind; each onBindViewHolder call overwrites it
     * before use.
     */
    ConciergeReservation entity;
    ArrayList<ConciergeReservation> mData;
    private final Context context;
    private final View.OnClickListener listener;

    private  String customFormat = "MM/dd/yyyy";
    /**
     * Built once per adapter with an English locale, so the formatted text does not vary with the
     * device locale.
     */
    private final SimpleDateFormat format;
    private Date dateCurrent;

    public MyReservationsBinderNewDesign(Context context, ArrayList<ConciergeReservation> data, View.OnClickListener listener) {
        this.context = context;
        this.mData = data;
        this.listener = listener;
        dateCurrent = new Date();
        format = new SimpleDateFormat(customFormat, Locale.ENGLISH);
        // Round-trips today's date through the MM/dd/yyyy pattern via
        // Utilities.getFormattedDateInDate, using that pattern as both the input and the output
        // format.
        dateCurrent = Utilities.getFormattedDateInDate(format.format(dateCurrent), customFormat, customFormat);
    }


    /**
     * Picks the activity icon from the entry's activity type code; any code not listed, for
     * example 5, falls back to tour_booking, the same drawable as code 23. The image is then
     * tinted black whether or not a drawable was set.
     */
    private void loadSideImage(ConciergeReservation entity, ImageView contentImageBox) {
        try {
            Drawable drawable;
            switch (entity.getActivityType()) {

                case 1:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.golf);
                    break;
                case 2:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.baseline_tennis_court);
                    break;
                case 3:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.spa_massage);
                    break;
                case 21:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.tour);
                    break;
                case 23:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.tour_booking);
                    break;
                case 29:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.rental);
                    break;
                case 31:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.message);
                    break;
                case 32:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.concierge);
                    break;
                case 111:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.dining);
                    break;
                case 112:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.day_pass);
                    break;
                case 116:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.menu_delivery);
                    break;
                case 210:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.baseline_dining);
                    break;
                default:
                    drawable = Utilities.getDrawableForViews(context, R.drawable.tour_booking);
                    break;
            }
            if (drawable != null) {
                contentImageBox.setImageDrawable(drawable);
            }
            BaseApplication.themeManager.applyIconsColorFilter(contentImageBox, "#000000");
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            entity = mData.get(position);
            // An entry counts as a header only when isSection() is true and its section name is
            // non-empty; for example, isSection true with an empty name still renders as a
            // reservation row.
            if (!entity.isSection() || entity.getSectionName() == null || entity.getSectionName().isEmpty()) {
                // Both branches set visibility explicitly because holders are recycled between
                // headers and reservations; the swipe menu container hidden for a header must be
                // shown again here.
                holder.smMenuViewRight.setVisibility(View.VISIBLE);
                holder.relContent.setVisibility(View.VISIBLE);
                // Each clickable view is tagged with the entry, so the shared listener can tell
                // from the clicked view which reservation, and which control, was tapped.
                holder.relContent.setTag(entity);
                holder.relContent.setOnClickListener(listener);
                holder.imgEditSwipe.setTag(entity);
                holder.imgEditSwipe.setOnClickListener(listener);

                // INVISIBLE rather than GONE keeps the edit icon's space, so the row layout does
                // not shift between editable and non-editable reservations.
                if(entity.isEditableReservation()){
                    holder.imgEditSwipe.setVisibility(View.VISIBLE);
                }else{
                    holder.imgEditSwipe.setVisibility(View.INVISIBLE);
                }
                // Either full or partial cancellation permission enables both the inline cancel
                // icon and the swipe delete icon, with the inline icon tinted red and both tagged
                // with the entry.
                if(entity.isAllowCancelReservation() || entity.isAllowPartialCancelReservation()){
                    holder.divider2.setVisibility(View.VISIBLE);
                    holder.imgCancelReservation.setImageDrawable(Utilities.getDrawableForViews(context, R.drawable.baseline_delete_black_24));
                    holder.imgCancelReservation.setVisibility(View.VISIBLE);
                    holder.imgCancelReservation.setTag(entity);
                    holder.imgCancelReservation.setOnClickListener(listener);
                    BaseApplication.themeManager.applyIconsColorFilter(holder.imgCancelReservation,"#FF0000");
                    holder.imgDeleteSwipe.setVisibility(View.VISIBLE);
                    holder.imgDeleteSwipe.setTag(entity);
                    holder.imgDeleteSwipe.setOnClickListener(listener);
                } else{
                    // Listeners are cleared along with hiding, so a recycled holder that last
                    // showed a cancellable reservation cannot deliver a cancel tap for this one.
                    holder.imgCancelReservation.setImageDrawable(Utilities.getDrawableForViews(context,  R.drawable.baseline_delete_black_24));
                    BaseApplication.themeManager.applyIconsColorFilterCustomColor(holder.imgCancelReservation, "#FF0000");
                    holder.imgCancelReservation.setVisibility(View.GONE);
                    holder.imgDeleteSwipe.setVisibility(View.GONE);
                    holder.imgCancelReservation.setOnClickListener(null);
                    holder.imgDeleteSwipe.setOnClickListener(null);
                    holder.divider2.setVisibility(View.GONE);
                }

                holder.linSection.setVisibility(View.GONE);
                holder.linReservationInfo.setVisibility(View.VISIBLE);
                holder.txtEventInfo.setText(entity.getDisplayMessage());
                loadSideImage(entity, holder.imgActivityType);

                // A null or empty status text hides the status block; otherwise the block and
                // divider3 are shown with the text.
                if (entity.getStatusText() != null && !entity.getStatusText().isEmpty()) {
                    holder.linStatusWaiting.setVisibility(View.VISIBLE);
                    holder.txtStatusText.setText(entity.getStatusText());
                    holder.divider3.setVisibility(View.VISIBLE);
                } else{
                    holder.linStatusWaiting.setVisibility(View.GONE);
                }

            } else {
                // Header rows show only the section title bar, colored with the top bar color and
                // white heading text; the status block, cancel icon and swipe menu container are
                // hidden, so a header shows no actions.
                holder.relContent.setVisibility(View.GONE);
                holder.linSection.setVisibility(View.VISIBLE);
                holder.linReservationInfo.setVisibility(View.GONE);
                holder.txtEventName.setText(entity.getSectionName());
                BaseApplication.themeManager.applyBackgroundCustomColor(holder.linSection, Constants.TEE_SHEET_TOP_BAR_COLOR);
                BaseApplication.themeManager.applyH2TextStyle(holder.txtEventName);
                BaseApplication.themeManager.applyCustomFontColor(holder.txtEventName, "#ffffff");
                holder.linStatusWaiting.setVisibility(View.GONE);
                holder.imgCancelReservation.setVisibility(View.GONE);
                holder.smMenuViewRight.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any exception, including an index outside mData, is logged with its message and not
            // rethrown.
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this same layout whatever the entry kind; onBindViewHolder switches its
        // parts on and off.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reservation_new_design, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the row's child views once per holder, so each bind only updates them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
        RelativeLayout relContent;
        TextView txtEventInfo;
        TextView txtEventName;
        ImageView imgEdit;
        ImageView imgEditSwipe;
        ImageView imgDeleteSwipe;
        ImageView imgCancelReservation;
        ImageView imgActivityType;
        TextView txtStatusText;
        LinearLayout linSection;
        LinearLayout linStatusWaiting;
        LinearLayout linReservationInfo;
        LinearLayout linParentDelete;
        LinearLayout linParentDeleteB;
        SwipeMenuLayout sml;
        View divider2;
        View divider3;

        ViewGroup smMenuViewRight;

        public ViewHolder(View view) {
            super(view);
            divider2=view.findViewById(R.id.divider2);
            relContent = view.findViewById(R.id.relContent);
            divider3=view.findViewById(R.id.divider3);

            linSection = view.findViewById(R.id.linSection);
            linStatusWaiting = view.findViewById(R.id.linStatusWaiting);
            linReservationInfo = view.findViewById(R.id.linReservationInfo);
            linParentDelete = view.findViewById(R.id.linParentDelete);
            // The field imgCancelReservation is bound to the view with id imgDelete, the inline
            // cancel icon that onBindViewHolder sets up.
            imgCancelReservation = view.findViewById(R.id.imgDelete);

            txtEventInfo = view.findViewById(R.id.txtEventInfo);
            txtEventName = view.findViewById(R.id.txtEventName);
            txtStatusText = view.findViewById(R.id.txtStatusText);
            imgEdit = view.findViewById(R.id.imgEdit);

            imgEditSwipe = view.findViewById(R.id.imgEditSwipe);
            imgDeleteSwipe=view.findViewById(R.id.imgDeleteSwipe);

            linParentDeleteB=view.findViewById(R.id.linParentDeleteB);

            imgActivityType = view.findViewById(R.id.imgActivityType);

            sml=view.findViewById(R.id.smViewRight);
            // The container that onBindViewHolder hides for headers and shows for reservations.
            smMenuViewRight=view.findViewById(R.id.smMenuViewRight);
        }
    }

}
