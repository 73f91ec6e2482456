/*
 * Feeds a RecyclerView with one row per activity time slot for a selected date. Each row shows the
 * start and end time plus a title and description, and its colors, visibility and click targets
 * depend on the slot type, the reservation, whether the start time has passed, the availability
 * text and the area's advance booking rule. onCreateViewHolder inflates a row and
 * ActivitiesViewHolder finds its views. onBindViewHolder writes the times, tags the row with its
 * slot and attaches the shared listener, then handleActivitiesList adjusts the row. Inside that
 * method each later step overwrites text, visibility or listeners set by an earlier one, so the
 * order of the steps decides what the row finally shows.
 */
package com.normevo.whispering.viewbinders.recyclerviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.activities.ActivityAreaView;
import com.normevo.whispering.dao.activities.ActivityProperties;
import com.normevo.whispering.dao.activities.ActivityReservation;
import com.normevo.whispering.dao.activities.ActivitySlot;
import com.normevo.whispering.dao.activities.PlayerActivity;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class ActivitiesInfoBinderRecycler extends RecyclerView.Adapter<ActivitiesInfoBinderRecycler.ActivitiesViewHolder> {

    /**
     * Title for any slot whose start time has already passed, paired with MSG_CAN_NOT_BE_RESERVED
     * as the description.
     */
    private final String TIME_PASSED = "Time Passed";
    private final String MSG_CAN_NOT_BE_RESERVED = "Slot not Available";
    /**
     * Description for slots of type 3, 5 and 6, and for type 7 slots without a positive event id.
     */
    private final String TAG_CAN_NOT_BE_RESERVED = "(cannot be reserved)";
    private final String TAG_EVENT_RESERVATION = "(Tap to Reserve Event)";
    /**
     * A single listener shared by the row container, the reserve button and the disable overlay.
     * The row and the button carry the ActivitySlot as their tag.
     */
    private final View.OnClickListener onClickListener;
    private final ActivityProperties activityProperties;
    private final String selectedDate;
    /**
     * The player count at which checkMaxPlayers treats a reservation as full.
     */
    private final int noOfPlayers;
    private final ActivityAreaView areaView;
    /**
     * Compared with the reservation's memberId to decide whether a non-editable booking may show a
     * player name.
     */
    private final int memberId;
    Context context;
    /**
     * The slot most recently bound. It is overwritten on every onBindViewHolder, so it holds no
     * per-row state.
     */
    private ActivitySlot activitySlot;
    /**
     * The caller's own list, stored as passed. clearList empties it in place, so the caller sees
     * the same change.
     */
    private ArrayList<ActivitySlot> activitySlots;
    /**
     * displayName, displayLookingForPartner and canMoveToReservation are set for each reserved
     * type 1 slot before they are read in that same branch. They are shared fields, not per-row
     * values.
     */
    private boolean displayName;
    private boolean memberRuleEnabled;
    private boolean displayLookingForPartner;
    private boolean canMoveToReservation;

    public ActivitiesInfoBinderRecycler(Context context, ArrayList<ActivitySlot> activitySlots, ActivityProperties activityProperties, View.OnClickListener onClickListener, String selectedDate, int noOfPlayers, ActivityAreaView areaView, int memberId) {
        this.activitySlots = activitySlots;
        this.onClickListener = onClickListener;
        this.context = context;
        this.activityProperties = activityProperties;
        this.selectedDate = selectedDate;
        this.noOfPlayers = noOfPlayers;
        this.areaView = areaView;
        this.memberId = memberId;
    }

    /**
     * Returns false only when the player list is non-empty and its size equals noOfPlayers. It
     * returns true otherwise, including for a null or empty list. With noOfPlayers 4: four players
     * gives false, three gives true.
     */
    private boolean checkMaxPlayers(ActivityReservation reservationActivities) {
        if (reservationActivities.getPlayers() != null && reservationActivities.getPlayers().size() > 0) {
            if (reservationActivities.getPlayers().size() == noOfPlayers) {
                return false;
            }
        }
        return true;
    }


    /**
     * Works through five steps in order: a switch on the slot type (1, 3, 5, 6, 7; other types
     * skip it), a time-passed check, an availability check and the advance booking rule. Any
     * exception is caught at the end, which leaves the row as far as it had been set.
     */
    private void handleActivitiesList(ActivitySlot activitySlot, ActivitiesViewHolder holder, int position) {
        try {
            switch (activitySlot.getSlotType()) {
                case 1:
                    // Becomes true once any player in the reservation has a resource, and decides
                    // below whether txtResources stays shown.
                    boolean resourceFlag = false;
                    // An empty slot invites a reservation. The reserve button and the partner area
                    // are hidden, and the row keeps the listener set in onBindViewHolder.
                    if (activitySlot.getReservationActivities() == null) {
                        holder.btnReserveNow.setVisibility(View.GONE);
                        holder.linNeedsPartner.setVisibility(View.GONE);
                        holder.txtDescription.setVisibility(View.VISIBLE);
                        holder.txtTitle.setText("Available Slot");
                        holder.txtDescription.setText("(Tap to Reserve now)");
                    } else {
                        // An editable reservation shows the name and keeps the row clickable. The
                        // reserve button appears only when it is looking for a partner and not
                        // full. For example, looking for a partner with 2 of 4 players shows the
                        // button.
                        if (activitySlot.getReservationActivities().isEditable()) {
                            displayName = true;
                            canMoveToReservation = true;
                            displayLookingForPartner = activitySlot.getReservationActivities().isLookingForPartner() && checkMaxPlayers(activitySlot.getReservationActivities());
                        } else {
                            displayName = false;
                            displayLookingForPartner = false;
                            canMoveToReservation = false;
                        }

                        // With no players the title is "Reserved" whatever the editability.
                        if (activitySlot.getReservationActivities().getPlayers() == null || activitySlot.getReservationActivities().getPlayers().isEmpty()) {
                            holder.txtTitle.setText("Reserved");
                        } else if (!displayName) {
                            // For a non-editable reservation, another member's booking reads
                            // "Reserved" unless other members may be shown. A reservation without
                            // players reads "Reserved" as well.
                            if (!activityProperties.isShowOtherMembersOnReservation() && activitySlot.getReservationActivities().getMemberId() != memberId) {
                                holder.txtTitle.setText("Reserved");
                            } else {
                                // Shows the first player's display name.
                                holder.txtTitle.setText(activitySlot.getReservationActivities().getPlayers().get(0).getDisplayName());
                            }
                        } else {
                            holder.txtTitle.setText(activitySlot.getReservationActivities().getPlayers().get(0).getDisplayName());
                        }

                        // The button gets the slot as its tag so the shared listener can tell
                        // which slot was tapped.
                        if (displayLookingForPartner) {
                            holder.btnReserveNow.setVisibility(View.VISIBLE);
                            holder.linNeedsPartner.setVisibility(View.GONE);
                            holder.btnReserveNow.setOnClickListener(onClickListener);
                            holder.btnReserveNow.setTag(activitySlot);
                        } else {
                            holder.btnReserveNow.setVisibility(View.GONE);
                        }

                        // For a reservation that cannot be moved, the listener that
                        // onBindViewHolder attached to the row is removed, so a tap on the row
                        // does nothing.
                        if (canMoveToReservation) {
                            holder.linNeedsPartner.setVisibility(View.VISIBLE);
                            holder.btnReserveNow.setTag(activitySlot);
                            holder.linParentSingleTeeTime.setOnClickListener(onClickListener);
                        } else {
                            holder.linNeedsPartner.setVisibility(View.GONE);
                            holder.linParentSingleTeeTime.setOnClickListener(null);
                        }

                        // Any players make the partner area visible whatever the flags above set,
                        // and show the player count as text. For example, 3 players shows "3".
                        if (activitySlot.getReservationActivities().getPlayers() != null && !activitySlot.getReservationActivities().getPlayers().isEmpty()) {
                            holder.linNeedsPartner.setVisibility(View.VISIBLE);
                            holder.txtPlayerInfo.setVisibility(View.VISIBLE);
                            holder.txtPlayerInfo.setText(Integer.toString(activitySlot.getReservationActivities().getPlayers().size()));
                            Drawable drawable = Utilities.getDrawableForViews(context, R.drawable.activities_players_icon);
                            BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getActivitiesSheetTheme().getDefaultSlotColorForeground().getColorCode());
                            BaseApplication.themeManager.applyBoldStyle(holder.txtPlayerInfo);
                            BaseApplication.themeManager.applyH1TextStyle(holder.txtPlayerInfo);
                        } else {
                            holder.txtPlayerInfo.setVisibility(View.GONE);
                        }

                        // txtResources becomes INVISIBLE rather than GONE when no player has a
                        // resource, so its space in the layout is kept.
                        if (activitySlot.getReservationActivities().getPlayers() != null) {
                            for (PlayerActivity playerActivity : activitySlot.getReservationActivities().getPlayers()) {
                                if (playerActivity.getResource() != null) {
                                    holder.txtResources.setVisibility(View.VISIBLE);
                                    BaseApplication.themeManager.applyBoldStyle(holder.txtResources);
                                    BaseApplication.themeManager.applyH1TextStyle(holder.txtResources);
                                    resourceFlag = true;
                                }
                            }

                            if (!resourceFlag) {
                                holder.txtResources.setVisibility(View.INVISIBLE);
                            }
                        }
                        Utilities.log(ActivitiesInfoBinderRecycler.class.getSimpleName(), activityProperties.isShowLookingForPartner() + "");
                        // For a reserved slot the description is always hidden. The title alone
                        // carries the status.
                        holder.txtDescription.setVisibility(View.GONE);
                    }

                    // Default slot colors: the strip gets the foreground color and the row the
                    // background color. The time texts use the background color and the other
                    // texts the foreground color.
                    BaseApplication.themeManager.applyBackgroundCustomColor(holder.linGreenPart, BaseApplication.theme.getActivitiesSheetTheme().getDefaultSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyBackgroundCustomColor(holder.linParentSingleTeeTime, BaseApplication.theme.getActivitiesSheetTheme().getDefaultSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeFrom, BaseApplication.theme.getActivitiesSheetTheme().getDefaultSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeTo, BaseApplication.theme.getActivitiesSheetTheme().getDefaultSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeUnit, BaseApplication.theme.getActivitiesSheetTheme().getDefaultSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtResources, BaseApplication.theme.getActivitiesSheetTheme().getDefaultSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTitle, BaseApplication.theme.getActivitiesSheetTheme().getDefaultSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtDescription, BaseApplication.theme.getActivitiesSheetTheme().getDefaultSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtPlayerInfo, BaseApplication.theme.getActivitiesSheetTheme().getDefaultSlotColorForeground().getColorCode());
                    break;

                case 5:
                    if (activitySlot.getReservationActivities() == null) {
                        holder.btnReserveNow.setVisibility(View.GONE);
                        holder.linNeedsPartner.setVisibility(View.GONE);
                        holder.txtDescription.setVisibility(View.VISIBLE);
                        holder.txtTitle.setText(activitySlot.getSlotTypeText());
                        holder.txtDescription.setText(TAG_CAN_NOT_BE_RESERVED);
                        holder.linParentSingleTeeTime.setOnClickListener(null);
                    }

                    BaseApplication.themeManager.applyBackgroundCustomColor(holder.linGreenPart, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyBackgroundCustomColor(holder.linParentSingleTeeTime, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorForeground().getColorCode());
                    // falls through to case 3

                case 3:
                    // Reached directly for type 3 and by fall-through from type 5, so this text
                    // and these colors are the last ones applied to both types.
                    if (activitySlot.getReservationActivities() == null) {
                        holder.btnReserveNow.setVisibility(View.GONE);
                        holder.linNeedsPartner.setVisibility(View.GONE);
                        holder.txtDescription.setVisibility(View.VISIBLE);
                        holder.txtTitle.setText(activitySlot.getSlotTypeText());
                        holder.txtDescription.setText(TAG_CAN_NOT_BE_RESERVED);
                        holder.linParentSingleTeeTime.setOnClickListener(null);
                    }

                    // The foreground and background colors are swapped relative to the calls just
                    // above. Since these run later, they are the ones that stay.
                    BaseApplication.themeManager.applyBackgroundCustomColor(holder.linGreenPart, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyBackgroundCustomColor(holder.linParentSingleTeeTime, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorBackground().getColorCode());

                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeFrom, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeTo, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeUnit, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtResources, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTitle, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtDescription, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtPlayerInfo, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorForeground().getColorCode());

                    break;
                // Type 6 is shown as not reservable whether or not a reservation exists, and the
                // row's listener is removed.
                case 6:
                    holder.btnReserveNow.setVisibility(View.GONE);
                    holder.linNeedsPartner.setVisibility(View.GONE);
                    holder.txtDescription.setVisibility(View.VISIBLE);
                    holder.txtTitle.setText(activitySlot.getSlotTypeText());
                    holder.txtDescription.setText(TAG_CAN_NOT_BE_RESERVED);
                    holder.linParentSingleTeeTime.setOnClickListener(null);

                    BaseApplication.themeManager.applyBackgroundCustomColor(holder.linGreenPart, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyBackgroundCustomColor(holder.linParentSingleTeeTime, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorBackground().getColorCode());

                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeFrom, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeTo, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeUnit, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtResources, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTitle, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtDescription, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtPlayerInfo, BaseApplication.theme.getActivitiesSheetTheme().getBlockSlotColorForeground().getColorCode());
                    break;
                case 7:
                    if (activitySlot.getReservationActivities() == null) {
                        holder.btnReserveNow.setVisibility(View.GONE);
                        holder.linNeedsPartner.setVisibility(View.GONE);
                        holder.txtDescription.setVisibility(View.VISIBLE);
                        holder.txtTitle.setText(activitySlot.getSlotTypeText());
                        // An event slot with a positive event id invites a tap to reserve the
                        // event. Unlike types 3, 5 and 6, the row keeps the listener from
                        // onBindViewHolder.
                        if (activitySlot.getEventId() > 0) {
                            holder.txtDescription.setText(TAG_EVENT_RESERVATION);

                        } else {
                            holder.txtDescription.setText(TAG_CAN_NOT_BE_RESERVED);
                        }
                    }
                    BaseApplication.themeManager.applyBackgroundCustomColor(holder.linGreenPart, BaseApplication.theme.getActivitiesSheetTheme().getEventSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyBackgroundCustomColor(holder.linParentSingleTeeTime, BaseApplication.theme.getActivitiesSheetTheme().getEventSlotColorBackground().getColorCode());

                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeFrom, BaseApplication.theme.getActivitiesSheetTheme().getEventSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeTo, BaseApplication.theme.getActivitiesSheetTheme().getEventSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeUnit, BaseApplication.theme.getActivitiesSheetTheme().getEventSlotColorBackground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtResources, BaseApplication.theme.getActivitiesSheetTheme().getEventSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtTitle, BaseApplication.theme.getActivitiesSheetTheme().getEventSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtDescription, BaseApplication.theme.getActivitiesSheetTheme().getEventSlotColorForeground().getColorCode());
                    BaseApplication.themeManager.applyCustomFontColor(holder.txtPlayerInfo, BaseApplication.theme.getActivitiesSheetTheme().getEventSlotColorForeground().getColorCode());
                    break;
            }

            // A passed start time overrides whatever title and description the switch set. The
            // description text is set even where the switch hid that view.
            if (Utilities.isDateTimePassed(activitySlot.getStartTime(), selectedDate)) {
                holder.txtTitle.setText(TIME_PASSED);
                holder.txtDescription.setText(MSG_CAN_NOT_BE_RESERVED);
                holder.viewDisable.setVisibility(View.VISIBLE);
            } else {
                holder.viewDisable.setVisibility(View.GONE);
            }

            // Availability "block" (any case) or a passed start time shows the overlay and gives
            // it the shared listener. Any other value hides it. A null availability throws here
            // and ends up in the catch below.
            if (activitySlot.getAvailability().equalsIgnoreCase("block") || Utilities.isDateTimePassed(activitySlot.getStartTime(), selectedDate)) {
                holder.viewDisable.setVisibility(View.VISIBLE);
                holder.viewDisable.setOnClickListener(onClickListener);
            } else if (activitySlot.getAvailability().equalsIgnoreCase("dirty")) {
                holder.viewDisable.setVisibility(View.GONE);
            } else {
                holder.viewDisable.setVisibility(View.GONE);
            }
            // When the area's advance booking rule applies, the reserve button is hidden and the
            // row stops responding to taps. An empty slot gets a blank title and description,
            // while a reserved slot keeps its title and hides the description.
            if (areaView.isAdvanceBookingRuleApplicable()) {
                holder.btnReserveNow.setVisibility(View.GONE);
                if (activitySlot == null || activitySlot.getReservationActivities() == null) {
                    holder.txtTitle.setText("");
                    holder.txtDescription.setText("");
                } else {
                    holder.txtDescription.setVisibility(View.GONE);
                }
                holder.linParentSingleTeeTime.setOnClickListener(null);
            }

        } catch (Exception exception) {
            // Only the exception message is logged, and binding goes on with the next row.
            Utilities.log(Constants.KEY_PACKAGE, exception.getMessage());
        }

    }

    /**
     * Empties the shared list in place and asks for a full redraw. It does nothing when the list
     * is null.
     */
    public void clearList() {
        if (activitySlots != null) {
            activitySlots.clear();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        if (activitySlots != null && !activitySlots.isEmpty()) {
            return activitySlots.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(ActivitiesViewHolder viewHolder, int position) {
        // The slot records its own index in the list before its row is filled.
        activitySlot = activitySlots.get(position);
        activitySlot.setPosition(position);
        viewHolder.txtTimeFrom.setText(activitySlot.getStartTime());
        viewHolder.txtTimeTo.setText(activitySlot.getEndTime());
        // The tag and listener are set before handleActivitiesList, which may remove the listener
        // again, so they must come first.
        viewHolder.linParentSingleTeeTime.setTag(activitySlot);
        viewHolder.linParentSingleTeeTime.setOnClickListener(onClickListener);

        handleActivitiesList(activitySlot, viewHolder, position);
    }

    @Override
    public ActivitiesInfoBinderRecycler.ActivitiesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_activities_info, parent, false);
        return new ActivitiesViewHolder(itemView);
    }

    @Override
    public void onViewRecycled(ActivitiesViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public void setMemberRuleEnabled(boolean memberRuleEnabled) {
        this.memberRuleEnabled = memberRuleEnabled;
    }

    /**
     * Holds the views of one row. The constructor finds them with findViewById, while the
     * annotations name the ids used by
     * ActivitiesInfoBinderRecycler$ActivitiesViewHolder_ViewBinding.
     */
    public static class ActivitiesViewHolder extends RecyclerView.ViewHolder {
        View view;

        @BindView(R.id.lin_green_part)
        LinearLayout linGreenPart;
        @BindView(R.id.rel_parent)
        RelativeLayout relParent;
        @BindView(R.id.lin_parent_single_tee_time)
        LinearLayout linParentSingleTeeTime;
        @BindView(R.id.lin_text_part)
        LinearLayout linTextPart;
        @BindView(R.id.txt_time_from)
        TextView txtTimeFrom;
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_description)
        TextView txtDescription;
        @BindView(R.id.btn_reserveNow)
        Button btnReserveNow;
        @BindView(R.id.txt_time_unit)
        TextView txtTimeUnit;
        @BindView(R.id.txt_time_to)
        TextView txtTimeTo;
        @BindView(R.id.view_disable)
        View viewDisable;
        /**
         * The constructor does not look this view up. It is assigned only by
         * ActivitiesInfoBinderRecycler$ActivitiesViewHolder_ViewBinding.
         */
        @BindView(R.id.layoutReservationStatus)
        LinearLayout layoutReservationStatus;
        @BindView(R.id.lin_needs_partner)
        LinearLayout linNeedsPartner;
        @BindView(R.id.lin_resource)
        LinearLayout linResourceInfo;
        /**
         * txtResources and txtPlayerInfo have no annotation, so only the constructor below assigns
         * them.
         */
        TextView txtResources;
        TextView txtPlayerInfo;

        public ActivitiesViewHolder(View v) {
            super(v);
            this.view = v;
            linGreenPart = (LinearLayout) this.view.findViewById(R.id.lin_green_part);
            relParent = (RelativeLayout) this.view.findViewById(R.id.rel_parent);
            linParentSingleTeeTime = (LinearLayout) this.view.findViewById(R.id.lin_parent_single_tee_time);
            linTextPart = (LinearLayout) this.view.findViewById(R.id.lin_text_part);
            txtTimeFrom = (TextView) this.view.findViewById(R.id.txt_time_from);
            txtTitle = (TextView) this.view.findViewById(R.id.txt_title);
            txtDescription = (TextView) this.view.findViewById(R.id.txt_description);
            btnReserveNow = (Button) this.view.findViewById(R.id.btn_reserveNow);
            txtTimeUnit = (TextView) this.view.findViewById(R.id.txt_time_unit);
            txtTimeTo = (TextView) this.view.findViewById(R.id.txt_time_to);
            viewDisable = this.view.findViewById(R.id.view_disable);
            linNeedsPartner = (LinearLayout) this.view.findViewById(R.id.lin_needs_partner);
            linResourceInfo = (LinearLayout) this.view.findViewById(R.id.lin_resource);
            txtResources = (TextView) this.view.findViewById(R.id.txt_resources);
            txtPlayerInfo = (TextView) this.view.findViewById(R.id.txt_player_info);
        }
    }
}
