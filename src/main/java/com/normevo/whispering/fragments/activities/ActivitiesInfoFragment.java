/*
 * Drives a reservation sheet screen: it loads the member's activities, picks a default one,
 * fetches that activity's properties, and then shows either an area sheet or a trainer sheet of
 * bookable time slots for a chosen date and time period. Control runs from getActivitiesFromServer
 * to handleActivities, then getActivityProperties and applyActivityProperties, and on to
 * getAreaSlot or getScheduledTrainers/getTrainerSlot, whose callbacks build a fresh
 * ActivitiesInfoBinderRecycler for the slot list. The selected activity, area, trainer, their
 * indexes, the date, the time period and isTrainerSheet live in fields shared by all these paths
 * and by one NumberPicker that serves both the activity list and the area/trainer list. Web socket
 * messages arriving through EventBus mark area slots dirty and offer a refresh icon, and a 700 ms
 * Timer debounces activity changes before properties reload. Tapping a slot checks that it is not
 * in the past, then opens a reservation details screen or an event screen.
 */
package com.normevo.whispering.fragments.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.ActivitiesLocationAdapter;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnFragmentOverlaped;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.activities.ActivitiesCriteria;
import com.normevo.whispering.dao.activities.ActivitiesManager;
import com.normevo.whispering.dao.activities.ActivitiesReservationRequest;
import com.normevo.whispering.dao.activities.Activity;
import com.normevo.whispering.dao.activities.ActivityArea;
import com.normevo.whispering.dao.activities.ActivityAreaView;
import com.normevo.whispering.dao.activities.ActivityProperties;
import com.normevo.whispering.dao.activities.ActivityReservation;
import com.normevo.whispering.dao.activities.ActivitySlot;
import com.normevo.whispering.dao.activities.ActivityTrainerView;
import com.normevo.whispering.dao.activities.ActivityViewSearchCriteria;
import com.normevo.whispering.dao.activities.ScheduledTrainerCriteria;
import com.normevo.whispering.dao.activities.Trainer;
import com.normevo.whispering.dao.activities.TrainerViewSearchCriteria;
import com.normevo.whispering.dao.events.EventManager;
import com.normevo.whispering.dao.events.EventReservation;
import com.normevo.whispering.dao.sports.SportsManager;
import com.normevo.whispering.dao.teetime.PushedData;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;
import com.normevo.whispering.fragments.SideMenuFragment;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.activities.activitiesdecoupled.ActivitiesDetailsFragmentExtendedView;
import com.normevo.whispering.fragments.activities.activitiesdecoupled.ActivitySheetPImpl;
import com.normevo.whispering.fragments.activities.activitiesdecoupled.ActivitySheetVOperations;
import com.normevo.whispering.fragments.events.EventDetailsFragment;
import com.normevo.whispering.model.TTime;
import com.normevo.whispering.model.chat.SocketEvents;
import com.normevo.whispering.model.chat.SocketResponse;
import com.normevo.whispering.utils.NorthstarJSON;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.recyclerviews.ActivitiesInfoBinderRecycler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

@Instrumented
public class ActivitiesInfoFragment extends BaseFragment implements View.OnClickListener, OnFragmentOverlaped, ActivitySheetVOperations {

    /**
     * Time-period codes kept in selectedTimeSlot and sent as the time period of every area or
     * trainer slot search; handleTimeSlots maps each code to the button it highlights, and
     * SLOT_ALL is the value set in onCreate.
     */
    private final int SLOT_MORNING = 1;
    private final int SLOT_ALL = 0;
    private final int SLOT_MID_DAY = 4;
    private final int SLOT_EVENING = 5;
    /**
     * Day span of the date strip for any trainer, and for an area whose advance booking days are 0
     * or when no area is selected.
     */
    private final int FULL_YEAR_DAYS = 365;
    /**
     * Dialog texts shown when the selected activity has no areas or no trainers; they are reused
     * by the picker, date and time-period paths.
     */
    private final String NO_AREA_IN_SELECTED_ACTIVITY = "No area available for the selected activity";
    private final String NO_TRAINER_IN_SELECTED_ACTIVITY = "No trainer available for the selected activity";
    /**
     * Slot availability values that isRefreshRequired accepts, compared without regard to case;
     * any one of them on a pushed slot makes the refresh icon appear.
     */
    private final String LABEL_DIRTY = "dirty";
    private final String LABEL_ADD = "add";
    private final String LABEL_UPDATE = "update";
    private final String LABEL_DELETE = "delete";
    /**
     * Created in onCreate; every activity, property, slot, trainer and duration request in this
     * class goes through it.
     */
    ActivitiesManager activitiesManager;
    /**
     * Shared criteria object: getActivitiesFromServer and getScheduledTrainers both overwrite its
     * member id and date before each use, so it always carries the last date requested.
     */
    ScheduledTrainerCriteria scheduledTrainerCriteria = new ScheduledTrainerCriteria();
    /**
     * Stays false until setDates runs once; that first run selects the start date, and only later
     * runs may reset the range of the already built calendar.
     */
    private boolean singleLoad = false;
    @BindView(R.id.linCourseView)
    LinearLayout linCourseView;
    @BindView(R.id.linActivityView)
    LinearLayout linActivityView;
    @BindView(R.id.linCourseTimeSlots)
    LinearLayout linCourseTimeSlots;
    @BindView(R.id.txtAll)
    AnyTextView txtAll;
    @BindView(R.id.txtMorning)
    AnyTextView txtMorning;
    @BindView(R.id.txtMidday)
    AnyTextView txtMidday;
    @BindView(R.id.txtEvening)
    AnyTextView txtEvening;
    @BindView(R.id.list_data)
    ScrollListenerListView listData;
    @BindView(R.id.picker_generic)
    CustomNumberPicker pickerGeneric;
    @BindView(R.id.genericSinglePicker)
    LinearLayout genericSinglePicker;
    @BindView(R.id.txtLocation)
    AnyTextView txtLocation;
    @BindView(R.id.lin_dates)
    LinearLayout linDates;
    @BindView(R.id.linHorizontalDatePicker)
    LinearLayout linHorizontalDatePicker;
    @BindView(R.id.list_horizontal_locations)
    RecyclerView listHorizontalLocations;
    @BindView(R.id.center_indicator)
    TextView centerIndicator;
    @BindView(R.id.swipe_to_refresh)
    SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.linMemberRule)
    LinearLayout linMemberRule;
    @BindView(R.id.txtSection)
    AnyTextView txtSection;
    @BindView(R.id.linSectionInfo)
    LinearLayout linSectionInfo;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.linHorizontalLocations)
    LinearLayout linHorizontalLocations;
    @BindView(R.id.txtActivity)
    AnyTextView txtActivity;
    /**
     * Last trainer and area sheet responses; createReservation serializes them for the details
     * screen, and manageClientId compares their header client ids with lastClientId.
     */
    private ActivityTrainerView activityTrainerView;
    private ActivityAreaView activityAreaView;
    /**
     * Current selections, read by the slot loaders and by createReservation;
     * selectedActivityTrainer is the same object as an entry in the selected activity's trainer
     * list.
     */
    private Activity selectedActivity;
    private ActivityArea selectedActivityArea;
    private Trainer selectedActivityTrainer;
    /**
     * Activity list from the last valid server response; the picker and the horizontal adapter
     * both index into it.
     */
    private ArrayList<Activity> activities = new ArrayList<>();
    /**
     * Date in MM/dd/yyyy form; null until setDates or a calendar tap sets it, and in that case the
     * trainer requests fall back to today's date from settings.
     */
    private String selectedDate;
    private int selectedTimeSlot;
    /**
     * Client id of the previous sheet view; it is updated before each new slot request and when
     * manageClientId sends a removal.
     */
    private int lastClientId;
    /**
     * Tracks whether the shared picker is open for activities or for areas/trainers, so the
     * matching text view toggles it open or closed.
     */
    private boolean activityPickerShowing = false;
    private boolean activityAreaShowing = false;
    /**
     * Slide animations loaded in onCreate and played whenever the shared picker is shown or
     * hidden.
     */
    private Animation animSlideInBottom;
    private Animation animSlideOutBottom;
    private boolean isAreaPickerShowing = false;
    /**
     * Member reservations for an event, filled by handleEventNavigation and passed as JSON to the
     * event details screen.
     */
    ArrayList<EventReservation> eventReservations;
    /**
     * Replaced with a new instance on every non-empty slot response, so code holding an older
     * reference would not see later data.
     */
    private ActivitiesInfoBinderRecycler adapterActivitiesSlots;
    /**
     * Timer and task used by startWaitTimer to delay the properties reload by 700 ms;
     * stopTimerTask cancels both.
     */
    private TimerTask timerTaskWaitService;
    private Timer waitTask;
    /**
     * Main-thread handler that runs the member-rule countdown; resetMemberRule clears all its
     * pending callbacks.
     */
    private Handler handlerCountDown;
    private Runnable runnable;
    /**
     * Lets the picker branch of populateActivities call populateDates only the first time it runs.
     */
    private boolean firstLoad = true;
    /**
     * True while an area or trainer slot request is in flight; updateSlotsAvailability ignores
     * pushed data during that time so a half-loaded view is not marked.
     */
    private boolean loading = false;
    /**
     * Chooses the trainer sheet (true) or the area sheet (false) for every load, picker fill, date
     * tap and dialog in this class.
     */
    private boolean isTrainerSheet = false;
    /**
     * Remembered so onResume can put the swap icon back on the top bar after another screen
     * replaced it.
     */
    private boolean isSwapButtonVisible = false;
    private ActivityProperties activityProperties;
    /**
     * Activity that was selected before the last picker change; populateDates reloads the date
     * range only when the newly selected activity is a different object.
     */
    private Activity lastActivity;
    /**
     * Slot index the list scrolls to after a reload; a slot tap stores the tapped slot's position
     * so the list returns there, and date, period and sheet changes reset it to 0.
     */
    private int fallBackScrollPosition = 0;
    private int selectedActivityIndex;
    private int selectedActivityAreaIndex;
    private int selectedActivityTrainerIndex;
    private SportsManager sportsManager;
    /**
     * Copied from settings in onCreate; 0 selects the NumberPicker for activities, and any other
     * value selects the horizontal activity list.
     */
    private int areaNamesViewType;
    private ActivitiesLocationAdapter horizontalAdapters;
    /**
     * Horizontal date strip, built once on the first setDates call and only given new ranges
     * afterwards.
     */
    private devs.mulham.horizontalcalendar.HorizontalCalendar calendarView;
    private int scrollState = -1;
    /**
     * Names currently loaded into the picker for areas or trainers; hideArrow reads its length to
     * drop the arrow when there is exactly one entry.
     */
    String[] activityAreasArray = null;
    /**
     * In horizontal mode, lets populateActivities start the wait timer only on its first call.
     */
    private boolean firstActivityLoad = true;
    /**
     * Sent once in the header by updateSlotsAvailability and then cleared, so only the first
     * pushed update carries true.
     */
    private boolean firstLanding = true;
    /**
     * Created in onViewCreated; it checks member rules on area views and calls back into the
     * ActivitySheetVOperations methods of this fragment.
     */
    private ActivitySheetPImpl presenter;
    private Drawable img;
    private final String MESSAGE_EVENT_RESERVATION_NOT_ALLOWED = "Event reservation is not allowed";
    View view;

    public ActivitiesInfoFragment() {
    }

    /**
     * Picks the sheet type from the activity properties, then shows the first area or trainer and
     * loads slots. When trainers and the area sheet are both enabled, a swap icon is installed; if
     * the area sheet is the default, isTrainerSheet keeps its current value, otherwise it becomes
     * true. With only one of them enabled, the icon is hidden and the sheet is fixed. Example:
     * showTrainers true and showAreaSheet false gives the trainer sheet and calls
     * getScheduledTrainers. With neither enabled, the flag and top bar are left as they were.
     */
    private void applyActivityProperties(ActivityProperties properties) {
        if (properties.isShowTrainers() && properties.isShowAreaSheet()) {
            // The field starts false, so on the first load the area sheet opens, and later reloads
            // keep whichever sheet the user swapped to.
            if (properties.isAreaSheetDefault()) {
                if (!isTrainerSheet) {
                    isTrainerSheet = false;
                } else {
                    isTrainerSheet = true;
                }
            } else {
                isTrainerSheet = true;
            }

            showSheetSwapButton();
        } else if (properties.isShowTrainers() && !properties.isShowAreaSheet()) {
            getCustomTopBar().hideRightIcon();
            isSwapButtonVisible=false;
            isTrainerSheet = true;
            handleTopBarText();
        } else if (!properties.isShowTrainers() && properties.isShowAreaSheet()) {
            getCustomTopBar().hideRightIcon();
            isSwapButtonVisible=false;
            isTrainerSheet = false;
            handleTopBarText();
        }
        // Runs before the slot load so that the area or trainer shown and the date range match the
        // sheet type chosen above.
        populateDates(getSelectedActivity());
        if (isTrainerSheet) {

            getScheduledTrainers();
        } else {
            getAreaSlot();
        }
    }

    /**
     * Opens the reservation details screen for a tapped slot. The bundle always carries the
     * properties, both sheet views, the activity, the date and the selected area as JSON. A slot
     * that already has a reservation goes to the trainer details directly, or, on the area sheet,
     * only after slot durations load. A free slot gets a new ActivityReservation built from its
     * times. This fragment is set as the target fragment so the details screen can call back into
     * it.
     */
    private void createReservation(final ActivitySlot activitySlot) {
        final Bundle bundle = new Bundle();
        bundle.putString("key_activity_propertie", gson.toJson(getActivityProperties()));
        bundle.putString("key_activity_area_view", gson.toJson(getActivityAreaView()));
        bundle.putString("key_activity_trainer_view", gson.toJson(getActivityTrainerView()));
        bundle.putString("key_activity", gson.toJson(getSelectedActivity()));
        // The slot count is always sent as "0" from this screen.
        bundle.putString("key_no_of_time_slots", Integer.toString(0));
        bundle.putString("key_activity_date", selectedDate);
        bundle.putString("key_activity_selected_area", gson.toJson(getSelectedActivityArea()));
        bundle.putBoolean("key_activity_is_trainer_sheet", isTrainerSheet);
        if (activitySlot.getReservationActivities() != null) {
            // slot already holds a reservation
            bundle.putInt("KEY_FROM", 1);
            // Request for the existing reservation, stamped with the member's header; it is used
            // only by the area-sheet duration call below.
            ActivitiesReservationRequest request = new ActivitiesReservationRequest();
            request.setReservationActivities(activitySlot.getReservationActivities());
            SheetRequestHeader header = new SheetRequestHeader(getMemberId());
            request.setSheetRequestHeader(header);
            ActivityAreaView areaView = new ActivityAreaView();
            areaView.setActivityArea(getSelectedActivityArea());
            areaView.setSheetRequestHeader(header);
            if (isTrainerSheet) {
                bundle.putString("key_activity_slot", gson.toJson(activitySlot));
                bundle.putString("key_sheet_type", "trainerSheet");
                ActivitiesDetailsFragmentExtendedView detailsFragment = new ActivitiesDetailsFragmentExtendedView();
                detailsFragment.setTargetFragment(this, 0);
                detailsFragment.setArguments(bundle);
                replaceFragment(detailsFragment);
            } else {
                // The details screen opens only when the response is valid and its duration list
                // is not null; otherwise nothing happens and no message is shown.
                activitiesManager.getSlotDurations(request, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (response.isValid()) {
                            ArrayList durations = (ArrayList) response.getResponse();
                            if (durations != null) {
                                bundle.putString("key_sheet_type", "activitySheet");
                                bundle.putString("key_activity_slot", gson.toJson(activitySlot));
                                bundle.putString("key_activity_slot_durations", gson.toJson(durations));
                                ActivitiesDetailsFragmentExtendedView detailsFragment = new ActivitiesDetailsFragmentExtendedView();
                                detailsFragment.setTargetFragment(ActivitiesInfoFragment.this, 0);
                                detailsFragment.setArguments(bundle);
                                replaceFragment(detailsFragment);
                            }
                        }
                    }
                });
            }
        } else {
            // New reservation built from the slot's start and end times and selectedDate, owned by
            // the member's display name, not looking for a partner.
            ActivityReservation reservation = new ActivityReservation();
            reservation.setLookingForPartner(false);
            reservation.setReservationStartTime(activitySlot.getStartTime());
            reservation.setReservationEndTime(activitySlot.getEndTime());
            reservation.setReservationDate(selectedDate);
            // The area id stays null when no area is selected; the trainer branch below overwrites
            // it with 0.
            reservation.setAreaId(getSelectedActivityArea() != null ? getSelectedActivityArea().getAreaId() : null);
            reservation.setActivityId(getSelectedActivity().getActivityId());
            reservation.setReservationOwnerName(getMember().getDisplayName());
            // The slot times are written onto the selected trainer object itself, which is shared
            // with the activity's trainer list. The area id is forced to 0 and the selected-area
            // entry in the bundle is cleared for the trainer sheet.
            if (isTrainerSheet) {
                getSelectedActivityTrainer().setStartTime(activitySlot.getStartTime());
                getSelectedActivityTrainer().setEndTime(activitySlot.getEndTime());
                reservation.setTrainer(getSelectedActivityTrainer());
                reservation.setAreaId(0);
                bundle.putString("key_activity_selected_area", null);
            }
            // The reservation is attached to the slot before serialization, so the details screen
            // receives it inside key_activity_slot.
            activitySlot.setReservationActivities(reservation);
            bundle.putString("key_activity_slot", gson.toJson(activitySlot));
            if (!isTrainerSheet) {
                bundle.putString("key_sheet_type", "activitySheet");
                ActivitiesDetailsFragmentExtendedView detailsFragment = new ActivitiesDetailsFragmentExtendedView();
                detailsFragment.setTargetFragment(this, 0);
                detailsFragment.setArguments(bundle);
                replaceFragment(detailsFragment);
            } else {
                bundle.putString("key_sheet_type", "trainerSheet");
                ActivitiesDetailsFragmentExtendedView detailsFragment = new ActivitiesDetailsFragmentExtendedView();
                detailsFragment.setTargetFragment(this, 0);
                detailsFragment.setArguments(bundle);
                replaceFragment(detailsFragment);
            }
        }
    }

    /**
     * Gives an unselected period button a transparent fill, with the font background colour
     * applied through setShapeBackgroundColorEditText and the matching font colour.
     */
    private void createWhiteBorderShape(TextView textView) {
        themeManager.setShapeBackgroundColor(textView.getBackground(), "#00000000");
        themeManager.setShapeBackgroundColorEditText(textView.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyBackgroundFontColor(textView);
    }

    /**
     * Joins selectedDate and the slot's lower-cased start time into an "MM/dd/yyyy hh:mm aa"
     * string and compares it with the current time formatted and reparsed with the same pattern,
     * so seconds are dropped. Example: a 07:15 PM slot checked at 07:15 PM today compares equal
     * and is valid, while the same slot checked at 07:16 PM is not. A start time that cannot be
     * parsed also shows the dialog and returns false.
     */
    private boolean dateIsValid(ActivitySlot slot) {
        boolean dateValid = false;
        Date date1 = null;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dataFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.ENGLISH);
        String currentDate = dataFormat.format(c.getTime());
        String startTime = slot.getStartTime();
        String slotDateTime = selectedDate + " " + startTime.toLowerCase();
        Date currentDateTimeObject = null;
        try {
            currentDateTimeObject = dataFormat.parse(currentDate);
            date1 = dataFormat.parse(slotDateTime);
        } catch (ParseException e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        if (date1 != null) {
            if (date1.compareTo(currentDateTimeObject) < 0) {
                showInfoDialog("You need to select future date for reservation");
            } else {
                dateValid = true;
            }
        } else {
            showInfoDialog("You need to select future date for reservation");
        }
        return dateValid;
    }

    /**
     * Loads the member's activity list. The list request always uses today's date from settings,
     * while the shared trainer criteria get the member id and selectedDate, or today when no date
     * is chosen yet. Only a valid response replaces the activity list and continues to
     * handleActivities. With no network, nothing is sent and no loader is shown.
     */
    private void getActivitiesFromServer(final int memberId) {
        if (checkInternet()) {
            showLoader();
            scheduledTrainerCriteria.setMemberId(memberId);
            if (selectedDate == null) {
                String todayDate = prefHelper.getSettingsConfiguration().getTodayDate();
                scheduledTrainerCriteria.setDate(todayDate);
            } else {
                scheduledTrainerCriteria.setDate(selectedDate);
            }
            ActivitiesCriteria activitiesCriteria = new ActivitiesCriteria();
            activitiesCriteria.setDate(prefHelper.getSettingsConfiguration().getTodayDate());
            activitiesCriteria.setMemberId(memberId);
            activitiesManager.loadActivities(activitiesCriteria, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setActivities((ArrayList<Activity>) response.getResponse());
                        handleActivities(getActivities());
                    }
                }
            });
        }
    }

    /**
     * Fetches properties for the given activity and stores them in activityProperties. The
     * callback is called only when both the properties and the callback are non-null, and then the
     * activity picker or list is rebuilt, the properties are applied (which starts the slot load),
     * and the current adapter is refreshed. A null activity or an invalid response leaves
     * everything unchanged.
     */
    private void getActivityProperties(final int memberId, final Activity selectedActivity, final OnFetchData callBack) {
        if (checkInternet()) {
            if (selectedActivity != null) {
                activitiesManager.loadProperties(selectedActivity.getActivityId(), memberId, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        if (response.isValid()) {
                            activityProperties = (ActivityProperties) response.getResponse();
                            if (activityProperties != null && callBack != null) {
                                callBack.receivedData(new Response(activityProperties));
                            }
                            populateActivities();
                            applyActivityProperties(activityProperties);
                            if (adapterActivitiesSlots != null) {
                                adapterActivitiesSlots.notifyDataSetChanged();

                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Loads the area sheet for the selected area, selectedDate and time period. It needs both a
     * selected area and loaded properties; otherwise it only logs. A valid response replaces
     * activityAreaView, lets the presenter check the member rule, and builds a new adapter when
     * the area has slots. Any exception is logged and swallowed.
     */
    private void getAreaSlot() {
        try {
            if (checkInternet()) {
                if (getSelectedActivityArea() != null && activityProperties != null) {
                    // Remembers the client id of the previous area view before it is replaced by
                    // the response below.
                    if (activityAreaView != null && activityAreaView.getSheetRequestHeader().getClientId() != lastClientId) {
                        lastClientId = activityAreaView.getSheetRequestHeader().getClientId();

                    }
                    // Cleared in the callback; while set, updateSlotsAvailability skips pushed
                    // updates.
                    loading = true;
                    showLoader();
                    SheetRequestHeader header = new SheetRequestHeader(getMemberId());
                    ActivityViewSearchCriteria areaViewSearchCriteria = new ActivityViewSearchCriteria();
                    areaViewSearchCriteria.setActivityAreaId(getSelectedActivityArea().getAreaId());
                    areaViewSearchCriteria.setDate(selectedDate);
                    areaViewSearchCriteria.setSheetRequestHeader(header);
                    areaViewSearchCriteria.setTimePeriod(getSelectedTimeSlot());
                    activitiesManager.loadActivityView(areaViewSearchCriteria, new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            loading = false;
                            hideLoader();
                            if (response.isValid()) {
                                activityAreaView = (ActivityAreaView) response.getResponse();
                                presenter.checkActivityMemberRule(activityAreaView);
                                // An empty or area-less response clears the old list, and the
                                // dialog is shown only once a date has been chosen.
                                if (activityAreaView != null && activityAreaView.getActivityArea() != null && !activityAreaView.getActivitySlots().isEmpty()) {
                                    adapterActivitiesSlots = new ActivitiesInfoBinderRecycler(getActivity(), activityAreaView.getActivitySlots(), activityProperties, ActivitiesInfoFragment.this, selectedDate, activityAreaView.getActivityArea().getDefaultNoOfPlayers(),activityAreaView,getMemberId());
                                    if (recyclerView != null && adapterActivitiesSlots != null) {
                                        recyclerView.setAdapter(adapterActivitiesSlots);
                                        adapterActivitiesSlots.notifyDataSetChanged();
                                        // On today's date with no stored position, the list jumps
                                        // to the first slot flagged as the default selection.
                                        // Otherwise it returns to fallBackScrollPosition only if
                                        // that index exists; for example, a stored position of 12
                                        // with 10 slots leaves the scroll unchanged.
                                        if (selectedDate != null && selectedDate.equalsIgnoreCase(prefHelper.getSettingsConfiguration().getTodayDate()) && getFallBackScrollPosition() == 0) {
                                            setFallBackScrollPosition(getSelectedIndex(activityAreaView.getActivitySlots()));
                                            recyclerView.getLayoutManager().scrollToPosition(getFallBackScrollPosition());
                                        } else if (adapterActivitiesSlots.getItemCount() > fallBackScrollPosition) {
                                            recyclerView.scrollToPosition(fallBackScrollPosition);
                                        }
                                    }
                                } else {
                                    if (adapterActivitiesSlots != null) {
                                        adapterActivitiesSlots.clearList();
                                    }
                                    if (selectedDate != null) {
                                        showInfoDialog("No slots available for reservation");
                                    }

                                }

                            }
                        }
                    });

                } else {
                    Utilities.log(ActivitiesInfoFragment.class.getSimpleName(), "Area is null not sending server request");
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Activity names in list order, so picker value n maps to activities.get(n); returns null
     * rather than an empty array for a null or empty list.
     */
    private String[] getArrayOfActivities(ArrayList<Activity> activities) {
        String[] arrayActivities = null;
        if (activities != null && !activities.isEmpty()) {
            arrayActivities = new String[activities.size()];
            int count = 0;
            for (Activity activity : activities) {
                arrayActivities[count++] = activity.getActivityName();
            }
        }
        return arrayActivities;
    }

    /**
     * Area names in list order, matching the indexes used by the picker listeners; returns an
     * empty array, never null, when there are no areas.
     */
    private String[] getArrayOfAreas(Activity selectedactivity) {

        String[] arrayAreas = new String[0];
        if (selectedactivity != null && selectedactivity.getActivityAreas() != null) {
            arrayAreas = new String[0];
            if (selectedactivity.getActivityAreas() != null && !selectedactivity.getActivityAreas().isEmpty()) {
                arrayAreas = new String[selectedactivity.getActivityAreas().size()];

                int count2 = 0;
                for (ActivityArea activityArea : selectedactivity.getActivityAreas()) {
                    arrayAreas[count2++] = activityArea.getAreaName();
                }
            }
        }
        return arrayAreas;
    }


    /**
     * Trainer names in list order for the picker; the activity must not be null, and an empty
     * array is returned when it has no trainers.
     */
    private String[] getArrayOfTrainer(Activity selectedactivity) {

        String[] trainers = new String[0];
        if (selectedactivity.getTrainers() != null && !selectedactivity.getTrainers().isEmpty()) {
            trainers = new String[selectedactivity.getTrainers().size()];
            int count2 = 0;
            for (Trainer trainer : selectedactivity.getTrainers()) {
                trainers[count2++] = trainer.getTrainerName();
            }
        }
        return trainers;
    }

    /**
     * Loads the trainers scheduled for the selected activity on selectedDate, or on today. A
     * non-empty result is stored on the activity, the member rule is hidden, the sheet switches to
     * trainers, the scroll resets, and the first trainer is shown and its slots loaded. An empty
     * result shows a dialog, clears the trainer slots and disables the location text. This is also
     * how the swap icon moves from the area sheet to the trainer sheet.
     */
    private void getScheduledTrainers() {
        if (checkInternet()) {
            showLoader();
            scheduledTrainerCriteria.setActivityId(getSelectedActivity().getActivityId());
            scheduledTrainerCriteria.setMemberId(getMemberId());
            if (selectedDate == null) {
                String todayDate = prefHelper.getSettingsConfiguration().getTodayDate();
                scheduledTrainerCriteria.setDate(todayDate);
            } else {
                scheduledTrainerCriteria.setDate(selectedDate);
            }
            activitiesManager.loadScheduledTrainers(scheduledTrainerCriteria, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        ArrayList<Trainer> trainers = (ArrayList<Trainer>) response.getResponse();
                        if (trainers != null && trainers.size() > 0) {
                            getSelectedActivity().setTrainers(trainers);
                            hideMemberRule();
                            isTrainerSheet = true;
                            handleTopBarText();
                            fallBackScrollPosition = 0;
                            if (getSelectedActivity().getTrainers() != null && !getSelectedActivity().getTrainers().isEmpty()) {
                                showTrainer(getSelectedActivity().getTrainers().get(0));
                                getTrainerSlot();
                                txtLocation.setEnabled(true);
                                // The picker is filled only when the activity has more than one
                                // trainer, because showHideLocationPickerArrow returns false for
                                // exactly one.
                                if (showHideLocationPickerArrow(getSelectedActivity())) {
                                    populateActivityAreas(getSelectedActivity());
                                }
                                loadDatesFromTrainer(getSelectedActivityTrainer());
                            }


                        } else {

                            showInfoDialog("No trainer available for the selected activity");
                            if (isTrainerSheet && adapterActivitiesSlots != null) {
                                adapterActivitiesSlots.clearList();
                            }
                            txtLocation.setText("");
                            txtLocation.setEnabled(false);
                            setViewDrawablesLTRB(txtLocation, null, null, null, null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the first activity flagged as default, or else the first in the list; the list must
     * not be empty, which handleActivities checks before calling it.
     */
    private Activity getSelectedActivityWithProperty(ArrayList<Activity> activities) {
        Activity selectedActivity = null;
        for (Activity activity : activities) {
            if (activity.isDefault()) {
                selectedActivity = activity;
                return selectedActivity;
            }
        }
        if (selectedActivity == null) {
            selectedActivity = activities.get(0);
        }
        return selectedActivity;
    }

    /**
     * Index of the first slot flagged as the default selection, or 0. Example: flags false, false,
     * true give 2.
     */
    private int getSelectedIndex(ArrayList<ActivitySlot> slots) {
        if (slots != null && !slots.isEmpty()) {
            for (int i = 0; i < slots.size(); i++) {
                if (slots.get(i).isDefaultSelection()) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Loads the trainer sheet for the selected trainer, activity, selectedDate and time period,
     * and needs loaded properties. It follows the same flow as getAreaSlot: it records the
     * previous client id, sets loading, and on a non-empty response builds a new adapter and
     * restores the scroll position. An empty response always shows the dialog, whether or not a
     * date was chosen.
     */
    private void getTrainerSlot() {
        if (checkInternet()) {
            if (getSelectedActivityTrainer() != null && activityProperties != null) {
                if (activityTrainerView != null && activityTrainerView.getSheetRequestHeader().getClientId() != lastClientId) {
                    lastClientId = activityTrainerView.getSheetRequestHeader().getClientId();
                }
                loading = true;
                showLoader();

                SheetRequestHeader header = new SheetRequestHeader(getMemberId());

                TrainerViewSearchCriteria trainerViewSearchCriteria = new TrainerViewSearchCriteria();
                trainerViewSearchCriteria.setActivityId(getSelectedActivity().getActivityId());
                trainerViewSearchCriteria.setTrainerId(getSelectedActivityTrainer().getTrainerId());
                trainerViewSearchCriteria.setDate(selectedDate);
                trainerViewSearchCriteria.setSheetRequestHeader(header);
                trainerViewSearchCriteria.setTimePeriod(getSelectedTimeSlot());
                activitiesManager.loadTrainerView(trainerViewSearchCriteria, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        loading = false;
                        hideLoader();
                        if (response.isValid()) {
                            activityTrainerView = (ActivityTrainerView) response.getResponse();
                            if (activityTrainerView != null && activityTrainerView.getActivityTrainer() != null && !activityTrainerView.getActivitySlots().isEmpty()) {
                                adapterActivitiesSlots = new ActivitiesInfoBinderRecycler(getActivity(), activityTrainerView.getActivitySlots(), activityProperties, ActivitiesInfoFragment.this, selectedDate, SLOT_MID_DAY,activityAreaView,getMemberId());
                                if (recyclerView != null && adapterActivitiesSlots != null) {
                                    recyclerView.setAdapter(adapterActivitiesSlots);
                                }
                                // Unlike the area path, the notify and scroll steps run outside
                                // the recyclerView null check.
                                adapterActivitiesSlots.notifyDataSetChanged();
                                if (selectedDate != null && selectedDate.equalsIgnoreCase(prefHelper.getSettingsConfiguration().getTodayDate()) && getFallBackScrollPosition() == 0) {
                                    setFallBackScrollPosition(getSelectedIndex(activityTrainerView.getActivitySlots()));
                                    recyclerView.getLayoutManager().scrollToPosition(getFallBackScrollPosition());
                                } else if (adapterActivitiesSlots.getItemCount() > fallBackScrollPosition) {
                                    recyclerView.scrollToPosition(fallBackScrollPosition);
                                }

                            } else {
                                if (adapterActivitiesSlots != null) {
                                    adapterActivitiesSlots.clearList();
                                }
                                showInfoDialog("No slots available for reservation");
                            }

                        }
                    }
                });

            } else {
                Utilities.log(ActivitiesInfoFragment.class.getSimpleName(), "Area is null not sending server request");
            }
        }
    }

    /**
     * With a non-empty list, it shows the sheet views, selects the default activity and its index,
     * shows its name and starts the properties load that drives the rest of the screen. With a
     * null or empty list, it hides the views and shows "Activities Not Found".
     */
    private void handleActivities(ArrayList<Activity> activities) {
        if (activities != null && !activities.isEmpty()) {
            showAllViews();
            setViewDrawablesLTRB(txtActivity, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.arrow), theme.getPalette().getAccentColor().getColorCode()), null);
            setSelectedActivity(getSelectedActivityWithProperty(activities));
            setSelectedActivityIndex(getActivities().indexOf(getSelectedActivity()));
            showActivityData(getSelectedActivity());
            // Empty callback: the rest of the flow runs inside getActivityProperties itself after
            // the properties arrive.
            getActivityProperties(getMemberId(), getSelectedActivity(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {

                }
            });
        } else {
            hideAllViews();
        }
    }

    /**
     * Slot type 1 goes to the reservation path and type 7 to the event path; any other type does
     * nothing.
     */
    private void handleActivitySlot(ActivitySlot slot) {
        switch (slot.getSlotType()) {
            case 1:
                createReservation(slot);
                break;
            case 7:
                // slot belongs to an event
                handleEventNavigation(slot);
                break;

        }
    }

    /**
     * Opens the event screen for an event slot. Only an event id above 0 is loaded; otherwise the
     * not-allowed dialog is shown. The member's reservations for the event are sent as JSON, along
     * with the slot times as seating times, while the event itself is sent as serialized null with
     * only its id.
     */
    private void handleEventNavigation(final ActivitySlot activitySlot) {
        try {
            final int eventId = activitySlot.getEventId();
            if(eventId>0) {
                showLoader();
                EventManager eventManager = new EventManager(getActivity());
                eventManager.loadEventReservationsOfMember(eventId, getMemberId(), new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (response.isValid()) {
                            eventReservations = (ArrayList<EventReservation>) response.getResponse();
                            Bundle bundle = new Bundle();
                            bundle.putString(Constants.KEY_EVENT, gson.toJson(null));
                            bundle.putString(Constants.KEY_EVENT_ID, Integer.toString(eventId));
                            bundle.putString("key_event_reservations", gson.toJson(eventReservations));
                            bundle.putString("key_event_seating_start_time", activitySlot.getStartTime());
                            bundle.putString("key_event_seating_end_time", activitySlot.getEndTime());
                            EventDetailsFragment eventDetailsFragment = new EventDetailsFragment();
                            eventDetailsFragment.setArguments(bundle);
                            replaceFragment(eventDetailsFragment);
                        }
                    }
                });
            }
            else{
                showInfoDialog(MESSAGE_EVENT_RESERVATION_NOT_ALLOWED);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Highlights the button for the given period code, stores the code, and reloads slots for the
     * current sheet. Each case first resets all four buttons to the transparent shape and then
     * tints the chosen one with the accent colour. An unknown code changes neither the buttons nor
     * selectedTimeSlot, but the reload below still runs.
     */
    private void handleTimeSlots(int id) {
        switch (id) {
            case SLOT_ALL:
                setSelectedTimeSlot(SLOT_ALL);
                setBackgroundDrawable(txtMorning, getDrawable(R.drawable.rounded_transparent_shape), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtEvening, getDrawable(R.drawable.rounded_transparent_shape), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtMidday, getDrawable(R.drawable.rounded_transparent_shape), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtAll, getDrawable(R.drawable.rounded_transparent_shape), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                themeManager.setShapeBackgroundColor(txtAll.getBackground(), theme.getPalette().getAccentColor().getColorCode());
                themeManager.setShapeBackgroundColorEditText(txtAll.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.applyPrimaryFontColor(txtAll);
                createWhiteBorderShape(txtEvening);
                createWhiteBorderShape(txtMidday);
                createWhiteBorderShape(txtMorning);
                break;
            case SLOT_MORNING:
                setSelectedTimeSlot(SLOT_MORNING);
                setBackgroundDrawable(txtMorning, getDrawable(R.drawable.rounded_transparent_shape), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtEvening, getDrawable(R.drawable.rounded_transparent_shape), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtMidday, getDrawable(R.drawable.rounded_transparent_shape), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtAll, getDrawable(R.drawable.rounded_transparent_shape), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                themeManager.setShapeBackgroundColor(txtMorning.getBackground(), theme.getPalette().getAccentColor().getColorCode());
                themeManager.setShapeBackgroundColorEditText(txtMorning.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.applyPrimaryFontColor(txtMorning);
                createWhiteBorderShape(txtEvening);
                createWhiteBorderShape(txtMidday);
                createWhiteBorderShape(txtAll);
                break;
            case SLOT_EVENING:
                setSelectedTimeSlot(SLOT_EVENING);
                setBackgroundDrawable(txtMorning, getDrawable(R.drawable.rounded_transparent_shape), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtMidday, getDrawable(R.drawable.rounded_transparent_shape), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtEvening, getDrawable(R.drawable.rounded_transparent_shape), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtAll, getDrawable(R.drawable.rounded_transparent_shape), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                themeManager.setShapeBackgroundColor(txtEvening.getBackground(), theme.getPalette().getAccentColor().getColorCode());
                themeManager.setShapeBackgroundColorEditText(txtEvening.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.applyPrimaryFontColor(txtEvening);
                createWhiteBorderShape(txtMorning);
                createWhiteBorderShape(txtMidday);
                createWhiteBorderShape(txtAll);
                break;
            case SLOT_MID_DAY:
                setSelectedTimeSlot(SLOT_MID_DAY);
                setBackgroundDrawable(txtMorning, getDrawable(R.drawable.rounded_transparent_shape), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtMidday, getDrawable(R.drawable.rounded_transparent_shape), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtEvening, getDrawable(R.drawable.rounded_transparent_shape), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtAll, getDrawable(R.drawable.rounded_transparent_shape), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                themeManager.setShapeBackgroundColor(txtMidday.getBackground(), theme.getPalette().getAccentColor().getColorCode());
                themeManager.setShapeBackgroundColorEditText(txtMidday.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.applyPrimaryFontColor(txtMidday);
                createWhiteBorderShape(txtMorning);
                createWhiteBorderShape(txtEvening);
                createWhiteBorderShape(txtAll);
                break;
        }
        if (isTrainerSheet) {
            // The trainer sheet requires trainers for the activity before it reloads slots for a
            // time period.
            if (getSelectedActivity() != null && getSelectedActivity().getTrainers() != null && !getSelectedActivity().getTrainers().isEmpty()) {
                getTrainerSlot();
            } else {
                showInfoDialog(NO_TRAINER_IN_SELECTED_ACTIVITY);
            }
        } else {
            // The area sheet reloads only with a selected area and a non-empty area list, and
            // resets the scroll to the top. The trainer branch above keeps the stored position.
            if (getSelectedActivityArea() != null) {
                if (getSelectedActivity().getActivityAreas() != null && !getSelectedActivity().getActivityAreas().isEmpty()) {
                    setFallBackScrollPosition(0);
                    getAreaSlot();
                }
            }
        }
    }


    /**
     * Top bar title follows isTrainerSheet; it is called after each switch of the flag.
     */
    private void handleTopBarText() {
        if (isTrainerSheet) {
            getCustomTopBar().setTitle("Trainer Sheet");
        } else {
            getCustomTopBar().setTitle("Activity Sheet");
        }
    }

    /**
     * Closes the activity picker; the arrow on the activity name is redrawn only when there is
     * more than one activity.
     */
    private void hideActivities() {
        if (getActivities() != null && getActivities().size() > 1) {
            hideArrow(txtActivity, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        }
        setActivityPickerShowing(false);
        hidePicker(true);
    }


    /**
     * Closes the area/trainer picker and clears its showing flag, so the next tap on the location
     * text opens it again.
     */
    private void hideActivitiesArea() {
        hideArrow(txtLocation, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        setAreaPickerShowing(false);
        hidePicker(false);
    }

    /**
     * Used when there are no activities or a null area or trainer is shown; it hides the date
     * strip, header, period buttons and location text and shows a dialog.
     */
    private void hideAllViews() {
        linDates.setVisibility(View.GONE);
        linCourseView.setVisibility(View.GONE);
        linCourseTimeSlots.setVisibility(View.GONE);
        txtLocation.setVisibility(View.GONE);
        showInfoDialog("Activities Not Found");
    }

    /**
     * Removes the arrow when the area/trainer picker holds exactly one name; otherwise it shows
     * the down arrow tinted with the given colour.
     */
    private void hideArrow(TextView textView, String colorCode) {
        if (activityAreasArray != null && activityAreasArray.length == 1) {
            setViewDrawablesLTRB(textView, null, null, null, null);
        } else {
            setViewDrawablesLTRB(textView, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.arrow), colorCode), null);
        }
    }

    /**
     * Hides the shared picker with the slide-out animation and puts the down arrow back on the
     * location text.
     */
    private void hidePicker(boolean isActivityPicker) {
        genericSinglePicker.setVisibility(View.GONE);
        genericSinglePicker.startAnimation(animSlideOutBottom);
        img = getDrawable(R.drawable.arrow);
        themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        setViewDrawablesLTRB(txtLocation, null, null, img, null);
    }

    /**
     * Sets up the vertical slot list. In horizontal mode (view type not 0), it also shows the
     * horizontal activity list, hides the activity name text and makes its header background
     * transparent.
     */
    private void initViews() {
        LinearLayoutManager llmOwned = new LinearLayoutManager(getActivity());
        llmOwned.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llmOwned);
        // view type 0 uses the picker instead of the horizontal list
        if (getAreaNamesViewType() == 0) {
            linHorizontalLocations.setVisibility(View.GONE);
        } else {
            linHorizontalLocations.setVisibility(View.VISIBLE);
            linActivityView.setBackgroundColor(Color.parseColor("#00000000"));
            txtActivity.setVisibility(View.GONE);
            LinearLayoutManager horizontalLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listHorizontalLocations.setLayoutManager(horizontalLayout);
            horizontalAdapters = new ActivitiesLocationAdapter(activities, getActivity(), this);
            listHorizontalLocations.setAdapter(horizontalAdapters);
        }
    }

    /**
     * True when the label equals one of the four refresh labels, ignoring case; the label must not
     * be null, which its caller checks.
     */
    private boolean isRefreshRequired(String label) {
        boolean needRefresh = false;
        if (label.equalsIgnoreCase(LABEL_DIRTY) || label.equalsIgnoreCase(LABEL_ADD) || label.equalsIgnoreCase(LABEL_DELETE) || label.equalsIgnoreCase(LABEL_UPDATE)) {
            needRefresh = true;
        }
        return needRefresh;
    }

    /**
     * The date strip spans the area's advance booking days, with 0 meaning FULL_YEAR_DAYS.
     * Example: 14 gives a 14-day range, and 0 gives 365. A null area also uses 365.
     */
    private void loadDatesFromArea(ActivityArea activityArea) {
        if (activityArea != null) {

            int defaultDays = activityArea.getAdvanceBookingDays() != 0 ? activityArea.getAdvanceBookingDays() : FULL_YEAR_DAYS;
            setDates(defaultDays);

        } else {
            setDates(FULL_YEAR_DAYS);
        }

    }

    /**
     * Trainers always get the full-year range; a null trainer leaves the date strip unchanged.
     */
    private void loadDatesFromTrainer(Trainer trainer) {
        if (trainer != null) {
            setDates(FULL_YEAR_DAYS);
        }
    }

    /**
     * For each loaded sheet view whose client id differs from lastClientId, sends a removal
     * message and records that id. The trainer view is checked before the area view. Example:
     * lastClientId 0, trainer view id 5 and area view id 5 send one removal and leave lastClientId
     * at 5. Called from onPause and onDestroyView only while this fragment is on top.
     */
    private void manageClientId() {
        try {
            if (getActivityTrainerView() != null && getActivityTrainerView().getSheetRequestHeader().getClientId() != lastClientId) {
                removeClient(getActivityTrainerView().getSheetRequestHeader().getClientId());
                lastClientId = getActivityTrainerView().getSheetRequestHeader().getClientId();
            }
            if (getActivityAreaView() != null && getActivityAreaView().getSheetRequestHeader().getClientId() != lastClientId) {
                removeClient(getActivityAreaView().getSheetRequestHeader().getClientId());
                lastClientId = getActivityAreaView().getSheetRequestHeader().getClientId();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * Marks the given activity as selected in the horizontal list and clears the flag on every
     * other activity, matched by activity id. If the activity already carries the selected flag,
     * selectedActivity is not reassigned. The matching index is stored as the selected index and
     * the horizontal list scrolls to it; exceptions are logged.
     */
    private void marDefaultActivity(Activity defaultActivity) {
        try {
            if (!defaultActivity.isSelected()) {
                defaultActivity.setSelected(true);
                setSelectedActivity(defaultActivity);
            }

            int count = 0;
            int index = 0;
            for (Activity activity : activities) {
                if (!activity.getActivityId().equals(defaultActivity.getActivityId())) {
                    activity.setSelected(false);
                } else {
                    count = index;
                }
                index++;
            }

            horizontalAdapters.notifyDataSetChanged();
            horizontalAdapters.notifyItemChanged(count);
            listHorizontalLocations.smoothScrollToPosition(count);
            setSelectedActivityIndex(count);
        } catch (Exception e) {
            try {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            } catch (Exception e2) {
                Utilities.log(Constants.KEY_PACKAGE, e2.getMessage());
            }

        }
    }

    public static BaseFragment newInstance() {
        return new ActivitiesInfoFragment();
    }

    /**
     * Fills the activity chooser for the current view type. In picker mode, it loads the names
     * into the shared NumberPicker and wires value change, click and idle-scroll listeners that
     * update the selection and restart the wait timer. In horizontal mode, it rebuilds the adapter
     * and marks the selected activity. Called after every properties load and when the activity
     * picker opens.
     */
    private void populateActivities() {
        if (getAreaNamesViewType() == 0) {
            String[] frames = getArrayOfActivities(getActivities());
            if (frames != null && frames.length > 0) {
                setNumberPickerDividerColor(pickerGeneric, R.color.white_50);
                // Flips the flag to false, so the date population inside runs only on the first
                // picker fill.
                if (isFirstLoad()) {
                    setFirstLoad(!isFirstLoad());
                    populateDates(getSelectedActivity());
                }
                pickerGeneric.setValue(getSelectedActivityIndex());
                // The old names are cleared before the range changes so they are never checked
                // against the new range; the new names are set only after the max value.
                pickerGeneric.setDisplayedValues(null);
                pickerGeneric.setMinValue(0);
                pickerGeneric.setSaveFromParentEnabled(false);
                pickerGeneric.setSaveEnabled(true);
                pickerGeneric.setMaxValue(frames.length - 1);
                pickerGeneric.setDisplayedValues(frames);
                pickerGeneric.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                pickerGeneric.setWrapSelectorWheel(false);
                pickerGeneric.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        // Records the outgoing activity so populateDates can tell whether the date
                        // range needs reloading, then updates the label and restarts the 700 ms
                        // timer that reloads properties.
                        lastActivity = getSelectedActivity();
                        setSelectedActivity(getActivities().get(newVal));
                        setSelectedActivityIndex(newVal);
                        showActivityData(getSelectedActivity());
                        startWaitTimer();
                    }
                });

                pickerGeneric.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        showActivityData(getSelectedActivity());
                        if (isActivityPickerShowing()) {
                            hideActivities();
                        }
                        startWaitTimer();
                    }
                });

                pickerGeneric.setOnScrollListener(new NumberPicker.OnScrollListener() {
                    @Override
                    public void onScrollStateChange(NumberPicker picker, int scrollState) {
                        // Closes the activity picker when scrolling stops; the properties reload
                        // is left to the timer.
                        if (scrollState == SCROLL_STATE_IDLE) {
                            if (isActivityPickerShowing()) {
                                hideActivities();
                            }
                        }
                    }
                });
                pickerGeneric.setSelected(true);
                // With a single activity there is nothing to pick, so the arrow and click handler
                // are removed from the activity name.
                if (frames.length == 1) {
                    setViewDrawablesLTRB(txtActivity, null, null, null, null);
                    txtActivity.setOnClickListener(null);
                }
            }
        } else {
            // The adapter is rebuilt from the whole list each time, with this fragment as its
            // click listener, which lands in the text_content case of onClick.
            horizontalAdapters = new ActivitiesLocationAdapter(getActivities(), getActivity(), this);
            listHorizontalLocations.setAdapter(horizontalAdapters);
            // In the horizontal layout the adapter is rebuilt from the whole list each time
            // properties load, and the default is marked afterwards.
            marDefaultActivity(getSelectedActivity());
            if (isFirstActivityLoad()) {
                startWaitTimer();
                setFirstActivityLoad(false);
            }
        }
    }


    /**
     * Loads the shared picker with trainer names or area names depending on isTrainerSheet. With
     * exactly one name, the arrow and click handler are removed and the picker is not filled. With
     * none, the no-area dialog is shown. A value change only updates the selection, the location
     * text and the date range; slots load on a picker click or when scrolling stops.
     */
    private void populateActivityAreas(Activity selectedactivity) {
        try {
            hideArrow(txtLocation, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            if (isTrainerSheet) {
                activityAreasArray = getArrayOfTrainer(selectedactivity);
            } else {
                activityAreasArray = getArrayOfAreas(selectedactivity);
            }
            if (activityAreasArray != null && activityAreasArray.length > 0) {
                if (activityAreasArray.length == 1) {
                    setViewDrawablesLTRB(txtLocation, null, null, null, null);
                    txtLocation.setOnClickListener(null);
                } else {
                    txtLocation.setEnabled(true);
                    setNumberPickerDividerColor(pickerGeneric, R.color.white_50);
                    pickerGeneric.setDisplayedValues(null);
                    pickerGeneric.setMinValue(0);
                    if (isTrainerSheet) {
                        pickerGeneric.setValue(getSelectedActivityTrainerIndex());
                    } else {

                        pickerGeneric.setValue(getSelectedActivityAreaIndex());
                    }
                    pickerGeneric.setSaveFromParentEnabled(false);
                    pickerGeneric.setSaveEnabled(true);
                    pickerGeneric.setMaxValue(activityAreasArray.length - 1);
                    pickerGeneric.setDisplayedValues(activityAreasArray);
                    pickerGeneric.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                    pickerGeneric.setWrapSelectorWheel(false);
                    pickerGeneric.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                        @Override
                        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                            // The picker value indexes the selected activity's trainer or area
                            // list directly, matching the order of getArrayOfTrainer and
                            // getArrayOfAreas.
                            if (isTrainerSheet) {
                                setSelectedActivityTrainer(getSelectedActivity().getTrainers().get(newVal));
                                setSelectedActivityTrainerIndex(newVal);
                                loadDatesFromTrainer(getSelectedActivity().getTrainers().get(getSelectedActivityTrainerIndex()));
                                showTrainer(getSelectedActivity().getTrainers().get(newVal));

                            } else {
                                setSelectedActivityArea(getSelectedActivity().getActivityAreas().get(newVal));
                                setSelectedActivityAreaIndex(newVal);
                                loadDatesFromArea(getSelectedActivity().getActivityAreas().get(getSelectedActivityAreaIndex()));
                                showLocation(getSelectedActivity().getActivityAreas().get(newVal));

                            }


                        }
                    });

                    // A tap confirms the current picker choice: it closes the picker, shows the
                    // choice, resets the date range and loads its slots.
                    pickerGeneric.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            hideActivitiesArea();
                            if (isTrainerSheet) {
                                showTrainer(getSelectedActivity().getTrainers().get(getSelectedActivityTrainerIndex()));
                                loadDatesFromTrainer(getSelectedActivity().getTrainers().get(getSelectedActivityTrainerIndex()));
                                getTrainerSlot();
                                hidePicker(false);
                            } else {
                                showLocation(getSelectedActivity().getActivityAreas().get(getSelectedActivityAreaIndex()));
                                loadDatesFromArea(getSelectedActivity().getActivityAreas().get(getSelectedActivityAreaIndex()));
                                getAreaSlot();
                                hidePicker(false);
                            }
                        }
                    });

                    // When scrolling stops, slots for the current choice load and the picker
                    // closes, so the user does not need to tap.
                    pickerGeneric.setOnScrollListener(new NumberPicker.OnScrollListener() {
                        @Override
                        public void onScrollStateChange(NumberPicker picker, int scrollState) {
                            if (scrollState == SCROLL_STATE_IDLE) {
                                if (isTrainerSheet) {
                                    getTrainerSlot();
                                } else {
                                    getAreaSlot();
                                }
                                hideActivitiesArea();
                                hidePicker(false);
                            }
                        }
                    });

                    pickerGeneric.setSelected(true);

                }
            } else {
                showInfoDialog(NO_AREA_IN_SELECTED_ACTIVITY);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * Shows the first trainer or first area of the activity for the current sheet type, and
     * reloads the date range only when the activity differs from lastActivity. lastActivity starts
     * null, so the first call always loads dates. With no trainers or areas, it clears the slot
     * list, blanks and disables the location text and shows a dialog.
     */
    private void populateDates(Activity selectedActivity) {
        Utilities.log(ActivitiesInfoFragment.class.getSimpleName(), "Loading dates");
        if (isTrainerSheet) {
            if (selectedActivity.getTrainers() != null && !selectedActivity.getTrainers().isEmpty()) {
                showTrainer(selectedActivity.getTrainers().get(0));
                if (selectedActivity != lastActivity) {
                    loadDatesFromTrainer(selectedActivity.getTrainers().get(0));
                }
            } else {
                showInfoDialog(NO_TRAINER_IN_SELECTED_ACTIVITY);
                if (adapterActivitiesSlots != null) {
                    adapterActivitiesSlots.clearList();
                }
                txtLocation.setEnabled(false);
                txtLocation.setText("");
                setViewDrawablesLTRB(txtLocation, null, null, null, null);
            }
        } else {
            if (selectedActivity.getActivityAreas() != null && !selectedActivity.getActivityAreas().isEmpty()) {
                showLocation(selectedActivity.getActivityAreas().get(0));
                if (selectedActivity != lastActivity) {
                    loadDatesFromArea(selectedActivity.getActivityAreas().get(0));
                }
            } else {
                try {
                    if (adapterActivitiesSlots != null) {
                        adapterActivitiesSlots.clearList();
                    }
                    txtLocation.setText("");
                    txtLocation.setEnabled(false);
                    setViewDrawablesLTRB(txtLocation, null, null, null, null);
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }

                showInfoDialog(NO_AREA_IN_SELECTED_ACTIVITY);
            }
        }


    }

    /**
     * Reloads the current sheet for the current selection; used by swipe-to-refresh and after a
     * socket reconnect.
     */
    private void reloadSlots() {
        if (isTrainerSheet) {
            getTrainerSlot();
        } else {
            getAreaSlot();
        }
    }

    /**
     * Posts a send-type WebSocketEvent carrying a serialized LoadedOnSheet message, built with the
     * client's validation code, onto the default EventBus; failures are logged.
     */
    private void removeClient(int clientId) {
        try {
            SocketEvents.LoadedOnSheet event = new SocketEvents.LoadedOnSheet(210, Configuration.getInstance().getClient().getValidationCode(), 6002);
            org.greenrobot.eventbus.EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.SEND, (gson.toJson(event))));
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Sets the date strip range from today's date in settings to the date returned by
     * Utilities.getCurrentDateWithAdvanceDays for the given day count. The first call builds the
     * calendar with seven dates on screen, preselecting selectedDate when set or else the start
     * date, and attaches the date listener. Later calls only apply the new range once singleLoad
     * is set. Nothing happens when either end date is null, and exceptions are logged.
     */
    private void setDates(final int noOfDays) {
        try {
            Calendar startDate = Utilities.getCurrentDateInCalendar(prefHelper.getSettingsConfiguration().getTodayDate(), "MM/dd/yyyy");
            Calendar endDate = Utilities.getCurrentDateWithAdvanceDays(startDate, noOfDays);
            if (startDate != null) {
                if (endDate != null) {
                    if (calendarView == null) {
                        calendarView = new devs.mulham.horizontalcalendar.HorizontalCalendar.Builder(getMainActivity(), R.id.linContainerView).range(startDate, endDate).datesNumberOnScreen(7).configure().formatTopText("EEE").formatMiddleText("dd").formatBottomText("MMM").showTopText(true).showBottomText(true).textColor(Color.parseColor("#1e3049"), Color.WHITE).selectorColor(Color.parseColor("#1e3049")).colorTextMiddle(Color.parseColor("#1e3049"), Color.parseColor("#ffffff")).end().defaultSelectedDate(selectedDate != null && !selectedDate.isEmpty() ? Utilities.getCurrentDateInCalendar(selectedDate, "MM/dd/yyyy") : startDate).build();
                        calendarView.setCalendarListener(new devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener() {
                            @Override
                            public void onDateSelected(Calendar date, int position) {
                                try {
                                    setFallBackScrollPosition(0);
                                    // A tapped date resets the scroll and is stored as MM/dd/yyyy.
                                    // The trainer sheet then reloads the scheduled trainers (which
                                    // in turn loads slots), while the area sheet loads slots only
                                    // when the selected activity has areas.
                                    setSelectedDate(Utilities.getFormattedDate(date.getTime(), "MM/dd/yyyy"));
                                    if (isTrainerSheet) {
                                        getScheduledTrainers();
                                    } else {
                                        if (selectedActivity.getActivityAreas() != null && !selectedActivity.getActivityAreas().isEmpty()) {
                                            getAreaSlot();
                                        } else {
                                            showInfoDialog(NO_AREA_IN_SELECTED_ACTIVITY);
                                        }

                                    }

                                } catch (Exception e) {
                                    Utilities.log(e);
                                }


                            }
                        });
                    } else if (singleLoad) {
                        calendarView.setRange(startDate, endDate);
                        calendarView.refresh();
                    }
                    // Runs once: the first range also makes its start date the selected date, so
                    // later loads have a date even before any tap.
                    if (!singleLoad) {
                        singleLoad = true;
                        setFallBackScrollPosition(0);
                        setSelectedDate(Utilities.getFormattedDate(startDate.getTime(), "MM/dd/yyyy"));
                    }

                }


            }

        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    private void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    /**
     * Refills the activity names before showing the picker, so it reflects the latest activity
     * list and selected index.
     */
    private void showActivities() {
        showArrow(txtActivity, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        populateActivities();
        setActivityPickerShowing(true);
        showPicker(true);
    }

    /**
     * Refills the shared picker with areas or trainers before showing it, replacing the activity
     * listeners set by populateActivities.
     */
    private void showActivitiesArea() {
        showArrow(txtLocation, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        populateActivityAreas(getSelectedActivity());
        setAreaPickerShowing(true);
        showPicker(false);
    }

    private void showActivityData(Activity activity) {
        txtActivity.setText(activity.getActivityName());
    }

    private void showAllViews() {
        linDates.setVisibility(View.VISIBLE);
        linCourseView.setVisibility(View.VISIBLE);
        linCourseTimeSlots.setVisibility(View.VISIBLE);
        txtLocation.setVisibility(View.VISIBLE);
    }

    /**
     * Up arrow tinted with the given colour, shown while a picker is open.
     */
    private void showArrow(TextView textView, String colorCode) {
        setViewDrawablesLTRB(textView, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.up_arrow), colorCode), null);
    }

    /**
     * Shows an area as the current location. The area must belong to the selected activity's area
     * list, because its index is taken with indexOf. A null area hides the sheet views instead.
     */
    private void showLocation(ActivityArea area) {
        if (area != null) {
            if (showHideLocationPickerArrow(getSelectedActivity())) {
                hideArrow(txtLocation, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            }
            setSelectedActivityAreaIndex(getSelectedActivity().getActivityAreas().indexOf(area));
            setSelectedActivityArea(area);
            txtLocation.setText(area.getAreaName());
        } else {
            hideAllViews();
        }
    }

    /**
     * Shows the shared picker with the slide-in animation; only the area/trainer picker switches
     * the location text to the up arrow.
     */
    private void showPicker(boolean isActivityPicker) {
        genericSinglePicker.setVisibility(View.VISIBLE);
        genericSinglePicker.startAnimation(animSlideInBottom);
        if (!isActivityPicker) {
            img = getDrawable(R.drawable.up_arrow);
            themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            setViewDrawablesLTRB(txtLocation, null, null, img, null);
        }
    }

    /**
     * Installs the swap icon that toggles sheets. From the trainer sheet, it shows the first area,
     * refills the picker when needed, resets the dates and loads area slots, or clears the list
     * when there are no areas, then sets the flag to false. From the area sheet, it calls
     * getScheduledTrainers, which switches to trainers only when some are found.
     */
    private void showSheetSwapButton() {
        isSwapButtonVisible = true;
        handleTopBarText();
        getCustomTopBar().setRightMenuClickListener(R.drawable.menu_swap, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (isTrainerSheet) {
                        if (getSelectedActivity().getActivityAreas() != null && !getSelectedActivity().getActivityAreas().isEmpty()) {
                            showLocation(getSelectedActivity().getActivityAreas().get(0));
                            if (showHideLocationPickerArrow(getSelectedActivity())) {
                                populateActivityAreas(getSelectedActivity());
                            }
                            loadDatesFromArea(getSelectedActivityArea());
                            getAreaSlot();
                        } else {
                            try {
                                if (adapterActivitiesSlots != null) {
                                    adapterActivitiesSlots.clearList();
                                }
                                txtLocation.setText("");
                                txtLocation.setEnabled(false);
                                setViewDrawablesLTRB(txtLocation, null, null, null, null);
                            } catch (Exception e) {
                                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                            }
                            showInfoDialog("Activity Areas not found");
                        }
                        // The flag flips only after the area calls above, so those calls still run
                        // with isTrainerSheet true.
                        isTrainerSheet = false;
                        handleTopBarText();
                        fallBackScrollPosition = 0;
                    } else {
                        getScheduledTrainers();
                    }
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }
        });
    }

    /**
     * Shows a trainer as the current location; the trainer must belong to the selected activity's
     * trainer list, because its index comes from indexOf. A null trainer hides the sheet views.
     */
    private void showTrainer(Trainer trainer) {
        if (trainer != null) {
            hideArrow(txtLocation, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            setSelectedActivityTrainerIndex(getSelectedActivity().getTrainers().indexOf(trainer));
            setSelectedActivityTrainer(trainer);
            txtLocation.setText(trainer.getTrainerName());
        } else {
            hideAllViews();
        }
    }

    /**
     * Applies pushed slot changes to the area sheet. It acts only on the area sheet, with data
     * present, no request in flight and a header client id above 0. The first call sends
     * firstLanding true, then the view marks its slots from the data. If any slot's availability
     * is a refresh label, the right icon becomes a refresh button that reloads slots and then
     * restores the swap icon. The adapter is refreshed either way, and exceptions are logged.
     */
    private void updateSlotsAvailability(PushedData data) {
        try {
            if (!isTrainerSheet && data != null && !loading && getActivityAreaView().getSheetRequestHeader() != null && getActivityAreaView().getSheetRequestHeader().getClientId() > 0) {
                getActivityAreaView().getSheetRequestHeader().setFirstLanding(isFirstLanding());
                setFirstLanding(false);
                getActivityAreaView().markDirty(data);
                for (ActivitySlot slot : getActivityAreaView().getActivitySlots()) {
                    if (slot.getAvailability() != null) {
                        if (isRefreshRequired(slot.getAvailability())) {
                            getCustomTopBar().setRightMenuClickListener(R.drawable.refresh_icn, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (isTrainerSheet) {
                                        getTrainerSlot();
                                    } else {
                                        getAreaSlot();
                                    }
                                    showSheetSwapButton();

                                }
                            });
                            Log.e(ActivitiesInfoFragment.class.getSimpleName(), "dirty");
                            // One matching slot is enough to install the refresh icon, so the scan
                            // stops there.
                            break;
                        }
                    }
                }
                adapterActivitiesSlots.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * Tints the picker background, both header rows with the divider colour, and the member-rule
     * section with the secondary colours.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applyNumberPickerBackground(genericSinglePicker);
        Drawable drawableBackground = getDrawable(R.drawable.lin_course_header);
        linCourseView.setBackground(themeManager.getColoredDrawable(drawableBackground, theme.getPalette().getDividerColor().getColorCode()));
        linActivityView.setBackground(themeManager.getColoredDrawable(drawableBackground, theme.getPalette().getDividerColor().getColorCode()));
        themeManager.applySecondaryColor(linSectionInfo);
        themeManager.applySecondaryFontColor(txtSection);
    }

    public ArrayList<Activity> getActivities() {
        return activities;
    }

    public ActivityAreaView getActivityAreaView() {
        return activityAreaView;
    }

    public ActivityProperties getActivityProperties() {
        return activityProperties;
    }

    public ActivityTrainerView getActivityTrainerView() {
        return activityTrainerView;
    }

    public int getAreaNamesViewType() {
        return areaNamesViewType;
    }

    public int getFallBackScrollPosition() {
        return fallBackScrollPosition;
    }

    public Activity getSelectedActivity() {
        return selectedActivity;
    }

    public ActivityArea getSelectedActivityArea() {
        return selectedActivityArea;
    }

    public int getSelectedActivityAreaIndex() {
        return selectedActivityAreaIndex;
    }

    public int getSelectedActivityIndex() {
        return selectedActivityIndex;
    }

    public Trainer getSelectedActivityTrainer() {
        return selectedActivityTrainer;
    }

    public int getSelectedActivityTrainerIndex() {
        return selectedActivityTrainerIndex;
    }

    public int getSelectedTimeSlot() {
        return selectedTimeSlot;
    }

    /**
     * Called through ActivitySheetVOperations and from the countdown. It turns off the advance
     * booking rule on the area view, hides the message section and rule row, refreshes the slots
     * and clears the rule text.
     */
    @Override
    public void hideMemberRule() {
        try {
            if (activityAreaView != null) {
                activityAreaView.setAdvanceBookingRuleApplicable(false);
            }
            hideMessageSection();
            linMemberRule.setVisibility(View.GONE);
            if (adapterActivitiesSlots != null) {
                adapterActivitiesSlots.notifyDataSetChanged();
            }
            txtSection.setText("");
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideMessageSection() {
        try {
            if (linSectionInfo != null) {
                linSectionInfo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Builds the task scheduled by startWaitTimer. The Timer runs it on its own thread, so the
     * work is posted to the fragment's view to run on the main thread, where it reloads the
     * properties for the selected activity and closes the activity picker.
     */
    public void initWaitTask() {
        timerTaskWaitService = new TimerTask() {
            public void run() {
                view.post(new Runnable() {
                    public void run() {
                        getActivityProperties(getMemberId(), getSelectedActivity(), new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {

                            }
                        });
                        if (isActivityPickerShowing()) {
                            hideActivities();
                        }
                    }
                });

            }


        };
    }

    public boolean isActivityPickerShowing() {
        return activityPickerShowing;
    }

    public boolean isAreaPickerShowing() {
        return isAreaPickerShowing;
    }

    public boolean isFirstActivityLoad() {
        return firstActivityLoad;
    }

    public boolean isFirstLanding() {
        return firstLanding;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    /**
     * Posts a send-type WebSocketEvent with a serialized LoadedOnSheet message on the default
     * EventBus; called when the view is created and after a socket reconnect, and failures are
     * logged.
     */
    public void loadOnSheet() {
        try {
            try {
                SocketEvents.LoadedOnSheet event = new SocketEvents.LoadedOnSheet(210, Configuration.getInstance().getClient().getValidationCode(), 6001);
                org.greenrobot.eventbus.EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.SEND, (gson.toJson(event))));
            } catch (Exception e) {
                Utilities.log(e);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets the base class update the bottom menu for this screen, identified by its simple
        // class name.
        handleBottomMenu(ActivitiesInfoFragment.class.getSimpleName());
    }

    /**
     * Routes taps on the period buttons, the location and activity texts, horizontal list items
     * and slot rows.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtAll:
                handleTimeSlots(SLOT_ALL);
                break;
            case R.id.txtMorning:
                handleTimeSlots(SLOT_MORNING);
                break;
            case R.id.txtMidday:
                handleTimeSlots(SLOT_MID_DAY);
                break;
            case R.id.txtEvening:
                handleTimeSlots(SLOT_EVENING);
                break;

            case R.id.txtLocation:
                // The area/trainer picker opens only when there is more than one choice; with one,
                // the listener is removed anyway.
                if (showHideLocationPickerArrow(getSelectedActivity())) {
                    if (isAreaPickerShowing()) {
                        hideActivitiesArea();
                    } else {
                        showActivitiesArea();
                    }
                }
                break;
            case R.id.text_content:
                // Tap on an item in the horizontal activity list, whose view tag holds its
                // Activity; the scroll resets, the item is marked, and the timer reloads
                // properties after 700 ms.
                try {
                    setFallBackScrollPosition(0);
                    marDefaultActivity((Activity) view.getTag());
                    startWaitTimer();
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;


            case R.id.btn_reserveNow:
            // Both slot views carry their ActivitySlot as the tag. The scroll position is reset,
            // then set to the slot's own position only when its date and time are not in the past,
            // so returning from details restores the list there.
            case R.id.lin_parent_single_tee_time:
                if (Utilities.isNetworkAvailable(getMainActivity())) {
                    ActivitySlot slot = (ActivitySlot) view.getTag();
                    fallBackScrollPosition = 0;
                    if (dateIsValid(slot)) {
                        fallBackScrollPosition = slot.getPosition();
                        handleActivitySlot(slot);
                    }
                } else {
                    // Without a network, the slot list is cleared along with the message.
                    showInfoDialog(getMainActivity().getResources().getString(R.string.connection_unavailable));
                    adapterActivitiesSlots.clearList();
                }
                break;
            case R.id.txtActivity:
                if (isActivityPickerShowing()) {
                    hideActivities();
                } else {
                    showActivities();
                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Creates the managers and countdown handler, sets the period to SLOT_ALL, loads the
        // picker animations and reads the activity view type from settings before any view exists.
        super.onCreate(savedInstanceState);
        handlerCountDown = new Handler();
        activitiesManager = new ActivitiesManager(getActivity());
        sportsManager = new SportsManager(getActivity());
        setSelectedTimeSlot(SLOT_ALL);
        animSlideInBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        animSlideOutBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
        setAreaNamesViewType(prefHelper.getSettingsConfiguration().getAreaNamesViewType());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is kept in a field because the wait task posts its work to it.
        view = inflater.inflate(R.layout.fragment_activities_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the wait timer and countdown so no delayed work runs after the fragment is
        // destroyed.
        stopTimerTask();
    }

    @Override
    public void onDestroyView() {
        // The client removal is sent only while this fragment is the top one recorded in
        // SideMenuFragment; the bus is unregistered either way.
        super.onDestroyView();
        if (SideMenuFragment.currentTopFragment.equalsIgnoreCase(ActivitiesInfoFragment.class.getSimpleName())) {
            manageClientId();
        }
        unRegisterBus();
    }

    /**
     * When another fragment covers this one, pending property reloads and the member-rule
     * countdown are stopped.
     */
    @Override
    public void onFragmentOverLapped() {
        Utilities.log(ActivitiesInfoFragment.class.getSimpleName(), "OnFragmentOverLapped");
        stopTimerTask();
    }

    /**
     * Handles socket events on the main thread, delivered in order. A received message is parsed,
     * and only the pushed-slot action updates the sheet. A reconnect announces this sheet again
     * and reloads its slots. All errors are logged rather than thrown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessageEvent(WebSocketEvent event) {

        try {
            if (event != null && event.getMessage() != null) {
                Log.e(ActivitiesInfoFragment.class.getSimpleName(), event.getMessage());
            }
            if (event.getMessage() != null) {
                switch (event.getMessageType()) {
                    case RECEIVED:
                        try {
                            SocketResponse response = Utilities.getParsedSocketResponse(gson, event.getMessage());
                            switch (response.getAction()) {
                                // slots on the sheet changed
                                case 6003:
                                    PushedData data = (PushedData) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), PushedData.class);
                                    if (data != null) {
                                        updateSlotsAvailability(data);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            Utilities.log(e);
                        }
                        break;
                    case REFRESH_SCREEN:
                        try {
                            loadOnSheet();
                            reloadSlots();
                            Log.e(ActivitiesInfoFragment.class.getSimpleName(), "Socket Reconnected");
                        } catch (Exception e) {
                            Utilities.log(e);
                        }

                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        Utilities.log(ActivitiesInfoFragment.class.getSimpleName(), "ON Pause");
        try {
            if (SideMenuFragment.currentTopFragment.equalsIgnoreCase(ActivitiesInfoFragment.class.getSimpleName())) {
                manageClientId();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (SideMenuFragment.currentTopFragment.equalsIgnoreCase(ActivitiesInfoFragment.class.getSimpleName())) {
                if (isSwapButtonVisible) {
                    showSheetSwapButton();
                }
                if (isTrainerSheet) {
                    getTrainerSlot();
                } else {
                    loadDatesFromArea(getSelectedActivityArea());
                    getAreaSlot();
                }
                handleTopBarText();
                hideActivities();
                if (getSelectedActivity() != null) {
                    showActivityData(getSelectedActivity());
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Layout managers are set before any load. With no activity or area yet selected,
        // handleTimeSlots only highlights the "All" button; then the activity list is requested,
        // the presenter is created, the sheet is announced and the bus registered.
        super.onViewCreated(view, savedInstanceState);
        initViews();
        handleTimeSlots(getSelectedTimeSlot());
        getActivitiesFromServer(getMemberId());
        presenter = new ActivitySheetPImpl(getActivity(), this);
        loadOnSheet();
        registerEventBus();
    }

    /**
     * Stops the member-rule countdown by dropping every pending callback on its handler and clears
     * the rule text.
     */
    @Override
    public void resetMemberRule() {
        try {
            if (handlerCountDown != null) {
                handlerCountDown.removeCallbacksAndMessages(null);
            }
            txtSection.setText("");
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void setActivities(ArrayList<Activity> activities) {
        this.activities = activities;
    }

    public void setActivityPickerShowing(boolean activityPickerShowing) {
        this.activityPickerShowing = activityPickerShowing;
    }

    public void setAreaNamesViewType(int areaNamesViewType) {
        this.areaNamesViewType = areaNamesViewType;
    }


    public void setAreaPickerShowing(boolean areaPickerShowing) {
        isAreaPickerShowing = areaPickerShowing;
    }

    /**
     * Hides the right icon and restores the main activity's title text when one is set;
     * applyActivityProperties later installs the swap icon if both sheets are enabled.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        if (getMainActivity().getTitleText() != null) {
            customTopBar.setTitle(getMainActivity().getTitleText());
        }
    }

    @Override
    protected void setEventListeners() {
        txtMorning.setOnClickListener(this);
        txtAll.setOnClickListener(this);
        txtMidday.setOnClickListener(this);
        txtEvening.setOnClickListener(this);
        txtLocation.setOnClickListener(this);
        txtActivity.setOnClickListener(this);
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeToRefresh.setRefreshing(false);
                reloadSlots();

            }
        });
    }

    public void setFallBackScrollPosition(int fallBackScrollPosition) {
        this.fallBackScrollPosition = fallBackScrollPosition;
    }

    public void setFirstActivityLoad(boolean firstActivityLoad) {
        this.firstActivityLoad = firstActivityLoad;
    }

    public void setFirstLanding(boolean firstLanding) {
        this.firstLanding = firstLanding;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    /**
     * Setting the activity also updates the location arrow and its click listener for the current
     * sheet type.
     */
    public void setSelectedActivity(Activity selectedActivity) {
        this.selectedActivity = selectedActivity;
        showHideLocationPickerArrow(selectedActivity);
    }

    public void setSelectedActivityArea(ActivityArea selectedActivityArea) {
        this.selectedActivityArea = selectedActivityArea;
    }

    public void setSelectedActivityAreaIndex(int selectedActivityAreaIndex) {
        this.selectedActivityAreaIndex = selectedActivityAreaIndex;
    }

    public void setSelectedActivityIndex(int selectedActivityIndex) {
        this.selectedActivityIndex = selectedActivityIndex;
    }

    public void setSelectedActivityTrainer(Trainer selectedActivityTrainer) {
        this.selectedActivityTrainer = selectedActivityTrainer;
    }

    public void setSelectedActivityTrainerIndex(int selectedActivityTrainerIndex) {
        this.selectedActivityTrainerIndex = selectedActivityTrainerIndex;
    }

    public void setSelectedTimeSlot(int selectedTimeSlot) {
        this.selectedTimeSlot = selectedTimeSlot;
    }

    /**
     * Shows the member rule row and tells the adapter to apply the rule; an exception (such as no
     * adapter yet) is logged.
     */
    @Override
    public void showActivitiesMemberRule() {
        try {
            linMemberRule.setVisibility(View.VISIBLE);
            adapterActivitiesSlots.setMemberRuleEnabled(true);
            adapterActivitiesSlots.notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Returns false and removes the arrow and click listener when the activity has exactly one
     * trainer (trainer sheet) or exactly one area (area sheet). Otherwise, including a null
     * activity, it shows the down arrow, makes this fragment the click listener and returns true.
     * Example: three areas on the area sheet give true. An exception is logged and still gives
     * true.
     */
    public boolean showHideLocationPickerArrow(Activity selectedActivity) {
        try {
            if (isTrainerSheet) {
                if (selectedActivity != null && selectedActivity.getTrainers().size() == 1) {
                    setViewDrawablesLTRB(txtLocation, null, null, null, null);
                    txtLocation.setOnClickListener(null);
                    return false;
                }
            } else {
                if (selectedActivity != null && selectedActivity.getActivityAreas().size() == 1) {
                    setViewDrawablesLTRB(txtLocation, null, null, null, null);
                    txtLocation.setOnClickListener(null);
                    return false;
                }
            }

            setViewDrawablesLTRB(txtLocation, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.arrow), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()), null);
            txtLocation.setOnClickListener(this);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return true;
    }

    @Override
    public void showMemberRuleMessage(String message) {
        try {
            txtSection.setText(message);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * Runs a once-a-second countdown of the booking start time on handlerCountDown, changing the
     * given TTime in place. Example: 01:00:00 becomes 00:59:59 on the next tick. When a tick takes
     * 00:00:02 down to 00:00:01, the member rule is hidden. The text is written only when isTime
     * is true, but the countdown keeps rescheduling itself until its callbacks are removed.
     */
    @Override
    public void showMemberRuleTime(final TTime time, final boolean isTime) {
        if (time != null) {
            try {
                runnable = new Runnable() {
                    @Override
                    public void run() {

                        StringBuilder builder = new StringBuilder();
                        if (time.getSeconds() > 0) {
                            time.setSeconds(time.getSeconds() - 1);
                            if (time.getHours() == 0 && time.getMinutes() == 0 && time.getSeconds() == 1) {
                                hideMemberRule();
                            }

                        } else if (time.getSeconds() == 0) {
                            // Seconds at 0 wrap to 59 and borrow a minute, and minutes at 0 wrap
                            // to 59 and borrow an hour. Hours are never taken below 0.
                            time.setSeconds(59);
                            if (time.getMinutes() > 0) {
                                time.setMinutes(time.getMinutes() - 1);
                            } else if (time.getMinutes() == 0) {
                                time.setMinutes(59);
                                if (time.getHours() > 0) {
                                    time.setHours(time.getHours() - 1);
                                }
                            }
                        }

                        builder.append("Booking Starts In : ");
                        builder.append(Utilities.getFormmatedDecimals(2, time.getHours())).append(" : ").append(Utilities.getFormmatedDecimals(2, time.getMinutes())).append(" : ").append(Utilities.getFormmatedDecimals(2, time.getSeconds()));
                        if (isTime) {
                            txtSection.setText(builder.toString());
                        }
                        handlerCountDown.postDelayed(runnable, 1000);
                    }
                };
                // Clears any earlier countdown first, so only one runnable ticks at a time.
                handlerCountDown.removeCallbacksAndMessages(null);
                handlerCountDown.postDelayed(runnable, 1000);
            } catch (Exception e) {
                try {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    hideMemberRule();
                } catch (Exception e2) {
                    Utilities.log(Constants.KEY_PACKAGE, e2.getMessage());
                }

            }
        }
    }

    @Override
    public void showMessageSection() {
        try {
            if (linSectionInfo != null) {
                linSectionInfo.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Debounces activity changes: it cancels any pending task and timer and schedules a new task
     * 700 ms ahead. Example: three picker moves within 700 ms lead to one properties reload, for
     * the last activity.
     */
    public void startWaitTimer() {
        if (waitTask != null) {
            waitTask.cancel();
            waitTask = null;
        }
        if (timerTaskWaitService != null) {
            timerTaskWaitService.cancel();
            timerTaskWaitService = null;
        }
        waitTask = new Timer();
        initWaitTask();
        waitTask.schedule(timerTaskWaitService, 700);
    }

    /**
     * Cancels the pending wait task and its timer, then stops the member-rule countdown;
     * exceptions are logged.
     */
    public void stopTimerTask() {
        try {
            Utilities.logSystem("Removing count down timer");
            if (timerTaskWaitService != null) {
                timerTaskWaitService.cancel();
                timerTaskWaitService = null;
            }
            if (waitTask != null) {
                waitTask.cancel();
                waitTask = null;
            }
            resetMemberRule();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }
}
