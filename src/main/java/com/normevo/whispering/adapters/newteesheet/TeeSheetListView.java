/*
 * Adapter that draws a tee sheet as a RecyclerView list: one card per TimeSlotTeeTime, with the
 * card's contents rebuilt on every bind. onBindViewHolder hands the slot to HeaderHolder.bind,
 * which makes a one-tee copy of the slot per tee, picks a cell type from how many player slots are
 * taken, and calls manageTeeSlot. manageTeeSlot dispatches either to a name-grid renderer (4, 6 or
 * 8 cells) or to addSingleSlot followed by an overlay method that restyles the row addSingleSlot
 * just appended. Tappable views share one click listener and carry tags (slot copies, the slot
 * container, a TeeSlot or a TeeSheetStatusHolder) for that listener to work from. Inline
 * reservation panels are cached per TeeSlot in hashMapViews and torn down by releasePreviousSlot
 * or releaseLastSlot, while the scratch fields textView, viewBlock, linearLayoutParent, linearRoot
 * and linearRootEight are overwritten by each render call.
 */
package com.normevo.whispering.adapters.newteesheet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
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

import com.google.gson.Gson;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.activities.DockActivity;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.callbacks.RecyclerItemClickListener;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.teetime.CourseViewTeeTime;
import com.normevo.whispering.dao.teetime.PlayerSlot;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.TeeSheetStatusHolder;
import com.normevo.whispering.dao.teetime.TeeSlot;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.fragments.teetime.TeeSheetInfoFragment;
import com.normevo.whispering.fragments.teetime.multireservationteetime.RTeeTimeFragmentView;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TeeSheetListView extends RecyclerView.Adapter implements OnReceivedCallBack {
    private static final String TAG = TeeSheetListView.class.getSimpleName();

    /**
     * Redraws the row whose adapter position arrives as the int argument; the object argument is
     * not read. An exception from notifyItemChanged is logged and swallowed, so the caller is not
     * interrupted.
     */
    @Override
    public void onReceived(Object object, int type) {
        try {
            notifyItemChanged(type);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Logs, then returns the default answer, false, so RecyclerView discards this holder instead
     * of reusing it.
     */
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        Utilities.log(TeeSheetListView.class.getCanonicalName(), "Failed to load");
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    private final String TIME_PASSED = "";
    private final String MSG_CAN_NOT_BE_RESERVED = "";
    private final String MSG_CAN_BLOCKED_BY_OTHER_GROUP = "(Blocked by other group)";
    /**
     * Used for inflation and, in getView, cast to DockActivity whenever a reservation panel is
     * created. If it is another kind of context, that cast throws, getView logs it and returns
     * null, and no panel is placed.
     */
    Context context;
    private String nsKey = "";
    /**
     * Single click handler for every tappable view this adapter wires. It is null until
     * setRecyclerItemClickListener runs and is read while rows render, so rows drawn before that
     * call have no click handling until they are rebound.
     */
    View.OnClickListener listener;
    /**
     * Long-press handler. Only addSingleSlot attaches it, and only to tees whose availability is
     * not 'Block' when the properties allow more than zero selectable slots.
     */
    View.OnLongClickListener longClickListener;
    /**
     * Rows of the sheet, kept by reference as passed in; each row's tee-off type doubles as its
     * view type.
     */
    private ArrayList<TimeSlotTeeTime> listTimeSlotTeeTimes;
    private int itemLayout;
    /**
     * Sheet date. It is passed together with a slot time and serverDate to
     * Utilities.isTimePassedByServerTime to decide whether that slot is already in the past.
     */
    private String selectedDate;
    /**
     * May be null. When set, its online booking start time and advance booking message can stop
     * open slots from being tapped. setCourseViewTeeTime replaces it without redrawing.
     */
    private CourseViewTeeTime courseViewTeeTime;
    /**
     * When true, single slots render like past slots (header time blocked, tap disabled), and open
     * grid cells show blank instead of AVAILABLE. Change it through setSheetFreeze, which redraws
     * every row.
     */
    private boolean sheetFreeze;
    Gson gson = new Gson();
    private RecyclerItemClickListener recyclerItemClickListener;
    /**
     * Tee-off type codes. The switches and getItemViewType use the literals 1, 9, 8 and 10
     * directly, so any change here has to be repeated at those literals.
     */
    public final int SINGLE_TEE = 1;
    public final int DOUBLE_TEE = 9;
    public final int SHOT_GUN = 8;
    public final int TEE_TYPE_EVENT = 10;
    /**
     * The viewer's id. It is compared with player reference ids and reservation member ids to
     * decide which name cells get a tag the click listener can act on.
     */
    private final int memberId;
    private final Member member;
    /**
     * Host card handed to every reservation panel; getView empties it before each new panel is
     * created.
     */
    private final CardView cardViewMemberSearch;
    private final TeeSheetNewTheme teeSheetNewTheme;
    /**
     * Read without a null check in addSingleSlot and addTeeTimeBlock, so it must be non-null.
     * Otherwise those methods stop at the first read and only log.
     */
    private final TeeTimeProperties teeTimeProperties;
    /**
     * Cache of inline reservation panels keyed by TeeSlot, in insertion order; lookups follow
     * TeeSlot's equals and hashCode. getView adds entries, releasePreviousSlot removes all of them
     * and releaseLastSlot removes one.
     */
    private LinkedHashMap<TeeSlot, RTeeTimeFragmentView> hashMapViews = new LinkedHashMap<TeeSlot, RTeeTimeFragmentView>();
    /**
     * Top label for blocked, dirty or past single slots. addCrossOverSlot compares against it so
     * that a crossover type label does not overwrite it.
     */
    private final String LABEL_OCCUPIED = "Slot Occupied";
    /**
     * Server's current date, the reference for every past-time check together with selectedDate.
     */
    private String serverDate = "";

    /**
     * bind builds a row by appending to linRoot, so a recycled holder must be emptied here.
     * Otherwise the next bind would stack new tee views after the old ones, and the grid
     * renderers, which find their new view by child index, would pick the wrong child.
     * viewBlockSlot is hidden again because long-tapped tees and blocked slot types turn it on.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            if (holder instanceof HeaderHolder) {
                ((HeaderHolder) holder).linRoot.removeAllViews();
                ((HeaderHolder) holder).viewBlockSlot.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Only stores its arguments; no views exist yet. The click listener is not among them and
     * comes from setRecyclerItemClickListener.
     */
    public TeeSheetListView(Context context, ArrayList<TimeSlotTeeTime> items, int resource, String selectedDate, CourseViewTeeTime courseViewTeeTime, TeeTimeProperties teeTimeProperties, int memeberId, View.OnLongClickListener longClickListener, Member member, CardView cardView, TeeSheetNewTheme teeSheetNewTheme, String serverDate) {
        listTimeSlotTeeTimes = items;
        itemLayout = resource;
        this.context = context;
        this.selectedDate = selectedDate;
        this.courseViewTeeTime = courseViewTeeTime;
        this.teeTimeProperties = teeTimeProperties;
        this.memberId = memeberId;
        this.longClickListener = longClickListener;
        this.member = member;
        this.cardViewMemberSearch = cardView;
        this.teeSheetNewTheme = teeSheetNewTheme;
        this.serverDate = serverDate;
    }

    public CourseViewTeeTime getCourseViewTeeTime() {
        return courseViewTeeTime;
    }

    /**
     * Appends one tee row (row_tee_sheet_header_holder) to linRoot and configures it. The overlay
     * methods for crossover, lottery, block and event slots rely on this view being linRoot's last
     * child. The steps run in this order: loading indicator, reservation panel, tap wiring, arrow,
     * labels, time-based state, tee-off colours, and last the availability overlay. Any exception
     * stops the remaining steps and is only logged.
     */
    private void addSingleSlot(ViewGroup linRoot, TimeSlotTeeTime timeSlotTeeTime, int position, int teeOffType, HeaderHolder headerHolder, int index) {
        try {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the XML root's layout_* attributes are dropped and
            // linRoot's defaults apply. It is appended first so that later lookups and overlay
            // methods find it as linRoot's last child.
            View v = li.inflate(R.layout.row_tee_sheet_header_holder, null);
            linRoot.addView(v);
            View viewDivider = v.findViewById(R.id.viewDivider);
            LinearLayout linearTap = (LinearLayout) v.findViewById(R.id.linearTap);
            TextView txtInterval = (TextView) v.findViewById(R.id.txtInterval);
            TextView txtTop = (TextView) v.findViewById(R.id.txtTop);
            TextView txtBottom = (TextView) v.findViewById(R.id.txtBottom);
            ImageView imgArrow = (ImageView) v.findViewById(R.id.imgArrow);
            LinearLayout linearSlot = (LinearLayout) v.findViewById(R.id.linearSlot);
            TextView txtMultiCount = (TextView) v.findViewById(R.id.txtMultiCount);
            View viewBlock = v.findViewById(R.id.viewBlock);
            LinearLayout linearLayoutLoading = (LinearLayout) v.findViewById(R.id.linearLayoutLoading);
            txtMultiCount.setVisibility(View.GONE);
            // Only the first tee is read, because bind hands down a copy of the slot that holds
            // exactly one tee.
            if (timeSlotTeeTime.getTees().get(0).isLoading()) {
                linearLayoutLoading.setVisibility(View.VISIBLE);
            } else {
                linearLayoutLoading.setVisibility(View.GONE);
            }
            // The container's id becomes index, the row's adapter position, so all tees of one row
            // share it. addTeeTimeLottery finds the container again by searching this row view for
            // that id.
            linearSlot.setId(index);
            // For a tee marked for a single reservation, the cached or newly built panel for that
            // tee is moved into this container. It is detached from its current parent first,
            // since addView throws for a view that already has one. When getView returns null, the
            // container stays empty.
            if (timeSlotTeeTime.getTees().get(0).isAddSingleReservation()) {
                View allSlots = getView(timeSlotTeeTime.getTees().get(0), index);
                if (allSlots != null) {
                    ((ViewGroup) linearSlot.getParent()).removeView(allSlots);
                    if (allSlots.getParent() != null) {
                        ((ViewGroup) allSlots.getParent()).removeView(allSlots);
                    }
                    linearSlot.addView(allSlots);
                }
            }
            // The container is shown only while the tee's showFragment flag is set; the release
            // methods clear that flag before the row is redrawn.
            if (timeSlotTeeTime.getTees().get(0).isShowFragment()) {
                linearSlot.setVisibility(View.VISIBLE);
            } else {
                linearSlot.setVisibility(View.GONE);
            }
            //Changing Theme
            BaseApplication.themeManager.applyDividerColor(viewDivider);
            BaseApplication.themeManager.applyCustomFontColor(txtBottom, "#000000");
            // A tee with availability 'Block' gets no tap or long-press handler. Otherwise the tap
            // view is tagged with the container, and the container with this slot copy, so the
            // listener can reach both.
            if (timeSlotTeeTime.getTees().get(0).getAvailability().equalsIgnoreCase("Block") == false) {
                linearSlot.setTag(timeSlotTeeTime);
                linearTap.setTag(linearSlot);
                linearTap.setOnClickListener(listener);
                if (longClickListener != null) {
                    if (teeTimeProperties.getNoOfSelectableSlots() > 0) {
                        linearTap.setOnLongClickListener(longClickListener);
                    }
                }
            }
            // Resets the card to white because holder views are reused; overlay methods may
            // recolour it afterwards.
            headerHolder.cardViewParent.setCardBackgroundColor(Color.parseColor("#ffffff"));
            txtBottom.setVisibility(View.GONE);
            // Both branches wire the arrow the same way and differ only in the icon. The plus icon
            // appears when consecutive-slot selection is on and multi reservation equals 1.
            if (teeTimeProperties.isShowConsecutiveSlotsSelectionOption() && teeTimeProperties.getEnableMultiReservation() == 1) {
                imgArrow.setImageResource(R.drawable.icon_plus_new);
                showArrowForMultiReservation(imgArrow, linearSlot, timeSlotTeeTime);
            } else {
                imgArrow.setImageResource(R.drawable.ic_slot_forward);
                showArrowForMultiReservation(imgArrow, linearSlot, timeSlotTeeTime);
            }
            // A null, empty or 'Empty' (any case) type text leaves the inflated top label in
            // place.
            if (timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText() != null && !timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText().isEmpty() && !timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText().equalsIgnoreCase("Empty")) {
                showSlotTopText(txtTop, timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText());
            }
            // A null tee-off label leaves the interval text as inflated, since showInterval
            // ignores null.
            if (timeSlotTeeTime.isHideTees() == false) {
                showInterval(txtInterval, timeSlotTeeTime.getTees().get(0).getTeeOffLabel());
            } else {
                hideInterval(txtInterval);
            }
            // Past slots (judged against the server date) and a frozen sheet render alike: labels
            // emptied and hidden, header time blocked, tap disabled, interval and arrow hidden.
            // viewBlock is not touched here; the availability check at the end decides it.
            if (Utilities.isTimePassedByServerTime(timeSlotTeeTime.getTime(), selectedDate, serverDate) || sheetFreeze == true) {
                showSlotTopText(txtTop, "");
                showSlotBottomText(txtBottom, "");
                txtTop.setVisibility(View.INVISIBLE);
                txtBottom.setVisibility(View.INVISIBLE);
                showBlock(headerHolder.viewBlockTime);
                if (linearTap != null) {
                    linearTap.setEnabled(false);
                }
                hideInterval(txtInterval);
                hideArrow(imgArrow);
            } else {
                // Online booking not yet open: the start time has not passed for today's date
                // (formatted MM/dd/yyyy) by server time, and validTime finds a nonzero part. The
                // slot stays visible but cannot be tapped, the bottom label stays hidden and no
                // block is drawn. A start time of '00:00' never triggers this, because validTime
                // returns false for it.
                if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null && Utilities.isTimePassedByServerTime(getCourseViewTeeTime().getOnlineBookingStartTime(), Utilities.getCurrentDateInfRequireFormat("MM/dd/yyyy"), serverDate) == false && (validTime(getCourseViewTeeTime().getOnlineBookingStartTime()))) {
                    showSlotTopText(txtTop, "");
                    showSlotBottomText(txtBottom, "");
                    txtTop.setVisibility(View.INVISIBLE);
                    if (linearTap != null) {
                        linearTap.setEnabled(false);
                    }
                    hideInterval(txtInterval);
                    hideArrow(imgArrow);
                } else if (timeSlotTeeTime.isLongTapEnabled()) {
                    txtTop.setVisibility(View.VISIBLE);
                    showBlock(viewBlock);
                    showBlock(headerHolder.viewBlockSlot);
                } else {
                    // Open slot: all three blocks are cleared and the tap is enabled, undoing
                    // blocks left on the reused holder views.
                    txtTop.setVisibility(View.VISIBLE);
                    hideblock(viewBlock);
                    hideblock(headerHolder.viewBlockTime);
                    hideblock(headerHolder.viewBlockSlot);
                    if (linearTap != null) {
                        linearTap.setEnabled(true);
                    }
                }
            }
            //Themes
            switch (teeOffType) {
                // Header colours by tee-off type. Type 1 (single tee) gets a white header and the
                // top-bar font colour; 9 (double tee) and 8 (shotgun) get their theme colours.
                // Type 10 and any other value leave the header unchanged.
                case 1:
                    BaseApplication.themeManager.setBackgroundColor(headerHolder.relAllViews, "#ffffff");
                    BaseApplication.themeManager.applyCustomFontColor(headerHolder.txtTimeSlotTeeTime, teeSheetNewTheme.getTeeSheetTopBarColor());
                    break;
                case 9:
                    BaseApplication.themeManager.applyCustomFontColor(headerHolder.txtTimeSlotTeeTime, teeSheetNewTheme.getDoubleTeeFontColor());
                    BaseApplication.themeManager.setBackgroundColor(headerHolder.relAllViews, teeSheetNewTheme.getDoubleTeeBackgroundColor());
                    break;
                case 8:
                    BaseApplication.themeManager.setBackgroundColor(headerHolder.relAllViews, teeSheetNewTheme.getShotGunHeaderColor());
                    BaseApplication.themeManager.applyCustomFontColor(headerHolder.txtTimeSlotTeeTime, teeSheetNewTheme.getShotGunHeaderFontColor());
                    break;
            }
            //Blocked, dirty or passed slots are shown as occupied.
            if ((timeSlotTeeTime.getTees().get(0).getAvailability().equalsIgnoreCase("Block") || timeSlotTeeTime.getTees().get(0).getAvailability().equalsIgnoreCase("dirty")) == false && !Utilities.isTimePassedByServerTime(timeSlotTeeTime.getTime(), selectedDate, serverDate)) {
                hideblock(viewBlock);
            } else {
                showSlotTopText(txtTop, LABEL_OCCUPIED);
                hideArrow(imgArrow);
                showBlock(viewBlock);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Returns the cached panel for this tee, or creates, caches and returns a new one built from
     * the viewer, the member-search card and the index. Creating one first empties the shared
     * card. If construction throws, including on the DockActivity cast, nothing is cached and null
     * comes back, which every caller checks.
     */
    private View getView(TeeSlot teeSlot, int index) {
        View view = null;
        try {
            if (hashMapViews.containsKey(teeSlot)) {
                view = hashMapViews.get(teeSlot);
            } else {
                cardViewMemberSearch.removeAllViews();
                hashMapViews.put(teeSlot, new RTeeTimeFragmentView(context, (DockActivity) context, memberId, member, cardViewMemberSearch, index));
                view = hashMapViews.get(teeSlot);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return view;
    }

    /**
     * A null view is logged instead of thrown, so one absent view does not abort the caller's
     * remaining steps.
     */
    public void hideblock(View view) {
        try {
            view.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Scratch field for add4CellMemberDS: the row's child at the tee's position, meaningful only
     * during that call.
     */
    private LinearLayout linearRoot;

    /**
     * Draws a tee that already has players as a grid of name cells from
     * row_tee_sheet_new_member_ds. The new layout is appended and then fetched again as linRoot's
     * child at position. That is the same view only because every earlier tee in the row appended
     * exactly one child to an emptied linRoot. getChildAt returns null out of range, in which case
     * only the bare appended layout remains.
     */
    private void add4CellMemberDS(ViewGroup linRoot, TimeSlotTeeTime timeSlotTeeTime, int teeOffType, int position, HeaderHolder headerHolder, int index) {
        try {
            Utilities.log("4 Cell Rendering: ", "Index: " + position);
            String time = timeSlotTeeTime.getTime();
            String splitTimes[] = time.split(" ");
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = li.inflate(R.layout.row_tee_sheet_new_member_ds, null);
            linRoot.addView(convertView);
            // Stored in the shared field; the player loop reads its visibility to choose between a
            // name and 'Slot Occupied', or between AVAILABLE and blank.
            viewBlock = convertView.findViewById(R.id.viewBlock);
            linearRoot = (LinearLayout) linRoot.getChildAt(position);
            if (linearRoot != null) {
                // A tee with availability 'Block' (any case) or a past slot gets the overlay over
                // its cells and over the header time. The overlay receives the shared listener, so
                // a tap on a blocked tee still reaches it, with the overlay as the view. 'dirty'
                // is not tested here.
                if (timeSlotTeeTime.getTees().get(0).getAvailability().equalsIgnoreCase("Block") == true || Utilities.isTimePassedByServerTime(timeSlotTeeTime.getTime(), selectedDate, serverDate)) {
                    viewBlock.setVisibility(View.VISIBLE);
                    viewBlock.setOnClickListener(listener);
                    headerHolder.viewBlockTime.setVisibility(View.VISIBLE);
                } else {
                    viewBlock.setVisibility(View.GONE);
                    headerHolder.viewBlockTime.setVisibility(View.GONE);
                }
                // Container for this tee's reservation panel, handled as in addSingleSlot: id set
                // to index, panel moved in when requested, visible only while showFragment is set.
                LinearLayout linearSlot = (LinearLayout) convertView.findViewById(R.id.linearSlot);
                linearSlot.setId(index);
                if (timeSlotTeeTime.getTees().get(0).isAddSingleReservation()) {
                    View allSlots = getView(timeSlotTeeTime.getTees().get(0), index);
                    if (allSlots != null) {
                        ((ViewGroup) linearSlot.getParent()).removeView(allSlots);
                        if (allSlots.getParent() != null) {
                            ((ViewGroup) allSlots.getParent()).removeView(allSlots);
                        }
                        linearSlot.addView(allSlots);
                    }
                }
                if (timeSlotTeeTime.getTees().get(0).isShowFragment()) {
                    linearSlot.setVisibility(View.VISIBLE);
                } else {
                    linearSlot.setVisibility(View.GONE);
                }
                // These casts depend on the layout's child order. The row's first child is a
                // RelativeLayout whose first child holds the tee time and interval TextViews, in
                // that order. Reordering the XML makes a cast throw, which is logged and ends this
                // tee's rendering.
                RelativeLayout relativeRoot = (RelativeLayout) linearRoot.getChildAt(0);
                linearLayoutParent = (LinearLayout) relativeRoot.getChildAt(0);
                TextView txtTeeTime = (TextView) linearLayoutParent.getChildAt(0);
                TextView txtInterva = (TextView) linearLayoutParent.getChildAt(1);
                LinearLayout linearLayoutLoading = (LinearLayout) relativeRoot.findViewById(R.id.linearLayoutLoading);

                ArrayList<PlayerSlot> listPlayerSlots = timeSlotTeeTime.getTees().get(0).getPlayerSlots();
                if (timeSlotTeeTime.getTees().get(0).isLoading()) {
                    linearLayoutLoading.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutLoading.setVisibility(View.GONE);
                }
                // Grid cursor: fix selects the row LinearLayout and start selects the cell inside
                // it. Both move in steps of 2, so only even-indexed children are used, and
                // non-null player slots fill (0,0), (0,2), (2,0), (2,2), then (4,0) and onwards.
                // There is no upper bound here: if the layout has no row at fix, the lookup throws
                // and the colours, tee label and group colouring below are skipped.
                int fix = 0;
                int start = 0;
                // Reuses linearLayoutParent, which pointed at the header above, for the grid: the
                // first child of R.id.linearLayout.
                linearLayoutParent = (LinearLayout) linearRoot.findViewById(R.id.linearLayout);
                linearLayoutParent = (LinearLayout) linearLayoutParent.getChildAt(0);
                Drawable iconBlock = Utilities.getDrawableForViews(context, R.drawable.icon_block);
                BaseApplication.themeManager.getColoredDrawable(iconBlock, BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode());
                // Counts TBD and player cells only, and each of those is tagged with the count
                // before its own increment. An open cell is tagged with the number of filled cells
                // before it, so open cells after the last player share a position: slots [player,
                // empty, empty] are tagged 0, 1 and 1.
                int noOfReservations = 0;
                // Null player slots are skipped without moving the cursor, so the next slot takes
                // their cell.
                for (PlayerSlot playerslot : listPlayerSlots) {
                    if (playerslot != null) {
                        textView = (TextView) ((LinearLayout) linearLayoutParent.getChildAt(fix)).getChildAt(start);
                        textView.setVisibility(View.VISIBLE);
                        textView.setOnClickListener(listener);
                        // To-be-decided player. If the viewer is an invited buddy, made the
                        // reservation, or is the TBD's referenced member, the cell reads 'TBD'. It
                        // is then tagged, through the slot container, with a copy holding this
                        // player position; all three inner branches tag alike. Otherwise the cell
                        // shows the display name and is tagged with a TeeSheetStatusHolder over
                        // the row's fourth child. getReservationTeeTime() must be non-null here,
                        // or this tee's rendering stops.
                        if (playerslot.getPlayer() != null && playerslot.getPlayer().isToBeDecided()) {
                            //TBD Name
                            if (playerslot.getReservationTeeTime().isViewerIsInvitedBuddy() == true || playerslot.getReservationTeeTime().getMemberId() == memberId || playerslot.getPlayer().getReferenceId() == memberId) {
                                if (playerslot.getReservationTeeTime().getMemberId() == memberId) {
                                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTime1.setPlayerPosition(noOfReservations);
                                    linearSlot.setTag(timeSlotTeeTime1);
                                    textView.setTag(linearSlot);
                                } else if (alreadyInReservation(playerslot.getReservationTeeTime(), memberId) == true) {
                                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTime1.setPlayerPosition(noOfReservations);
                                    linearSlot.setTag(timeSlotTeeTime1);
                                    textView.setTag(linearSlot);
                                } else {
                                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTime1.setPlayerPosition(noOfReservations);
                                    linearSlot.setTag(timeSlotTeeTime1);
                                    textView.setTag(linearSlot);
                                }
                                textView.setText("TBD");
                            } else {
                                textView.setText(playerslot.getPlayer().getDisplayName());
                                textView.setTag(new TeeSheetStatusHolder(((LinearLayout) linearRoot.getChildAt(3)), timeSlotTeeTime, noOfReservations));
                            }
                            noOfReservations++;
                            textView.setVisibility(View.VISIBLE);
                        } else if (playerslot.getPlayer() != null) {
                            if (playerslot.getPlayer().getPlayerId() != null && playerslot.getPlayer().getPlayerId() > 0) {
                                if (playerslot.getPlayer().getReferenceId() == memberId || (playerslot.getReservationTeeTime() != null && playerslot.getReservationTeeTime().isReservationOwner())) {
                                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTime1.setPlayerPosition(noOfReservations);
                                    linearSlot.setTag(timeSlotTeeTime1);
                                    textView.setTag(linearSlot);
                                }
                                textView.setText(playerslot.getPlayer().getDisplayName());
                            } else if (playerslot.getReservationTeeTime() != null && playerslot.getReservationTeeTime().getReservationId() > 0) {
                                TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                timeSlotTeeTime1.setPlayerPosition(noOfReservations);
                                linearSlot.setTag(timeSlotTeeTime1);
                                textView.setTag(linearSlot);
                                if ((viewBlock.getVisibility() == View.GONE) && sheetFreeze == false) {
                                    textView.setText(playerslot.getPlayer().getDisplayName());
                                } else {
                                    textView.setText("Slot Occupied");
                                }
                            } else if (playerslot.getPlayer().getDisplayName() != null) {
                                textView.setText(playerslot.getPlayer().getDisplayName());
                            }
                            noOfReservations++;
                            textView.setVisibility(View.VISIBLE);
                        }
                        //Available
                        else {
                            // Open cell, tagged with this player position so the listener can act
                            // on it. The text is AVAILABLE only while the cell is unblocked and
                            // the sheet is not frozen, blank otherwise. A past slot makes the cell
                            // invisible but keeps its space. Otherwise an advance booking message,
                            // or online booking not yet open, removes the cell's click handler and
                            // leaves its text.
                            TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                            timeSlotTeeTime1.setPlayerPosition(noOfReservations);
                            linearSlot.setTag(timeSlotTeeTime1);
                            textView.setTag(linearSlot);
                            if ((viewBlock.getVisibility() == View.GONE) && sheetFreeze == false) {
                                textView.setText("AVAILABLE");
                            } else {
                                textView.setText("");
                            }
                            if (Utilities.isTimePassedByServerTime(timeSlotTeeTime.getTime(), selectedDate, serverDate) == true) {
                                textView.setVisibility(View.INVISIBLE);
                            } else {
                                if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getAdvanceBookingMessage() != null) {
                                    textView.setOnClickListener(null);
                                } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null && Utilities.isTimePassedByServerTime(getCourseViewTeeTime().getOnlineBookingStartTime(), Utilities.getCurrentDateInfRequireFormat("MM/dd/yyyy"), serverDate) == false && (validTime(getCourseViewTeeTime().getOnlineBookingStartTime()))) {
                                    textView.setOnClickListener(null);
                                }
                            }
                        }
                        if (start == 0) {
                            start = 2;
                        } else if (start == 2) {
                            fix = fix + 2;
                            start = 0;
                        }
                    }
                }
                // Same tee-off colours as addSingleSlot, except that type 1 only whitens the
                // header and leaves the time's font colour unchanged.
                switch (teeOffType) {
                    case 1:
                        BaseApplication.themeManager.setBackgroundColor(headerHolder.relAllViews, "#ffffff");
                        break;
                    case 9:
                        BaseApplication.themeManager.applyCustomFontColor(headerHolder.txtTimeSlotTeeTime, teeSheetNewTheme.getDoubleTeeFontColor());
                        BaseApplication.themeManager.setBackgroundColor(headerHolder.relAllViews, teeSheetNewTheme.getDoubleTeeBackgroundColor());
                        break;
                    case 8:
                        BaseApplication.themeManager.setBackgroundColor(headerHolder.relAllViews, teeSheetNewTheme.getShotGunHeaderColor());
                        BaseApplication.themeManager.applyCustomFontColor(headerHolder.txtTimeSlotTeeTime, teeSheetNewTheme.getShotGunHeaderFontColor());
                        break;
                }
                // The tee-off label is shown unless the slot hides tees; the interval cell is
                // hidden for grid tees.
                if (timeSlotTeeTime.isHideTees() == false) {
                    txtTeeTime.setText(timeSlotTeeTime.getTees().get(0).getTeeOffLabel());
                } else {
                    txtTeeTime.setText("");
                }
                txtInterva.setVisibility(View.GONE);
                // If the viewer's group status on the tee's group block is 1, card and header take
                // the group-block colour from BaseApplication.theme, overriding the tee-off
                // colours above. A malformed colour code makes Color.parseColor throw, which is
                // logged.
                if (timeSlotTeeTime.getTees().get(0).getGroupBlock() != null && timeSlotTeeTime.getTees().get(0).getGroupBlock().getViewerMemberGroupStatus() == 1) {
                    //GroupBlock
                    {
                        headerHolder.cardViewParent.setCardBackgroundColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode()));
                        headerHolder.relAllViews.setBackgroundColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode()));
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Scratch fields shared by the renderers. Each call reassigns them before use, so they carry
     * nothing from one tee to the next.
     */
    TextView textView;
    private LinearLayout linearLayoutParent;
    /**
     * Block overlay of the layout the current renderer just inflated. Its visibility when the
     * player loop runs decides what text the cells show.
     */
    View viewBlock;
    /**
     * Row view found by position, shared by add6CellMember and add8CellMember.
     */
    private LinearLayout linearRootEight;

    /**
     * Same flow as add4CellMemberDS with the six-cell layout, except that the tee label is set
     * before the loop and the walk is bounded. Cells fill (0,0), (0,2), (2,0), (2,2), (4,0),
     * (4,2). After the sixth, row is 6, and the next non-null slot makes the method return, which
     * skips the tee-off colours and group-block colouring.
     */
    private void add6CellMember(ViewGroup linRoot, TimeSlotTeeTime timeSlotTeeTime, int teeOffType, int position, HeaderHolder headerHolder, int index) {
        try {
            String time = timeSlotTeeTime.getTime();
            String splitTimes[] = time.split(" ");
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = li.inflate(R.layout.row_tee_sheet_new_member_ds_six_cells, null);
            linRoot.addView(convertView);
            viewBlock = convertView.findViewById(R.id.viewBlock);
            linearRootEight = (LinearLayout) linRoot.getChildAt(position);
            if (linearRootEight != null) {
                if (timeSlotTeeTime.getTees().get(0).getAvailability().equalsIgnoreCase("Block") == true || Utilities.isTimePassedByServerTime(timeSlotTeeTime.getTime(), selectedDate, serverDate)) {
                    viewBlock.setOnClickListener(listener);
                    viewBlock.setVisibility(View.VISIBLE);
                    headerHolder.viewBlockTime.setVisibility(View.VISIBLE);
                } else {
                    viewBlock.setVisibility(View.GONE);
                    headerHolder.viewBlockTime.setVisibility(View.GONE);
                }
                LinearLayout linearSlot = (LinearLayout) convertView.findViewById(R.id.linearSlot);
                linearSlot.setId(index);
                if (timeSlotTeeTime.getTees().get(0).isAddSingleReservation()) {
                    View allSlots = getView(timeSlotTeeTime.getTees().get(0), index);
                    if (allSlots != null) {
                        ((ViewGroup) linearSlot.getParent()).removeView(allSlots);
                        if (allSlots.getParent() != null) {
                            ((ViewGroup) allSlots.getParent()).removeView(allSlots);
                        }
                        linearSlot.addView(allSlots);
                    }
                }
                if (timeSlotTeeTime.getTees().get(0).isShowFragment()) {
                    linearSlot.setVisibility(View.VISIBLE);
                } else {
                    linearSlot.setVisibility(View.GONE);
                }
                RelativeLayout relativeRoot = (RelativeLayout) linearRootEight.getChildAt(0);
                linearLayoutParent = (LinearLayout) relativeRoot.getChildAt(0);
                LinearLayout layoutLoading = (LinearLayout) relativeRoot.findViewById(R.id.linearLayoutLoading);
                TextView txtTeeTime = (TextView) linearLayoutParent.getChildAt(0);
                TextView txtInterva = (TextView) linearLayoutParent.getChildAt(1);
                ArrayList<PlayerSlot> listPlayerSlots = timeSlotTeeTime.getTees().get(0).getPlayerSlots();
                if (timeSlotTeeTime.getTees().get(0).isLoading()) {
                    layoutLoading.setVisibility(View.VISIBLE);
                } else {
                    layoutLoading.setVisibility(View.GONE);
                }
                linearLayoutParent = (LinearLayout) linearRootEight.findViewById(R.id.linearLayout);
                linearLayoutParent = (LinearLayout) linearLayoutParent.getChildAt(0);
                Drawable iconBlock = Utilities.getDrawableForViews(context, R.drawable.icon_block);
                BaseApplication.themeManager.getColoredDrawable(iconBlock, BaseApplication.theme.getTeeSheetTheme().getReservedForeground().getColorCode());
                // Set before the player loop so the label survives the loop's early return.
                if (timeSlotTeeTime.isHideTees() == false) {
                    txtTeeTime.setText(timeSlotTeeTime.getTees().get(0).getTeeOffLabel());
                } else {
                    txtTeeTime.setText("");
                }
                txtInterva.setVisibility(View.GONE);
                // row and coloumn walk the grid in steps of 2, like fix and start in the four-cell
                // version; row > 4 is the stop condition.
                int row = 0;
                int coloumn = 0;
                int noOfReservations = 0;
                for (PlayerSlot playerslot : listPlayerSlots) {
                    if (playerslot != null) {
                        if (row > 4) {
                            return;
                        }
                        textView = (TextView) ((LinearLayout) linearLayoutParent.getChildAt(row)).getChildAt(coloumn);
                        textView.setOnClickListener(listener);
                        if (playerslot.getPlayer() != null && playerslot.getPlayer().isToBeDecided()) {
                            //TBD Name
                            if (playerslot.getReservationTeeTime().isViewerIsInvitedBuddy() == true || playerslot.getReservationTeeTime().getMemberId() == memberId || playerslot.getPlayer().getReferenceId() == memberId) {
                                if (playerslot.getReservationTeeTime().getMemberId() == memberId) {
                                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTime1.setPlayerPosition(noOfReservations);
                                    linearSlot.setTag(timeSlotTeeTime1);
                                    textView.setTag(linearSlot);
                                } else if (alreadyInReservation(playerslot.getReservationTeeTime(), memberId) == true) {
                                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTime1.setPlayerPosition(noOfReservations);
                                    linearSlot.setTag(timeSlotTeeTime1);
                                    textView.setTag(linearSlot);
                                } else {
                                    // Here the cell's tag is the slot copy itself, not the
                                    // container, so the listener receives a TimeSlotTeeTime from
                                    // this cell.
                                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTime1.setPlayerPosition(noOfReservations);
                                    textView.setTag(timeSlotTeeTime1);
                                }
                                textView.setText("TBD");
                            } else {
                                textView.setText(playerslot.getPlayer().getDisplayName());
                                textView.setTag(new TeeSheetStatusHolder(((LinearLayout) linearRootEight.getChildAt(3)), timeSlotTeeTime, noOfReservations));
                            }
                            noOfReservations++;
                            textView.setVisibility(View.VISIBLE);
                        } else if (playerslot.getPlayer() != null) {
                            if (playerslot.getPlayer().getPlayerId() != null && playerslot.getPlayer().getPlayerId() > 0) {
                                if (playerslot.getPlayer().getReferenceId() == memberId || (playerslot.getReservationTeeTime() != null && playerslot.getReservationTeeTime().isReservationOwner())) {
                                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTime1.setPlayerPosition(noOfReservations);
                                    linearSlot.setTag(timeSlotTeeTime1);
                                    textView.setTag(linearSlot);
                                }
                                textView.setText(playerslot.getPlayer().getDisplayName());
                            } else if (playerslot.getReservationTeeTime() != null && playerslot.getReservationTeeTime().getReservationId() > 0) {
                                TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                timeSlotTeeTime1.setPlayerPosition(noOfReservations);
                                linearSlot.setTag(timeSlotTeeTime1);
                                textView.setTag(linearSlot);
                                // Only the block overlay decides the text here; a frozen sheet
                                // still shows the name.
                                if ((viewBlock.getVisibility() == View.GONE)) {
                                    textView.setText(playerslot.getPlayer().getDisplayName());
                                } else {
                                    textView.setText("Slot Occupied");
                                }
                            } else if (playerslot.getPlayer().getDisplayName() != null) {
                                textView.setText(playerslot.getPlayer().getDisplayName());
                            }
                            noOfReservations++;
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            //Available
                            TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                            timeSlotTeeTime1.setPlayerPosition(noOfReservations);
                            linearSlot.setTag(timeSlotTeeTime1);
                            textView.setTag(linearSlot);
                            if ((viewBlock.getVisibility() == View.GONE) && sheetFreeze == false) {
                                textView.setText("AVAILABLE");
                            } else {
                                textView.setText("");
                            }
                            if (Utilities.isTimePassedByServerTime(timeSlotTeeTime.getTime(), selectedDate, serverDate) == true) {
                                textView.setVisibility(View.INVISIBLE);
                            } else {
                                if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getAdvanceBookingMessage() != null) {
                                    textView.setOnClickListener(null);
                                } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null && Utilities.isTimePassedByServerTime(getCourseViewTeeTime().getOnlineBookingStartTime(), Utilities.getCurrentDateInfRequireFormat("MM/dd/yyyy"), serverDate) == false && (validTime(getCourseViewTeeTime().getOnlineBookingStartTime()))) {
                                    textView.setOnClickListener(null);
                                }
                            }
                        }
                        if (coloumn == 2) {
                            row = row + 2;
                            coloumn = 0;
                        } else if (coloumn == 0) {
                            coloumn = 2;
                        }
                    }
                }
                switch (teeOffType) {
                    case 1:
                        BaseApplication.themeManager.setBackgroundColor(headerHolder.relAllViews, "#ffffff");
                        break;
                    case 9:
                        BaseApplication.themeManager.applyCustomFontColor(headerHolder.txtTimeSlotTeeTime, teeSheetNewTheme.getDoubleTeeFontColor());
                        BaseApplication.themeManager.setBackgroundColor(headerHolder.relAllViews, teeSheetNewTheme.getDoubleTeeBackgroundColor());
                        break;
                    case 8:
                        BaseApplication.themeManager.setBackgroundColor(headerHolder.relAllViews, teeSheetNewTheme.getShotGunHeaderColor());
                        BaseApplication.themeManager.applyCustomFontColor(headerHolder.txtTimeSlotTeeTime, teeSheetNewTheme.getShotGunHeaderFontColor());
                        break;
                }
                if (timeSlotTeeTime.getTees().get(0).getGroupBlock() != null && timeSlotTeeTime.getTees().get(0).getGroupBlock().getViewerMemberGroupStatus() == 1) {
                    //GroupBlock
                    {
                        headerHolder.cardViewParent.setCardBackgroundColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode()));
                        headerHolder.relAllViews.setBackgroundColor(Color.parseColor(BaseApplication.theme.getTeeSheetTheme().getGroupBlockTime().getColorCode()));
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Same flow for the four-golfer layout with up to eight cells, (0,0) and (0,2) through (6,0)
     * and (6,2). Once row exceeds 6, the next non-null slot makes the method return and skips the
     * colouring below. The card is reset to white first, and the group-block colour comes from
     * teeSheetNewTheme, not BaseApplication.theme.
     */
    private void add8CellMember(ViewGroup linRoot, TimeSlotTeeTime timeSlotTeeTime, int teeOffType, int position, HeaderHolder holder, int index) {
        try {
            String time = timeSlotTeeTime.getTime();
            String splitTimes[] = time.split(" ");
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = li.inflate(R.layout.row_tee_sheet_new_member_four_golfers, null);
            linRoot.addView(convertView);
            viewBlock = convertView.findViewById(R.id.viewBlock);
            linearRootEight = (LinearLayout) linRoot.getChildAt(position);
            if (linearRootEight != null) {
                holder.cardViewParent.setCardBackgroundColor(Color.parseColor("#ffffff"));
                if (timeSlotTeeTime.getTees().get(0).getAvailability().equalsIgnoreCase("Block") == true || Utilities.isTimePassedByServerTime(timeSlotTeeTime.getTime(), selectedDate, serverDate)) {
                    viewBlock.setVisibility(View.VISIBLE);
                    viewBlock.setOnClickListener(listener);
                    holder.viewBlockTime.setVisibility(View.VISIBLE);
                } else {
                    viewBlock.setVisibility(View.GONE);
                    holder.viewBlockTime.setVisibility(View.GONE);
                }
                LinearLayout linearSlot = (LinearLayout) convertView.findViewById(R.id.linearSlot);
                linearSlot.setId(index);
                if (timeSlotTeeTime.getTees().get(0).isAddSingleReservation()) {
                    View allSlots = getView(timeSlotTeeTime.getTees().get(0), index);
                    if (allSlots != null) {
                        ((ViewGroup) linearSlot.getParent()).removeView(allSlots);
                        if (allSlots.getParent() != null) {
                            ((ViewGroup) allSlots.getParent()).removeView(allSlots);
                        }
                        linearSlot.addView(allSlots);
                    }
                }
                if (timeSlotTeeTime.getTees().get(0).isShowFragment()) {
                    linearSlot.setVisibility(View.VISIBLE);
                } else {
                    linearSlot.setVisibility(View.GONE);
                }
                RelativeLayout relativeRoot = (RelativeLayout) linearRootEight.getChildAt(0);
                linearLayoutParent = (LinearLayout) relativeRoot.getChildAt(0);
                LinearLayout layoutLoading = (LinearLayout) relativeRoot.findViewById(R.id.linearLayoutLoading);
                TextView txtTeeTime = (TextView) linearLayoutParent.getChildAt(0);
                TextView txtInterva = (TextView) linearLayoutParent.getChildAt(1);
                ArrayList<PlayerSlot> listPlayerSlots = timeSlotTeeTime.getTees().get(0).getPlayerSlots();
                if (timeSlotTeeTime.getTees().get(0).isLoading()) {
                    layoutLoading.setVisibility(View.VISIBLE);
                } else {
                    layoutLoading.setVisibility(View.GONE);
                }
                linearLayoutParent = (LinearLayout) linearRootEight.findViewById(R.id.linearLayout);
                linearLayoutParent = (LinearLayout) linearLayoutParent.getChildAt(0);
                if (timeSlotTeeTime.isHideTees() == false) {
                    txtTeeTime.setText(timeSlotTeeTime.getTees().get(0).getTeeOffLabel());
                } else {
                    txtTeeTime.setText("");
                }
                txtInterva.setVisibility(View.GONE);
                int row = 0;
                int coloumn = 0;
                int noOfReservations = 0;
                for (PlayerSlot playerslot : listPlayerSlots) {
                    if (playerslot != null) {
                        if (row > 6) {
                            return;
                        }
                        textView = (TextView) ((LinearLayout) linearLayoutParent.getChildAt(row)).getChildAt(coloumn);
                        textView.setOnClickListener(listener);
                        if (playerslot.getPlayer() != null && playerslot.getPlayer().isToBeDecided()) {
                            //TBD Name
                            if (playerslot.getReservationTeeTime().isViewerIsInvitedBuddy() == true || playerslot.getReservationTeeTime().getMemberId() == memberId || playerslot.getPlayer().getReferenceId() == memberId) {
                                if (playerslot.getReservationTeeTime().getMemberId() == memberId) {
                                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTime1.setPlayerPosition(noOfReservations);
                                    linearSlot.setTag(timeSlotTeeTime1);
                                    textView.setTag(linearSlot);
                                } else if (alreadyInReservation(playerslot.getReservationTeeTime(), memberId) == true) {
                                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTime1.setPlayerPosition(noOfReservations);
                                    linearSlot.setTag(timeSlotTeeTime1);
                                    textView.setTag(linearSlot);
                                } else {
                                    // As in the six-cell version, the copy itself is the tag in
                                    // this branch.
                                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTime1.setPlayerPosition(noOfReservations);
                                    textView.setTag(timeSlotTeeTime1);
                                }
                                textView.setText("TBD");
                            } else {
                                textView.setText(playerslot.getPlayer().getDisplayName());
                                textView.setTag(new TeeSheetStatusHolder(((LinearLayout) linearRootEight.getChildAt(3)), timeSlotTeeTime, noOfReservations));
                            }
                            noOfReservations++;
                            textView.setVisibility(View.VISIBLE);
                        } else if (playerslot.getPlayer() != null) {
                            if (playerslot.getPlayer().getPlayerId() != null && playerslot.getPlayer().getPlayerId() > 0) {
                                if (playerslot.getPlayer().getReferenceId() == memberId || (playerslot.getReservationTeeTime() != null && playerslot.getReservationTeeTime().isReservationOwner())) {
                                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                    timeSlotTeeTime1.setPlayerPosition(noOfReservations);
                                    linearSlot.setTag(timeSlotTeeTime1);
                                    textView.setTag(linearSlot);
                                }
                                // The name is set only when non-null; otherwise the cell keeps the
                                // text from the layout.
                                if (playerslot.getPlayer().getDisplayName() != null) {
                                    textView.setText(playerslot.getPlayer().getDisplayName());
                                }
                            } else if (playerslot.getReservationTeeTime() != null && playerslot.getReservationTeeTime().getReservationId() > 0) {
                                TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                                timeSlotTeeTime1.setPlayerPosition(noOfReservations);
                                // This branch tags the cell with the copy itself, not with the
                                // container.
                                textView.setTag(timeSlotTeeTime1);
                                if ((viewBlock.getVisibility() == View.GONE)) {
                                    textView.setText(playerslot.getPlayer().getDisplayName());
                                } else {
                                    textView.setText("Slot Occupied");
                                }
                            } else if (playerslot.getPlayer().getDisplayName() != null) {
                                textView.setText(playerslot.getPlayer().getDisplayName());
                            }
                            noOfReservations++;
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            //Available
                            TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                            timeSlotTeeTime1.setPlayerPosition(noOfReservations);
                            linearSlot.setTag(timeSlotTeeTime1);
                            textView.setTag(linearSlot);
                            if ((viewBlock.getVisibility() == View.GONE) && sheetFreeze == false) {
                                textView.setText("AVAILABLE");
                            } else {
                                textView.setText("");
                            }
                            if (Utilities.isTimePassedByServerTime(timeSlotTeeTime.getTime(), selectedDate, serverDate) == true) {
                                textView.setVisibility(View.INVISIBLE);
                            } else {
                                if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getAdvanceBookingMessage() != null) {
                                    textView.setOnClickListener(null);
                                } else if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getOnlineBookingStartTime() != null && Utilities.isTimePassedByServerTime(getCourseViewTeeTime().getOnlineBookingStartTime(), Utilities.getCurrentDateInfRequireFormat("MM/dd/yyyy"), serverDate) == false && (validTime(getCourseViewTeeTime().getOnlineBookingStartTime()))) {
                                    textView.setOnClickListener(null);
                                }
                            }
                        }
                        if (coloumn == 2) {
                            row = row + 2;
                            coloumn = 0;
                        } else if (coloumn == 0) {
                            coloumn = 2;
                        }
                    }
                }
                //Themes
                switch (teeOffType) {
                    case 1:
                        BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, "#ffffff");
                        break;
                    case 9:
                        BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, teeSheetNewTheme.getDoubleTeeFontColor());
                        BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, teeSheetNewTheme.getDoubleTeeBackgroundColor());
                        break;
                    case 8:
                        BaseApplication.themeManager.setBackgroundColor(holder.relAllViews, teeSheetNewTheme.getShotGunHeaderColor());
                        BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, teeSheetNewTheme.getShotGunHeaderFontColor());
                        break;
                }
                //GroupBlock
                if (timeSlotTeeTime.getTees().get(0).getGroupBlock() != null && timeSlotTeeTime.getTees().get(0).getGroupBlock().getViewerMemberGroupStatus() == 1) {
                    holder.cardViewParent.setCardBackgroundColor(Color.parseColor(teeSheetNewTheme.getGroupBlockColor()));
                    holder.relAllViews.setBackgroundColor(Color.parseColor(teeSheetNewTheme.getGroupBlockColor()));
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Scans the reservation's players for the member's reference id: players with reference ids 12
     * and 40 and a memberId of 40 give true. A null player list gives false. Any exception, such
     * as a null reservation or a null player before the match, is logged and also gives false.
     */
    private boolean alreadyInReservation(ReservationTeeTime reservationTeeTime, int memberId) {
        try {
            if (reservationTeeTime.getPlayers() != null) {
                for (PlayerTeeTime playerTeeTime : reservationTeeTime.getPlayers()) {
                    if (playerTeeTime.getReferenceId() == memberId) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return false;
    }

    /**
     * Adds crossover styling to the tee row that addSingleSlot has just appended, found as
     * linRoot's last child. It sets the top label, shows the interval, and applies the overlay for
     * the tee's slot type. It then paints the header in crossover colours and resets the divider
     * and bottom-label colours.
     */
    private void addCrossOverSlot(ViewGroup linRoot, TimeSlotTeeTime timeSlotTeeTime, int position, int teeOffType, HeaderHolder holder, int index) {
        try {
            LinearLayout linearLayout = (LinearLayout) linRoot.getChildAt(linRoot.getChildCount() - 1);
            View viewDivider = linearLayout.findViewById(R.id.viewDivider);
            LinearLayout sbLinearTap = (LinearLayout) linearLayout.findViewById(R.id.linearTap);
            TextView sbTxtInterval = (TextView) linearLayout.findViewById(R.id.txtInterval);
            TextView sbTxtTop = (TextView) linearLayout.findViewById(R.id.txtTop);
            TextView sbTxtBottom = (TextView) linearLayout.findViewById(R.id.txtBottom);
            ImageView sbImgArrow = (ImageView) linearLayout.findViewById(R.id.imgArrow);
            // Top label: the tee's type text unless it is null, empty or 'Empty'; otherwise the
            // crossover slot's type, unless the label already reads 'Slot Occupied'.
            // getCrossOverTimeSlot() is non-null on this path because manageTeeSlot tests it
            // before calling here.
            if (timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText() != null && (!timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText().isEmpty()) && (!timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText().equalsIgnoreCase("Empty"))) {
                showSlotTopText(sbTxtTop, timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText());
            } else {
                if (sbTxtTop.getText().toString().equalsIgnoreCase(LABEL_OCCUPIED) == false) {
                    showSlotTopText(sbTxtTop, timeSlotTeeTime.getTees().get(0).getCrossOverTimeSlot().getTypeOfTimeSlot());
                }
            }
            // Makes the interval visible even where addSingleSlot hid it for a past or frozen
            // slot. addFriendBlock and addTeeTimeBlock then read this visibility to decide on the
            // bottom label.
            sbTxtInterval.setVisibility(View.VISIBLE);
            // Applies the same overlay manageTeeSlot would choose for the slot type, without a
            // second addSingleSlot. Type 4 needs a non-null group block; otherwise the header
            // styling below is skipped.
            if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 7) {
                addTeeTimeLottery(linRoot, timeSlotTeeTime, timeSlotTeeTime.getTees().get(0).getTeeSlotType(), timeSlotTeeTime.getTeeOffType(), position, false, holder, index);
            } else if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 4) {
                if (timeSlotTeeTime.getTees().get(0).getGroupBlock().getViewerMemberGroupStatus() == 1) {
                    addFriendBlock(linRoot, timeSlotTeeTime, position, timeSlotTeeTime.getTeeOffType(), holder);
                } else {
                    addTeeTimeBlock(linRoot, timeSlotTeeTime, position, timeSlotTeeTime.getTeeOffType(), holder);
                }
            } else if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3 || timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 4 || timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 2 || timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 6 || timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 5) {
                addTeeTimeBlock(linRoot, timeSlotTeeTime, position, timeSlotTeeTime.getTeeOffType(), holder);
            } else if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 10) {
                addEventTheme(linRoot, timeSlotTeeTime, position, timeSlotTeeTime.getTeeOffType(), holder);
            }
            // Runs after the overlays, so crossover colours replace any header background they
            // set.
            holder.relAllViews.setBackgroundColor(Color.parseColor(teeSheetNewTheme.getCrossOverBackground()));
            BaseApplication.themeManager.applyCustomFontColor(holder.txtTimeSlotTeeTime, teeSheetNewTheme.getCrossOverForGround());
            BaseApplication.themeManager.applyDividerColor(viewDivider);
            BaseApplication.themeManager.applyCustomFontColor(sbTxtBottom, "#000000");
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Turns the last appended tee row into a lottery tee: type text on top, lottery status in
     * brackets below (made visible unless frozen), and lottery header colours. When the tee has
     * lottery reservations, a count badge shows how many, and the tee's showReservations flag
     * decides whether their rows are listed. Afterwards, shotgun and double-tee types take their
     * own header colours.
     */
    private void addTeeTimeLottery(ViewGroup linRoot, TimeSlotTeeTime timeSlotTeeTime, int teeSlotType, int teeOffType, int position, boolean addFragment, HeaderHolder headerHolder, int index) {
        try {
            TeeSlot teeSlot = timeSlotTeeTime.getTees().get(0);
            LinearLayout linearLayout = (LinearLayout) linRoot.getChildAt(linRoot.getChildCount() - 1);
            View view = linearLayout.findViewById(R.id.viewDivider);
            TextView txtInterval = (TextView) linearLayout.findViewById(R.id.txtInterval);
            TextView txtTop = (TextView) linearLayout.findViewById(R.id.txtTop);
            TextView txtBottom = (TextView) linearLayout.findViewById(R.id.txtBottom);
            BaseApplication.themeManager.applyDividerColor(view);
            showSlotTopText(txtTop, timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText());
            // getLottery() must be non-null; when it is null nothing after this line runs.
            showSlotBottomText(txtBottom, "(" + timeSlotTeeTime.getTees().get(0).getLottery().getStatus() + ")");
            if (isSheetFreeze() == false) {
                txtBottom.setVisibility(View.VISIBLE);
            }
            // Sets the flag on the same copy that addSingleSlot stored as the container's tag
            // (unless the tee was blocked), so the listener sees it. Lottery reservation rows tag
            // their own copies with the flag cleared.
            timeSlotTeeTime.setNewLotteryReservation(true);
            TextView txtMultiCount = (TextView) linearLayout.findViewById(R.id.txtMultiCount);
            headerHolder.relAllViews.setBackgroundColor(Color.parseColor(teeSheetNewTheme.getLotteryHeaderColor()));
            BaseApplication.themeManager.applyCustomFontColor(headerHolder.txtTimeSlotTeeTime, teeSheetNewTheme.getLotteryHeaderFontColor());
            // Finds the container by the index id addSingleSlot gave it. A null result makes the
            // expanded path throw, which is logged.
            LinearLayout linearSlot = (LinearLayout) linearLayout.findViewById(index);
            View viewBlock = linearLayout.findViewById(R.id.viewBlock);
            LinearLayout linLottery = (LinearLayout) linearLayout.findViewById(R.id.relAllViews);
            // The badge is tagged with the tee, whose position is set to index, and gets the
            // shared listener, which is how the list is expanded or collapsed.
            if (teeSlot != null && teeSlot.getLotteryReservations() != null && teeSlot.getLotteryReservations().isEmpty() == false) {
                txtMultiCount.setVisibility(View.VISIBLE);
                teeSlot.setPosition(index);
                txtMultiCount.setTag(teeSlot);
                txtMultiCount.setText(Integer.toString(teeSlot.getLotteryReservations().size()));
                txtMultiCount.setOnClickListener(listener);
                //Manage reservations here.
                if (teeSlot.isShowReservations()) {
                    Drawable drawable = Utilities.getDrawableForViews(context, R.drawable.ic_arrow_down_new);
                    Utilities.setViewDrawablesLTRB(context, txtMultiCount, drawable, null, null, null);
                    linearSlot.setVisibility(View.VISIBLE);
                    int noOfReservations = 0;
                    for (ReservationTeeTimeExtended reservationTeeTimeExtended : teeSlot.getLotteryReservations()) {
                        if (reservationTeeTimeExtended != null && reservationTeeTimeExtended.getPlayers() != null && !reservationTeeTimeExtended.getPlayers().isEmpty()) {
                            addLotteryReservations(linearSlot, teeSlot, timeSlotTeeTime, reservationTeeTimeExtended, index, noOfReservations);
                            noOfReservations++;
                        }
                    }
                } else {
                    Drawable drawable = Utilities.getDrawableForViews(context, R.drawable.icon_grp_collapsed);
                    Utilities.setViewDrawablesLTRB(context, txtMultiCount, drawable, null, null, null);
                    // Collapsed: the container is emptied and hidden unless a panel is showing or
                    // requested for this tee, so an open panel is kept.
                    if (teeSlot != null) {
                        if (!teeSlot.isShowFragment() && !teeSlot.isAddSingleReservation()) {
                            linearSlot.removeAllViews();
                            linearSlot.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Types 8 and 9 take their header colours and a lottery-coloured card; any other
            // tee-off type only whitens the card and keeps the lottery header colours set above.
            switch (teeOffType) {
                case 8:
                    BaseApplication.themeManager.setBackgroundColor(headerHolder.relAllViews, teeSheetNewTheme.getShotGunHeaderColor());
                    BaseApplication.themeManager.applyCustomFontColor(headerHolder.txtTimeSlotTeeTime, teeSheetNewTheme.getShotGunHeaderFontColor());
                    headerHolder.cardViewParent.setCardBackgroundColor(Color.parseColor(teeSheetNewTheme.getLotteryHeaderColor()));
                    break;
                case 9:
                    BaseApplication.themeManager.applyCustomFontColor(headerHolder.txtTimeSlotTeeTime, teeSheetNewTheme.getDoubleTeeFontColor());
                    BaseApplication.themeManager.setBackgroundColor(headerHolder.relAllViews, teeSheetNewTheme.getDoubleTeeBackgroundColor());
                    headerHolder.cardViewParent.setCardBackgroundColor(Color.parseColor(teeSheetNewTheme.getLotteryHeaderColor()));
                    break;
                default:
                    headerHolder.cardViewParent.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    break;
            }
            if ((viewBlock != null && viewBlock.getVisibility() == View.VISIBLE) || headerHolder.viewBlockSlot.getVisibility() == View.VISIBLE) {
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Appends one lottery reservation row into the tee's slot container and fills up to eight name
     * cells, looked up through a position-to-id map. The row has its own slot container, with the
     * same index id and panel handling as in addSingleSlot.
     */
    private void addLotteryReservations(ViewGroup linearRoot, TeeSlot teeSlot, TimeSlotTeeTime timeSlotTeeTime, ReservationTeeTimeExtended reservationTeeTimeExtended, int index, int noOfReservations) {
        try {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = li.inflate(R.layout.row_tee_sheet_lottery_layout, null);
            linearRoot.addView(convertView);
            int noOfPlayers = reservationTeeTimeExtended.getPlayers().size();
            TextView textViewPlayer;
            LinearLayout linearSlot = (LinearLayout) convertView.findViewById(R.id.linearSlot);
            linearSlot.setId(index);
            // Every lottery row of the tee asks for the same cached panel and re-parents it. When
            // the tee is marked for a single reservation, the panel therefore ends up in the last
            // row built.
            if (teeSlot.isAddSingleReservation()) {
                View allSlots = getView(teeSlot, index);
                if (allSlots != null) {
                    ((ViewGroup) linearSlot.getParent()).removeView(allSlots);
                    if (allSlots.getParent() != null) {
                        ((ViewGroup) allSlots.getParent()).removeView(allSlots);
                    }
                    linearSlot.addView(allSlots);
                }
            }
            if (teeSlot.isShowFragment()) {
                linearSlot.setVisibility(View.VISIBLE);
            } else {
                linearSlot.setVisibility(View.GONE);
            }
            // At most eight names are shown; players beyond the eighth are ignored.
            int maxPlayers = 8;
            HashMap<Integer, Integer> hashMapIds = new HashMap<Integer, Integer>();
            hashMapIds.put(0, R.id.txtFirst);
            hashMapIds.put(1, R.id.txtSecond);
            hashMapIds.put(2, R.id.txtThird);
            hashMapIds.put(3, R.id.txtFourth);
            hashMapIds.put(4, R.id.txtFifth);
            hashMapIds.put(5, R.id.txtSix);
            hashMapIds.put(6, R.id.txtSeventh);
            hashMapIds.put(7, R.id.txtEight);
            for (int k = 0; k < maxPlayers; k++) {
                textViewPlayer = (TextView) convertView.findViewById(hashMapIds.get(k));
                // Unused cells are hidden, and at even positions the cell's parent is hidden as
                // well. For 3 players: cell 3 is hidden alone, cells 4 and 6 hide their parents,
                // and cells 5 and 7 are hidden.
                if (k >= noOfPlayers) {
                    textViewPlayer.setVisibility(View.GONE);
                    if (textViewPlayer.getParent() != null && k % 2 != 1) {
                        ((ViewGroup) textViewPlayer.getParent()).setVisibility(View.GONE);
                    }
                } else {
                    textViewPlayer.setVisibility(View.VISIBLE);
                    //Set Name.
                    textViewPlayer.setText(reservationTeeTimeExtended.getPlayers().get(k).getDisplayName());
                    // Only the owner's cells or the viewer's own cell become tappable. Each is
                    // tagged through the container with a copy that marks an existing lottery
                    // reservation, the player index k and the reservation's position. All other
                    // names stay plain text.
                    if (reservationTeeTimeExtended.isReservationOwner() || (reservationTeeTimeExtended.getPlayers().get(k) != null && reservationTeeTimeExtended.getPlayers().get(k).getReferenceId() == memberId)) {
                        TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                        timeSlotTeeTime1.setNewLotteryReservation(false);
                        timeSlotTeeTime1.setPlayerPosition(k);
                        timeSlotTeeTime1.setPosition(noOfReservations);
                        linearSlot.setTag(timeSlotTeeTime1);
                        textViewPlayer.setTag(linearSlot);
                        textViewPlayer.setOnClickListener(listener);
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Restyles the last appended tee row for a group block the viewer belongs to, using
     * group-block colours on card and header. The top label shows the heading when heading and
     * type text exist, replaced by the group name when there is one. When the interval is visible,
     * the bottom line reads 'Available: Reserve Now'. The arrow is hidden, but addSingleSlot's tap
     * handlers stay, so the row can still be tapped.
     */
    private void addFriendBlock(ViewGroup linRoot, TimeSlotTeeTime timeSlotTeeTime, int position, int teeOffType, HeaderHolder headerHolder) {
        try {
            LinearLayout linearLayout = (LinearLayout) linRoot.getChildAt(linRoot.getChildCount() - 1);
            View viewDivider = linearLayout.findViewById(R.id.viewDivider);
            TextView txtInterval = (TextView) linearLayout.findViewById(R.id.txtInterval);
            TextView txtTop = (TextView) linearLayout.findViewById(R.id.txtTop);
            TextView txtBottom = (TextView) linearLayout.findViewById(R.id.txtBottom);
            ImageView imgArrow = (ImageView) linearLayout.findViewById(R.id.imgArrow);
            BaseApplication.themeManager.applyDividerColor(viewDivider);
            BaseApplication.themeManager.applyCustomFontColor(txtBottom, teeSheetNewTheme.getGroupBlockFontColor());
            headerHolder.cardViewParent.setCardBackgroundColor(Color.parseColor(teeSheetNewTheme.getGroupBlockColor()));
            headerHolder.relAllViews.setBackgroundColor(Color.parseColor(teeSheetNewTheme.getGroupBlockColor()));
            if (timeSlotTeeTime.getTees().get(0).getHeading() != null && timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText() != null) {
                showSlotTopText(txtTop, timeSlotTeeTime.getTees().get(0).getHeading());
                showSlotBottomText(txtBottom, "(Tap to Reserve now)");
                txtBottom.setVisibility(View.GONE);
            }
            if (timeSlotTeeTime.getTees().get(0).getGroupBlock() != null && timeSlotTeeTime.getTees().get(0).getGroupBlock().getGroupName() != null) {
                txtTop.setText(timeSlotTeeTime.getTees().get(0).getGroupBlock().getGroupName());
                if (txtInterval.getVisibility() == View.VISIBLE) {
                    txtBottom.setText("Available: Reserve Now");
                    txtBottom.setVisibility(View.VISIBLE);
                }
            }
            imgArrow.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Restyles the last appended tee row for a blocked slot type: blocked card colour, all three
     * block overlays shown, and labels and arrow chosen per type.
     */
    private void addTeeTimeBlock(ViewGroup linRoot, TimeSlotTeeTime timeSlotTeeTime, int position, int teeOffType, HeaderHolder headerHolder) {
        try {
            LinearLayout linearLayout = (LinearLayout) linRoot.getChildAt(linRoot.getChildCount() - 1);
            View viewDivider = linearLayout.findViewById(R.id.viewDivider);
            LinearLayout sbLinearTap = (LinearLayout) linearLayout.findViewById(R.id.linearTap);
            TextView sbTxtInterval = (TextView) linearLayout.findViewById(R.id.txtInterval);
            TextView sbTxtTop = (TextView) linearLayout.findViewById(R.id.txtTop);
            TextView sbTxtBottom = (TextView) linearLayout.findViewById(R.id.txtBottom);
            ImageView sbImgArrow = (ImageView) linearLayout.findViewById(R.id.imgArrow);
            View viewBlock = linearLayout.findViewById(R.id.viewBlock);
            BaseApplication.themeManager.applyDividerColor(viewDivider);
            BaseApplication.themeManager.applyCustomFontColor(sbTxtBottom, teeSheetNewTheme.getBlockFontColor());
            int slotType = timeSlotTeeTime.getTees().get(0).getTeeSlotType();
            String blockTheme = "";
            // Only types 2 to 6 are styled; any other type gets just the divider and bottom-label
            // colours.
            if (slotType == 3 || slotType == 4 || slotType == 6 || slotType == 2 || slotType == 5) {
                headerHolder.cardViewParent.setCardBackgroundColor(Color.parseColor(teeSheetNewTheme.getBlockColor()));
                headerHolder.viewBlockSlot.setVisibility(View.VISIBLE);
                viewBlock.setVisibility(View.VISIBLE);
                headerHolder.viewBlockTime.setVisibility(View.VISIBLE);
                // Taps on the overlay still go to the listener, while the row's own tap handler is
                // removed. A long-press handler set by addSingleSlot stays in place.
                viewBlock.setOnClickListener(listener);
                sbLinearTap.setOnClickListener(null);
                // Type 3 shows the heading, else the type text, with '(Can not be reserved)'.
                // Types 2 and 5 show the type text. Type 6 shows a non-empty heading only when
                // other members are visible, else the type text. Type 4 shows '(Blocked by other
                // group)' under the group name, heading or type text, or hides the top label when
                // it has none of them.
                if (slotType == 3) {
                    if (timeSlotTeeTime.getTees().get(0).getHeading() != null && !(timeSlotTeeTime.getTees().get(0).getHeading().isEmpty())) {
                        showSlotTopText(sbTxtTop, timeSlotTeeTime.getTees().get(0).getHeading());
                    } else if (timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText() != null) {
                        showSlotTopText(sbTxtTop, timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText());
                    }
                    blockTheme = "(Can not be reserved)";
                    showSlotBottomText(sbTxtBottom, blockTheme);
                } else {
                    if (slotType == 2 || slotType == 5 || slotType == 6) {
                        if (slotType == 6) {
                            if (teeTimeProperties.isOtherMembersVisible()) {
                                if (timeSlotTeeTime.getTees().get(0).getHeading() != null && !(timeSlotTeeTime.getTees().get(0).getHeading().isEmpty())) {
                                    showSlotTopText(sbTxtTop, timeSlotTeeTime.getTees().get(0).getHeading());
                                } else {
                                    showSlotTopText(sbTxtTop, timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText());
                                }
                            } else {
                                showSlotTopText(sbTxtTop, timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText());
                            }
                        } else {
                            showSlotTopText(sbTxtTop, timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText());
                        }
                        showSlotBottomText(sbTxtBottom, "");
                    } else {
                        blockTheme = "(Blocked by other group)";
                        showSlotBottomText(sbTxtBottom, blockTheme);
                        if (timeSlotTeeTime.getTees().get(0).getGroupBlock() != null && timeSlotTeeTime.getTees().get(0).getGroupBlock().getGroupName() != null) {
                            showSlotTopText(sbTxtTop, timeSlotTeeTime.getTees().get(0).getGroupBlock().getGroupName());
                        } else if (timeSlotTeeTime.getTees().get(0).getGroupBlock() != null && timeSlotTeeTime.getTees().get(0).getHeading() != null) {
                            showSlotTopText(sbTxtTop, timeSlotTeeTime.getTees().get(0).getHeading());
                        } else if (timeSlotTeeTime.getTees().get(0).getGroupBlock() != null && timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText() != null) {
                            showSlotTopText(sbTxtTop, timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText());
                        } else {
                            sbTxtTop.setVisibility(View.GONE);
                        }
                    }
                }
                // The bottom label follows the interval's visibility, so it stays hidden wherever
                // the interval was hidden.
                if (sbTxtInterval.getVisibility() == View.VISIBLE) {
                    sbTxtBottom.setVisibility(View.VISIBLE);
                } else {
                    sbTxtBottom.setVisibility(View.GONE);
                }
                // Arrow: removed for type 3, visible for type 4 when the viewer's group status is
                // 1, otherwise invisible but still taking space.
                switch (slotType) {
                    case 2:
                        sbImgArrow.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        sbImgArrow.setVisibility(View.GONE);
                        break;
                    case 4:
                        if (timeSlotTeeTime.getTees().get(0).getGroupBlock() != null && timeSlotTeeTime.getTees().get(0).getGroupBlock().getViewerMemberGroupStatus() == 1) {
                            sbImgArrow.setVisibility(View.VISIBLE);
                        } else {
                            sbImgArrow.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 5:
                        sbImgArrow.setVisibility(View.INVISIBLE);
                        break;
                    case 6:
                        sbImgArrow.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Restyles the last appended tee row for an event: interval hidden and event header colours
     * applied. When heading and type text exist, the heading goes on top with a reservation status
     * below. The arrow is hidden, and the tap handlers from addSingleSlot stay.
     */
    private void addEventTheme(ViewGroup linRoot, TimeSlotTeeTime timeSlotTeeTime, int position, int teeOffType, HeaderHolder headerHolder) {
        try {
            LinearLayout linearLayout = (LinearLayout) linRoot.getChildAt(linRoot.getChildCount() - 1);
            View viewDivider = linearLayout.findViewById(R.id.viewDivider);
            TextView txtInterval = (TextView) linearLayout.findViewById(R.id.txtInterval);
            TextView txtTop = (TextView) linearLayout.findViewById(R.id.txtTop);
            TextView txtBottom = (TextView) linearLayout.findViewById(R.id.txtBottom);
            BaseApplication.themeManager.applyDividerColor(viewDivider);
            txtInterval.setVisibility(View.GONE);
            headerHolder.relAllViews.setBackgroundColor(Color.parseColor(teeSheetNewTheme.getEventBackgroundColor()));
            BaseApplication.themeManager.applyCustomFontColor(headerHolder.txtTimeSlotTeeTime, teeSheetNewTheme.getEventForeGroundColor());
            if (timeSlotTeeTime.getTees().get(0).getHeading() != null && timeSlotTeeTime.getTees().get(0).getTeeSlotTypeText() != null) {

                // '(Reserved)' appears when the event's member reservation count is positive; a
                // null event falls through to the tap prompt.
                if (timeSlotTeeTime.getTees().get(0).getEvent() != null && timeSlotTeeTime.getTees().get(0).getEvent().getMemberResCount() > 0) {
                    showSlotBottomText(txtBottom, "(Reserved)");
                } else {
                    showSlotBottomText(txtBottom, "(Tap to reserve event)");
                }
                showSlotTopText(txtTop, timeSlotTeeTime.getTees().get(0).getHeading());
                txtBottom.setVisibility(View.VISIBLE);
            }
            ImageView sbImgArrow = (ImageView) linearLayout.findViewById(R.id.imgArrow);
            sbImgArrow.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Chooses how one single-tee slot copy is drawn. The grid cell types set by bind are checked
     * first, and since bind always sets one of four types, the later branches see only normal
     * cells. Those go by crossover first, then slot type: 7 lottery, 4 group block (friend style
     * for viewer group status 1), 2, 3, 5 and 6 blocked, 10 event, anything else a plain slot.
     * Each non-grid branch calls addSingleSlot first, because the overlay methods restyle
     * linRoot's last child.
     */
    private void manageTeeSlot(ViewGroup linRoot, TimeSlotTeeTime timeSlotTeeTime, int position, HeaderHolder headerHolder, int index) {
        try {

            if (timeSlotTeeTime.getCellType() == TeeSheetInfoFragment.TeeSheetCellType.CELL4MEMBER) {
                add4CellMemberDS(linRoot, timeSlotTeeTime, timeSlotTeeTime.getTeeOffType(), position, headerHolder, index);
            } else if (timeSlotTeeTime.getCellType() == TeeSheetInfoFragment.TeeSheetCellType.CELL6MEMBER) {
                add6CellMember(linRoot, timeSlotTeeTime, timeSlotTeeTime.getTeeOffType(), position, headerHolder, index);
            } else if (timeSlotTeeTime.getCellType() == TeeSheetInfoFragment.TeeSheetCellType.CELL8MEMBER) {
                add8CellMember(linRoot, timeSlotTeeTime, timeSlotTeeTime.getTeeOffType(), position, headerHolder, index);
            } else if (timeSlotTeeTime.getTees().get(0).getCrossOverTimeSlot() != null && timeSlotTeeTime.getCellType() == TeeSheetInfoFragment.TeeSheetCellType.CELLTEENORMAL) {
                addSingleSlot(linRoot, timeSlotTeeTime, position, timeSlotTeeTime.getTeeOffType(), headerHolder, index);
                addCrossOverSlot(linRoot, timeSlotTeeTime, position, timeSlotTeeTime.getTeeOffType(), headerHolder, index);
            } else if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 7) {
                addSingleSlot(linRoot, timeSlotTeeTime, position, timeSlotTeeTime.getTeeOffType(), headerHolder, index);
                addTeeTimeLottery(linRoot, timeSlotTeeTime, timeSlotTeeTime.getTees().get(0).getTeeSlotType(), timeSlotTeeTime.getTeeOffType(), position, false, headerHolder, index);
            } else if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 4) {
                // getGroupBlock() must be non-null for type 4; otherwise this tee is left with
                // nothing drawn.
                if (timeSlotTeeTime.getTees().get(0).getGroupBlock().getViewerMemberGroupStatus() == 1) {
                    addSingleSlot(linRoot, timeSlotTeeTime, position, timeSlotTeeTime.getTeeOffType(), headerHolder, index);
                    addFriendBlock(linRoot, timeSlotTeeTime, position, timeSlotTeeTime.getTeeOffType(), headerHolder);
                } else {
                    addSingleSlot(linRoot, timeSlotTeeTime, position, timeSlotTeeTime.getTeeOffType(), headerHolder, index);
                    addTeeTimeBlock(linRoot, timeSlotTeeTime, position, timeSlotTeeTime.getTeeOffType(), headerHolder);
                }
            } else if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 3 || timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 4 || timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 2 || timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 6 || timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 5) {
                addSingleSlot(linRoot, timeSlotTeeTime, position, timeSlotTeeTime.getTeeOffType(), headerHolder, index);
                addTeeTimeBlock(linRoot, timeSlotTeeTime, position, timeSlotTeeTime.getTeeOffType(), headerHolder);
            } else if (timeSlotTeeTime.getTees().get(0).getTeeSlotType() == 10) {
                addSingleSlot(linRoot, timeSlotTeeTime, position, timeSlotTeeTime.getTeeOffType(), headerHolder, index);
                addEventTheme(linRoot, timeSlotTeeTime, position, timeSlotTeeTime.getTeeOffType(), headerHolder);
            } else if (timeSlotTeeTime.getCellType() == TeeSheetInfoFragment.TeeSheetCellType.CELLTEENORMAL) {
                addSingleSlot(linRoot, timeSlotTeeTime, position, timeSlotTeeTime.getTeeOffType(), headerHolder, index);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Sets the shared click listener and stores the item click listener. The click listener is
     * read while views are built, so rows already on screen keep the old one until they are
     * rebound.
     */
    public void setRecyclerItemClickListener(RecyclerItemClickListener recyclerItemClickListener, View.OnClickListener listener) {
        this.recyclerItemClickListener = recyclerItemClickListener;
        this.listener = listener;
    }

    /**
     * True when some colon-separated part parses to a positive integer, checked left to right and
     * stopping at the first such part: '7:30 AM' gives true from its first part, '00:00' gives
     * false. A part that is not a plain integer throws, which is logged, and the result so far is
     * returned: '00:30 AM' fails on '30 AM' and gives false. A null argument also gives false.
     */
    private boolean validTime(String timer) {
        boolean validity = false;
        try {
            String[] time = timer.split(":");
            int result = 0;
            for (int i = 0; i < time.length; i++) {
                result = Integer.parseInt(time[i]);
                if (result > 0) {
                    validity = true;
                    break;
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return validity;
    }

    public void showHeader(TextView textView, String header) {
        try {
            textView.setText(header);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Applies the H2 style and black text before setting the interval. A null interval leaves the
     * view exactly as it was, including its visibility.
     */
    public void showInterval(TextView textView, String interval) {
        try {
            if (interval != null) {
                BaseApplication.themeManager.applyH2TextStyle(textView);
                BaseApplication.themeManager.applyCustomFontColor(textView, "#000000");
                textView.setText(interval);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void hideInterval(TextView textView) {
        try {
            textView.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Tags the arrow with the slot container, the same tag the row's tap view carries, and gives
     * it the shared listener; visibility is left to the caller.
     */
    public void showArrowForMultiReservation(ImageView arrowImage, LinearLayout linearSlot, TimeSlotTeeTime timeSlotTeeTime) {
        try {
            arrowImage.setTag(linearSlot);
            arrowImage.setOnClickListener(listener);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void showBlock(View viewBlock) {
        try {
            viewBlock.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The view type is the row's tee-off type, or 1 when the list is null or empty.
     * onCreateViewHolder and onBindViewHolder have cases only for 1, 8, 9 and 10.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 1;
        if (listTimeSlotTeeTimes != null && listTimeSlotTeeTimes.size() > 0) {
            type = listTimeSlotTeeTimes.get(position).getTeeOffType();
        }
        return type;
    }

    /**
     * INVISIBLE, not GONE: the arrow keeps its space in the row.
     */
    public void hideArrow(ImageView arrow) {
        try {
            arrow.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * A null label or view is ignored and the previous text stays, so model text that may be null
     * can be passed directly.
     */
    public void showSlotBottomText(TextView textView, String label) {
        try {
            if (label != null && textView != null) {
                textView.setText(label);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Same null handling as showSlotBottomText; visibility is not changed.
     */
    public void showSlotTopText(TextView textView, String message) {
        try {
            if (message != null && textView != null) {
                textView.setText(message);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public boolean isSheetFreeze() {
        return sheetFreeze;
    }

    /**
     * Redraws the whole list because the freeze flag is only read while rows render; an exception
     * from the notify is logged.
     */
    public void setSheetFreeze(boolean sheetFreeze) {
        try {
            this.sheetFreeze = sheetFreeze;
            notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Holder for one time-slot card: header time, coloured header and card, two block overlays,
     * and linRoot, which bind fills with one child view per tee.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linHeader)
        LinearLayout linHeader;
        @BindView(R.id.txtTimeSlotTeeTime)
        TextView txtTimeSlotTeeTime;
        @BindView(R.id.relAllViews)
        RelativeLayout relAllViews;
        @BindView(R.id.linRoot)
        LinearLayout linRoot;
        /**
         * Overlay over the tee area. It is shown for long-tapped tees and blocked slot types, and
         * hidden again on recycle and for open slots.
         */
        @BindView(R.id.viewBlockSlot)
        View viewBlockSlot;
        /**
         * Overlay over the header time. It is shown for past, frozen and blocked slots and hidden
         * by the renderers for open ones.
         */
        @BindView(R.id.viewBlockTime)
        View viewBlockTime;
        @BindView(R.id.cardViewParent)
        CardView cardViewParent;
        @BindView(R.id.relRoot)
        RelativeLayout relRoot;

        /**
         * ButterKnife.bind fills the fields through TeeSheetListView$HeaderHolder_ViewBinding and
         * throws if the row layout lacks any of its ids.
         */
        HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Draws the card: header time, linRoot tagged with the whole slot, then one manageTeeSlot
         * call per tee. Each call gets a copy of the slot holding only that tee, its long-tap flag
         * and a cell type. index is the adapter position and reaches the renderers as the slot
         * container id and panel index.
         */
        void bind(final TimeSlotTeeTime timeSlotTeeTime, final int index, final HeaderHolder headerHolder) {
            try {
                showHeader(txtTimeSlotTeeTime, timeSlotTeeTime.getTime());
                linRoot.setTag(timeSlotTeeTime);
                int items = 0;
                // Iterates the original slot's tees while each copy's list is cleared below. This
                // needs every copy to have its own tee list, because clearing a list shared with
                // the original would break this loop.
                for (TeeSlot teeSlot : timeSlotTeeTime.getTees()) {
                    TimeSlotTeeTime timeSlotTeeTime1 = new TimeSlotTeeTime(timeSlotTeeTime);
                    timeSlotTeeTime1.setLongTapEnabled(teeSlot.isLongTapEnabled());
                    // Cell type: if every player slot is free, the tee is a normal row. Otherwise
                    // more than 6 slots give the eight-cell grid, 5 or 6 the six-cell grid, and 4
                    // or fewer the four-cell grid. For example, 4 slots with 3 free become
                    // CELL4MEMBER, and 6 slots with 6 free become CELLTEENORMAL.
                    if (teeSlot.getPlayerSlots().size() != teeSlot.getNoOfFreePlayerSlots()) {
                        if (teeSlot.getPlayerSlots().size() > 6) {
                            timeSlotTeeTime1.setCellType(teeSlot.getPlayerSlots().size() > 6 ? TeeSheetInfoFragment.TeeSheetCellType.CELL8MEMBER : TeeSheetInfoFragment.TeeSheetCellType.CELL6MEMBER);
                        } else {
                            timeSlotTeeTime1.setCellType(teeSlot.getPlayerSlots().size() > 4 ? TeeSheetInfoFragment.TeeSheetCellType.CELL6MEMBER : TeeSheetInfoFragment.TeeSheetCellType.CELL4MEMBER);
                        }
                    } else {
                        timeSlotTeeTime1.setCellType(TeeSheetInfoFragment.TeeSheetCellType.CELLTEENORMAL);
                    }
                    // The copy now holds only this tee, which is why every renderer reads get(0).
                    timeSlotTeeTime1.getTees().clear();
                    timeSlotTeeTime1.getTees().add(0, teeSlot);
                    // items is the tee's loop index; the grid renderers use it as the child index
                    // of the view they have just appended.
                    manageTeeSlot(linRoot, timeSlotTeeTime1, items, headerHolder, index);
                    items++;
                }
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }

    /**
     * All handled types share one layout and one holder class; a type without a case gets null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        TeeSheetListView.HeaderHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
            case 8:
            case 9:
            case 10:
                // Inflated against the parent for its layout params but not attached, since
                // RecyclerView adds the view itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tee_sheet_layout, parent, false);
                viewHolder = new TeeSheetListView.HeaderHolder(view);
                break;
        }
        return viewHolder;
    }

    /**
     * Stores the adapter position on the model, then lets the holder draw the row, passing the
     * same position on as the tees' index.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimeSlotTeeTime timeSlotTeeTime = listTimeSlotTeeTimes.get(position);
        timeSlotTeeTime.setPosition(position);
        switch (holder.getItemViewType()) {
            case 1:
            case 8:
            case 9:
            case 10:
                TeeSheetListView.HeaderHolder hostRowHolder = (TeeSheetListView.HeaderHolder) holder;
                hostRowHolder.bind(timeSlotTeeTime, position, (HeaderHolder) holder);
                break;
        }
    }

    /**
     * The list must be non-null here; getItemViewType tolerates null, this method does not.
     */
    @Override
    public int getItemCount() {
        return listTimeSlotTeeTimes.size();
    }

    /**
     * Does not redraw; the new value takes effect at the next bind.
     */
    public void setCourseViewTeeTime(CourseViewTeeTime courseViewTeeTime) {
        this.courseViewTeeTime = courseViewTeeTime;
    }

    /**
     * Tears down every cached panel. For each one it schedules a redraw of the panel's stored row
     * position, pauses and destroys the panel, and empties it. It then clears the tee's
     * showFragment, addSingleReservation and loading flags, so the redrawn row hides the
     * container.
     */
    public void releasePreviousSlot(boolean notifyToServer) {
        try {
            Iterator it = hashMapViews.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                Utilities.logSystem(pairs.getKey() + " = " + pairs.getValue());
                RTeeTimeFragmentView rTeeTimeFragmentView = hashMapViews.get(pairs.getKey());
                if (rTeeTimeFragmentView != null) {
                    int position = rTeeTimeFragmentView.getPosition();
                    // notifyItemChanged only schedules the rebind, so clearing the flags after it
                    // still shows in the redraw.
                    notifyItemChanged(position);
                    rTeeTimeFragmentView.onPause();
                    rTeeTimeFragmentView.onDestroyView();
                    rTeeTimeFragmentView.removeAllViews();
                    ((TeeSlot) pairs.getKey()).setShowFragment(false);
                    ((TeeSlot) pairs.getKey()).setAddSingleReservation(false);
                    ((TeeSlot) pairs.getKey()).setLoading(false);
                    // With notifyToServer set, posts a REFRESH_INDEX event carrying the row
                    // position on the default EventBus, once per released panel.
                    if (notifyToServer) {
                        EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.REFRESH_INDEX, Integer.toString(position)));
                    }
                }
            }
            // Cleared only after the loop; the loop just reads the map, so iterating first and
            // clearing afterwards is allowed.
            hashMapViews.clear();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Tears down a single panel: the earliest-inserted entry whose value is non-null. It works
     * like releasePreviousSlot, but clears the flags before scheduling the redraw, posts no event,
     * and removes the entry from the cache.
     */
    public void releaseLastSlot() {
        try {
            for (Map.Entry<TeeSlot, RTeeTimeFragmentView> entry : hashMapViews.entrySet()) {
                Utilities.logSystem(entry.getKey() + " = " + entry.getValue());
                RTeeTimeFragmentView rTeeTimeFragmentView = hashMapViews.get(entry.getKey());
                if (rTeeTimeFragmentView != null) {
                    int position = rTeeTimeFragmentView.getPosition();
                    rTeeTimeFragmentView.onPause();
                    rTeeTimeFragmentView.onDestroyView();
                    rTeeTimeFragmentView.removeAllViews();
                    entry.getKey().setShowFragment(false);
                    entry.getKey().setAddSingleReservation(false);
                    entry.getKey().setLoading(false);
                    notifyItemChanged(position);
                    // Removing during a for-each over the entry set is allowed only because the
                    // loop breaks right after it; taking another step would throw
                    // ConcurrentModificationException.
                    hashMapViews.remove(entry.getKey());
                    break;
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }
}
