/*
 * Binds a list of TimeSlotTeeTime items to a RecyclerView as tee-sheet rows. onCreateViewHolder
 * gives tee-off types 1, 8, 9 and 10 a ViewHolder on one shared item layout, and onBindViewHolder
 * passes each item to setTeeSheetValues. That method makes one copy of the item per tee, with the
 * tee moved to the front of the copy's tee list and a cell type chosen from its player slots.
 * addShotGunReservationCells then sends each copy to one renderer, which inflates a row, appends
 * it to linParentShotGun and sets its texts, colours, tags and listeners. The renderers reuse the
 * package-level view fields as scratch references that every call overwrites, and they recolour
 * the holder's shared time label, container and viewBlockTime, so for an item with several tees
 * the last rendered row decides those. onViewRecycled empties linParentShotGun so that the next
 * bind starts again at child 0, which the index-based row lookups rely on.
 */
package com.normevo.whispering.viewbinders.recyclerviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.teetime.CourseViewTeeTime;
import com.normevo.whispering.dao.teetime.PlayerSlot;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTime;
import com.normevo.whispering.dao.teetime.TeeSheetStatusHolder;
import com.normevo.whispering.dao.teetime.TeeSlot;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.fragments.teetime.TeeSheetInfoFragment;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.Date;

/**
 * Every bind reads context, selectedDate, listener, teeTimeProperties, courseViewTeeTime and
 * memberId from fields, so these must hold the current screen's values before the RecyclerView
 * binds. Each renderer catches its own exceptions and logs only the message. A missing value
 * therefore shows up as a partly styled row rather than as a crash, and the row already appended
 * stays in the container in whatever state it had reached.
 */
public class TeeSheetBinderRecycler extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Scratch reference to the main heading text of the row being built, or to the current player
     * cell in the grid renderers. Each renderer reassigns it before use, so between calls it only
     * points at whatever the last rendered row left there.
     */
    TextView textView;
    /**
     * Root RelativeLayout of the row just added. The index-based renderers fetch it with
     * getChildAt(index) from the container, while the single-slot and event renderers find it by
     * R.id.relParent inside the inflated row.
     */
    RelativeLayout relativeLayout;
    /**
     * Strip or column of the current row. In the lottery, group, cross-over, block and grid
     * renderers it stays on the row's child 0; the single-slot and event renderers move it from
     * the left column (child 0) to the right column (child 1) partway through.
     */
    LinearLayout linearLayoutParent;
    /**
     * Inner column scratch reference. The renderers point it first at child 0 of
     * linearLayoutParent, which holds the tee-off label and a second label, and then at child 1,
     * which holds the heading and status texts.
     */
    LinearLayout linearLayoutChild;
    /**
     * Action icon of the current row, found afresh by each renderer by id or by child index. Its
     * visibility signals bookability: it is shown for open slots, and made GONE for blocked,
     * passed or not-yet-bookable ones.
     */
    ImageView textViewButton;
    /**
     * Icon used by addTeeTimeLottery, where it is the strip's child 3, and by addTeeTimeBlock,
     * where it is found by id. In both, a switch on teeType near the end sets its final visibility
     * for some types.
     */
    ImageView imgView;
    /**
     * Source of the LayoutInflater and the drawables. Every renderer calls getSystemService on it,
     * so it must be set before the first bind.
     */
    Context context;
    /**
     * Date that isDateTimePassed puts in front of each slot time before parsing with MM/dd/yyyy
     * hh:mm a, so it must be in MM/dd/yyyy form. When it is null or empty, every slot counts as
     * not passed.
     */
    private String selectedDate;
    /**
     * Backing data. getItemCount reads its size directly, and onBindViewHolder stores each item's
     * adapter position on the item itself before rendering it.
     */
    private ArrayList<TimeSlotTeeTime> listTimeSlotTeeTimes;
    /**
     * Single click handler shared by rows, icons, viewBlock overlays and player cells. The views
     * it is attached to carry as their tag a TimeSlotTeeTime, a TeeSheetStatusHolder or, for
     * linParentSingleTeeTime, the linParentShotGun container.
     */
    View.OnClickListener listener;
    /**
     * Long-press handler. Most renderers attach it only to non-blocked rows, and only when it is
     * non-null and more than one slot may be selected. addFriendsBlock attaches it to any
     * non-blocked row without those two checks.
     */
    private View.OnLongClickListener longClickListener;
    /**
     * Booking rules read while rendering: the selectable slot count, the consecutive-slot options
     * and whether other members are visible. Only the grid renderers check it for null before use.
     */
    private TeeTimeProperties teeTimeProperties;
    /**
     * Course settings, read through getCourseViewTeeTime. When it is null, the booking-start gate
     * and the advance-booking check are both skipped.
     */
    private CourseViewTeeTime courseViewTeeTime;
    /**
     * Overlay of the row just inflated, looked up by id in rowView or relativeLayout. It is shown
     * on blocked rows, passed rows and rows with long tap enabled, depending on the renderer.
     */
    View viewBlock;
    /**
     * Id of the viewing member. The grid renderers compare it with a reservation's getMemberId and
     * with each player's getReferenceId to decide what a TBD cell is tagged with.
     */
    private int memberId;

    /**
     * Renders the row for a tee whose first slot type is 7. It appends the inflated row to the
     * container, then reaches every part through fixed child positions, so the row layout's child
     * order is part of this method's contract. teeType drives icon visibility, and type, the
     * item's tee-off type, recolours the holder. index must equal the number of rows already in
     * the container, so that getChildAt(index) returns the new row.
     */
    private void addTeeTimeLottery(ViewGroup linParentSingleTeeTime, TimeSlotTeeTime timeSlotTeeTime, int teeType, int type, final int index, boolean toggle, ViewHolder view) {

        try {
            String timeString[] = timeSlotTeeTime.getTime().split(" ");
            Utilities.log("Lottery: ", timeSlotTeeTime.getTime());
            // Inflater taken from the stored context; the same steps open every renderer, so a
            // null context fails at this point in each of them.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated without a parent and then appended, so it becomes the last child
            // of a container that onViewRecycled has emptied.
            View rowView = inflater.inflate(2131558721, null);
            linParentSingleTeeTime.addView(rowView);
            viewBlock = rowView.findViewById(2131363532);
            // Fetches the row just appended. Rows 0 to index-1 are already present from the
            // earlier tees of this bind, so the new row sits at index; for the second tee, index
            // is 1 and the container holds two rows.
            relativeLayout = (RelativeLayout) linParentSingleTeeTime.getChildAt(index);

            // Child 0 of the row is the content strip. Its child 0 is the left column, holding the
            // tee-off label and a second label that is hidden further down.
            linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(0);
            linearLayoutChild = (LinearLayout) linearLayoutParent.getChildAt(0);
            TextView textView1 = (TextView) linearLayoutChild.getChildAt(0);
            TextView textView2 = (TextView) linearLayoutChild.getChildAt(1);
            // The left column gets the lottery time colour as its left-time theme before the
            // strip's background is set.
            BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutChild, BaseApplication.theme.getTeeSheetTheme().getLotteryTime().getColorCode());

            // linearLayoutChild now moves to the strip's child 1, the column with the heading and
            // status texts, and keeps that target for the rest of the method.
            linearLayoutChild = (LinearLayout) linearLayoutParent.getChildAt(1);
            BaseApplication.themeManager.setBackgroundColor(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getLotteryBackground().getColorCode());
            textView = (TextView) linearLayoutChild.getChildAt(0);
            // The heading starts as the slot-type text of the first tee, which setTeeSheetValues
            // made the tee being rendered.
            textView.setText(timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText());
            BaseApplication.themeManager.applyH2TextStyle(textView);
            BaseApplication.themeManager.applyCustomFontColor(textView, BaseApplication.theme.getTeeSheetTheme().getLotteryTime().getColorCode());

            TextView textView33 = (TextView) linearLayoutChild.getChildAt(1);
            // The lottery status is wrapped in parentheses: a status string s is shown as "(s)".
            textView33.setText("(" + timeSlotTeeTime.getTees().get(0).getLottery().getStatus() + ")");

            // The strip's child 3 is the action icon. Its visibility is set several times below,
            // and for teeType 3 and 4 the switch on teeType makes the final setting.
            imgView = (ImageView) linearLayoutParent.getChildAt(3);
            // A slot whose time on selectedDate is now or earlier loses its texts and icon, and
            // the holder's viewBlockTime is shown. Otherwise the icon shows and viewBlockTime is
            // hidden. viewBlockTime belongs to the whole item, so with several tees the last
            // rendered row decides it.
            if (isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                textView.setText("");
                textView33.setText("");
                view.viewBlockTime.setVisibility(View.VISIBLE);
                imgView.setVisibility(View.INVISIBLE);
            } else {
                imgView.setVisibility(View.VISIBLE);
                view.viewBlockTime.setVisibility(View.GONE);
            }
            BaseApplication.themeManager.applyCustomFontColor(textView33, BaseApplication.theme.getTeeSheetTheme().getLotteryTime().getColorCode());
            BaseApplication.themeManager.applyIconsColorFilter(imgView, BaseApplication.theme.getTeeSheetTheme().getLotteryTime().getColorCode());

            // toggle reveals the row's child 1. Every call in this class passes false, so that
            // child keeps the visibility its layout gives it.
            if (toggle) {
                relativeLayout.getChildAt(1).setVisibility(View.VISIBLE);
            }
            // The row and the icon both carry the slot as their tag, which is how the shared
            // listener learns which time slot was tapped.
            relativeLayout.setTag(timeSlotTeeTime);
            imgView.setTag(timeSlotTeeTime);

            // Availability is compared with Block ignoring case, so block and BLOCK match too. A
            // blocked slot gets no click or long-click listener here, and its icon is hidden.
            if (!timeSlotTeeTime.getTees().get(0).getAvailability().equalsIgnoreCase("Block")) {
                relativeLayout.setOnClickListener(listener);

                // Long press is offered only when a handler exists and more than one slot may be
                // selected. For example, getNoOfSelectableSlots of 2 enables it, while 1 does not.
                if (longClickListener != null && teeTimeProperties.getNoOfSelectableSlots() > 1) {
                    relativeLayout.setOnLongClickListener(longClickListener);
                }
            } else {
                imgView.setVisibility(View.INVISIBLE);
            }

            // This switch runs after the Block and passed checks, so for teeType 3 the icon ends
            // GONE and for teeType 4 it ends VISIBLE, whatever those checks set. Other teeType
            // values keep the earlier result.
            switch (teeType) {
                case 3:
                    imgView.setVisibility(View.GONE);
                    break;
                case 4:
                    imgView.setVisibility(View.VISIBLE);
                    break;
            }
            // type is the item's tee-off type. Type 1 paints the holder's time label and container
            // with the lottery colours, type 8 with the shotgun colours and type 9 with the
            // double-tee colours; any other value leaves them as they were.
            switch (type) {
                case 1:
                    BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getLotteryBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getLotteryTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getLotteryTime().getColorCode());
                    break;
                case 8:
                    BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                    break;
                case 9:
                    BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                    break;
            }

            // isHideTees blanks the tee-off label text but leaves the view in place.
            if (!timeSlotTeeTime.isHideTees()) {
                textView1.setText(timeSlotTeeTime.getTees().get(0).getTeeOffLabel());
            } else {
                textView1.setText("");
            }

            // The second label in the left column is always hidden in this row type.
            textView2.setVisibility(View.GONE);
            BaseApplication.themeManager.applyCustomFontColor(textView1, BaseApplication.theme.getTeeSheetTheme().getLotteryBackground().getColorCode());
            BaseApplication.themeManager.applyCustomFontColor(textView2, BaseApplication.theme.getTeeSheetTheme().getLotteryBackground().getColorCode());
            BaseApplication.themeManager.applyCustomFontColor(textView, BaseApplication.theme.getTeeSheetTheme().getLotteryTime().getColorCode());
            // viewBlock rule: an open slot that has not passed shows viewBlock only when long tap
            // is enabled for this tee. A blocked or passed slot shows viewBlock, and the row's
            // click listener is set to null, which removes the listener attached above.
            if (!timeSlotTeeTime.getTees().get(0).getAvailability().equalsIgnoreCase("Block") && !isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                if (timeSlotTeeTime.isLongTapEnabled()) {
                    viewBlock.setVisibility(View.VISIBLE);
                } else {
                    viewBlock.setVisibility(View.GONE);
                }
            } else {
                relativeLayout.setOnClickListener(null);
                viewBlock.setVisibility(View.VISIBLE);
            }


            // Booking-start gate. It applies when the course has an online booking start time,
            // today's date joined with that time is still in the future, and validTime finds a
            // non-zero part. Then the heading and status are cleared and the row is disabled. For
            // a start time of 00:00, validTime returns false, so the gate never applies.
            if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null
                    && !isDateTimePassed(getCourseViewTeeTime().getOnlineBookingStartTime(), Utilities.getCurrentDateInfRequireFormat("MM/dd/yyyy"))
                    && validTime(getCourseViewTeeTime().getOnlineBookingStartTime())) {
                textView.setText("");
                textView33.setText("");
                if (relativeLayout != null) {
                    // Disabling the row root here, together with the cleared texts, is the whole
                    // effect of the gate in this renderer; the click listener stays attached.
                    relativeLayout.setEnabled(false);
                }
            }

            // Consecutive-slot mode applies when the option is shown, multi-reservation equals 1
            // and more than one consecutive slot is allowed. The icon then becomes a dropdown and
            // gets the click listener. For example, a maximum of 3 qualifies and a maximum of 1
            // does not.
            if (teeTimeProperties.isShowConsecutiveSlotsSelectionOption() && teeTimeProperties.getEnableMultiReservation() == 1 && teeTimeProperties.getMaximumNumberOfConsecutiveSlotsAllowed() > 1) {
                imgView.setImageResource(R.drawable.ic_dropdown_down);
                imgView.setOnClickListener(listener);
            }
        } catch (Exception ex) {
            // Missing data, failed casts and unparsable colour codes all end here with only the
            // message logged. The row stays in the container with the styling it had reached.
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Renders a group-block row for a first tee of slot type 4 whose viewer group status is 1. The
     * heading is the group name when one is present, and the status line invites a tap. Taps go to
     * the strip and the icon rather than to the row root as in addTeeTimeLottery. The new row must
     * be child number index of the container.
     */
    private void addFriendsBlock(ViewGroup linParentSingleTeeTime, TimeSlotTeeTime timeSlotTeeTime, int teeType, int type, final int index, boolean toggle, ViewHolder view) {
        try {
            String timeString[] = timeSlotTeeTime.getTime().split(" ");
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(2131558719, null);
            // viewBlock is looked up in the row before it is appended. findViewById also works on
            // a detached view, so the order of these two steps makes no difference here.
            viewBlock = rowView.findViewById(2131363532);
            linParentSingleTeeTime.addView(rowView);
            // Same index lookup as the other renderers: index must equal the number of rows
            // already in the container.
            relativeLayout = (RelativeLayout) linParentSingleTeeTime.getChildAt(index);
            linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(0);
            // The strip gets the group-block background, and its left column gets the group-block
            // time colour.
            BaseApplication.themeManager.setBackgroundColor(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getGroupBlockBackground().getColorCode());
            linearLayoutChild = (LinearLayout) linearLayoutParent.getChildAt(0);
            BaseApplication.themeManager.setBackgroundColor(linearLayoutChild, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
            TextView textView1 = (TextView) linearLayoutChild.getChildAt(0);
            TextView textView2 = (TextView) linearLayoutChild.getChildAt(1);

            linearLayoutChild = (LinearLayout) linearLayoutParent.getChildAt(1);
            textView = (TextView) linearLayoutChild.getChildAt(0);
            textView.setText(timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText());

            // The group name, when both the group block and its name are non-null, replaces the
            // slot-type text set just above.
            if (timeSlotTeeTime.getTees().get(0).getGroupBlock() != null
                    && timeSlotTeeTime.getTees().get(0).getGroupBlock().getGroupName() != null) {
                textView.setText(timeSlotTeeTime.getTees().get(0).getGroupBlock().getGroupName());
            }

            BaseApplication.themeManager.applyH2TextStyle(textView);
            BaseApplication.themeManager.applyCustomFontColor(textView, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());

            TextView textView3 = (TextView) linearLayoutChild.getChildAt(1);
            // Fixed status line. It is cleared below when the slot time has passed or the
            // booking-start gate applies.
            textView3.setText("(Tap to Reserve now)");

            // A passed slot loses both texts and shows the item's viewBlockTime; otherwise
            // viewBlockTime is hidden. As elsewhere, the last rendered row of the item decides
            // viewBlockTime.
            if (isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                textView.setText("");
                textView3.setText("");
                view.viewBlockTime.setVisibility(View.VISIBLE);
            } else {
                view.viewBlockTime.setVisibility(View.GONE);
            }
            BaseApplication.themeManager.applyCustomFontColor(textView3, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
            // The icon is found by id inside the strip, then tinted with the group-block time
            // colour further down.
            textViewButton = linearLayoutParent.findViewById(2131363400);

            if (toggle) {
                relativeLayout.getChildAt(1).setVisibility(View.VISIBLE);
            }
            // The row root and the heading carry the slot tag whether or not the slot is blocked.
            relativeLayout.setTag(timeSlotTeeTime);
            textView.setTag(timeSlotTeeTime);

            // Only non-blocked slots get tags and listeners on the strip and the icon. The
            // long-click listener is attached here without the null and selectable-count checks
            // used by the other renderers.
            if (!timeSlotTeeTime.getTees().get(0).getAvailability().equalsIgnoreCase("Block")) {
                linearLayoutParent.setTag(timeSlotTeeTime);
                textViewButton.setTag(timeSlotTeeTime);
                linearLayoutParent.setOnClickListener(listener);
                linearLayoutParent.setOnLongClickListener(longClickListener);
            }


            BaseApplication.themeManager.applyIconsColorFilter(textViewButton, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
            // Tee-off type colours for the holder's time label and container: 1 uses the
            // group-block colours, 8 the shotgun colours and 9 the double-tee colours.
            switch (type) {
                case 1:

                    BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getGroupBlockBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                    break;
                case 8:
                    BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                    break;
                case 9:
                    BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                    break;
            }
            // isHideTees blanks the tee-off label, and the second left label is hidden, as in
            // every renderer.
            if (!timeSlotTeeTime.isHideTees()) {
                textView1.setText(timeSlotTeeTime.getTees().get(0).getTeeOffLabel());
            } else {
                textView1.setText("");
            }
            textView2.setVisibility(View.GONE);
            BaseApplication.themeManager.applyCustomFontColor(textView1, BaseApplication.theme.getTeeSheetTheme().getGroupBlockBackground().getColorCode());
            BaseApplication.themeManager.applyCustomFontColor(textView2, BaseApplication.theme.getTeeSheetTheme().getGroupBlockBackground().getColorCode());
            // Open and not passed: tees with long tap enabled show viewBlock, and other tees hide
            // it and show the icon. Blocked or passed: the icon is hidden and viewBlock is shown,
            // while any listeners attached above stay in place.
            if (!timeSlotTeeTime.getTees().get(0).getAvailability().equalsIgnoreCase("Block") && !isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                if (timeSlotTeeTime.isLongTapEnabled()) {
                    viewBlock.setVisibility(View.VISIBLE);
                } else {
                    viewBlock.setVisibility(View.GONE);
                    textViewButton.setVisibility(View.VISIBLE);
                }
            } else {
                textViewButton.setVisibility(View.GONE);
                viewBlock.setVisibility(View.VISIBLE);
            }

            // Same booking-start gate as in addTeeTimeLottery, except that here it also hides the
            // icon and disables the strip rather than the row root.
            if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null
                    && !isDateTimePassed(getCourseViewTeeTime().getOnlineBookingStartTime(), Utilities.getCurrentDateInfRequireFormat("MM/dd/yyyy"))
                    && validTime(getCourseViewTeeTime().getOnlineBookingStartTime())) {
                textView.setText("");
                textView3.setText("");
                textViewButton.setVisibility(View.GONE);
                if (linearLayoutParent != null) {
                    linearLayoutParent.setEnabled(false);
                }
            }

        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Renders a tee that has a cross-over time slot. The heading comes from the cross-over slot's
     * type, and the colours come from the cross-over theme entries. Listeners are attached to the
     * icon and the strip before any availability check, and the disabling is applied afterwards.
     * The dispatcher reaches this only for CELLTEENORMAL tees whose slot type is none of 7, 4, 3,
     * 2, 6 or 5.
     */
    private void addCrossOverSlot(ViewGroup linParentSingleTeeTime, final TimeSlotTeeTime timeSlotTeeTime, int teeType, int type, final int index, boolean toggle, ViewHolder view) {
        try {
            String timeString[] = timeSlotTeeTime.getTime().split(" ");
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(2131558711, null);
            linParentSingleTeeTime.addView(rowView);
            viewBlock = rowView.findViewById(2131363532);
            // Index lookup of the new row, as in the other index-based renderers.
            relativeLayout = (RelativeLayout) linParentSingleTeeTime.getChildAt(index);
            linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(0);

            // The top-labels layout is found by id and given the cross-over time colour.
            LinearLayout frmLayoutTopLabels = (LinearLayout) linearLayoutParent.findViewById(2131362494);

            BaseApplication.themeManager.applyBackgroundCustomColor(frmLayoutTopLabels, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
            linearLayoutChild = (LinearLayout) linearLayoutParent.getChildAt(0);
            TextView textView1 = (TextView) linearLayoutChild.getChildAt(0);
            TextView textView2 = (TextView) linearLayoutChild.getChildAt(1);

            linearLayoutChild = (LinearLayout) linearLayoutParent.getChildAt(1);

            BaseApplication.themeManager.applyBackgroundCustomColor(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());

            textView = (TextView) linearLayoutChild.getChildAt(0);
            // The heading starts as the cross-over slot's type text. The last step of the method
            // may replace it with the tee's slot-type text.
            textView.setText(timeSlotTeeTime.getTees().get(0).getCrossOverTimeSlot().getTypeOfTimeSlot());
            BaseApplication.themeManager.applyH2TextStyle(textView);
            BaseApplication.themeManager.applyCustomFontColor(textView, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
            BaseApplication.themeManager.applyBackgroundCustomColor(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getCrossOverBackground().getColorCode());
            TextView textView3 = (TextView) linearLayoutChild.getChildAt(1);
            BaseApplication.themeManager.applyCustomFontColor(textView3, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());

            // The icon is taken as the strip's child 2. The icon and the strip get the slot tag
            // and the click listener unconditionally; the blocked-or-passed branch below disables
            // the strip and hides the icon instead of detaching the listeners.
            textViewButton = (ImageView) linearLayoutParent.getChildAt(2);
            BaseApplication.themeManager.applyCustomFontColor(textView1, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
            textViewButton.setTag(timeSlotTeeTime);
            textViewButton.setOnClickListener(listener);
            linearLayoutParent.setTag(timeSlotTeeTime);
            linearLayoutParent.setOnClickListener(listener);
            // Long press is added on the same condition as in the lottery row: a handler exists
            // and more than one slot may be selected.
            if (longClickListener != null && teeTimeProperties.getNoOfSelectableSlots() > 1) {
                linearLayoutParent.setOnLongClickListener(longClickListener);
            }
            // viewBlockTime starts visible and is hidden only when the slot has not passed and the
            // booking-start gate does not apply. If the slot has passed, the texts are cleared. If
            // the gate applies, the texts are cleared, the icon is hidden and the strip is
            // disabled.
            view.viewBlockTime.setVisibility(View.VISIBLE);
            if (isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                textView.setText("");
                textView3.setText("");
                view.viewBlockTime.setVisibility(View.VISIBLE);
            } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null
                    && !isDateTimePassed(getCourseViewTeeTime().getOnlineBookingStartTime(), Utilities.getCurrentDateInfRequireFormat("MM/dd/yyyy"))
                    && validTime(getCourseViewTeeTime().getOnlineBookingStartTime())) {
                textView.setText("");
                textView3.setText("");
                textViewButton.setVisibility(View.GONE);
                if (linearLayoutParent != null) {
                    linearLayoutParent.setEnabled(false);
                }
            } else {
                view.viewBlockTime.setVisibility(View.GONE);
            }
            BaseApplication.themeManager.applyIconsColorFilter(textViewButton, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());

            // Holder colours by tee-off type. In case 9 the label text takes the double-tee time
            // colour and its fill takes the double-tee background, the opposite pairing from the
            // other renderers.
            switch (type) {
                case 8:
                    BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                    break;
                case 9:
                    BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                    break;

                case 1:
                    BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getCrossOverBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
                    break;
            }

            // The tee-off label follows isHideTees, and the second left label is hidden.
            if (!timeSlotTeeTime.isHideTees()) {
                textView1.setText(timeSlotTeeTime.getTees().get(0).getTeeOffLabel());
            } else {
                textView1.setText("");
            }
            textView2.setVisibility(View.GONE);

            BaseApplication.themeManager.applyCustomFontColor(textView1, BaseApplication.theme.getTeeSheetTheme().getCrossOverBackground());
            BaseApplication.themeManager.applyCustomFontColor(textView2, BaseApplication.theme.getTeeSheetTheme().getCrossOverBackground());

            // Open and not passed: tees with long tap enabled show viewBlock and disable the
            // strip, while other tees show the icon, which becomes a clickable dropdown in
            // consecutive-slot mode. Blocked or passed: the icon is hidden, viewBlock is shown and
            // the strip is disabled.
            if (!timeSlotTeeTime.getTees().get(0).getAvailability().equalsIgnoreCase("Block") && !isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {

                if (timeSlotTeeTime.isLongTapEnabled()) {
                    viewBlock.setVisibility(View.VISIBLE);
                    if (linearLayoutParent != null) {
                        linearLayoutParent.setEnabled(false);
                    }
                } else {
                    viewBlock.setVisibility(View.GONE);
                    textViewButton.setVisibility(View.VISIBLE);
                    // Same consecutive-slot test as in the lottery row; here it is reached only
                    // for open tees that have not passed and do not have long tap enabled.
                    if (teeTimeProperties.isShowConsecutiveSlotsSelectionOption()
                            && teeTimeProperties.getEnableMultiReservation() == 1 && teeTimeProperties.getMaximumNumberOfConsecutiveSlotsAllowed() > 1) {
                        textViewButton.setImageResource(R.drawable.ic_dropdown_down);
                        textViewButton.setOnClickListener(listener);
                    }
                }

            } else {
                textViewButton.setVisibility(View.GONE);
                viewBlock.setVisibility(View.VISIBLE);
                if (linearLayoutParent != null) {
                    linearLayoutParent.setEnabled(false);
                }
            }

            // This step runs last. A slot-type text that is non-null, non-empty and not equal to
            // Empty (ignoring case) replaces the heading, including a heading that the passed or
            // booking-start branches above had cleared.
            if (textView != null) {
                if (timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText() != null && !timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText().isEmpty()
                        && !timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText().equalsIgnoreCase("Empty")) {
                    textView.setText(timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText());
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Renders a row with no click listeners. teeType 2, 3, 5 and 6 use the block theme and the
     * "(Can not be reserved)" status. teeType 4 uses the block theme with the group name and
     * "(Blocked by other group)". Any other teeType falls to the group-block theme. The dispatcher
     * calls it for slot types 3, 2, 6 and 5, and for slot type 4 when the viewer's group status is
     * not 1.
     */
    private void addTeeTimeBlock(ViewGroup linParentSingleTeeTime, TimeSlotTeeTime timeSlotTeeTime, int teeType, int type, final int index, boolean toggle, ViewHolder view) {
        try {
            String timeString[] = timeSlotTeeTime.getTime().split(" ");
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(2131558714, null);
            viewBlock = rowView.findViewById(2131363532);
            linParentSingleTeeTime.addView(rowView);
            // Index lookup of the new row; the left column and its two labels are then taken by
            // child position.
            relativeLayout = (RelativeLayout) linParentSingleTeeTime.getChildAt(index);
            linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(0);
            linearLayoutChild = (LinearLayout) linearLayoutParent.getChildAt(0);
            TextView textView1 = (TextView) linearLayoutChild.getChildAt(0);
            TextView textView2 = (TextView) linearLayoutChild.getChildAt(1);
            // The icon, heading and status are found by id inside the strip, not by child position
            // as in the lottery row.
            imgView = linearLayoutParent.findViewById(2131362200);
            textView = (TextView) linearLayoutParent.findViewById(2131363463);
            TextView textView3 = linearLayoutParent.findViewById(2131363135);
            BaseApplication.themeManager.applyH2TextStyle(textView);
            // teeType 2 to 6 take the block colours for the left column, the strip, the labels,
            // the icon and the holder's time label and container. Every other teeType takes the
            // matching group-block colours.
            if (teeType == 3 || teeType == 6 || teeType == 4 || teeType == 2 || teeType == 5) {
                BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutChild, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
                BaseApplication.themeManager.setBackgroundColor(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getBlockBackground().getColorCode());
                // Heading choice: type 3 uses a non-empty heading if there is one, otherwise the
                // slot-type text. Type 6 does the same only when other members are visible. Types
                // 2 and 5 always use the slot-type text. Type 4 leaves the heading for the group
                // name set after this block.
                if (teeType == 3) {
                    if (timeSlotTeeTime.getTees().get(0).getHeading() != null && !timeSlotTeeTime.getTees().get(0).getHeading().isEmpty()) {
                        textView.setText(timeSlotTeeTime.getTees().get(0).getHeading());
                    } else {
                        textView.setText(timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText());
                    }
                    textView3.setText("(Can not be reserved)");
                } else if (teeType == 2 || teeType == 6 || teeType == 5) {
                    if (teeType == 6) {
                        if (teeTimeProperties.isOtherMembersVisible() && timeSlotTeeTime.getTees().get(0).getHeading() != null && !timeSlotTeeTime.getTees().get(0).getHeading().isEmpty()) {
                            textView.setText(timeSlotTeeTime.getTees().get(0).getHeading());
                        } else {
                            textView.setText(timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText());
                        }
                    } else {
                        textView.setText(timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText());
                    }
                    textView3.setText("(Can not be reserved)");
                } else if (teeType == 4) {
                    textView3.setText("(Blocked by other group)");
                }

                BaseApplication.themeManager.applyCustomFontColor(textView1, BaseApplication.theme.getTeeSheetTheme().getBlockBackground().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(textView2, BaseApplication.theme.getTeeSheetTheme().getBlockBackground().getColorCode());
                BaseApplication.themeManager.applyIconsColorFilter(imgView, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(textView3, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(textView, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getBlockBackground().getColorCode());
                BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
                BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
            } else {
                BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutChild, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                BaseApplication.themeManager.setBackgroundColor(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getGroupBlockBackground().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(textView1, BaseApplication.theme.getTeeSheetTheme().getGroupBlockBackground().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(textView2, BaseApplication.theme.getTeeSheetTheme().getGroupBlockBackground().getColorCode());
                BaseApplication.themeManager.applyIconsColorFilter(imgView, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(textView3, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(textView, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getGroupBlockBackground().getColorCode());
                BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
            }


            // The group name overwrites the heading for type 4. getGroupBlock must be non-null
            // here; the dispatcher has already read its viewer status.
            if (teeType == 4) {
                textView.setText(timeSlotTeeTime.getTees().get(0).getGroupBlock().getGroupName());
            }
            // The icon is shown only for teeType 4. Types 2, 3, 5 and 6 hide it, and any other
            // type keeps the visibility the layout gives it.
            switch (teeType) {
                case 2:
                    imgView.setVisibility(View.GONE);
                    break;
                case 3:
                    imgView.setVisibility(View.GONE);
                    break;
                case 4:
                    imgView.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    imgView.setVisibility(View.GONE);
                    break;
                case 6:
                    imgView.setVisibility(View.GONE);
                    break;
            }

            // Only tee-off types 8 and 9 recolour the time label here. Type 1 keeps the block or
            // group-block colours set above.
            switch (type) {
                case 8:
                    BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                    break;
                case 9:
                    BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                    break;
            }
            // isHideTees blanks the tee-off label, and the second left label is hidden.
            if (!timeSlotTeeTime.isHideTees()) {
                textView1.setText(timeSlotTeeTime.getTees().get(0).getTeeOffLabel());
            } else {
                textView1.setText("");
            }
            textView2.setVisibility(View.GONE);
            // viewBlock is hidden only for a slot that is not blocked and has not passed.
            if (!timeSlotTeeTime.getTees().get(0).getAvailability().equalsIgnoreCase("Block") && !isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                viewBlock.setVisibility(View.GONE);
            } else {
                viewBlock.setVisibility(View.VISIBLE);
            }

            // The passed check, which clears the texts and shows viewBlockTime, applies to types 2
            // and 5 and to types outside 2 to 6. Types 3, 4 and 6 keep their texts and leave
            // viewBlockTime as it was.
            if (teeType != 3 && teeType != 6 && teeType != 4) {
                if (isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                    textView.setText("");
                    textView3.setText("");
                    view.viewBlockTime.setVisibility(View.VISIBLE);
                } else {
                    view.viewBlockTime.setVisibility(View.GONE);
                }
            }


            // The booking-start gate clears both texts. With no listeners on this row, nothing is
            // disabled.
            if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null
                    && !isDateTimePassed(getCourseViewTeeTime().getOnlineBookingStartTime(), Utilities.getCurrentDateInfRequireFormat("MM/dd/yyyy"))
                    && validTime(getCourseViewTeeTime().getOnlineBookingStartTime())) {
                textView.setText("");
                textView3.setText("");
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Renders a tee whose player-slot count equals its free-slot count (cell type CELLTEENORMAL)
     * as a single bookable cell. Unlike the index-based renderers, it finds the row root by
     * R.id.relParent inside the inflated row, so it does not depend on how many rows the container
     * already has. The right column and its icon get the click listener unless the tee is blocked,
     * and the later steps disable or re-enable the column according to passed time and the
     * booking-start gate.
     */
    private void addDynamicViewSingleSlot(ViewGroup linParentSingleTeeTime, TimeSlotTeeTime timeSlotTeeTime, final int index, int type, ViewHolder view) {
        try {
            String timeString[] = timeSlotTeeTime.getTime().split(" ");
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(2131558705, null);
            linParentSingleTeeTime.addView(rowView);
            relativeLayout = (RelativeLayout) rowView.findViewById(R.id.relParent);
            if (relativeLayout != null) {

                // type is the tee-off type. For any value other than 1, the separator view, when
                // it exists, gets the tees-separator colour.
                if (type != 1) {
                    Utilities.log("Child position --->", "" + index);
                    View greyView = relativeLayout.findViewById(2131363550);
                    if (greyView != null) {
                        BaseApplication.themeManager.applyBackgroundCustomColor(greyView, BaseApplication.theme.getTeeSheetTheme().getTeesSeparator().getColorCode());
                    }
                }
                viewBlock = relativeLayout.findViewById(2131363532);
                // linearLayoutParent first points at the left time column (child 0) to reach the
                // two labels. It is then reassigned to the right column (child 1), and everything
                // after that, including setEnabled, acts on the right column.
                linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(0);
                TextView textView1 = (TextView) linearLayoutParent.getChildAt(0);
                TextView textView2 = (TextView) linearLayoutParent.getChildAt(1);
                BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());


                linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(1);
                BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getDefaultColor().getColorCode());

                // Heading and status are found by id in the right column and share the default
                // reserve-slot colour until the tee-off type switch recolours them.
                TextView textView3 = (TextView) linearLayoutParent.findViewById(2131363462);
                TextView textView4 = (TextView) linearLayoutParent.findViewById(2131363135);
                BaseApplication.themeManager.applyH2TextStyle(textView3);
                BaseApplication.themeManager.applyCustomFontColor(textView3, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(textView4, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                // The icon is found by id in the right column and tagged with the slot even when
                // the slot is blocked, so it always carries a tag.
                textViewButton = linearLayoutParent.findViewById(2131363400);
                textViewButton.setTag(timeSlotTeeTime);
                // A non-blocked tee gets the click listener on the icon and on the right column.
                // Long press is added only when a handler exists and more than one slot is
                // selectable.
                if (!timeSlotTeeTime.getTees().get(0).getAvailability().equalsIgnoreCase("Block")) {
                    textViewButton.setOnClickListener(listener);
                    linearLayoutParent.setTag(timeSlotTeeTime);
                    linearLayoutParent.setOnClickListener(listener);
                    if (longClickListener != null && teeTimeProperties.getNoOfSelectableSlots() > 1) {
                        linearLayoutParent.setOnLongClickListener(longClickListener);
                    }
                }
                // The slot-type text replaces the heading only when it is non-null, non-empty and
                // not Empty; otherwise the layout's own heading text stays.
                if (textView3 != null) {
                    if (timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText() != null && !timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText().isEmpty()
                            && !timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText().equalsIgnoreCase("Empty")) {
                        textView3.setText(timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText());
                    }
                }
                BaseApplication.themeManager.applyCustomFontColor(textView1, BaseApplication.theme.getTeeSheetTheme().getDefaultColor().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(textView2, BaseApplication.theme.getTeeSheetTheme().getDefaultColor().getColorCode());
                // Colours by tee-off type: 1 uses the default colours, 8 the shotgun colours
                // across the whole row, and 9 and 10 share the double-tee colours through the
                // fall-through case.
                switch (type) {
                    case 1:
                        BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDefaultColor().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        BaseApplication.themeManager.applyIconsColorFilter(textViewButton, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        break;
                    case 8:
                        BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());

                        BaseApplication.themeManager.applyCustomFontColor(textView1, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(textView2, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());

                        // The shotgun case colours both the left layout found by id and the right
                        // column, so the whole row carries the shotgun theme rather than only the
                        // holder.
                        LinearLayout linearLayout1 = (LinearLayout) relativeLayout.findViewById(2131362494);
                        BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayout1, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());

                        BaseApplication.themeManager.applyCustomFontColor(textView3, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(textView4, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        BaseApplication.themeManager.applyIconsColorFilter(textViewButton, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());

                        break;
                    case 9:
                    case 10:
                        BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());

                        BaseApplication.themeManager.applyCustomFontColor(textView1, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(textView2, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());


                        LinearLayout linearLayout3 = (LinearLayout) relativeLayout.findViewById(2131362494);
                        BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayout3, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());

                        BaseApplication.themeManager.applyCustomFontColor(textView3, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(textView4, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.applyIconsColorFilter(textViewButton, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        break;
                }

                if (!timeSlotTeeTime.isHideTees()) {
                    textView1.setText(timeSlotTeeTime.getTees().get(0).getTeeOffLabel());
                } else {
                    textView1.setText("");
                }
                textView2.setVisibility(View.GONE);
                // The icon is visible and viewBlock hidden only for a non-blocked tee that has not
                // passed.
                if (!timeSlotTeeTime.getTees().get(0).getAvailability().equalsIgnoreCase("Block") && !isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                    viewBlock.setVisibility(View.GONE);
                    textViewButton.setVisibility(View.VISIBLE);
                } else {
                    textViewButton.setVisibility(View.GONE);
                    viewBlock.setVisibility(View.VISIBLE);
                }

                // The states below exclude one another and are checked in order. A passed tee has
                // its texts cleared, viewBlockTime shown and the column disabled. Otherwise, when
                // the booking-start gate applies, the texts are cleared, the icon is hidden and
                // the column is disabled. Otherwise a tee with long tap enabled shows viewBlock.
                // Otherwise viewBlockTime is hidden and the column is enabled.
                if (isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                    textView3.setText("");
                    textView4.setText("");
                    view.viewBlockTime.setVisibility(View.VISIBLE);
                    if (linearLayoutParent != null) {
                        linearLayoutParent.setEnabled(false);
                    }
                } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null
                        && !isDateTimePassed(getCourseViewTeeTime().getOnlineBookingStartTime(), Utilities.getCurrentDateInfRequireFormat("MM/dd/yyyy"))
                        && validTime(getCourseViewTeeTime().getOnlineBookingStartTime())) {
                    textView3.setText("");
                    textView4.setText("");
                    textViewButton.setVisibility(View.GONE);
                    if (linearLayoutParent != null) {
                        linearLayoutParent.setEnabled(false);
                    }
                } else if (timeSlotTeeTime.isLongTapEnabled()) {
                    viewBlock.setVisibility(View.VISIBLE);
                } else {
                    view.viewBlockTime.setVisibility(View.GONE);
                    if (linearLayoutParent != null) {
                        linearLayoutParent.setEnabled(true);
                    }

                }

                // Consecutive-slot mode turns the icon into a clickable dropdown. It runs whatever
                // the state above is, so a blocked tee's icon also gets the listener while staying
                // hidden.
                if (teeTimeProperties.isShowConsecutiveSlotsSelectionOption() && teeTimeProperties.getEnableMultiReservation() == 1 && teeTimeProperties.getMaximumNumberOfConsecutiveSlotsAllowed() > 1) {
                    textViewButton.setImageResource(R.drawable.ic_dropdown_down);
                    textViewButton.setOnClickListener(listener);
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Renders a tee of slot type 10 on the same row layout as addDynamicViewSingleSlot, using the
     * event colours. eventType is the tee's slot type, which is always 10 when this is called from
     * addShotGunReservationCells. The separator is therefore always coloured, and case 10 is the
     * branch of the switch taken from there.
     */
    private void addEventSlot(ViewGroup linParentSingleTeeTime, TimeSlotTeeTime timeSlotTeeTime, final int index, int eventType, ViewHolder view) {
        try {
            String timeString[] = timeSlotTeeTime.getTime().split(" ");
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(2131558705, null);
            linParentSingleTeeTime.addView(rowView);
            // The row root is found by R.id.relParent inside the inflated row, so the index
            // argument is used only for logging.
            relativeLayout = (RelativeLayout) rowView.findViewById(R.id.relParent);
            if (relativeLayout != null) {

                if (eventType != 1) {
                    Utilities.log("Child position --->", "" + index);
                    View greyView = relativeLayout.findViewById(2131363550);
                    if (greyView != null) {
                        BaseApplication.themeManager.applyBackgroundCustomColor(greyView, BaseApplication.theme.getTeeSheetTheme().getTeesSeparator().getColorCode());
                    }
                }
                viewBlock = relativeLayout.findViewById(2131363532);
                linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(0);
                TextView textView1 = (TextView) linearLayoutParent.getChildAt(0);
                TextView textView2 = (TextView) linearLayoutParent.getChildAt(1);
                // The left column takes the event foreground colour, and the right column, after
                // the reassignment, takes the event background colour.
                BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getEventFg().getColorCode());


                linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(1);
                BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getEventBg().getColorCode());

                TextView textView3 = (TextView) linearLayoutParent.findViewById(2131363462);
                TextView textView4 = (TextView) linearLayoutParent.findViewById(2131363135);
                BaseApplication.themeManager.applyH2TextStyle(textView3);
                BaseApplication.themeManager.applyCustomFontColor(textView3, BaseApplication.theme.getTeeSheetTheme().getEventFg().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(textView4, BaseApplication.theme.getTeeSheetTheme().getEventFg().getColorCode());
                // The icon is the right column's child 1 rather than an id lookup. No long-click
                // listener is attached to event rows.
                textViewButton = (ImageView) linearLayoutParent.getChildAt(1);
                textViewButton.setTag(timeSlotTeeTime);
                if (!timeSlotTeeTime.getTees().get(0).getAvailability().equalsIgnoreCase("Block")) {
                    textViewButton.setOnClickListener(listener);
                    linearLayoutParent.setTag(timeSlotTeeTime);
                    linearLayoutParent.setOnClickListener(listener);
                }
                BaseApplication.themeManager.applyCustomFontColor(textView1, BaseApplication.theme.getTeeSheetTheme().getEventBg().getColorCode());
                BaseApplication.themeManager.applyCustomFontColor(textView2, BaseApplication.theme.getTeeSheetTheme().getEventBg().getColorCode());
                // For eventType 10, only the holder's time label, container and icon are
                // recoloured; the heading and status keep the event foreground colour set above.
                switch (eventType) {
                    case 1:
                        BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDefaultColor().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        BaseApplication.themeManager.applyIconsColorFilter(textViewButton, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        break;
                    case 8:
                        BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());

                        BaseApplication.themeManager.applyCustomFontColor(textView1, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(textView2, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());

                        LinearLayout linearLayout1 = (LinearLayout) relativeLayout.findViewById(2131362494);
                        BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayout1, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());

                        BaseApplication.themeManager.applyCustomFontColor(textView3, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(textView4, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        BaseApplication.themeManager.applyIconsColorFilter(textViewButton, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());

                        break;
                    case 9:
                        BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());

                        BaseApplication.themeManager.applyCustomFontColor(textView1, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(textView2, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());


                        LinearLayout linearLayout3 = (LinearLayout) relativeLayout.findViewById(2131362494);
                        BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayout3, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());

                        BaseApplication.themeManager.applyCustomFontColor(textView3, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(textView4, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.applyIconsColorFilter(textViewButton, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        break;
                    case 10:

                        BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getEventBg().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getEventFg().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getEventFg().getColorCode());
                        BaseApplication.themeManager.applyIconsColorFilter(textViewButton, BaseApplication.theme.getTeeSheetTheme().getEventFg().getColorCode());
                        break;
                }

                if (!timeSlotTeeTime.isHideTees()) {
                    textView1.setText(timeSlotTeeTime.getTees().get(0).getTeeOffLabel());
                } else {
                    textView1.setText("");
                }
                textView2.setVisibility(View.GONE);
                // The icon is visible and viewBlock hidden only for a non-blocked event that has
                // not passed.
                if (!timeSlotTeeTime.getTees().get(0).getAvailability().equalsIgnoreCase("Block") && !isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                    viewBlock.setVisibility(View.GONE);
                    textViewButton.setVisibility(View.VISIBLE);
                } else {
                    textViewButton.setVisibility(View.GONE);
                    viewBlock.setVisibility(View.VISIBLE);
                }

                // States in order: passed, then the booking-start gate, then an event with both a
                // heading and a slot-type text, which shows the heading and a tap prompt. Only
                // when none of these applies is viewBlockTime hidden and the column enabled, so a
                // tappable event with both texts leaves viewBlockTime as the item's other rows set
                // it.
                if (isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                    textView3.setText("");
                    textView4.setText("");
                    view.viewBlockTime.setVisibility(View.VISIBLE);
                    if (linearLayoutParent != null) {
                        linearLayoutParent.setEnabled(false);
                    }
                } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null
                        && !isDateTimePassed(getCourseViewTeeTime().getOnlineBookingStartTime(), Utilities.getCurrentDateInfRequireFormat("MM/dd/yyyy"))
                        && validTime(getCourseViewTeeTime().getOnlineBookingStartTime())) {
                    textView3.setText("");
                    textView4.setText("");
                    textViewButton.setVisibility(View.GONE);
                    if (linearLayoutParent != null) {
                        linearLayoutParent.setEnabled(false);
                    }
                } else if (timeSlotTeeTime.getTees().get(0).getHeading() != null && timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText() != null) {
                    textView3.setText(timeSlotTeeTime.getTees().get(0).getHeading());
                    textView4.setText("(Tap to reserve event)");
                } else {
                    view.viewBlockTime.setVisibility(View.GONE);
                    if (linearLayoutParent != null) {
                        linearLayoutParent.setEnabled(true);
                    }


                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Chooses one renderer per tee copy. Occupied tees go first by cell type to the four-, six- or
     * eight-cell grid. For the rest, the first tee's slot type decides: 7 goes to the lottery row;
     * 4 goes to the group row when the viewer's group status is 1, otherwise to the block row; 3,
     * 2, 6 and 5 go to the block row; then a cross-over slot, then type 10 for events, then the
     * single bookable cell. From setTeeSheetValues only four cell types occur, so after the first
     * three checks the cell type is CELLTEENORMAL.
     */
    private void addShotGunReservationCells(ViewGroup linParentShotGun, TimeSlotTeeTime timeSlotTeeTimes, int index, ViewHolder view) {
        try {
            if (timeSlotTeeTimes.getCellType() == TeeSheetInfoFragment.TeeSheetCellType.CELL4MEMBER) {
                add4CellMemberDS(linParentShotGun, timeSlotTeeTimes, timeSlotTeeTimes.getTeeOffType(), index, view);
            } else if (timeSlotTeeTimes.getCellType() == TeeSheetInfoFragment.TeeSheetCellType.CELL6MEMBER) {
                add6CellMember(linParentShotGun, timeSlotTeeTimes, timeSlotTeeTimes.getTeeOffType(), index, view);
            } else if (timeSlotTeeTimes.getCellType() == TeeSheetInfoFragment.TeeSheetCellType.CELL8MEMBER) {
                add8CellMember(linParentShotGun, timeSlotTeeTimes, timeSlotTeeTimes.getTeeOffType(), index, view);
            } else {
                if (timeSlotTeeTimes.getTees().get(0).getTeeSlotType() == 7) {
                    addTeeTimeLottery(linParentShotGun, timeSlotTeeTimes, timeSlotTeeTimes.getTees().get(index).getTeeSlotType(), timeSlotTeeTimes.getTeeOffType(), index, false, view);
                } else if (timeSlotTeeTimes.getTees().get(0).getTeeSlotType() == 4) {
                    // Group status 1 selects the bookable group row. Any other status renders the
                    // tee as a block with "(Blocked by other group)"; getGroupBlock must be
                    // non-null for this read.
                    if (timeSlotTeeTimes.getTees().get(0).getGroupBlock().getViewerMemberGroupStatus() == 1) {
                        addFriendsBlock(linParentShotGun, timeSlotTeeTimes, timeSlotTeeTimes.getTees().get(0).getTeeSlotType(), timeSlotTeeTimes.getTeeOffType(), index, false, view);
                    } else {
                        addTeeTimeBlock(linParentShotGun, timeSlotTeeTimes, timeSlotTeeTimes.getTees().get(0).getTeeSlotType(), timeSlotTeeTimes.getTeeOffType(), index, false, view);
                    }
                } else if (timeSlotTeeTimes.getTees().get(0).getTeeSlotType() == 3
                        || timeSlotTeeTimes.getTees().get(0).getTeeSlotType() == 2
                        || timeSlotTeeTimes.getTees().get(0).getTeeSlotType() == 6
                        || timeSlotTeeTimes.getTees().get(0).getTeeSlotType() == 5) {
                    addTeeTimeBlock(linParentShotGun, timeSlotTeeTimes, timeSlotTeeTimes.getTees().get(0).getTeeSlotType(), timeSlotTeeTimes.getTeeOffType(), index, false, view);
                } else {
                    // A cross-over slot takes precedence over slot type 10 and over the plain
                    // single cell.
                    if (timeSlotTeeTimes.getTees().get(0).getCrossOverTimeSlot() != null && timeSlotTeeTimes.getCellType() == TeeSheetInfoFragment.TeeSheetCellType.CELLTEENORMAL) {
                        addCrossOverSlot(linParentShotGun, timeSlotTeeTimes, timeSlotTeeTimes.getTees().get(index).getTeeSlotType(), timeSlotTeeTimes.getTeeOffType(), index, false, view);
                    } else if (timeSlotTeeTimes.getTees().get(0).getTeeSlotType() == 10) {
                        addEventSlot(linParentShotGun, timeSlotTeeTimes, index, timeSlotTeeTimes.getTees().get(0).getTeeSlotType(), view);
                    } else if (timeSlotTeeTimes.getCellType() == TeeSheetInfoFragment.TeeSheetCellType.CELLTEENORMAL) {
                        addDynamicViewSingleSlot(linParentShotGun, timeSlotTeeTimes, index, timeSlotTeeTimes.getTeeOffType(), view);
                    }
                }
            }
        } catch (Exception ex) {
            // This catch covers only the reads in the dispatch. Each renderer has its own catch,
            // so a failure inside a renderer does not reach this point.
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Renders a tee with occupied player slots, and four player slots or fewer, as a grid of name
     * cells. It themes the row by slot type 3 versus every other type, then walks the player slots
     * into the grid, tagging each cell for the shared listener. Finally it recolours the holder
     * and decides the icon and viewBlock.
     */
    private void add4CellMemberDS(ViewGroup linParentSingleTeeTime, TimeSlotTeeTime timeSlotTeeTime, int type, final int index, ViewHolder view) {
        try {
            Utilities.log("4 Cell Rendering: ", "Index: " + index);
            String timeString[] = timeSlotTeeTime.getTime().split(" ");
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(2131558717, null);
            linParentSingleTeeTime.addView(rowView);
            viewBlock = rowView.findViewById(2131363532);
            // Index lookup of the new row. Everything below is skipped when that child is not a
            // row at this position and comes back null.
            relativeLayout = (RelativeLayout) linParentSingleTeeTime.getChildAt(index);
            if (relativeLayout != null) {

                // First viewBlock decision: shown and clickable for a blocked or passed tee. The
                // closing step of this method sets viewBlock again from slot type 3 alone, and
                // that later setting is the one that stays.
                if (timeSlotTeeTime.getTees().get(0).getAvailability().equalsIgnoreCase("Block") || isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                    viewBlock.setVisibility(View.VISIBLE);
                    viewBlock.setOnClickListener(listener);
                } else {
                    viewBlock.setVisibility(View.GONE);
                }

                linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(0);

                // Divider views found by id get the default tee-sheet colour. The six- and
                // eight-cell renderers do the same with more dividers.
                View greyView1 = relativeLayout.findViewById(2131363518);
                View greyView2 = relativeLayout.findViewById(2131363520);
                View greyView3 = relativeLayout.findViewById(2131363521);
                View greyView4 = relativeLayout.findViewById(2131363522);

                View greyView5 = relativeLayout.findViewById(2131363523);
                View greyView6 = relativeLayout.findViewById(2131363524);

                View greyView7 = relativeLayout.findViewById(2131363536);
                View greyView8 = relativeLayout.findViewById(2131363575);
                View greyView9 = relativeLayout.findViewById(2131363593);

                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView1);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView2);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView3);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView4);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView5);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView6);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView7);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView8);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView9);

                Drawable defaultIcon = Utilities.getDrawableForViews(context, R.drawable.icon_default_slot);
                BaseApplication.themeManager.getColoredDrawable(defaultIcon, BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode());

                // Slot type 3 gives the left column, the row background and the left labels the
                // block colours. Every other type uses the reserved colours, with a fixed colour
                // literal for the left column.
                if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                    BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
                    BaseApplication.themeManager.applyBackgroundCustomColor(relativeLayout, BaseApplication.theme.getTeeSheetTheme().getBlockBackground().getColorCode());

                    TextView textView1 = (TextView) linearLayoutParent.getChildAt(0);
                    TextView textView2 = (TextView) linearLayoutParent.getChildAt(1);
                    BaseApplication.themeManager.getColoredDrawable(defaultIcon, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
                    textView1.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getBlockBackground().getColorCode()));
                    textView2.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getBlockBackground().getColorCode()));
                } else {
                    BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, "#ffffff");
                    BaseApplication.themeManager.applyBackgroundCustomColor(relativeLayout, BaseApplication.theme.getTeeSheetTheme().getReservedBackground().getColorCode());
                    BaseApplication.themeManager.applyBackgroundCustomColor(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getReservedBackground().getColorCode());

                    TextView textView1 = (TextView) linearLayoutParent.getChildAt(0);
                    TextView textView2 = (TextView) linearLayoutParent.getChildAt(1);
                    textView1.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                    textView2.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                }

                // Grid walk: subPosition picks the inner row (0, 2, ...) and innerSubCounter picks
                // the cell in it (0 or 2), so four slots land at (0,0), (0,2), (2,0) and (2,2).
                // Null entries are skipped without moving to the next cell. subChildIndex counts
                // only cells holding a player or a TBD entry, and it is the player position stored
                // in the tags.
                ArrayList<PlayerSlot> playerTimeList = timeSlotTeeTime.getTees().get(0).getPlayerSlots();
                int subChildIndex = 0;
                int subPosition = 0;
                int innerSubCounter = 0;
                // The grid is the row's child 2, and its child 0 holds the inner rows. The row's
                // child 3 is handed to each TeeSheetStatusHolder.
                LinearLayout linearLayout = (LinearLayout) relativeLayout.getChildAt(2);
                linearLayout = (LinearLayout) linearLayout.getChildAt(0);
                for (PlayerSlot playerTime : playerTimeList) {
                    if (playerTime != null) {
                        LinearLayout linearLayout1 = (LinearLayout) linearLayout.getChildAt(subPosition);//inner parent
                        // The textView field is pointed at the current cell; after the loop it
                        // refers to the last cell visited. Every visited cell is made visible and
                        // gets the click listener, and free cells may lose the listener again
                        // below.
                        textView = (TextView) linearLayout1.getChildAt(innerSubCounter);
                        textView.setVisibility(View.VISIBLE);
                        textView.setOnClickListener(listener);

                        // TBD player: if the viewer is neither an invited buddy nor the
                        // reservation's owner, the cell shows the player's display name and
                        // carries a status holder. Otherwise it shows TBD, and its tag is chosen
                        // by the steps below, where a later setTag replaces an earlier one.
                        if (playerTime.getPlayer() != null && playerTime.getPlayer().isToBeDecided()) {

                            if (!playerTime.getReservationTeeTime().isViewerIsInvitedBuddy() && playerTime.getReservationTeeTime().getMemberId() != memberId) {
                                textView.setText(playerTime.getPlayer().getDisplayName());
                                TeeSheetStatusHolder teeSheetStatusHolder = new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, subChildIndex);
                                textView.setTag(teeSheetStatusHolder);
                            } else {
                                // The reservation's owner, or a viewer already listed among its
                                // players, gets a status holder. Anyone else gets a copy of the
                                // slot carrying this player position.
                                if (playerTime.getReservationTeeTime().getMemberId() == memberId) {
                                    TeeSheetStatusHolder teeSheetStatusHolder = new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, subChildIndex);
                                    textView.setTag(teeSheetStatusHolder);
                                } else if (alreadyInReservation(playerTime.getReservationTeeTime(), memberId)) {
                                    TeeSheetStatusHolder teeSheetStatusHolder = new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, subChildIndex);
                                    textView.setTag(teeSheetStatusHolder);
                                } else {
                                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTime1.setPlayerPosition(subChildIndex);
                                    textView.setTag(timeSlotTeeTime1);
                                }

                                // Replaces the tag with a positioned slot copy when the
                                // reservation is the viewer's, other members are visible, or the
                                // reservation's player at subChildIndex is TBD. For example, with
                                // other members visible, even the owner's cell ends up tagged with
                                // a TimeSlotTeeTime rather than a status holder.
                                if ((playerTime.getReservationTeeTime() != null && playerTime.getReservationTeeTime().isViewerReservation()) || (teeTimeProperties != null && teeTimeProperties.isOtherMembersVisible()) || (playerTime.getReservationTeeTime().getPlayers().size() > subChildIndex && playerTime.getReservationTeeTime().getPlayers().get(subChildIndex).isToBeDecided())) {
                                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTime1.setPlayerPosition(subChildIndex);
                                    textView.setTag(timeSlotTeeTime1);
                                }
                                textView.setText("TBD");
                            }

                            // TBD cells take the block time colour on slot type 3 and the reserved
                            // foreground otherwise, and they get the default-slot icon on the left
                            // in both cases.
                            if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                                textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode()));
                                Utilities.setViewDrawablesLTRB(context, textView, Utilities.getDrawableForViews(context, R.drawable.icon_default_slot), null, null, null);
                            } else {
                                textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                                Utilities.setViewDrawablesLTRB(context, textView, Utilities.getDrawableForViews(context, R.drawable.icon_default_slot), null, null, null);
                            }


                            subChildIndex++;
                            textView.setVisibility(View.VISIBLE);
                        } else if (playerTime.getPlayer() != null) {
                            if (playerTime.getPlayer().getPlayerId() != null && playerTime.getPlayer().getPlayerId() > 0) {
                                //MEMBERS & GUESTS
                                TeeSheetStatusHolder teeSheetStatusHolder = new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, subChildIndex);
                                textView.setTag(teeSheetStatusHolder);

                                textView.setText(playerTime.getPlayer().getDisplayName());
                                if ((playerTime.getReservationTeeTime() != null && playerTime.getReservationTeeTime().isViewerReservation()) || (teeTimeProperties != null && teeTimeProperties.isOtherMembersVisible()) || (playerTime.getReservationTeeTime().getPlayers().size() > subChildIndex && playerTime.getReservationTeeTime().getPlayers().get(subChildIndex).isToBeDecided())) {
                                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTime1.setPlayerPosition(subChildIndex);
                                    textView.setTag(timeSlotTeeTime1);
                                }
                                if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                                    textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode()));
                                } else {
                                    textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                                }
                            } else if (playerTime.getReservationTeeTime() != null && playerTime.getReservationTeeTime().getReservationId() > 0) {
                                TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                timeSlotTeeTime1.setPlayerPosition(subChildIndex);
                                textView.setTag(timeSlotTeeTime1);

                                textView.setText(playerTime.getPlayer().getDisplayName());
                                Utilities.setViewDrawablesLTRB(context, textView, null, null, null, null);
                                if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                                    textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode()));
                                } else {
                                    textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReserveNowForeground().getColorCode()));
                                }
                            } else if (playerTime.getPlayer().getDisplayName() != null) {
                                textView.setText(playerTime.getPlayer().getDisplayName());
                                if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                                    textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode()));
                                } else {
                                    textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                                }
                            }
                            // Both occupied branches advance subChildIndex, so the next player's
                            // tag carries the next position.
                            subChildIndex++;
                            textView.setVisibility(View.VISIBLE);


                        } else {//Default slot
                            // Free cell: tagged with a positioned copy, given the reserve-now
                            // colour and no icon. It becomes invisible when the slot has passed or
                            // the slot type is 3. It loses its click listener when the course has
                            // an advance-booking message, or when the booking-start time on
                            // selectedDate is still ahead.
                            final TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                            timeSlotTeeTime1.setPlayerPosition(subChildIndex);
                            textView.setTag(timeSlotTeeTime1);
                            textView.setTextColor(Color.parseColor("#237F40"));
                            textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReserveNowForeground().getColorCode()));
                            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                            if (isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                                textView.setVisibility(View.INVISIBLE);
                            } else if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                                textView.setVisibility(View.INVISIBLE);
                            } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getAdvanceBookingMessage() != null) {
                                textView.setOnClickListener(null);
                            } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null
                                    && !isDateTimePassed(getCourseViewTeeTime().getOnlineBookingStartTime(), selectedDate)
                                    && validTime(getCourseViewTeeTime().getOnlineBookingStartTime())) {
                                textView.setOnClickListener(null);
                            }
                        }

                        // Moves to the next cell. Cell 0 goes to cell 2 in the same inner row;
                        // cell 2 moves subPosition on by two and returns to cell 0. For example,
                        // after the second slot, subPosition is 2 and innerSubCounter is 0.
                        if (innerSubCounter == 0) {
                            innerSubCounter = 2;
                        } else if (innerSubCounter == 2) {
                            subPosition += 2; //move to next inner parent
                            innerSubCounter = 0;
                        }
                    }
                }
                // Holder colours by tee-off type come first. The checks that follow override them
                // for cross-over tees, viewer group blocks with status 1, and slot type 3.
                switch (timeSlotTeeTime.getTeeOffType()) {
                    case 1:
                        BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDefaultColor().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        break;
                    case 8:
                        BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        break;
                    case 9:
                        BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        break;
                }

                // Only the first matching branch runs, so cross-over wins over group block, which
                // wins over slot type 3; each replaces the tee-off colours set just above.
                if (timeSlotTeeTime.getTees().get(0).getCrossOverTimeSlot() != null) {
                    BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getCrossOverBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
                } else if (timeSlotTeeTime.getTees().get(0).getGroupBlock() != null && timeSlotTeeTime.getTees().get(0).getGroupBlock().getViewerMemberGroupStatus() == 1) {
                    BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getGroupBlockBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                } else if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                    BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getBlockBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
                }

                TextView textView1 = (TextView) linearLayoutParent.getChildAt(0);
                if (!timeSlotTeeTime.isHideTees()) {
                    textView1.setText(timeSlotTeeTime.getTees().get(0).getTeeOffLabel());
                } else {
                    textView1.setText("");
                }

                TextView textView2 = (TextView) linearLayoutParent.getChildAt(1);
                textView2.setVisibility(View.GONE);
                // textViewButton is looked up in this row only. A row without one leaves it null.
                textViewButton = rowView.findViewById(2131363400);
                // Final icon and viewBlock decision: slot type 3 hides the icon and shows a
                // clickable viewBlock. Any other type hides viewBlock and shows the icon when the
                // row has one.
                if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                    if (textViewButton != null) {
                        textViewButton.setVisibility(View.GONE);
                    }
                    viewBlock.setVisibility(View.VISIBLE);
                    viewBlock.setOnClickListener(listener);
                } else {
                    viewBlock.setVisibility(View.GONE);
                    if (textViewButton != null) {
                        textViewButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Same flow as add4CellMemberDS for tees with five or six player slots, on a layout with more
     * dividers and an extra background layout found by id. The grid walk ends the whole method
     * once subPosition exceeds 4. Free cells are labelled RESERVE NOW and get the default-slot
     * icon.
     */
    private void add6CellMember(ViewGroup linParentSingleTeeTime, TimeSlotTeeTime timeSlotTeeTime, int type, final int index, ViewHolder view) {
        try {
            String timeString[] = timeSlotTeeTime.getTime().split(" ");
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(2131558718, null);
            linParentSingleTeeTime.addView(rowView);
            viewBlock = rowView.findViewById(2131363532);
            // Index lookup of the new row, then the same first viewBlock decision as in the
            // four-cell row; the slot-type-3 rule at the end replaces it.
            relativeLayout = (RelativeLayout) linParentSingleTeeTime.getChildAt(index);
            if (relativeLayout != null) {

                if (timeSlotTeeTime.getTees().get(0).getAvailability().equalsIgnoreCase("Block") || isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                    viewBlock.setOnClickListener(listener);
                    viewBlock.setVisibility(View.VISIBLE);
                } else {
                    viewBlock.setVisibility(View.GONE);
                }

                linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(0);

                View greyView1 = relativeLayout.findViewById(2131363518);
                View greyView2 = relativeLayout.findViewById(2131363520);
                View greyView3 = relativeLayout.findViewById(2131363521);
                View greyView4 = relativeLayout.findViewById(2131363522);

                View greyView5 = relativeLayout.findViewById(2131363523);
                View greyView6 = relativeLayout.findViewById(2131363524);

                View greyView7 = relativeLayout.findViewById(2131363525);
                View greyView8 = relativeLayout.findViewById(2131363526);
                View greyView9 = relativeLayout.findViewById(2131363536);
                View greyView10 = relativeLayout.findViewById(2131363575);
                View greyView11 = relativeLayout.findViewById(2131363593);

                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView1);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView2);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView3);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView4);

                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView5);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView6);

                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView7);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView8);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView9);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView10);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView11);

                Drawable defaultIcon = Utilities.getDrawableForViews(context, R.drawable.icon_default_slot);
                BaseApplication.themeManager.getColoredDrawable(defaultIcon, BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode());

                if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                    BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
                    BaseApplication.themeManager.applyBackgroundCustomColor(relativeLayout, BaseApplication.theme.getTeeSheetTheme().getBlockBackground().getColorCode());

                    TextView textView1 = (TextView) linearLayoutParent.getChildAt(0);
                    TextView textView2 = (TextView) linearLayoutParent.getChildAt(1);
                    BaseApplication.themeManager.getColoredDrawable(defaultIcon, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
                    textView1.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getBlockBackground().getColorCode()));
                    textView2.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getBlockBackground().getColorCode()));
                } else {
                    // Non-blocked rows give the left column a fixed colour literal, and both the
                    // row and the layout found by id get the reserved background.
                    BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, "#00000000");
                    BaseApplication.themeManager.applyBackgroundCustomColor(relativeLayout, BaseApplication.theme.getTeeSheetTheme().getReservedBackground().getColorCode());
                    LinearLayout linearLayout23 = (LinearLayout) relativeLayout.findViewById(2131362668);
                    BaseApplication.themeManager.applyBackgroundCustomColor(linearLayout23, BaseApplication.theme.getTeeSheetTheme().getReservedBackground().getColorCode());

                    TextView textView1 = (TextView) linearLayoutParent.getChildAt(0);
                    TextView textView2 = (TextView) linearLayoutParent.getChildAt(1);
                    textView1.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                    textView2.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                }

                ArrayList<PlayerSlot> playerTimeList = timeSlotTeeTime.getTees().get(0).getPlayerSlots();
                int subChildIndex = 0;
                int subPosition = 0;
                int innerSubCounter = 0;
                LinearLayout linearLayout = (LinearLayout) relativeLayout.getChildAt(2);
                linearLayout = (LinearLayout) linearLayout.getChildAt(0);

                // The tee-off label is filled before the grid walk here, so it is set even when
                // the walk returns early.
                TextView textView1 = (TextView) linearLayoutParent.getChildAt(0);
                if (!timeSlotTeeTime.isHideTees()) {
                    textView1.setText(timeSlotTeeTime.getTees().get(0).getTeeOffLabel());
                } else {
                    textView1.setText("");
                }
                TextView textView2 = (TextView) linearLayoutParent.getChildAt(1);
                textView2.setVisibility(View.GONE);

                for (PlayerSlot playerTime : playerTimeList) {
                    if (playerTime != null) {
                        // Limit of three inner rows: subPosition runs 0, 0, 2, 2, 4, 4 for the
                        // first six non-null slots, and a seventh would reach 6. The method then
                        // returns, skipping the holder colours, the icon and the final viewBlock
                        // step.
                        if (subPosition > 4) {
                            return;
                        }
                        LinearLayout linearLayout1 = (LinearLayout) linearLayout.getChildAt(subPosition);
                        textView = (TextView) linearLayout1.getChildAt(innerSubCounter);
                        textView.setOnClickListener(listener);

                        // TBD and named-player tagging follow the four-cell row. The named-player
                        // branch with a positive id also sets the default-slot icon here.
                        if (playerTime.getPlayer() != null && playerTime.getPlayer().isToBeDecided()) {
                            if (!playerTime.getReservationTeeTime().isViewerIsInvitedBuddy() && playerTime.getReservationTeeTime().getMemberId() != memberId) {
                                textView.setText(playerTime.getPlayer().getDisplayName());
                                TeeSheetStatusHolder teeSheetStatusHolder = new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, subChildIndex);
                                textView.setTag(teeSheetStatusHolder);
                            } else {
                                if (playerTime.getReservationTeeTime().getMemberId() == memberId) {
                                    TeeSheetStatusHolder teeSheetStatusHolder = new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, subChildIndex);
                                    textView.setTag(teeSheetStatusHolder);
                                } else if (alreadyInReservation(playerTime.getReservationTeeTime(), memberId)) {
                                    TeeSheetStatusHolder teeSheetStatusHolder = new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, subChildIndex);
                                    textView.setTag(teeSheetStatusHolder);
                                } else {
                                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTime1.setPlayerPosition(subChildIndex);
                                    textView.setTag(timeSlotTeeTime1);
                                }

                                if ((playerTime.getReservationTeeTime() != null && playerTime.getReservationTeeTime().isViewerReservation()) || (teeTimeProperties != null && teeTimeProperties.isOtherMembersVisible()) || (playerTime.getReservationTeeTime().getPlayers().size() > subChildIndex && playerTime.getReservationTeeTime().getPlayers().get(subChildIndex).isToBeDecided())) {
                                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTime1.setPlayerPosition(subChildIndex);
                                    textView.setTag(timeSlotTeeTime1);
                                }
                                textView.setText("TBD");
                            }

                            if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                                textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode()));
                                Utilities.setViewDrawablesLTRB(context, textView, Utilities.getDrawableForViews(context, R.drawable.icon_default_slot), null, null, null);
                            } else {
                                textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                                Utilities.setViewDrawablesLTRB(context, textView, Utilities.getDrawableForViews(context, R.drawable.icon_default_slot), null, null, null);
                            }


                            subChildIndex++;
                            textView.setVisibility(View.VISIBLE);

                        } else if (playerTime.getPlayer() != null) {
                            if (playerTime.getPlayer().getPlayerId() != null && playerTime.getPlayer().getPlayerId() > 0) {
                                //MEMBERS & GUESTS
                                TeeSheetStatusHolder teeSheetStatusHolder = new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, subChildIndex);
                                textView.setTag(teeSheetStatusHolder);
                                textView.setText(playerTime.getPlayer().getDisplayName());
                                Utilities.setViewDrawablesLTRB(context, textView, Utilities.getDrawableForViews(context, R.drawable.icon_default_slot), null, null, null);

                                if ((playerTime.getReservationTeeTime() != null && playerTime.getReservationTeeTime().isViewerReservation()) || (teeTimeProperties != null && teeTimeProperties.isOtherMembersVisible()) || (playerTime.getReservationTeeTime().getPlayers().size() > subChildIndex && playerTime.getReservationTeeTime().getPlayers().get(subChildIndex).isToBeDecided())) {
                                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTime1.setPlayerPosition(subChildIndex);
                                    textView.setTag(timeSlotTeeTime1);
                                }

                                if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                                    textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode()));
                                } else {
                                    textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                                }
                            } else if (playerTime.getReservationTeeTime() != null && playerTime.getReservationTeeTime().getReservationId() > 0) {
                                TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                timeSlotTeeTime1.setPlayerPosition(subChildIndex);
                                textView.setTag(timeSlotTeeTime1);

                                textView.setText(playerTime.getPlayer().getDisplayName());
                                Utilities.setViewDrawablesLTRB(context, textView, null, null, null, null);
                                if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                                    textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode()));
                                } else {
                                    textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReserveNowForeground().getColorCode()));
                                }
                            } else if (playerTime.getPlayer().getDisplayName() != null) {
                                textView.setText(playerTime.getPlayer().getDisplayName());
                                if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                                    textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode()));
                                } else {
                                    textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                                }
                            }
                            subChildIndex++;
                            textView.setVisibility(View.VISIBLE);
                        } else {//Default slot
                            TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                            timeSlotTeeTime1.setPlayerPosition(subChildIndex);
                            textView.setTag(timeSlotTeeTime1);
                            textView.setText("RESERVE NOW");
                            textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReserveNowForeground().getColorCode()));
                            Utilities.setViewDrawablesLTRB(context, textView, Utilities.getDrawableForViews(context, R.drawable.icon_default_slot), null, null, null);

                            if (isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                                textView.setVisibility(View.INVISIBLE);
                            } else if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                                textView.setVisibility(View.INVISIBLE);
                            } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getAdvanceBookingMessage() != null) {
                                textView.setOnClickListener(null);
                            } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null
                                    && !isDateTimePassed(getCourseViewTeeTime().getOnlineBookingStartTime(), selectedDate)
                                    && validTime(getCourseViewTeeTime().getOnlineBookingStartTime())) {
                                textView.setOnClickListener(null);
                            }
                        }
                        // Same cell advance as in the four-cell row with the checks in the other
                        // order; the resulting sequence of cells is identical.
                        if (innerSubCounter == 2) {
                            subPosition += 2; //move to next inner parent
                            innerSubCounter = 0;
                        } else if (innerSubCounter == 0) {
                            innerSubCounter = 2;
                        }
                    }
                }

                // Holder colours, then the cross-over, group-block and slot-type-3 overrides, as
                // in the four-cell row; reached only if the grid walk did not return early.
                switch (type) {
                    case 1:
                        BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDefaultColor().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        break;
                    case 8:
                        BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        break;
                    case 9:
                        BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        break;
                }

                if (timeSlotTeeTime.getTees().get(0).getCrossOverTimeSlot() != null) {
                    BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getCrossOverBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
                } else if (timeSlotTeeTime.getTees().get(0).getGroupBlock() != null && timeSlotTeeTime.getTees().get(0).getGroupBlock().getViewerMemberGroupStatus() == 1) {
                    BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getGroupBlockBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                } else if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                    BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getBlockBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
                }

                // Icon and viewBlock are settled by slot type 3 exactly as in the four-cell row.
                textViewButton = rowView.findViewById(2131363400);
                if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                    if (textViewButton != null) {
                        textViewButton.setVisibility(View.GONE);
                    }
                    viewBlock.setVisibility(View.VISIBLE);
                    viewBlock.setOnClickListener(listener);
                } else {
                    viewBlock.setVisibility(View.GONE);
                    if (textViewButton != null) {
                        textViewButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Eight-cell variant for tees with seven or more player slots. It uses the same theming,
     * tagging and final steps, with thirteen divider views and a grid of four inner rows. Its
     * named-player branch sets the display name only when it is non-null, and its name-only branch
     * uses the reserve-now colour rather than the reserved foreground.
     */
    private void add8CellMember(ViewGroup linParentSingleTeeTime, TimeSlotTeeTime timeSlotTeeTime, int type, final int index, ViewHolder view) {
        try {
            String timeString[] = timeSlotTeeTime.getTime().split(" ");
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(2131558715, null);
            linParentSingleTeeTime.addView(rowView);
            viewBlock = rowView.findViewById(2131363532);
            // Index lookup of the new row, then the same first viewBlock decision as the other
            // grids; the slot-type-3 rule at the end replaces it.
            relativeLayout = (RelativeLayout) linParentSingleTeeTime.getChildAt(index);
            if (relativeLayout != null) {

                if (timeSlotTeeTime.getTees().get(0).getAvailability().equalsIgnoreCase("Block") || isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                    viewBlock.setOnClickListener(listener);
                    viewBlock.setVisibility(View.VISIBLE);
                } else {
                    viewBlock.setVisibility(View.GONE);
                }

                linearLayoutParent = (LinearLayout) relativeLayout.getChildAt(0);

                View greyView1 = relativeLayout.findViewById(2131363518);
                View greyView2 = relativeLayout.findViewById(2131363520);
                View greyView3 = relativeLayout.findViewById(2131363521);
                View greyView4 = relativeLayout.findViewById(2131363522);
                View greyView5 = relativeLayout.findViewById(2131363523);
                View greyView6 = relativeLayout.findViewById(2131363524);

                View greyView7 = relativeLayout.findViewById(2131363525);
                View greyView8 = relativeLayout.findViewById(2131363526);
                View greyView9 = relativeLayout.findViewById(2131363527);

                View greyView10 = relativeLayout.findViewById(2131363519);
                View greyView11 = relativeLayout.findViewById(2131363536);
                View greyView12 = relativeLayout.findViewById(2131363575);
                View greyView13 = relativeLayout.findViewById(2131363593);

                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView1);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView2);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView3);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView4);

                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView5);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView6);

                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView7);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView8);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView9);

                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView10);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView11);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView12);
                BaseApplication.themeManager.applyDefaultTeeSheetColor(greyView13);

                Drawable defaultIcon = Utilities.getDrawableForViews(context, R.drawable.icon_default_slot);
                BaseApplication.themeManager.getColoredDrawable(defaultIcon, BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode());

                if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                    BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
                    BaseApplication.themeManager.applyBackgroundCustomColor(relativeLayout, BaseApplication.theme.getTeeSheetTheme().getBlockBackground().getColorCode());

                    TextView textView1 = (TextView) linearLayoutParent.getChildAt(0);
                    TextView textView2 = (TextView) linearLayoutParent.getChildAt(1);
                    BaseApplication.themeManager.getColoredDrawable(defaultIcon, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
                    textView1.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getBlockBackground().getColorCode()));
                    textView2.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getBlockBackground().getColorCode()));
                } else {
                    BaseApplication.themeManager.applyTeeTimeLeftTimeTheme(linearLayoutParent, "#00000000");
                    BaseApplication.themeManager.applyBackgroundCustomColor(relativeLayout, BaseApplication.theme.getTeeSheetTheme().getReservedBackground().getColorCode());
                    LinearLayout linearLayout23 = (LinearLayout) relativeLayout.findViewById(2131362668);
                    BaseApplication.themeManager.applyBackgroundCustomColor(linearLayout23, BaseApplication.theme.getTeeSheetTheme().getReservedBackground().getColorCode());

                    TextView textView1 = (TextView) linearLayoutParent.getChildAt(0);
                    TextView textView2 = (TextView) linearLayoutParent.getChildAt(1);
                    textView1.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                    textView2.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                }

                ArrayList<PlayerSlot> playerTimeList = timeSlotTeeTime.getTees().get(0).getPlayerSlots();
                int subChildIndex = 0;
                int subPosition = 0;
                int innerSubCounter = 0;
                LinearLayout linearLayout = (LinearLayout) relativeLayout.getChildAt(2);
                linearLayout = (LinearLayout) linearLayout.getChildAt(0);

                // As in the six-cell row, the tee-off label is set before the walk, so an early
                // return still leaves it filled.
                TextView textView1 = (TextView) linearLayoutParent.getChildAt(0);
                if (!timeSlotTeeTime.isHideTees()) {
                    textView1.setText(timeSlotTeeTime.getTees().get(0).getTeeOffLabel());
                } else {
                    textView1.setText("");
                }
                TextView textView2 = (TextView) linearLayoutParent.getChildAt(1);
                textView2.setVisibility(View.GONE);

                for (PlayerSlot playerTime : playerTimeList) {
                    if (playerTime != null) {
                        // Limit of four inner rows: slots seven and eight sit at subPosition 6,
                        // and a ninth non-null slot would reach 8, which returns from the method
                        // before the holder colours and the final icon step.
                        if (subPosition > 6) {
                            return;
                        }
                        LinearLayout linearLayout1 = (LinearLayout) linearLayout.getChildAt(subPosition);
                        textView = (TextView) linearLayout1.getChildAt(innerSubCounter);
                        textView.setOnClickListener(listener);
                        if (playerTime.getPlayer() != null && playerTime.getPlayer().isToBeDecided()) {
                            if (!playerTime.getReservationTeeTime().isViewerIsInvitedBuddy() && playerTime.getReservationTeeTime().getMemberId() != memberId) {
                                textView.setText(playerTime.getPlayer().getDisplayName());
                                TeeSheetStatusHolder teeSheetStatusHolder = new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, subChildIndex);
                                textView.setTag(teeSheetStatusHolder);
                            } else {
                                if (playerTime.getReservationTeeTime().getMemberId() == memberId) {
                                    TeeSheetStatusHolder teeSheetStatusHolder = new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, subChildIndex);
                                    textView.setTag(teeSheetStatusHolder);
                                } else if (alreadyInReservation(playerTime.getReservationTeeTime(), memberId)) {
                                    TeeSheetStatusHolder teeSheetStatusHolder = new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, subChildIndex);
                                    textView.setTag(teeSheetStatusHolder);
                                } else {
                                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTime1.setPlayerPosition(subChildIndex);
                                    textView.setTag(timeSlotTeeTime1);
                                }

                                if ((playerTime.getReservationTeeTime() != null && playerTime.getReservationTeeTime().isViewerReservation()) || (teeTimeProperties != null && teeTimeProperties.isOtherMembersVisible()) || (playerTime.getReservationTeeTime().getPlayers().size() > subChildIndex && playerTime.getReservationTeeTime().getPlayers().get(subChildIndex).isToBeDecided())) {
                                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTime1.setPlayerPosition(subChildIndex);
                                    textView.setTag(timeSlotTeeTime1);
                                }
                                textView.setText("TBD");
                            }

                            if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                                textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode()));
                                Utilities.setViewDrawablesLTRB(context, textView, Utilities.getDrawableForViews(context, R.drawable.icon_default_slot), null, null, null);
                            } else {
                                textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                                Utilities.setViewDrawablesLTRB(context, textView, Utilities.getDrawableForViews(context, R.drawable.icon_default_slot), null, null, null);
                            }


                            subChildIndex++;
                            textView.setVisibility(View.VISIBLE);

                        } else if (playerTime.getPlayer() != null) {
                            if (playerTime.getPlayer().getPlayerId() != null && playerTime.getPlayer().getPlayerId() > 0) {
                                //MEMBERS & GUESTS
                                TeeSheetStatusHolder teeSheetStatusHolder = new TeeSheetStatusHolder((LinearLayout) relativeLayout.getChildAt(3), timeSlotTeeTime, subChildIndex);
                                textView.setTag(teeSheetStatusHolder);

                                if (playerTime.getPlayer().getDisplayName() != null) {
                                    textView.setText(playerTime.getPlayer().getDisplayName());
                                }
                                if ((playerTime.getReservationTeeTime() != null && playerTime.getReservationTeeTime().isViewerReservation()) || (teeTimeProperties != null && teeTimeProperties.isOtherMembersVisible()) || (playerTime.getReservationTeeTime().getPlayers().size() > subChildIndex && playerTime.getReservationTeeTime().getPlayers().get(subChildIndex).isToBeDecided())) {
                                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTime1.setPlayerPosition(subChildIndex);
                                    textView.setTag(timeSlotTeeTime1);
                                }
                                if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                                    textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode()));
                                } else {
                                    textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode()));
                                }
                            } else if (playerTime.getReservationTeeTime() != null && playerTime.getReservationTeeTime().getReservationId() > 0) {
                                TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                timeSlotTeeTime1.setPlayerPosition(subChildIndex);
                                textView.setTag(timeSlotTeeTime1);

                                textView.setText(playerTime.getPlayer().getDisplayName());
                                Utilities.setViewDrawablesLTRB(context, textView, null, null, null, null);
                                if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                                    textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode()));
                                } else {
                                    textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReserveNowForeground().getColorCode()));
                                }
                            } else if (playerTime.getPlayer().getDisplayName() != null) {
                                textView.setText(playerTime.getPlayer().getDisplayName());
                                if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                                    textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode()));
                                } else {
                                    textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReserveNowForeground().getColorCode()));
                                }
                            }
                            subChildIndex++;
                            textView.setVisibility(View.VISIBLE);
                        } else {//Default slot
                            // The free cell is handled as in the six-cell row: RESERVE NOW with
                            // the default-slot icon, hidden when passed or slot type 3, and left
                            // without a listener under the advance-booking or booking-start
                            // conditions.
                            TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                            timeSlotTeeTime1.setPlayerPosition(subChildIndex);
                            textView.setTag(timeSlotTeeTime1);
                            textView.setText("RESERVE NOW");
                            textView.setTextColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getReserveNowForeground().getColorCode()));
                            Utilities.setViewDrawablesLTRB(context, textView, Utilities.getDrawableForViews(context, R.drawable.icon_default_slot), null, null, null);

                            if (isDateTimePassed(timeSlotTeeTime.getTime(), selectedDate)) {
                                textView.setVisibility(View.INVISIBLE);
                            } else if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                                textView.setVisibility(View.INVISIBLE);
                            } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getAdvanceBookingMessage() != null) {
                                textView.setOnClickListener(null);
                            } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null
                                    && !isDateTimePassed(getCourseViewTeeTime().getOnlineBookingStartTime(), selectedDate)
                                    && validTime(getCourseViewTeeTime().getOnlineBookingStartTime())) {
                                textView.setOnClickListener(null);
                            }
                        }

                        if (innerSubCounter == 2) {
                            subPosition += 2; //move to next inner parent
                            innerSubCounter = 0;
                        } else if (innerSubCounter == 0) {
                            innerSubCounter = 2;
                        }
                    }
                }

                // Holder colours by tee-off type, then the same cross-over, group-block and
                // slot-type-3 overrides as the other grids.
                switch (type) {
                    case 1:
                        BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDefaultColor().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDefaultReserveSlot().getColorCode());
                        break;
                    case 8:
                        BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunBackground().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                        break;
                    case 9:
                        BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeBackground().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                        break;
                }

                if (timeSlotTeeTime.getTees().get(0).getCrossOverTimeSlot() != null) {
                    BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getCrossOverBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
                } else if (timeSlotTeeTime.getTees().get(0).getGroupBlock() != null && timeSlotTeeTime.getTees().get(0).getGroupBlock().getViewerMemberGroupStatus() == 1) {
                    BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getGroupBlockBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode());
                } else if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                    BaseApplication.themeManager.applyCustomFontColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getBlockBackground().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.txtTimeSlotTeeTime, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
                    BaseApplication.themeManager.setBackgroundColor(view.relAllViews, BaseApplication.theme.getTeeSheetTheme().getBlockTime().getColorCode());
                }

                // Icon and viewBlock are settled by slot type 3, as in the other grid rows.
                textViewButton = rowView.findViewById(2131363400);
                if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3) {
                    if (textViewButton != null) {
                        textViewButton.setVisibility(View.GONE);
                    }
                    viewBlock.setVisibility(View.VISIBLE);
                    viewBlock.setOnClickListener(listener);
                } else {
                    viewBlock.setVisibility(View.GONE);
                    if (textViewButton != null) {
                        textViewButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * The first argument is a time of day and the second a date. It joins them as the date, a
     * space and the time, parses the result with MM/dd/yyyy hh:mm a, and returns true when the
     * present moment is at or after it. Null or empty input on either side gives false, and any
     * exception while parsing or comparing is logged and also gives false. For example, a time of
     * 07:30 AM with date string d is parsed as "d 07:30 AM".
     */
    private boolean isDateTimePassed(String startDateTimeStr, String byDateTimeStr) {
        try {
            if (startDateTimeStr == null || startDateTimeStr.isEmpty()) {
                return false;
            }
            if (byDateTimeStr == null || byDateTimeStr.isEmpty()) {
                return false;
            }
            // The date must come first because the parse pattern starts with MM/dd/yyyy. The
            // reassigned parameter is local, so callers' strings are unchanged.
            byDateTimeStr = byDateTimeStr + " " + startDateTimeStr;
            Date byDate = Utilities.getDateFromCustomFormat(byDateTimeStr, "MM/dd/yyyy hh:mm a");
            Date curDate = new Date();

            // A result of zero counts as passed, so the exact instant of the slot is already
            // treated as past.
            if (curDate.compareTo(byDate) >= 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
        return false;
    }

    /**
     * Splits on colons, parses each part as an integer, and returns true at the first part above
     * zero, so 00:00 gives false while 06:30 and 00:15 give true. A part that does not parse
     * throws before any positive part is found: "0:30 AM" fails on "30 AM" and returns false,
     * while "6:30 AM" returns true at "6" without reading the rest. A null string is caught in the
     * same way and yields false.
     */
    private boolean validTime(String timeStr) {
        boolean flag = false;
        try {
            // a time is valid when any of its parts is non-zero
            for (int i = 0; i < timeStr.split(":").length; i++) {
                Integer value = Integer.parseInt(timeStr.split(":")[i]);
                if (value > 0) {
                    flag = true;
                    break;
                } else {
                    flag = false;
                }
            }

            return flag;
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

        return flag;
    }

    /**
     * Scans the reservation's players for one whose reference id equals memberId, stopping at the
     * first match. A null player list gives false, and a null reservation throws inside the try
     * and also gives false after logging.
     */
    private boolean alreadyInReservation(ReservationTeeTime reservationTeeTime, int memberId) {
        boolean alreadyInReservation = false;
        try {
            if (reservationTeeTime.getPlayers() != null) {
                for (PlayerTeeTime playerTime : reservationTeeTime.getPlayers()) {
                    if (playerTime.getReferenceId() == memberId) {
                        alreadyInReservation = true;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
        return alreadyInReservation;
    }

    /**
     * Read by every booking-start and advance-booking check. It may be null, which those checks
     * treat as no restriction.
     */
    public CourseViewTeeTime getCourseViewTeeTime() {
        return courseViewTeeTime;
    }

    /**
     * Fills one item. It writes the time label, wires the item container, renders one row per tee
     * into linParentShotGun, and finally sets the tee-type caption. linParentShotGun must be empty
     * on entry, because each index-based renderer finds its new row at the running index.
     */
    private void setTeeSheetValues(ViewHolder view, TimeSlotTeeTime timeSlotTeeTime) {
        // Tints the rounded-background drawable with the palette background colour on every bind.
        BaseApplication.themeManager.setShapeBackgroundColor(Utilities.getDrawableForViews(context, R.drawable.shape_rounded_background), BaseApplication.theme.getPalette().getBackgroundColor().getColorCode());
        // The time label uses the first two space-separated parts, so the slot time needs at least
        // one space: "07:30 AM" gives "07:30 AM", and any third part is dropped. There is no try
        // here, so a time without a space throws out of the bind.
        String timeString[] = timeSlotTeeTime.getTime().split(" ");
        view.txtTimeSlotTeeTime.setText(timeString[0] + " " + timeString[1]);
        // Tapping the item container delivers linParentShotGun as the tag, and that container in
        // turn carries the whole item as its tag.
        view.linParentSingleTeeTime.setOnClickListener(listener);
        view.linParentSingleTeeTime.setTag(view.linParentShotGun);
        view.linParentShotGun.setTag(timeSlotTeeTime);
        // index counts tees from 0 and is passed on, so the index-based renderers fetch child
        // number index, which is the row they just appended.
        int index = 0;
        for (TeeSlot teeSlot : timeSlotTeeTime.getTees()) {
            // Each tee is rendered from its own copy of the item, carrying that tee's long-tap
            // flag and its cell type.
            TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
            timeSlotTeeTime1.setLongTapEnabled(teeSlot.isLongTapEnabled());
            // Cell type: when the player-slot count differs from the free count, more than six
            // slots selects the eight-cell layout, five or six the six-cell layout, and up to four
            // the four-cell layout. For example, 6 slots with 2 free gives CELL6MEMBER, 9 slots
            // with 1 free gives CELL8MEMBER, and 4 slots with 4 free gives CELLTEENORMAL.
            if (teeSlot.getPlayerSlots().size() != teeSlot.getNoOfFreePlayerSlots()) {
                // pick the cell layout by the number of player slots
                timeSlotTeeTime1.setCellType(teeSlot.getPlayerSlots().size() > 6
                        ? TeeSheetInfoFragment.TeeSheetCellType.CELL8MEMBER
                        : teeSlot.getPlayerSlots().size() > 4
                        ? TeeSheetInfoFragment.TeeSheetCellType.CELL6MEMBER
                        : TeeSheetInfoFragment.TeeSheetCellType.CELL4MEMBER);
            } else {
                timeSlotTeeTime1.setCellType(TeeSheetInfoFragment.TeeSheetCellType.CELLTEENORMAL);
            }
            // Inserting the tee at position 0 is what makes every renderer's getTees().get(0)
            // refer to this tee.
            timeSlotTeeTime1.getTees().add(0, teeSlot);
            addShotGunReservationCells(view.linParentShotGun, timeSlotTeeTime1, index, view);
            index++;
        }
        BaseApplication.themeManager.applyH2TextStyle(view.txtTeeType);
        // Caption by tee-off type: 1 clears it, 8 shows Shotgun and 9 shows Double Tee. No case
        // matches type 10, so its caption view keeps whatever text it already has.
        switch (timeSlotTeeTime.getTeeOffType()) {
            case 1:
                view.txtTeeType.setText("");
                BaseApplication.themeManager.applyCustomFontColor(view.txtTeeType, BaseApplication.theme.getTeeSheetTheme().getCrossOverTime().getColorCode());
                break;
            case 8:
                view.txtTeeType.setText("Shotgun");
                BaseApplication.themeManager.applyCustomFontColor(view.txtTeeType, BaseApplication.theme.getTeeSheetTheme().getShotgunTime().getColorCode());
                break;
            case 9:
                view.txtTeeType.setText("Double Tee");
                BaseApplication.themeManager.applyCustomFontColor(view.txtTeeType, BaseApplication.theme.getTeeSheetTheme().getDoubleTeeTime().getColorCode());
                break;
        }
    }

    /**
     * Reads the list size without a null check, so the list must be set before the RecyclerView
     * asks for the count.
     */
    @Override
    public int getItemCount() {
        return listTimeSlotTeeTimes.size();
    }

    /**
     * The view type is the item's tee-off type, with a fallback of 1 when the list is null or
     * empty.
     */
    @Override
    public int getItemViewType(int position) {
        return listTimeSlotTeeTimes != null && listTimeSlotTeeTimes.size() > 0 ? listTimeSlotTeeTimes.get(position).getTeeOffType() : 1;
    }

    /**
     * Stores the adapter position on the item before rendering. Only tee-off types 1, 8, 9 and 10
     * are rendered, which are the types onCreateViewHolder builds a holder for.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimeSlotTeeTime timeSlotTeeTime = listTimeSlotTeeTimes.get(position);
        timeSlotTeeTime.setPosition(position);
        switch (timeSlotTeeTime.getTeeOffType()) {
            case 1:
            case 8:
            case 9:
            case 10:
                setTeeSheetValues((ViewHolder) holder, timeSlotTeeTime);
                break;
        }
    }

    /**
     * Types 1, 8, 9 and 10 all share one item layout, inflated with attachToRoot false as
     * RecyclerView requires; the holder's constructor then binds its fields.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
            case 8:
            case 9:
            case 10:
                View view = inflater.inflate(2131558722, parent, false);
                viewHolder = new ViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Empties the recycled holder's row container and hides its viewBlock, so the next bind
        // starts at child 0 and the renderers' getChildAt(index) lookups find their own rows
        // instead of rows from an earlier item.
        if (holder instanceof SingleTeeHolder) {
            ((SingleTeeHolder) holder).linParentBlocked.removeAllViews();
            ((SingleTeeHolder) holder).viewBlock.setVisibility(View.GONE);
        } else if (holder instanceof DoubleTeeSheetHolder) {
            ((DoubleTeeSheetHolder) holder).linParentDouble.removeAllViews();
            ((DoubleTeeSheetHolder) holder).viewBlock.setVisibility(View.GONE);
        } else if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).linParentShotGun.removeAllViews();
            ((ViewHolder) holder).viewBlock.setVisibility(View.GONE);
        }
    }

    public static class SingleTeeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_timeUnit)
        TextView txtTimeUnit;
        @BindView(R.id.tv_leftTime)
        TextView txtTime;
        @BindView(R.id.linParentBlocked)
        LinearLayout linParentBlocked;
        @BindView(R.id.viewBlock)
        View viewBlock;
        @BindView(R.id.linGreenPart)
        LinearLayout linGreenPart;
        @BindView(R.id.rel_all_views)
        RelativeLayout relAllViews;
        @BindView(R.id.layoutReservationStatus)
        LinearLayout layoutReservationStatus;

        protected SingleTeeHolder() {
            super(null);
        }
    }

    /**
     * Holder for the item layout this adapter creates. ButterKnife fills the annotated fields from
     * the item view in the constructor, so they can be used as soon as the holder exists.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        public ViewHolder(View inflate) {
            super(inflate);
            view = inflate;
            ButterKnife.bind(this, view);
        }

        /**
         * Caption set from the tee-off type at the end of setTeeSheetValues.
         */
        @BindView(R.id.txtTypeOfTeeSheet)
        TextView txtTeeType;
        /**
         * Item background, recoloured by the renderers for their tee-off type or slot kind; the
         * last rendered row's colour is the one that stays.
         */
        @BindView(R.id.rel_all_views)
        RelativeLayout relAllViews;
        @BindView(R.id.txtTime)
        TextView txtTime;
        @BindView(R.id.txtTimeUnit)
        TextView txtTimeUnit;
        /**
         * Time label filled from the slot time and recoloured by every renderer.
         */
        @BindView(R.id.txtTimeSlotTeeTime)
        TextView txtTimeSlotTeeTime;
        /**
         * Container to which the renderers append one row per tee, in tee order; it is emptied in
         * onViewRecycled.
         */
        @BindView(R.id.linParentShotGun)
        LinearLayout linParentShotGun;
        /**
         * Carries linParentShotGun as its tag and has the shared click listener.
         */
        @BindView(R.id.linParentSingleTeeTime)
        LinearLayout linParentSingleTeeTime;
        @BindView(R.id.view_block)
        View viewBlock;
        @BindView(R.id.linParentBlocked)
        LinearLayout linParentBlocked;
        /**
         * Item-level view that each rendered row shows or hides according to passed time; with
         * several tees, the last rendered row's decision stays.
         */
        @BindView(R.id.view_block_time)
        View viewBlockTime;
    }

    public static class DoubleTeeSheetHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_timeUnit)
        TextView txtTimeUnit;
        @BindView(R.id.tv_leftTime)
        TextView txtTime;
        @BindView(R.id.linParentDouble)
        LinearLayout linParentDouble;
        @BindView(R.id.linParentBlocked)
        LinearLayout linParentBlocked;
        @BindView(R.id.viewBlock)
        View viewBlock;
        @BindView(R.id.linParentSingleTeeTime)
        LinearLayout linParentSingleTeeTime;

        protected DoubleTeeSheetHolder() {
            super(null);
        }
    }
}
