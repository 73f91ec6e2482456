/*
 * Renders a flat RecyclerView list of tee-time reservation entries in two row kinds: items whose
 * getType() is 1 become header rows (IndividualHeader), showing tee-off time, player-count slots,
 * a lottery time and course summary and a 9/18 hole toggle, and all other items become player rows
 * (TeeTimePlayerHolder), showing name or TBD, delete controls, caddie switch and comment, and a
 * resource picker. Both holders are inner classes that share the adapter's one click listener,
 * checked-change listener, theme manager, tee-sheet colours and properties, and most clickable
 * views carry their MultiReservationViewable as a tag so that one listener can tell which row and
 * control fired. Caddie comment edits are written straight back into the bound item, so the list
 * model itself holds typed text. When another component calls onReceived, only the row at that
 * position is rebound from the item's current state.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.newteesheet.TeeSheetNewTheme;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.SwitchPlus;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.teetime.LotteryRequestCourse;
import com.normevo.whispering.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.LotteryReservationTime;
import com.normevo.whispering.dao.teetime.MultiReservationViewable;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.theme.ThemeManager;
import com.normevo.whispering.utils.Utilities;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * As an OnReceivedCallBack the adapter can be handed to other components, which use it to request
 * a redraw of a single row after that row's data has changed.
 */
public class TeeTimeAdapter extends RecyclerView.Adapter implements OnReceivedCallBack {

    private static final String TAG = TeeTimeAdapter.class.getSimpleName();
    public Drawable shapeWhiteUnFilled;
    public Drawable shapeWhiteFilled;
    /**
     * Prefixes for the lottery summary when a single earliest/latest window is shown, producing
     * text such as "Earliest: 7:00 and Latest: 8:00".
     */
    private final String STR_EARLIEST = "Earliest: ";
    private final String STR_LATEST = "Latest: ";
    /**
     * Used for drawable loading in the player holder and passed to the compound-drawable helper in
     * both holders.
     */
    private Context mContext;
    private List<MultiReservationViewable> multiReservations;
    private final View.OnClickListener listener;
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private final ThemeManager themeManager;
    private final TeeTimeProperties teeTimeProperties;
    private final int memberId;
    /**
     * Checkbox icons created once in the constructor and set as the left drawable of the "try
     * other course" toggle in header rows.
     */
    public Drawable drawableChecked;
    public Drawable drawableUnChecked;
    /**
     * Right-hand icons for the resource label of player rows; bind picks one of the two from
     * isShowOpenArrow.
     */
    private final Drawable drawableDownArrow;
    private Drawable drawableUpArrow;
    /**
     * Supplies the top bar accent colour used for selected hole buttons, player slots, the TBD
     * button and lottery controls, and the delete icon colour in headers.
     */
    private final TeeSheetNewTheme teeSheetNewTheme;

    /**
     * Stores the collaborators that both holder classes read during binding; the list is held by
     * reference, so code that changes it has to notify the adapter for rows to update.
     */
    public TeeTimeAdapter(final Context mContext, final List<MultiReservationViewable> multiReservations, final View.OnClickListener listener, final ThemeManager themeManager, final CompoundButton.OnCheckedChangeListener onCheckedChangeListener, final TextWatcher textChangeListener, final int memberId, final TeeTimeProperties teeTimeProperties, final Drawable shapeWhiteUnFilled, final Drawable shapeWhiteFilled, final TeeSheetNewTheme teeSheetNewTheme, final Drawable drawableDownArrow, final Drawable drawableUpArrow) {
        this.mContext = mContext;
        this.multiReservations = multiReservations;
        this.listener = listener;
        this.themeManager = themeManager;
        this.onCheckedChangeListener = onCheckedChangeListener;
        this.memberId = memberId;
        this.teeTimeProperties = teeTimeProperties;
        this.shapeWhiteUnFilled = shapeWhiteUnFilled;
        this.shapeWhiteFilled = shapeWhiteFilled;
        this.teeSheetNewTheme = teeSheetNewTheme;
        this.drawableDownArrow = drawableDownArrow;
        this.drawableUpArrow = drawableUpArrow;

        // Both checkbox drawables are loaded once here and run through
        // themeManager.getColoredDrawable with black, then reused by every header bind instead of
        // being loaded per row.
        this.drawableChecked = Utilities.getDrawableForViews(mContext, R.drawable.ic_checkbox_checked);
        themeManager.getColoredDrawable(drawableChecked, "#000000");

        this.drawableUnChecked = Utilities.getDrawableForViews(mContext, R.drawable.ic_checkbox_unchecked);
        themeManager.getColoredDrawable(drawableUnChecked, "#000000");
    }

    /**
     * Styles the hole toggle for an 18-hole choice: the 18 button gets the accent colour as its
     * shape fill with white text, the 9 button a white fill with accent text, and bringToFront
     * raises the 18 button in its parent's drawing order. The existing backgrounds are recoloured
     * in place; any exception is only logged, which can leave the toggle partly styled.
     */
    private void mark18Holes(final TextView txtHole9, final TextView txtHole18) {
        try {
            txtHole18.bringToFront();
            themeManager.applyCustomFontColor(txtHole18, "#ffffff");
            themeManager.applyCustomFontColor(txtHole9, teeSheetNewTheme.getTeeSheetTopBarColor());
            themeManager.setShapeBackgroundColor(txtHole9.getBackground(), "#ffffff");
            themeManager.setShapeBackgroundColor(txtHole18.getBackground(), teeSheetNewTheme.getTeeSheetTopBarColor());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Same end state as the TextView overload, taking the two buttons from a header holder; the
     * calls run in a different order but set the same colours.
     */
    private void mark18Holes(final IndividualHeader holder) {
        try {
            holder.txtHole18.bringToFront();
            themeManager.setShapeBackgroundColor(holder.txtHole9.getBackground(), "#ffffff");
            themeManager.setShapeBackgroundColor(holder.txtHole18.getBackground(), teeSheetNewTheme.getTeeSheetTopBarColor());
            themeManager.applyCustomFontColor(holder.txtHole18, "#ffffff");
            themeManager.applyCustomFontColor(holder.txtHole9, teeSheetNewTheme.getTeeSheetTopBarColor());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Mirror of mark18Holes: the 9 button becomes the filled, white-text choice and is raised,
     * while the 18 button becomes white with accent-coloured text.
     */
    private void mark9Holes(final TextView txtHole9, final TextView txtHole18) {
        try {
            txtHole9.bringToFront();
            themeManager.applyCustomFontColor(txtHole18, teeSheetNewTheme.getTeeSheetTopBarColor());
            themeManager.applyCustomFontColor(txtHole9, "#ffffff");
            themeManager.setShapeBackgroundColor(txtHole18.getBackground(), "#ffffff");
            themeManager.setShapeBackgroundColor(txtHole9.getBackground(), teeSheetNewTheme.getTeeSheetTopBarColor());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * Header-holder form of mark9Holes, used by IndividualHeader.bind for both the chosen-holes
     * and available-holes steps.
     */
    private void mark9Holes(final IndividualHeader holder) {
        try {
            holder.txtHole9.bringToFront();
            themeManager.applyCustomFontColor(holder.txtHole9, "#ffffff");
            themeManager.applyCustomFontColor(holder.txtHole18, teeSheetNewTheme.getTeeSheetTopBarColor());
            themeManager.setShapeBackgroundColor(holder.txtHole9.getBackground(), teeSheetNewTheme.getTeeSheetTopBarColor());
            themeManager.setShapeBackgroundColor(holder.txtHole18.getBackground(), "#ffffff");
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * Headers and players are entries in the same flat list, so positions count both row kinds.
     */
    @Override
    public int getItemCount() {
        return multiReservations.size();
    }

    /**
     * Maps the item's type to a view type: 1 stays 1 (header) and any other value, such as 0 or 3,
     * becomes 2 (player row), so onCreateViewHolder only ever receives 1 or 2 from here.
     */
    @Override
    public int getItemViewType(int position) {
        return (multiReservations.get(position).getType() == 1) ? 1 : 2;
    }

    /**
     * Dispatches on the holder's view type; that value came from getItemViewType for an item of
     * the same kind, so each cast matches the holder created for it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MultiReservationViewable currentItem = multiReservations.get(position);
        switch (holder.getItemViewType()) {
            case 1:
                IndividualHeader individualHolder = (IndividualHeader) holder;
                individualHolder.bind(currentItem, position);
                break;
            case 2:
                TeeTimePlayerHolder playerHolder = (TeeTimePlayerHolder) holder;
                playerHolder.bind(currentItem, position);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the header layout for type 1 and the player layout for type 2 without attaching to
     * the parent, as RecyclerView requires; the null fallback is not reached through
     * getItemViewType, which returns only those two values.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tee_time_individual_header, parent, false);
            holder = new IndividualHeader(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tee_time_player, parent, false);
            holder = new TeeTimePlayerHolder(view);
        }
        return holder;
    }

    /**
     * returnData is not read; only the row at position is rebound, which reruns the matching bind
     * with whatever the item now holds. Any exception from notifyItemChanged is logged rather than
     * thrown back to the caller.
     */
    @Override
    public void onReceived(Object returnData, int position) {
        try {
            notifyItemChanged(position);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Header row for one reservation. Views are looked up and given their fixed theme once per
     * inflated layout, and bind then rewrites item-dependent text, colours, visibility and
     * listeners on every reuse.
     */
    private class IndividualHeader extends RecyclerView.ViewHolder {
        /**
         * Slot index to player-count view; the constructor inserts keys 0 to 7 in order, so
         * values() walks the slots from first to eighth and bind addresses them by index.
         */
        LinkedHashMap<Integer, TextView> players = new LinkedHashMap<>();
        TextView txtPlayer1, txtPlayer2, txtPlayer3, txtPlayer4, txtPlayer5, txtPlayer6, txtPlayer7, txtPlayer8;
        LinearLayout relIndividualHeader, linLottery, linGolfers, linH2SelectHoles;
        TextView txtLabel, lblRecent, txtLottery, txtCourses, txtLableSelectHoles;
        ImageView imageTick, imgCross, imgAddGuests;
        LinearLayout linCrossOverTime;
        TextView txtTimeOverCourse;
        TextView txtCourseOverTime;
        TextView txtTryOtherCourse;
        RelativeLayout relTryAnOther;
        TextView txtBack, txtHole9, txtHole18;
        TextView txtIndividualTime;
        Button btnIndividualLastPlay;
        ProgressBar progressReceiver;

        IndividualHeader(View view) {
            super(view);
            // Lookups and theming share one try, so a failure partway leaves the later fields null
            // and is only logged; bind null-checks the player slots but not the other views.
            try {
                Utilities.getDrawableForViews(view.getContext(), R.drawable.ic_individual_header);
                relIndividualHeader = (LinearLayout) view.findViewById(R.id.relIndividualHeader);
                linGolfers = (LinearLayout) view.findViewById(R.id.linGolfers);
                linH2SelectHoles = (LinearLayout) view.findViewById(R.id.linH2SelectHoles);
                linLottery = (LinearLayout) view.findViewById(R.id.linLottery);
                txtLabel = (TextView) view.findViewById(R.id.txtLabel);
                lblRecent = (TextView) view.findViewById(R.id.lblRecent);
                imageTick = (ImageView) view.findViewById(R.id.imageTick);
                imgCross = (ImageView) view.findViewById(R.id.imgCross);
                imgAddGuests = (ImageView) view.findViewById(R.id.imgAddGuests);
                txtPlayer1 = (TextView) view.findViewById(R.id.txtPlayer1);
                txtPlayer2 = (TextView) view.findViewById(R.id.txtPlayer2);
                txtPlayer3 = (TextView) view.findViewById(R.id.txtPlayer3);
                txtPlayer4 = (TextView) view.findViewById(R.id.txtPlayer4);
                txtPlayer5 = (TextView) view.findViewById(R.id.txtPlayer5);
                txtPlayer6 = (TextView) view.findViewById(R.id.txtPlayer6);
                txtPlayer7 = (TextView) view.findViewById(R.id.txtPlayer7);
                txtPlayer8 = (TextView) view.findViewById(R.id.txtPlayer8);
                txtLottery = (TextView) view.findViewById(R.id.txtLottery);
                txtCourses = (TextView) view.findViewById(R.id.txtCourses);
                txtBack = (TextView) view.findViewById(R.id.txtBack);
                txtHole9 = (TextView) view.findViewById(R.id.txtHole9);
                txtHole18 = (TextView) view.findViewById(R.id.txtHole18);
                txtLableSelectHoles = (TextView) view.findViewById(R.id.txtLableSelectHoles);
                txtIndividualTime = (TextView) view.findViewById(R.id.txtIndividualTime);
                btnIndividualLastPlay = (Button) view.findViewById(R.id.btnIndividualLastPlay);
                progressReceiver = (ProgressBar) view.findViewById(R.id.progress_receiver);

                linCrossOverTime = (LinearLayout) view.findViewById(R.id.linCrossOverTime);
                txtTimeOverCourse = (TextView) view.findViewById(R.id.txtTimeOverCourse);
                txtCourseOverTime = (TextView) view.findViewById(R.id.txtCourseOverTime);
                txtTryOtherCourse = (TextView) view.findViewById(R.id.txtTryOtherCourse);
                relTryAnOther = (RelativeLayout) view.findViewById(R.id.relTryAnOther);


                // Keys 0 to 7 are the indices that bind compares against getMaxPlayer,
                // getMinPlayer and getSelectedIndex.
                players.put(0, txtPlayer1);
                players.put(1, txtPlayer2);
                players.put(2, txtPlayer3);
                players.put(3, txtPlayer4);
                players.put(4, txtPlayer5);
                players.put(5, txtPlayer6);
                players.put(6, txtPlayer7);
                players.put(7, txtPlayer8);

                // Fixed theming applied once per holder; bind only restyles the views whose
                // colours depend on the item, such as the hole toggle, player slots and lottery
                // text.
                themeManager.applyBackgroundCustomColor(linH2SelectHoles, "#00000000");
                themeManager.applyBackgroundCustomColor(relIndividualHeader, "#00000000");
                themeManager.applyPrimaryFontColor(txtLabel);
                themeManager.applyIconsColorFilter(imgAddGuests, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                themeManager.applyPrimaryFontColor(txtHole9);
                themeManager.applyPrimaryFontColor(txtHole18);
                themeManager.applyPrimaryFontColor(txtLableSelectHoles);
                themeManager.setButtonBackground(btnIndividualLastPlay, teeSheetNewTheme.getTeeSheetTopBarColor(), teeSheetNewTheme.getTeeSheetTopBarColor(), BaseApplication.theme.getFontDisabledColor());
                themeManager.applyCustomFontColor(btnIndividualLastPlay, "#ffffff");
                themeManager.applyCustomFontColor(txtCourseOverTime, "#ffffff");
                themeManager.applyCustomFontColor(txtTimeOverCourse, "#ffffff");
                themeManager.applyCustomFontColor(txtCourses, "#ffffff");
                themeManager.applyCustomFontColor(txtTryOtherCourse, "#000000");
                themeManager.applyIconsColorFilter(imgCross, teeSheetNewTheme.getDeleteColor());

            } catch (Exception e) {
                Utilities.log(e);
            }
        }

        /**
         * Writes one header item into recycled views. A null item is skipped entirely, leaving
         * what the previous item set; an exception is logged and ends the bind at that point, so
         * later sections keep their earlier state.
         */
        void bind(MultiReservationViewable currentItem, int position) {
            if (currentItem != null) {
                try {
                    // Both states are applied here, so a recycled holder does not keep a stale
                    // visibility for linGolfers.
                    if (!currentItem.isShowIndividualHeader()) {
                        linGolfers.setVisibility(View.GONE);
                    } else {
                        linGolfers.setVisibility(View.VISIBLE);
                    }
                    // INVISIBLE rather than GONE keeps the button's space in the layout when there
                    // are no last reservations to show.
                    if (!currentItem.isShowLastReservations()) {
                        btnIndividualLastPlay.setVisibility(View.INVISIBLE);
                    } else {
                        btnIndividualLastPlay.setVisibility(View.VISIBLE);
                    }

                    // Time text is "time Tee off label" followed by the date converted from
                    // MM/dd/yyyy into a short weekday, month and day form; getDate is preferred,
                    // then getReservationDate, and with neither the date part is left off.
                    if (currentItem.getReservationTeeTime().getDate() != null) {
                        txtIndividualTime.setText(currentItem.getReservationTeeTime().getTime() + " Tee off " + currentItem.getReservationTeeTime().getTeeOffLabel() + " " + Utilities.getFormattedDate(currentItem.getReservationTeeTime().getDate(), "MM/dd/yyyy", "EEE, MMM dd"));
                    } else if (currentItem.getReservationTeeTime().getReservationDate() != null) {
                        txtIndividualTime.setText(currentItem.getReservationTeeTime().getTime() + " Tee off " + currentItem.getReservationTeeTime().getTeeOffLabel() + " " + Utilities.getFormattedDate(currentItem.getReservationTeeTime().getReservationDate(), "MM/dd/yyyy", "EEE, MMM dd"));
                    } else {
                        txtIndividualTime.setText(currentItem.getReservationTeeTime().getTime() + " Tee off " + currentItem.getReservationTeeTime().getTeeOffLabel());
                    }

                    // The cross is tagged whenever it is shown, but only an editable item gets the
                    // listener; clearing it otherwise stops a recycled row from keeping the
                    // previous item's click handling. The back-button step at the end of bind can
                    // hide it again.
                    if (currentItem.isImgCross()) {
                        imgCross.setVisibility(View.VISIBLE);
                        imgCross.setTag(currentItem);
                        if (currentItem.isEditable()) {
                            imgCross.setOnClickListener(listener);
                        } else {
                            imgCross.setOnClickListener(null);
                        }
                    } else {
                        imgCross.setVisibility(View.GONE);
                    }

                    // Views are recycled, so every slot is first set back to VISIBLE before the
                    // max and min limits below hide the unused ones.
                    for (TextView slot : players.values()) {
                        if (slot != null) {
                            slot.setVisibility(View.VISIBLE);
                        }
                    }
                    // Trace with max 4 and min 3: this loop hides keys 4 to 7, the next hides keys
                    // 0 and 1 (key < min - 1), leaving keys 2 and 3 visible. A min of 0 or 1 hides
                    // nothing at the low end, and a max of 8 or more hides nothing here.
                    for (int key = currentItem.getMaxPlayer(); key < 8; key++) {
                        if (players.get(key) != null) {
                            players.get(key).setVisibility(View.GONE);
                        }
                    }
                    if (currentItem.getMinPlayer() > 0) {
                        for (int key = 0; key < currentItem.getMinPlayer() - 1; key++) {
                            if (players.get(key) != null) {
                                players.get(key).setVisibility(View.GONE);
                            }
                        }
                    }

                    // Styling and listeners go to every slot below max, including ones hidden by
                    // the min rule; the slot whose key equals getSelectedIndex is filled with
                    // white text and the rest are outlined in the accent colour. A selected index
                    // outside 0 to max-1 leaves every slot unselected.
                    for (int key = 0; key < currentItem.getMaxPlayer(); key++) {
                        if (players.get(key) != null) {
                            TextView view = players.get(key);
                            if (key == currentItem.getSelectedIndex()) {
                                themeManager.applyCustomFontColor(players.get(key), "#ffffff");
                                players.get(key).setBackgroundResource(R.drawable.player_selected_background);
                            } else {
                                themeManager.applyCustomFontColor(players.get(key), teeSheetNewTheme.getTeeSheetTopBarColor());
                                players.get(key).setBackgroundResource(R.drawable.player_unselected_background);
                            }
                            view.setTag(currentItem);
                            if (currentItem.isEditable()) {
                                view.setOnClickListener(listener);
                            } else {
                                view.setOnClickListener(null);
                            }
                        }
                    }

                    // For read-only items the listener is cleared, so the button does nothing even
                    // though it may still carry an older tag.
                    if (currentItem.isEditable()) {
                        btnIndividualLastPlay.setTag(currentItem);
                        btnIndividualLastPlay.setOnClickListener(listener);
                    } else {
                        btnIndividualLastPlay.setOnClickListener(null);
                    }

                    // Add-guests is wired regardless of isEditable, so its clicks reach the
                    // listener for read-only items too.
                    imgAddGuests.setOnClickListener(listener);
                    imgAddGuests.setTag(currentItem);

                    // Hidden headers collapse to zero height instead of leaving the list, so
                    // positions stay the same; the height is written into the existing layout
                    // params object.
                    if (currentItem.isHidden()) {
                        relIndividualHeader.getLayoutParams().height = 0;
                    } else {
                        relIndividualHeader.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    }

                    // The lottery panel is built only when the item has extended lottery data with
                    // a non-null times list, and is hidden otherwise. The inner try logs failures
                    // and skips the rest of the panel setup while letting the hole and back-button
                    // steps still run.
                    if (currentItem.getLotteryReservationTeeTimeExtended() != null && currentItem.getLotteryReservationTeeTimeExtended().getTimes() != null) {
                        themeManager.applyCustomFontColor(txtLottery, "#ffffff");
                        try {
                            // For single-time requests with earliest/latest allowed, only the
                            // first time entry is read; an empty list throws on get(0), which the
                            // surrounding try logs. If either bound is null, txtLottery keeps its
                            // previous text.
                            if (!teeTimeProperties.isAllowMultipleTimesInALotteryRequest() && teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                                String startTime = currentItem.getLotteryReservationTeeTimeExtended().getTimes().get(0).getRequestStartTime();
                                String endTime = currentItem.getLotteryReservationTeeTimeExtended().getTimes().get(0).getRequestEndTime();
                                if (startTime != null && endTime != null) {
                                    txtLottery.setText(STR_EARLIEST + startTime + " and " + STR_LATEST + endTime);
                                }
                            } else {

                                // Otherwise every start time is joined. Trace for 7:00 and 7:10:
                                // "7:00, 7:10, " trims to "7:00, 7:10," and the one-character cut
                                // gives "7:00, 7:10". Over 50 characters the text is cut to 50 and
                                // " ...." appended before that cut, which then removes one dot. An
                                // empty list gives an empty string, the cut throws, and the catch
                                // leaves the old text.
                                try {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (LotteryReservationTime time : currentItem.getLotteryReservationTeeTimeExtended().getTimes()) {
                                        stringBuilder.append(time.getRequestStartTime() + ", ");
                                    }
                                    String teeTime = stringBuilder.toString().trim();
                                    if (teeTime.length() > 50) {
                                        teeTime = teeTime.substring(0, 50) + " ....";
                                    }
                                    teeTime = teeTime.substring(0, teeTime.length() - 1);
                                    txtLottery.setText(teeTime);
                                } catch (Exception e) {
                                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                                }
                            }

                            // Course names are joined, capped and cut the same way; the isEmpty
                            // check skips the cut for an empty course list, in which case
                            // txtCourses keeps its previous text.
                            StringBuilder courseBuilder = new StringBuilder();
                            for (LotteryRequestCourse course : currentItem.getLotteryReservationTeeTimeExtended().getLotteryCourses()) {
                                courseBuilder.append(course.getCourseName() + ", ");
                            }
                            String coursesTemp = courseBuilder.toString().trim();
                            if (coursesTemp.length() > 50) {
                                coursesTemp = coursesTemp.substring(0, 50) + " ....";
                            }
                            if (!coursesTemp.isEmpty()) {
                                txtCourses.setText(coursesTemp.substring(0, coursesTemp.length() - 1));
                            }
                            // Tagged on every bind; the listener is attached only when the item is
                            // editable.
                            txtLottery.setTag(currentItem);
                            if (currentItem.isEditable()) {
                                txtLottery.setOnClickListener(listener);
                            }
                            // The panel needs isShowLotteryPanel as well as lottery data; the
                            // cross-over controls inside it need isShowCrossOverTime in addition.
                            if (currentItem.isShowLotteryPanel()) {
                                linLottery.setVisibility(View.VISIBLE);

                                if (currentItem.isShowCrossOverTime()) {
                                    linCrossOverTime.setVisibility(View.VISIBLE);

                                    // In this branch both preference labels always get the tag and
                                    // listener; getExecutionPreference decides which one is
                                    // visible and whether the course list and "try other course"
                                    // toggle appear.
                                    txtTimeOverCourse.setTag(currentItem);
                                    txtTimeOverCourse.setOnClickListener(listener);
                                    txtCourseOverTime.setTag(currentItem);
                                    txtCourseOverTime.setOnClickListener(listener);

                                    LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = currentItem.getLotteryReservationTeeTimeExtended();
                                    if (lotteryReservationTeeTimeExtended.getExecutionPreference() == 1) {
                                        // Time Over Course
                                        txtCourses.setVisibility(View.GONE);
                                        txtTryOtherCourse.setVisibility(View.GONE);
                                        txtTimeOverCourse.setVisibility(View.VISIBLE);
                                        txtCourseOverTime.setVisibility(View.INVISIBLE);
                                    } else if (lotteryReservationTeeTimeExtended.getExecutionPreference() == 2) {
                                        // Course Over Time
                                        txtCourses.setVisibility(View.VISIBLE);
                                        txtCourses.setTag(currentItem);
                                        txtCourses.setOnClickListener(listener);
                                        txtTryOtherCourse.setVisibility(View.VISIBLE);
                                        txtTimeOverCourse.setVisibility(View.INVISIBLE);
                                        txtCourseOverTime.setVisibility(View.VISIBLE);
                                        txtTryOtherCourse.setTag(currentItem);
                                        txtTryOtherCourse.setOnClickListener(listener);

                                        // The left checkbox drawable mirrors isTryOtherCourses,
                                        // using the shared icons prepared in the constructor.
                                        if (lotteryReservationTeeTimeExtended.isTryOtherCourses()) {
                                            Utilities.setViewDrawablesLTRB(mContext, txtTryOtherCourse, drawableChecked, null, null, null);
                                        } else {
                                            Utilities.setViewDrawablesLTRB(mContext, txtTryOtherCourse, drawableUnChecked, null, null, null);
                                        }
                                    } else {
                                        txtCourses.setVisibility(View.GONE);
                                    }
                                } else {
                                    linCrossOverTime.setVisibility(View.GONE);
                                }
                            } else {
                                linLottery.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                        }
                    } else {
                        linLottery.setVisibility(View.GONE);
                    }

                    // Chosen holes of 9 mark the 9 button and any other value marks 18. The
                    // available-holes step below can then restrict the toggle: 9 shows only the 9
                    // button styled as selected, 18 only the 18 button, and any other value, such
                    // as 0, shows both and makes them clickable when editable.
                    if (currentItem.getReservationTeeTime().getHoles() == 9) {
                        mark9Holes(this);
                    } else {
                        mark18Holes(this);
                    }

                    // Both buttons are reset to VISIBLE before the restriction, so a recycled
                    // header that had one hidden shows it again.
                    txtHole9.setVisibility(View.VISIBLE);
                    txtHole18.setVisibility(View.VISIBLE);
                    if (currentItem.getReservationTeeTime().getAvailableHole() == 9) {
                        mark9Holes(this);
                        txtHole18.setVisibility(View.GONE);
                    } else if (currentItem.getReservationTeeTime().getAvailableHole() == 18) {
                        txtHole9.setVisibility(View.GONE);
                        mark18Holes(this);
                    } else if (currentItem.isEditable()) {
                        txtHole9.setTag(currentItem);
                        txtHole9.setOnClickListener(listener);
                        txtHole18.setTag(currentItem);
                        txtHole18.setOnClickListener(listener);
                    } else {
                        txtHole9.setOnClickListener(null);
                        txtHole18.setOnClickListener(null);
                    }

                    // The back button replaces the cross and is tagged with the adapter position,
                    // an Integer, rather than the item, so the shared listener has to handle that
                    // tag type for this view.
                    if (currentItem.isShowBackButton()) {
                        imgCross.setVisibility(View.GONE);
                        txtBack.setVisibility(View.VISIBLE);
                        txtBack.setTag(position);
                        txtBack.setOnClickListener(listener);
                    } else {
                        txtBack.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }
        }
    }

    /**
     * Row for one player of a reservation, drawn from the item's PlayerTeeTime. Fixed icon and
     * hole-button colours are set once here; bind handles everything that depends on the player.
     */
    private class TeeTimePlayerHolder extends RecyclerView.ViewHolder {
        View viewPlayerBlock;
        RelativeLayout linAddPlayer;
        ImageView imgPermanentDelete;
        LinearLayout linDeleteView;
        AnyTextView btnTbd;
        LinearLayout linSecondRow;
        LinearLayout linResourcesParent;
        LinearLayout linSelectHoles, linLblHoles, linCaddie, linLblCaddie;
        LinearLayout relUnderLine;
        TextView txtPlayerName, txtLblAddResources, txtLblCaddieRequired, txtLableSelectHoles;
        ImageView imgDeletePlayer;

        EditText txtCaddyComments;

        SwitchPlus switchHoles;
        SwitchPlus switchGeneralSettings;

        View viewDivider;
        View viewholes;
        LinearLayout linH2SelectHoles;
        TextView txtHole9, txtHole18;

        TeeTimePlayerHolder(View view) {
            super(view);
            linAddPlayer = (RelativeLayout) view.findViewById(R.id.linAddPlayer);
            imgPermanentDelete = (ImageView) view.findViewById(R.id.imgPermanentDelete);
            linDeleteView = (LinearLayout) view.findViewById(R.id.linDeleteView);
            btnTbd = (AnyTextView) view.findViewById(R.id.btnTbd);
            linSecondRow = (LinearLayout) view.findViewById(R.id.linSecondRow);
            linResourcesParent = (LinearLayout) view.findViewById(R.id.linResourcesParent);
            linSelectHoles = (LinearLayout) view.findViewById(R.id.linSelectHoles);
            linLblHoles = (LinearLayout) view.findViewById(R.id.linLblHoles);
            linCaddie = (LinearLayout) view.findViewById(R.id.linCaddie);
            linLblCaddie = (LinearLayout) view.findViewById(R.id.linLblCaddie);
            relUnderLine = (LinearLayout) view.findViewById(R.id.relUnderLine);
            viewholes = view.findViewById(R.id.viewHoles);
            txtPlayerName = (TextView) view.findViewById(R.id.txtPlayerName);
            txtLblAddResources = (TextView) view.findViewById(R.id.txtLblAddResources);
            txtLblCaddieRequired = (TextView) view.findViewById(R.id.txtLblCaddieRequired);
            txtLableSelectHoles = (TextView) view.findViewById(R.id.txtLableSelectHoles);
            imgDeletePlayer = (ImageView) view.findViewById(R.id.imgDeletePlayer);
            txtCaddyComments = (EditText) view.findViewById(R.id.txtCaddyComments);
            switchHoles = (SwitchPlus) view.findViewById(R.id.switchHoles);
            switchGeneralSettings = (SwitchPlus) view.findViewById(R.id.switchGeneralSettings);
            viewDivider = view.findViewById(R.id.divider);
            linH2SelectHoles = (LinearLayout) view.findViewById(R.id.linH2SelectHoles);
            // The hole buttons in this layout use the Individual ids, separate from the header
            // layout's txtHole9 and txtHole18.
            txtHole9 = (TextView) view.findViewById(R.id.txtHole9Individual);
            txtHole18 = (TextView) view.findViewById(R.id.txtHole18Individual);
            viewPlayerBlock = view.findViewById(R.id.viewPlayerBlock);
            Utilities.getDrawableForViews(mContext, R.drawable.bg_edit_text);
            themeManager.applyIconsColorFilter(imgDeletePlayer, "#000000");
            themeManager.applyPrimaryFontColor(txtHole9);
            themeManager.applyPrimaryFontColor(txtHole18);
        }

        /**
         * Rows whose item or PlayerTeeTime is null are left unchanged; any exception is logged and
         * ends the bind at that step, so later sections keep their earlier state.
         */
        void bind(MultiReservationViewable currentItem, final int position) {
            try {
                if (currentItem != null && currentItem.getPlayerTeeTime() != null) {

                    PlayerTeeTime item = currentItem.getPlayerTeeTime();
                    // For read-only players viewPlayerBlock is shown and sends clicks to the
                    // shared listener without a tag; for editable players it is hidden and its
                    // listener cleared.
                    if (!item.isEditable()) {
                        viewPlayerBlock.setOnClickListener(listener);
                        viewPlayerBlock.setVisibility(View.VISIBLE);
                    } else {
                        viewPlayerBlock.setOnClickListener(null);
                        viewPlayerBlock.setVisibility(View.GONE);
                    }

                    // Whole-row delete needs deletable, editable and allow-whole-delete together;
                    // otherwise both delete views go invisible. The next check then decides the
                    // icon on its own: it is shown for any deletable, editable player with a
                    // non-empty display name and GONE otherwise, so the order of these two checks
                    // matters.
                    if (item.isDeletable() && item.isEditable() && item.isAllowWholeDeletePlayer()) {
                        linDeleteView.setVisibility(View.VISIBLE);
                        linDeleteView.setOnClickListener(listener);
                        linDeleteView.setTag(currentItem);
                    } else {
                        imgDeletePlayer.setVisibility(View.INVISIBLE);
                        linDeleteView.setVisibility(View.INVISIBLE);
                    }
                    if (item.isDeletable() && item.isEditable() && item.getDisplayName() != null && !item.getDisplayName().isEmpty()) {
                        imgDeletePlayer.setVisibility(View.VISIBLE);
                        imgDeletePlayer.setOnClickListener(listener);
                        imgDeletePlayer.setTag(currentItem);
                    } else {
                        imgDeletePlayer.setVisibility(View.GONE);
                    }
                    // Name clicks need both isEditable and isEnablePlayerClick on the player.
                    if (item.isEditable() && item.isEnablePlayerClick()) {
                        txtPlayerName.setOnClickListener(listener);
                        txtPlayerName.setTag(currentItem);
                    }

                    // The tag is set before setText so that any text watcher already attached to
                    // this EditText, which reads the tag when the text changes, writes the loaded
                    // comment into this item rather than into an earlier one.
                    if (item.isCommentEditable()) {
                        txtCaddyComments.setVisibility(View.VISIBLE);
                        txtCaddyComments.setTag(currentItem);
                        txtCaddyComments.setText(item.getCaddieComment() != null ? item.getCaddieComment() : "");
                        txtCaddyComments.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            // Each edit is stored straight into the PlayerTeeTime of whichever
                            // item the EditText is tagged with at that moment, so the list model
                            // holds the comment without a separate save step.
                            @Override
                            public void afterTextChanged(Editable s) {
                                try {
                                    MultiReservationViewable temp = (MultiReservationViewable) txtCaddyComments.getTag();
                                    if (temp.getPlayerTeeTime() != null) {
                                        temp.getPlayerTeeTime().setCaddieComment(s.toString());
                                    }
                                } catch (Exception e) {
                                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                                }

                            }
                        });
                        // The general settings switch is turned on whenever the comment is
                        // editable and off otherwise; its listener and tag are set later in the
                        // caddie section.
                        switchGeneralSettings.setChecked(true);
                        if (!item.isEditable()) {
                            txtCaddyComments.setEnabled(false);
                        } else {
                            txtCaddyComments.setEnabled(true);
                        }
                    } else {
                        txtCaddyComments.setVisibility(View.GONE);
                        switchGeneralSettings.setChecked(false);
                    }
                    // With TBD shown, a to-be-decided player is named "TBD" and the button is
                    // filled with the accent colour; otherwise the button is outlined and the
                    // display name, or an empty string, is shown. Button clicks depend on
                    // isTbdClickable of the row item, not of PlayerTeeTime.
                    if (item.isShowTbd()) {
                        if (item.isToBeDecided()) {
                            txtPlayerName.setText("TBD");
                            themeManager.setShapeBackgroundColor(btnTbd.getBackground(), teeSheetNewTheme.getTeeSheetTopBarColor());
                            themeManager.applyCustomFontColor(btnTbd, "#ffffff");
                        } else {
                            themeManager.setShapeBackgroundColor(btnTbd.getBackground(), "#ffffff");
                            themeManager.applyCustomFontColor(btnTbd, teeSheetNewTheme.getTeeSheetTopBarColor());
                            if (item.getDisplayName() != null && !item.getDisplayName().isEmpty()) {
                                txtPlayerName.setText(item.getDisplayName());
                            } else {
                                txtPlayerName.setText("");
                            }
                        }
                        if (currentItem.isTbdClickable()) {
                            btnTbd.setTag(currentItem);
                            btnTbd.setOnClickListener(listener);
                        } else {
                            btnTbd.setOnClickListener(null);
                        }
                        btnTbd.setVisibility(View.VISIBLE);
                    } else {
                        btnTbd.setVisibility(View.GONE);
                        if (item.getDisplayName() != null && !item.getDisplayName().isEmpty()) {
                            txtPlayerName.setText(item.getDisplayName());
                        } else {
                            txtPlayerName.setText("");
                        }
                    }

                    // Label is the chosen resource's name, else "Select " plus the configured
                    // resource label, else "Select Player Resources". It is tagged on every bind
                    // but gets the listener only when the player and its resource are both
                    // editable.
                    if (item.getResource() != null) {
                        txtLblAddResources.setText(item.getResource().getResourceName());
                    } else {
                        txtLblAddResources.setText(teeTimeProperties.getResourceLabel() != null ? "Select " + teeTimeProperties.getResourceLabel() : "Select Player Resources");
                    }
                    txtLblAddResources.setTag(currentItem);
                    if (item.isEditable() && item.isResourceEditable()) {
                        txtLblAddResources.setOnClickListener(listener);
                    }
                    // The switch takes the adapter's checked-change listener only for editable
                    // players and is tagged with this item so that listener can find which player
                    // changed.
                    if (item.isShowCaddy()) {
                        linCaddie.setVisibility(View.VISIBLE);
                        linLblCaddie.setVisibility(View.VISIBLE);
                        if (item.isEditable()) {
                            switchGeneralSettings.setEnabled(true);
                            switchGeneralSettings.setOnCheckedChangeListener(onCheckedChangeListener);
                        } else {
                            switchGeneralSettings.setEnabled(false);
                        }
                        switchGeneralSettings.setTag(currentItem);
                    } else {
                        linLblCaddie.setVisibility(View.GONE);
                        linCaddie.setVisibility(View.GONE);
                    }

                    // The per-player toggle needs both isShowIndividualHoles and isHolesEditable;
                    // linSelectHoles is hidden in both branches. Chosen holes of 9 mark the 9
                    // button, and any other value marks 18.
                    if (item.isShowIndividualHoles() && item.isHolesEditable()) {
                        linSelectHoles.setVisibility(View.GONE);
                        linH2SelectHoles.setVisibility(View.VISIBLE);
                        if (item.isEditable()) {
                            txtHole9.setTag(currentItem);
                            txtHole9.setOnClickListener(listener);
                            txtHole18.setTag(currentItem);
                            txtHole18.setOnClickListener(listener);
                            txtHole9.setEnabled(true);
                            txtHole18.setEnabled(true);
                        } else {
                            txtHole9.setEnabled(false);
                            txtHole18.setEnabled(false);
                        }

                        if (currentItem.getPlayerTeeTime().getHoles() == 9) {
                            mark9Holes(txtHole9, txtHole18);
                        } else {
                            mark18Holes(txtHole9, txtHole18);
                        }
                    } else {
                        linSelectHoles.setVisibility(View.GONE);
                        linH2SelectHoles.setVisibility(View.GONE);
                    }

                    // Runs after the delete and TBD sections so a hidden player overrides what
                    // they set; a visible player gets its second row and divider back, while the
                    // delete view and TBD button stay as set above.
                    if (item.isHidden()) {
                        linDeleteView.setVisibility(View.GONE);
                        btnTbd.setVisibility(View.GONE);
                        linSecondRow.setVisibility(View.GONE);
                        viewDivider.setVisibility(View.GONE);
                    } else {
                        linSecondRow.setVisibility(View.VISIBLE);
                        viewDivider.setVisibility(View.VISIBLE);
                    }

                    if (item.isShowResource()) {
                        linResourcesParent.setVisibility(View.VISIBLE);
                    } else {
                        linResourcesParent.setVisibility(View.GONE);
                    }
                    // The selected underline needs the player to be editable as well as selected.
                    if (item.isEditable() && item.isSelected()) {
                        relUnderLine.setBackgroundResource(R.drawable.underline_selected);
                    } else {
                        relUnderLine.setBackgroundResource(R.drawable.underline_unselected);
                    }

                    // The arrow goes in the right-hand slot (third argument) of
                    // setViewDrawablesLTRB: up when isShowOpenArrow is set, down otherwise.
                    if (item.isShowOpenArrow()) {
                        Utilities.setViewDrawablesLTRB(mContext, txtLblAddResources, null, null, drawableUpArrow, null);
                    } else {
                        Utilities.setViewDrawablesLTRB(mContext, txtLblAddResources, null, null, drawableDownArrow, null);
                    }
                }

            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }
}
