/*
 * Fills a reused upcoming-event row from an Event. It sets an optional picture panel, a date line,
 * the name, the location and a reserved marker, then applies theme colours. bindView takes the
 * date line from the schedule description, or from getDateInformation when that is missing or
 * empty. It asks getReservationsCount whether the event has a reservation, using the table passed
 * in through setEventReservations. That table must be set before rows are bound, or every row
 * hides the marker. eventInformation and reserved are fields that each bind overwrites, so they
 * hold no per-row state.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.events.EventReservation;
import com.normevo.whispering.model.event.Event;
import com.normevo.whispering.model.event.UpComingEventsProperties;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class UpComingEventsBinder extends ViewBinder<Event> {

    private final String LABEL_MULTIPLE_TIMES = "Multiple Times Available ";
    private final String LABEL_TO = " to ";
    private final String LABEL_DASH = " - ";
    String reserved;
    /**
     * Maps an event id to its reservations. It stays null until setEventReservations is called,
     * and getReservationsCount then treats it like an empty table.
     */
    Hashtable<Integer, ArrayList<EventReservation>> eventsReservations;
    /**
     * Read on every bind to decide whether the picture panel is shown or removed from the layout.
     */
    UpComingEventsProperties upComingEventsProperties;
    private Context context;
    private View.OnClickListener listener;
    private String eventInformation;

    public UpComingEventsBinder(Context context, View.OnClickListener listener, UpComingEventsProperties upComingEventsProperties) {
        super(R.layout.item_upcoming_events);
        this.context = context;
        this.listener = listener;
        this.upComingEventsProperties = upComingEventsProperties;
    }

    @Override
    public void bindView(Event obj, int count, int position, View view, Activity activity) {
        // createView stored the holder as the view's tag, so the view passed in must have been
        // made by this binder's createView.
        ViewHolder vh = (ViewHolder) view.getTag();
        // Any exception is logged and ends the bind, and views not yet reached keep whatever they
        // showed before.
        try {
            if (upComingEventsProperties.isShowUpcomingEventImages()) {
                vh.linBackground.setVisibility(View.VISIBLE);
                // The picture is requested only when the event has one and the image loader is
                // available; the default background shows while it loads.
                if (obj.getEventPicture() != null && Utilities.picasso(context) != null) {
                    Utilities.picasso(context).load(obj.getEventPicture().getImageInfo()).placeholder(R.drawable.default_background).into(vh.imgEvents);
                }
            } else {
                vh.linBackground.setVisibility(View.GONE);
            }

            // A non-empty schedule description takes priority over the date line built from the
            // date and seatings.
            if (obj.getScheduleDescription() != null && !obj.getScheduleDescription().isEmpty()) {
                eventInformation = obj.getScheduleDescription();
            } else {
                eventInformation = getDateInformation(obj);
            }

            // When neither source gives text, txtDate is left as it was.
            if (eventInformation != null && !eventInformation.isEmpty()) {
                vh.txtDate.setText(eventInformation);
                if (obj.getEventDetail() != null && obj.getEventDetail().getEventSeatings() != null) {
                    if (obj.getEventDetail().getEventSeatings().size() > 1) {
                    } else {
                    }
                }
            }
            vh.txtEventName.setText(obj.getEventName());
            vh.txtLocation.setText(obj.getLocationName());
            // Only null versus non-null matters here: the label shows the fixed word "Reserved",
            // not the returned status.
            reserved = getReservationsCount(obj);

            if (reserved == null) {
                vh.txtReservationCount.setVisibility(View.GONE);
            } else {
                Drawable icon = Utilities.getDrawableForViews(context, R.drawable.ico_reserved);
                BaseApplication.themeManager.getColoredDrawable(icon, BaseApplication.theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
                vh.txtReservationCount.setVisibility(View.VISIBLE);
                vh.txtReservationCount.setText("Reserved");
            }
            // Styles are applied after the text on every bind; txtEventName gets the heading style
            // first and then the secondary font colour.
            BaseApplication.themeManager.applyH2TextStyle(vh.txtEventName);
            BaseApplication.themeManager.applySecondaryFontColor(vh.txtDate);
            BaseApplication.themeManager.applySecondaryFontColor(vh.txtLocation);
            BaseApplication.themeManager.applySecondaryFontColor(vh.txtReservationCount);
            BaseApplication.themeManager.applySecondaryFontColor(vh.txtEventName);
            BaseApplication.themeManager.applySecondaryColor(vh.linTextBackground);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Builds "<date> - <start> to <end>" for one seating, "<date> - Multiple Times Available " for
     * two or more, and just the date when there are no seatings. The event date is read as
     * MM/dd/yyyy and written as weekday, month and day.
     */
    private String getDateInformation(Event obj) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(Utilities.getFormattedDate(obj.getEventDate(), "MM/dd/yyyy", "EEEE, MMM dd"));

            if (obj.getEventDetail() != null && obj.getEventDetail().getEventSeatings() != null && !obj.getEventDetail().getEventSeatings().isEmpty()) {
                sb.append(LABEL_DASH);
                if (obj.getEventDetail().getEventSeatings().size() == 1) {
                    //used for just one time slot
                    sb.append(obj.getEventDetail().getEventSeatings().get(0).getStartTime());
                    sb.append(LABEL_TO);
                    sb.append(obj.getEventDetail().getEventSeatings().get(0).getEndTime());
                } else {
                    //Used for multiple time slot, need to display Multiple times option
                    sb.append(LABEL_MULTIPLE_TIMES);
                }
            }
            return sb.toString();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            return String.format("%s - %s", Utilities.getFormattedDate(obj.getEventDate(), "MM/dd/yyyy", "EEEE, MMM dd"), obj.getLocationName());
        }
    }

    /**
     * Finds the table entry whose key equals the event id. It returns the status of the last
     * reservation in that entry's list, but only when the first reservation has attendees;
     * otherwise it returns null.
     */
    private String getReservationsCount(Event event) {
        Utilities.log("Event id", "" + event.getEventId());
        EventReservation eventReservation;
        ArrayList<EventReservation> eventsReservationsList;
        int tmpValue = 0;
        if (eventsReservations != null && eventsReservations.size() > 0) {
            for (Map.Entry<Integer, ArrayList<EventReservation>> entry : eventsReservations.entrySet()) {
                if (entry.getKey().equals(event.getEventId())) {
                    eventsReservationsList = entry.getValue();
                    int status = eventsReservationsList.size();
                    if (eventsReservationsList.get(0).getEventAttendees() != null && !eventsReservationsList.get(0).getEventAttendees().isEmpty()) {

                        // the last reservation of the event holds the status shown
                        if (tmpValue <= status) {
                            // For a list of three reservations, status is 3, so index 2, the last
                            // reservation, is read.
                            eventReservation = eventsReservationsList.get(status - 1);
                            return new StringBuilder(eventReservation.getStatus()).toString();
                        }
                    }
                }
            }

        }
        return null;

    }

    @Override
    public BaseViewHolder createViewHolder(View parent) {
        return new ViewHolder(parent);
    }

    /**
     * Stores the table by reference; rows bound after this call use it.
     */
    public void setEventReservations(Hashtable<Integer, ArrayList<EventReservation>> eventsReservations) {
        this.eventsReservations = eventsReservations;
    }

    /**
     * Holds the row views looked up once per inflated view, so bindView does not call findViewById
     * on each bind.
     */
    protected static class ViewHolder extends BaseViewHolder {
        ImageView imgEvents;
        LinearLayout linTextBackground;
        TextView txtEventName;
        TextView txtDate;
        TextView txtLocation;
        TextView txtReservationCount;
        LinearLayout linBackground;

        ViewHolder(View view) {
            imgEvents = view.findViewById(R.id.imgEvents);
            txtEventName = view.findViewById(R.id.txtEventName);
            txtDate = view.findViewById(R.id.txtDate);
            txtLocation = view.findViewById(R.id.txtLocation);
            txtReservationCount = view.findViewById(R.id.txtReservationCount);
            linBackground = view.findViewById(R.id.linBackground);
            linTextBackground = view.findViewById(R.id.linTextBackground);
        }


    }

}
