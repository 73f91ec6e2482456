/*
 * Renders event reservations as section header rows followed by detail rows, all in one
 * li_eve_reserved_users layout that holds a top block (linTop) and a bottom block (linBottom).
 * bindView tests the item's flags in the order section, sub-section row, sub-section, then plain
 * row, so an item with several flags takes the first match. Dates are shown with a pattern that
 * getDateFormat reads from the stored settings configuration on every bind. Header rows get the
 * click listener only when the reservation belongs to the signed-in member, and the header is
 * tagged with its reservation for that listener to read.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.event.EventReservationListUI;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.UIHelper;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlreadyReservedUsersBinder extends ViewBinder<EventReservationListUI> {

    private Context context;
    private View.OnClickListener listener;
    private final BasePreferenceHelper prefHelper;

    /**
     * Pattern used both to turn the current moment into text and to read it back in the
     * constructor.
     */
    private String customFormat = "MM/dd/yyyy";
    private Date dateCurrent;
    SimpleDateFormat format;

    public AlreadyReservedUsersBinder(Context context, View.OnClickListener listener, BasePreferenceHelper prefHelper) {
        super(R.layout.li_eve_reserved_users);
        this.context = context;
        this.listener = listener;
        dateCurrent = new Date();
        format = new SimpleDateFormat(customFormat, Locale.ENGLISH);
        dateCurrent = new Date();
        // Formats now as "MM/dd/yyyy" text and passes it to Utilities with that pattern as both
        // input and output, so dateCurrent carries only the day, month and year that the text
        // holds.
        dateCurrent = Utilities.getFormattedDateInDate(format.format(dateCurrent), customFormat, customFormat);
        this.prefHelper = prefHelper;
    }

    /**
     * Returns the trimmed back-office date pattern from the stored settings when a configuration
     * exists and that pattern is non-empty. Otherwise, or if reading the settings throws, it logs
     * nothing further and returns "MM/dd". It is called on each date bind, so settings changes
     * show on the next rebind.
     */
    private String getDateFormat() {
        try {
            if (prefHelper != null
                    && prefHelper.getSettingsConfiguration() != null
                    && prefHelper.getSettingsConfiguration().getBackOfficeDateFormat() != null
                    && !prefHelper.getSettingsConfiguration().getBackOfficeTrimmedDate().isEmpty()) {
                return prefHelper.getSettingsConfiguration().getBackOfficeTrimmedDate();
            }
        } catch (Exception ex) {
            // A failure is only logged, and control falls through to the "MM/dd" fallback below.
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
        return "MM/dd";
    }

    @Override
    public void bindView(EventReservationListUI object, int position, int viewId, View convertview, Activity activity) {
        ViewHolder viewHolder = (ViewHolder) convertview.getTag();
        try {
            if (object.isSection()) {
                // The tag carries the reservation, so the shared listener can tell which header
                // was tapped.
                viewHolder.linTop.setTag(object.getEventReservation());

                viewHolder.linTop.setVisibility(View.VISIBLE);
                viewHolder.linBottom.setVisibility(View.GONE);
                // For a section item, the welcome label shows the section's count as plain text.
                viewHolder.txtLblWelcome.setText(Integer.toString(object.getSectionCount()));
                // The date goes to UIHelper with "MM/dd" and the settings pattern, so header dates
                // follow the back-office format when one is configured.
                viewHolder.txtLblDate.setText(UIHelper.getFormattedDate(object.getDate(), "MM/dd", getDateFormat()));
                viewHolder.txtLblname.setText(object.getName());
                viewHolder.txtLblStatus.setText(object.getStatus());
                // Only reservations by the signed-in member get the click listener and the " >"
                // hint; other rows have any listener from a recycled view cleared.
                if (object.getMemberId() == Configuration.getInstance().getMember().getMemberId().intValue()) {
                    viewHolder.linTop.setOnClickListener(listener);
                    viewHolder.txtLblStatus.setText(object.getStatus() + " >");
                } else {
                    viewHolder.linTop.setOnClickListener(null);
                    viewHolder.linTop.setClickable(false);
                }
            } else if (object.isSubSectionRow()) {
                // A sub-section row shows only the bottom block, with empty welcome and date
                // columns, so it reads as a continuation under the previous row.
                viewHolder.txtWelcome.setText("");
                viewHolder.linTop.setVisibility(View.GONE);
                viewHolder.linBottom.setVisibility(View.VISIBLE);
                viewHolder.txtDate.setText("");
                viewHolder.txtName.setText(object.getName());
                viewHolder.txtStatus.setText(object.getStatus());
            } else if (object.isSubSection()) {
                viewHolder.txtWelcome.setText("");
                viewHolder.linTop.setVisibility(View.GONE);
                viewHolder.linBottom.setVisibility(View.VISIBLE);
                // Only the first entry of a sub-section shows the date. Later entries leave it
                // blank, so one date is not repeated down a group.
                if (object.isSubSectionIndexZero()) {
                    viewHolder.txtDate.setText(UIHelper.getFormattedDate(object.getDate(), "MM/dd", getDateFormat()));
                } else {
                    viewHolder.txtDate.setText("");
                }
                viewHolder.txtName.setText(object.getName());
                viewHolder.txtStatus.setText(object.getStatus());
            } else {
                // Any other item is a plain detail row: bottom block only, with empty date and
                // welcome text.
                viewHolder.linTop.setVisibility(View.GONE);
                viewHolder.linBottom.setVisibility(View.VISIBLE);
                viewHolder.txtDate.setText("");
                viewHolder.txtWelcome.setText("");
                viewHolder.txtName.setText(object.getName());
                viewHolder.txtStatus.setText(object.getStatus());
            }

            // The theme is applied to the header block and its labels after every branch, even for
            // rows that hide linTop, so a recycled row that later becomes a header is already
            // styled.
            BaseApplication.themeManager.applyH2ViewStyle(viewHolder.linTop);
            BaseApplication.themeManager.applyPrimaryFontColor(viewHolder.txtLblWelcome);
            BaseApplication.themeManager.applyPrimaryFontColor(viewHolder.txtLblDate);
            BaseApplication.themeManager.applyPrimaryFontColor(viewHolder.txtLblname);
            BaseApplication.themeManager.applyPrimaryFontColor(viewHolder.txtLblStatus);

        } catch (Exception e) {
            // An exception anywhere in the bind is logged and swallowed, which leaves the row with
            // whatever fields were set before the failure.
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    @Override
    public ViewBinder.BaseViewHolder createViewHolder(View convertview) {
        return new ViewHolder(convertview);
    }


    /**
     * Holds both blocks' views so bindView can switch between them without further lookups. The
     * "Lbl" fields belong to the top block and the others to the bottom block.
     */
    protected static class ViewHolder extends BaseViewHolder {
        LinearLayout linTop, linBottom;
        ImageView imgCancelReservation;
        TextView txtLblWelcome, txtLblDate, txtLblname, txtLblStatus;
        TextView txtWelcome, txtDate, txtName, txtStatus;

        ViewHolder(View row) {

            linTop = (LinearLayout) row.findViewById(R.id.lin_top);
            linBottom = (LinearLayout) row.findViewById(R.id.lin_bottom);
            imgCancelReservation = (ImageView) row.findViewById(R.id.img_cancel_reservation);
            txtLblWelcome = (TextView) row.findViewById(R.id.txt_lbl_welcome);
            txtLblDate = (TextView) row.findViewById(R.id.txt_lbl_date);
            txtLblname = (TextView) row.findViewById(R.id.txt_lbl_name);
            txtLblStatus = (TextView) row.findViewById(R.id.txt_lbl_status);
            txtWelcome = (TextView) row.findViewById(R.id.txt_welcome);
            txtDate = (TextView) row.findViewById(R.id.txt_date);
            txtName = (TextView) row.findViewById(R.id.txt_name);
            txtStatus = (TextView) row.findViewById(R.id.txt_status);

        }
    }
}
