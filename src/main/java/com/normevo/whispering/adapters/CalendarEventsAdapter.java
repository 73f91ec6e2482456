/*
 * RecyclerView adapter for a calendar list of Publishable items, where each row is either a
 * section header or an event. Both kinds share one layout, and binding switches which container is
 * visible. Event rows carry their Publishable as the view tag for the shared click listener.
 * Header rows report their position and title to the OnItemClickCallback as a SectionCarrier
 * during binding, not on tap. A background picture appears only when CalendarProperties enables
 * upcoming event images and the item has a picture.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.dao.calendar.Publishable;
import com.normevo.whispering.dao.calendar.SectionCarrier;
import com.normevo.whispering.model.calendar.CalendarProperties;
import com.normevo.whispering.utils.Utilities;

import java.util.List;

public class CalendarEventsAdapter extends RecyclerView.Adapter<CalendarEventsAdapter.CalendarEventHolder> {
    private Context mContext;
    private List<Publishable> filteredListItem;
    View.OnClickListener listener;
    Publishable publishable;
    OnItemClickCallback onItemClickCallback;
    CalendarProperties calendarProperties;


    public CalendarEventsAdapter(Context context, List<Publishable> filteredListItem, View.OnClickListener listener, OnItemClickCallback onItemClickCallback, CalendarProperties calendarProperties) {
        this.filteredListItem = filteredListItem;
        this.mContext = context;
        this.listener = listener;
        this.onItemClickCallback = onItemClickCallback;
        this.calendarProperties = calendarProperties;
    }

    @Override
    public int getItemCount() {
        return filteredListItem != null ? filteredListItem.size() : 0;
    }

    @Override
    public void onBindViewHolder(CalendarEventHolder holder, int position) {
        // The field is overwritten on each bind and only holds the last bound item.
        publishable = filteredListItem.get(position);
        // Both branches set the visibility of both containers, because one recycled holder can
        // show a header in one bind and an event in the next.
        if (publishable.isSection()) {
            holder.linSection.setVisibility(View.VISIBLE);
            holder.relEvents.setVisibility(View.GONE);
            holder.txtSection.setText(publishable.getTitle());
            // This runs every time a header row is bound, for example each time it scrolls back
            // into view. The callback can therefore receive the same position and title many
            // times. The position is the adapter position at bind time.
            if (onItemClickCallback != null)
                onItemClickCallback.onItemClicked(new SectionCarrier(position, publishable.getTitle()));
            BaseApplication.themeManager.applySecondaryColor(holder.linSection);
            BaseApplication.themeManager.applySecondaryFontColor(holder.txtSection);
        } else {
            holder.linSection.setVisibility(View.GONE);
            holder.relEvents.setVisibility(View.VISIBLE);
            // The listener reads the clicked event from this tag, so the tag must be set before
            // the row can be tapped.
            holder.relEvents.setTag(publishable);
            holder.relEvents.setOnClickListener(listener);
            holder.txtSideView.setText(publishable.getStartTime());
            holder.txtEventInfo.setText(publishable.getTitle());
            // A null CalendarProperties, disabled event images or a missing picture all take the
            // else branch and hide the background image.
            if (calendarProperties != null && calendarProperties.isUpcomingEventImages() && publishable.getPicture() != null) {
                holder.imgBackground.setVisibility(View.VISIBLE);
                if (publishable.getPicture().getImageInfo() != null) {
                    // bg_safecast is passed to Utilities.displayImage as an extra drawable
                    // resource along with the image info.
                    Utilities.displayImage(mContext, publishable.getPicture().getImageInfo(), holder.imgBackground, R.drawable.bg_safecast);
                }
            } else {
                holder.imgBackground.setVisibility(View.GONE);
                holder.dummyView.setVisibility(View.GONE);
            }
        }
        // Divider colours and the event text background are applied after the branch, so both row
        // kinds get them.
        BaseApplication.themeManager.applyDividerColor(holder.viewBackground);
        BaseApplication.themeManager.applyDividerColor(holder.viewRightDivider);
        // Color.parseColor throws IllegalArgumentException if the theme's background colour code
        // is not a valid colour string.
        holder.txtEventInfo.setBackgroundColor(Color.parseColor(BaseApplication.theme.getPalette().getBackgroundColor().getColorCode()));
    }

    @Override
    public CalendarEventHolder onCreateViewHolder(ViewGroup parent, int i) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_events_item, null);
        CalendarEventHolder dashboardHolder = new CalendarEventHolder(mView);
        return dashboardHolder;
    }


    /**
     * Holds both the header views and the event views of one row, so either kind can be shown
     * without inflating again.
     */
    public class CalendarEventHolder extends RecyclerView.ViewHolder {

        LinearLayout linSection;
        RelativeLayout relEvents;
        AnyTextView txtSection;
        AnyTextView txtSideView;
        AnyTextView txtEventInfo;
        ImageView imgBackground;
        View viewBackground;
        View viewRightDivider;
        ImageView dummyView;


        public CalendarEventHolder(View view) {
            super(view);
            linSection = (LinearLayout) view.findViewById(R.id.linSection);
            relEvents = (RelativeLayout) view.findViewById(R.id.relEvents);
            txtSection = (AnyTextView) view.findViewById(R.id.txtSection);
            txtSideView = (AnyTextView) view.findViewById(R.id.txtSideView);
            txtEventInfo = (AnyTextView) view.findViewById(R.id.txtEventInfo);
            imgBackground = (ImageView) view.findViewById(R.id.imgBackground);
            viewBackground = view.findViewById(R.id.viewBackground);
            viewRightDivider = view.findViewById(R.id.viewRightDivider);
            dummyView = (ImageView) view.findViewById(R.id.dummyView);
        }
    }
}
