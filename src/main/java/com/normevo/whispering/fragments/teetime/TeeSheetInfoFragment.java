/*
 * Shows a tee sheet: the rows of bookable times for one course, one date and one time filter,
 * fetched from the server and shown in a RecyclerView, with taps leading to booking, existing
 * reservations or event details. Data flows in a chain. onViewCreated loads courses, then
 * populateLocationPicker calls getProperties, which picks the default course and calls setDates;
 * setDates triggers getCourseSlotsFromServer, and loadCourseSlots renders the result. Fields are
 * shared state across these steps: selectedCourse, selectedDate, selectedTimeSlot,
 * teeTimeProperties, courseViewTeeTime and the long-tap selection map. Socket messages posted on
 * the EventBus refresh, scroll, freeze or unfreeze the sheet through onMessageEvent. Most steps
 * catch exceptions and only log them, so a failed step leaves the earlier state on screen.
 */
package com.normevo.whispering.fragments.teetime;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.activities.DockActivity;
import com.normevo.whispering.adapters.TeeSheetLocationAdapter;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.adapters.newteesheet.TeeSheetListView;
import com.normevo.whispering.adapters.newteesheet.TeeSheetNewTheme;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.callbacks.RecyclerItemClickListener;
import com.normevo.whispering.customviews.CustomNumberPickerTeeTime;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.events.EventManager;
import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.dao.teetime.CourseViewSearchCriteria;
import com.normevo.whispering.dao.teetime.CourseViewTeeTime;
import com.normevo.whispering.dao.teetime.DatesHolder;
import com.normevo.whispering.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.PlayerSlot;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.PushedData;
import com.normevo.whispering.dao.teetime.RefreshLocation;
import com.normevo.whispering.dao.teetime.ReservationTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;
import com.normevo.whispering.dao.teetime.TeeSheetBlockDTO;
import com.normevo.whispering.dao.teetime.TeeSheetStatusHolder;
import com.normevo.whispering.dao.teetime.TeeSlot;
import com.normevo.whispering.dao.teetime.TeeTimeManager;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TimeGroup;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.dialogs.ConsectiveSlotsDialog;
import com.normevo.whispering.dialogs.WeatherDialog;
import com.normevo.whispering.fragments.SideMenuFragment;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.events.EventDetailsFragment;
import com.normevo.whispering.fragments.teetime.multireservationteetime.RTeeTimeFragment;
import com.normevo.whispering.model.BookTeeTimeDataHolder;
import com.normevo.whispering.model.TTime;
import com.normevo.whispering.model.chat.SocketEvents;
import com.normevo.whispering.model.chat.SocketResponse;
import com.normevo.whispering.model.concierge.ConciergeReservation;
import com.normevo.whispering.utils.Mapper;
import com.normevo.whispering.utils.NorthstarJSON;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.TeeTimeReservationBinder;
import com.normevo.whispering.viewbinders.recyclerviews.CustomLayoutManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.time.DateUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is itself the click, long-click and touch listener. It passes `this` to
 * TeeTimeReservationBinder, TeeSheetListView and TeeSheetLocationAdapter, so taps on their item
 * views come back to onClick and onLongClick here and are dispatched by view id.
 */
@Instrumented
public class TeeSheetInfoFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener, OnReceivedCallBack {
    /**
     * The inflated root from onCreateView. initViews looks up the course picker in it, setDates
     * anchors the horizontal calendar to it, and applyFragmentTheme paints its background, so all
     * three need onCreateView to have run.
     */
    View view;
    /**
     * These filter ids serve three purposes: they are tags on the four filter labels, they are
     * matched against TimeGroup ids from the properties, and they are sent as the time period of
     * the sheet request. Changing a value changes all three.
     */
    private final int SLOT_ALL = 0;
    private final int SLOT_MORNING = 1;
    private final int SLOT_AFTERNOON = 2;
    private final int SLOT_AVAILABLE = 3;
    @BindView(R.id.lin_horizontal_locations)
    LinearLayout linHorizontalLocations;
    @BindView(R.id.list_teetime_sheet_info)
    ScrollListenerListView listData;
    @BindView(R.id.list_view_dates)
    RecyclerView listViewDates;
    @BindView(R.id.recycler_viewteetime)
    RecyclerView recyclerView;
    @BindView(R.id.list_horizontal_locations)
    RecyclerView listHorizontalLocations;

    @BindView(R.id.img_arrow_right_teetime)
    ImageView imgArrowRight;
    @BindView(R.id.lin_condition_root)
    LinearLayout linConditionRoot;
    @BindView(R.id.cv_member_search)
    CardView cardViewMemberSearch;
    @BindView(R.id.lin_root_course)
    LinearLayout linRootCourse;
    @BindView(R.id.lin_course_view)
    LinearLayout linCourseView;
    @BindView(R.id.txt_section)
    TextView txtSection;
    @BindView(R.id.lin_dates)
    LinearLayout linDates;
    @BindView(R.id.lin_section_info)
    LinearLayout linSectionInfo;

    @BindView(R.id.lin_top)
    LinearLayout linTop;

    @BindView(R.id.lin_course_condition)
    LinearLayout linCourseCondition;
    @BindView(R.id.txt_course_condition)
    TextView txtCourseCondition;
    @BindView(R.id.lin_course_viewcoursecondition)
    LinearLayout linCourseViewCondition;
    @BindView(R.id.lin_member_rule)
    LinearLayout linMemberRule;
    @BindView(R.id.lin_course)
    LinearLayout linCourse;
    @BindView(R.id.lin_course_timeslots)
    LinearLayout linCourseTimeSlots;
    @BindView(R.id.lin_multi_selection_slots)
    LinearLayout linMultiSelectionSlots;
    @BindView(R.id.txt_teetime_all)
    TextView txtAll;
    @BindView(R.id.txt_teetime_morning)
    TextView txtMorning;
    @BindView(R.id.txt_teetime_afternoon)
    TextView txtAfterNoon;
    @BindView(R.id.txt_teetime_available)
    TextView txtAvailable;
    @BindView(R.id.txt_teetime_location)
    TextView txtLocation;
    @BindView(R.id.txt_course_restriction)
    TextView txtCourseRestriction;
    @BindView(R.id.txt_label_course)
    TextView txtLabelCourse;
    @BindView(R.id.img_location_cross)
    ImageView imgCross;
    @BindView(R.id.txt_label_course_condition)
    TextView txtLabelCourseCondition;
    @BindView(R.id.txt_slot_information)
    TextView txtSlotInformation;
    @BindView(R.id.btn_book_multiple_slots)
    Button btnBookMultipleSlots;
    @BindView(R.id.lin_course_viewcourserestriction)
    LinearLayout linCourseViewRestriction;
    @BindView(R.id.general_tee_time_picker)
    LinearLayout pickerGeneral;
    @BindView(R.id.general_single_picker)
    LinearLayout genericSinglePicker;
    @BindView(R.id.picker_generic_teetime)
    NumberPicker pickerGeneric;
    @BindView(R.id.swipeToRefreshteetime2)
    SwipeRefreshLayout swipeToRefresh;
    /**
     * This picker is not bound by ButterKnife; initViews looks it up by id in the root view.
     * setDefaultCourse checks it for null because the course chain can run before or without it.
     */
    private CustomNumberPickerTeeTime pickerCourses;
    private CustomTopBar topBar;
    Handler handler;
    /**
     * Stored by calculateOnlineTeeTime as the configured timeout scaled to seconds over 1.5; for
     * example, 30 gives 30 * 60 / 1.5 = 1200.
     */
    private int onlineTeeSheetTimeOut;
    /**
     * Taps on rows, the consecutive-slot dialog and the multi-book button are all ignored while
     * either of these two flags is set. Only hideMemberRuleBlock clears both.
     */
    private boolean sheetFreezed;
    private boolean sheetBlocked;
    private DatesAdapter datesAdapter;
    TeeTimeManager teeTimeManager;
    ArrayList<DatesHolder> mData = new ArrayList<DatesHolder>();
    /**
     * Holds the rows of the latest course view response. The same list object becomes
     * listTimeSlotTeeTimes in loadCourseSlots, and evaluateDeadLine treats its last element as the
     * latest time of the day.
     */
    private ArrayList<TimeSlotTeeTime> courseSlots;
    Timer timer = null;
    TimerTask timerTask = null;
    /**
     * Replaced with a fresh one-item list for each pushed change, so pushBlockUnblock and
     * checkForAutoRefresh only ever see the newest change.
     */
    ArrayList<PushedData> pushedDatas = new ArrayList<PushedData>();
    private TeeTimeProperties teeTimeProperties;
    /**
     * This adapter backs the plain list view listData. It is separate from adapterTeeSheet, which
     * backs the RecyclerView that shows the sheet rows.
     */
    private ArrayListAdapter<TimeSlotTeeTime> adapter;
    CustomLayoutManager recyclerLayoutManager;
    private ArrayList<Course> listCourses;
    private String selectedDate = "";
    private Course selectedCourse;
    private boolean proceedToUpdateIndex = false;
    private boolean coursePickerVisible = false;
    private Animation animSlideInBottom, animSlideOutBottom, animZoomIn;
    private Drawable drawableArrowRight;
    private ArrayList<String> listDatesSelected = new ArrayList<>();
    private ArrayList<TimeSlotTeeTime> multipleSelection = new ArrayList<TimeSlotTeeTime>();
    /**
     * The key is the slot object that was tapped, and the value is the matching row of the shown
     * list. Insertion order is kept, so the first entry is the first slot picked; validateTeeSlot
     * compares new picks against it, and the booking paths read the keys.
     */
    private LinkedHashMap<TimeSlotTeeTime, TimeSlotTeeTime> multipleSelections = new LinkedHashMap<TimeSlotTeeTime, TimeSlotTeeTime>();
    /**
     * Recomputed by checkIfLongTabEnabled. While it is true, a plain tap on a row toggles that row
     * in the selection instead of opening a booking.
     */
    private boolean longTabEnabled;
    private boolean memberRuleActive;
    private int onlineTimeOutCountDown;
    private CountDownTimer countDownTimer;
    private boolean needUpdate = true;
    private CourseViewTeeTime courseViewTeeTime;
    /**
     * The server client id that was last removed. It stops clearClientId and
     * getCourseSlotsFromServer from sending a second removal for the same id.
     */
    private int lastClientId;
    private SheetRequestHeader sheetRequestHeader;
    /**
     * False until setDates has selected the first date and made the first sheet request. After
     * that, setDates only re-ranges the calendar and reselects the stored date.
     */
    private boolean singleLoad = false;
    /**
     * The reservation whose detail panel was toggled last. It is compared by reference, so a
     * refetched copy of the same reservation counts as a different one.
     */
    private ReservationTeeTime lastReservationTT = null;
    private devs.mulham.horizontalcalendar.HorizontalCalendar calendarView;
    LinearLayoutManager lmTeeSheet;
    /**
     * A lock that stops a second sheet request while one is in flight. It is set before the
     * request is sent and cleared first thing in its callback.
     */
    private boolean courseLoading = false;
    /**
     * The row index to scroll back to after the next reload. Zero on the current date means no
     * stored position, and loadCourseSlots then scrolls to the row the server flags as the default
     * selection.
     */
    private int fallBackScrollPosition = 0;
    TeeSheetNewTheme teeSheetNewTheme = new TeeSheetNewTheme();
    private int selectedTimeSlot;
    private CourseViewSearchCriteria courseViewSearchCriteria;
    /**
     * False while the user drags or flings the sheet. loadCourseSlots then skips its programmatic
     * scrolling so a reload does not move the list under the user's finger.
     */
    private boolean canScroll = true;
    private boolean datesLoaded = false;
    private TextView txtClose;
    private int selectedPosition;
    private boolean loadPullService;
    /**
     * Despite being used as a row index for notifyItemChanged and SCROLL_TO_POSITION, the value is
     * the id of the tapped row view.
     */
    private int position;
    private ViewGroup selectedView;
    /**
     * Screen coordinates of the tapped row, taken with getLocationOnScreen. The LOADED socket
     * event uses the y value to scroll that row toward the top.
     */
    private int[] location;
    private TeeSheetListView adapterTeeSheet;
    /**
     * The tee currently being opened. While its loading flag is set, manageReservation and
     * showConsectiveDialog ignore further taps.
     */
    private TeeSlot selectedSlot;
    private RefreshLocation locationToScroll;
    /**
     * Kept separate from `handler`. Its pending callbacks are removed before each post, so only
     * the most recent delayed reload or scroll runs.
     */
    Handler uiHandler = new Handler();
    private TeeSheetLocationAdapter horizontalAdapters;
    private int scrollState = -1;
    private boolean loadLocationAsDropDown = false;
    /**
     * Ensures the horizontal course buttons are built only once. Later default-course passes only
     * move the selection mark.
     */
    private boolean firstCourseLoad = true;
    private boolean firstLanding = true;
    /**
     * The number of consecutive slots chosen in the dialog. A value of 1 opens the inline booking
     * on the sheet, and anything larger opens RTeeTimeFragment. onResume resets it to 1 when the
     * top area is visible.
     */
    int noOfConnectiveSlots = 1;

    public ArrayList<TimeSlotTeeTime> getCourseSlots() {
        return courseSlots;
    }

    /**
     * Finds the course whose id equals the default course id and counts its index, so the picker
     * shows the same position. For example, with courses of ids 3 and 7 and a default of 7,
     * indexCount ends at 1. If no id matches, the selection stays on the first course, which
     * getCoursesForPicker already set.
     */
    private void setDefaultCourse(TeeTimeProperties teeTimeProperties, ArrayList<Course> listCourse) {
        try {
            if (teeTimeProperties != null && listCourse != null && !listCourse.isEmpty()) {
                int indexCount = 0;
                for (Course course : listCourse) {
                    if (course.getCourseId() == teeTimeProperties.getDefaultCourseId()) {
                        setSelectedCourse(course);
                        if (pickerCourses != null) {
                            pickerCourses.setValue(indexCount);
                        }
                        txtLocation.setText(course.getCourseName());
                        // View type 1 means course buttons instead of the picker. On the first
                        // load the buttons are built, and that marks the first course;
                        // markDefaultCourse then moves the mark to the default course and reloads
                        // that course's settings.
                        if (getTeeTimeProperties().getCourseNamesViewType() == 1) {
                            if (isFirstCourseLoad()) {
                                populateLocationsAsButtons(listCourse);
                                setFirstCourseLoad(false);
                            }
                            markDefaultCourse(course);
                        }
                        break;
                    } else {
                        indexCount++;
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    public static BaseFragment newInstance() {
        return new TeeSheetInfoFragment();
    }

    /**
     * Runs from onViewCreated after binding. It creates the adapters and layout managers and wires
     * the picker's close label, and it must come before getCoursesFromServer, which fills the
     * picker it looks up.
     */
    private void initViews() {
        try {
            ((DockActivity) getMainActivity()).pickerGeneral = pickerGeneral;
            datesAdapter = new DatesAdapter(mData);
            pickerCourses = (CustomNumberPickerTeeTime) view.findViewById(R.id.numberPickerLocations);
            txtClose = (TextView) genericSinglePicker.findViewById(R.id.txtHeaderClose);
            adapter = new ArrayListAdapter<TimeSlotTeeTime>(getActivity(), new ArrayList<TimeSlotTeeTime>(), new TeeTimeReservationBinder(getActivity(), this));
            recyclerLayoutManager = new CustomLayoutManager(getActivity());
            recyclerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            listViewDates.setLayoutManager(recyclerLayoutManager);

            // Puts the course arrow, tinted in the sheet's top bar colour, at the right end of the
            // course label.
            setViewDrawablesLTRB(txtLocation, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_name_double_arrow), teeSheetNewTheme.getTeeSheetTopBarColor()), null);


            listData.setAdapter(adapter);
            // Each filter label carries its id as a tag, taken from the filter id fields above.
            txtAll.setTag(SLOT_ALL);
            txtMorning.setTag(SLOT_MORNING);
            txtAfterNoon.setTag(SLOT_AFTERNOON);
            txtAvailable.setTag(SLOT_AVAILABLE);
            lmTeeSheet = new LinearLayoutManager(getActivity());
            lmTeeSheet.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(lmTeeSheet);

            // Any scroll state change clears canScroll, and only the idle state sets it again. A
            // reload that arrives mid-fling therefore leaves the user's position alone.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    super.onScrolled(rv, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    try {

                        canScroll = false;
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            canScroll = true;
                            Utilities.log(TeeSheetInfoFragment.class.getSimpleName(), "Scroll Enabled");
                        }
                    } catch (Exception exp) {
                        Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
                    }

                }
            });

            // The picker header's close label toggles the picker the same way the course label
            // does.
            txtClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHideCoursePicker();
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Besides building the names array, this call selects the first course as a side effect. A
     * null or empty list returns null, which populateLocationPicker treats as nothing to show. For
     * example, courses named North and South give {"North", "South"} with North selected.
     */
    private String[] getCoursesForPicker(ArrayList<Course> listCourse) {
        String[] itemsCourse = null;
        if (listCourse != null && listCourse.size() > 0) {
            setSelectedCourse(listCourse.get(0));
            itemsCourse = new String[listCourse.size()];
            for (int i = 0; i < listCourse.size(); i++) {
                itemsCourse[i] = listCourse.get(i).getCourseName();
            }

        }
        return itemsCourse;
    }

    /**
     * Starts the load chain. Properties are requested only from populateLocationPicker, and only
     * when it gets a non-empty course list, so an invalid or empty response here leaves the sheet
     * without properties. With a single course, the course row is hidden.
     */
    private void getCoursesFromServer() {
        Utilities.log("Tee SheetInfoFragment", "Get Courses getCoursesFromServer ");
        showLoader();
        teeTimeManager.loadCourses(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    try {
                        setListCourses((ArrayList<Course>) response.getResponse());
                        populateLocationPicker();
                        if (getListCourses() != null && getListCourses().size() == 1) {
                            linCourse.setVisibility(View.GONE);
                        }
                    } catch (Exception exp) {
                        Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
                    }
                }
            }
        });
    }


    /**
     * Switches from the picker to a horizontal list of course buttons. The first course is marked
     * and selected here, the picker view and label are hidden, and the course row background is
     * cleared. The fragment is passed to the adapter, so button taps return through onClick.
     */
    private void populateLocationsAsButtons(ArrayList<Course> listCourse) {
        try {
            if (listCourse != null && !listCourse.isEmpty()) {
                listCourse.get(0).setSelected(true);
                setSelectedCourse(listCourse.get(0));
                linHorizontalLocations.setVisibility(View.VISIBLE);
                linCourseView.setVisibility(View.GONE);
                txtLabelCourse.setVisibility(View.GONE);
                linCourse.setBackgroundColor(Color.parseColor("#00000000"));
                LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                listHorizontalLocations.setLayoutManager(recyclerLayoutManager);
                horizontalAdapters = new TeeSheetLocationAdapter(listCourse, getActivity(), this, teeSheetNewTheme);
                listHorizontalLocations.setAdapter(horizontalAdapters);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Fills the course picker and then loads the properties. Displayed values are cleared before
     * the range is changed, because NumberPicker rejects a displayed-values array shorter than the
     * new range. A change of value only updates the label; settings reload when the wheel stops or
     * the picker is clicked.
     */
    private void populateLocationPicker() {
        final String[] itemsCourse = getCoursesForPicker(getListCourses());
        if (itemsCourse != null && itemsCourse.length > 0) {
            setNumberPickerDividerColor(pickerCourses, R.color.hintColor);
            pickerCourses.setDisplayedValues(null);
            pickerCourses.setMinValue(0);
            pickerCourses.setSaveFromParentEnabled(false);
            pickerCourses.setSaveEnabled(true);
            pickerCourses.setMaxValue(itemsCourse.length - 1);
            pickerCourses.setDisplayedValues(itemsCourse);
            pickerCourses.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerCourses.setWrapSelectorWheel(false);
            pickerCourses.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Maps the picked name back to a course by trimmed, case-insensitive name
                    // match, so with duplicate names the first course in the list wins.
                    setSelectedCourse(getSelectedCourseFromIndex(getListCourses(), itemsCourse[newVal]));
                    txtLocation.setText(getSelectedCourse().getCourseName());

                }
            });

            pickerCourses.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txtLocation.setText(getSelectedCourse().getCourseName());
                    setTeeTimeProperties(Mapper.from(getTeeTimeProperties(), getSelectedCourse()));
                    loadSettingsForCourse();
                }
            });

            pickerCourses.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    // Zero is NumberPicker's idle scroll state, so settings load once the wheel
                    // stops instead of on every value it passes.
                    if (scrollState == 0) {
                        setTeeTimeProperties(Mapper.from(getTeeTimeProperties(), getSelectedCourse()));
                        loadSettingsForCourse();
                    }
                }
            });
            // After selecting the first course on the label, properties are requested; their
            // callback can then move the selection to the default course.
            pickerCourses.setSelected(true);
            txtLocation.setText(getSelectedCourse().getCourseName());
            getProperties();
            // With only one course there is nothing to choose, so the arrow is removed and the
            // label stops opening the picker.
            if (getListCourses() != null && getListCourses().size() == 1) {
                setViewDrawablesLTRB(txtLocation, null, null, null, null);
                txtLocation.setOnClickListener(null);
            }

        }
    }

    /**
     * Opens the sheet for the newly selected course only if the member's type is allowed and the
     * activity is allowed. In that case, the filter buttons are rebuilt, setDates reselects the
     * stored date, and the picker is toggled. Otherwise the shown rows are cleared and the
     * not-allowed message is shown.
     */
    private void loadSettingsForCourse() {

        if (getTeeTimeProperties().getAllowedMemberTypeIds().contains(getMember().getMemberTypeId()) && getTeeTimeProperties().isActivityAllowed()) {
            handleTimeGroups();
            setDates(getTeeTimeProperties());
            if (!datesLoaded) {
                datesLoaded = true;
            }
            datesAdapter.notifyDataSetChanged();
            showHideCoursePicker();
        } else {
            if (listTimeSlotTeeTimes != null) {
                listTimeSlotTeeTimes.clear();
                if (adapterTeeSheet != null)
                    adapterTeeSheet.notifyDataSetChanged();
            }
            showInfoDialog(getString(R.string.activity_not_allowed));
        }
    }

    /**
     * Builds the text for the condition and restriction dialog with bold headings. The bold-span
     * append overload used here exists only from API 21, so on older devices both blocks are
     * skipped and the result is empty.
     */
    private SpannableStringBuilder getCourseViewInfo(CourseViewTeeTime courseViewTeeTime) {

        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (courseViewTeeTime != null) {
            try {
                StyleSpan bold = new StyleSpan(Typeface.BOLD);


                if (courseViewTeeTime.getCourseCondition() != null && !courseViewTeeTime.getCourseCondition().isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.append("COURSE CONDITION\n", bold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE).append(courseViewTeeTime.getCourseCondition());
                }
                if (courseViewTeeTime.getCourseRestriction() != null && !courseViewTeeTime.getCourseRestriction().isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.append("\n\n");
                    builder.append("COURSE RESTRICTION\n", bold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE).append(courseViewTeeTime.getCourseRestriction());
                }
                return builder;
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
        // Reached only after the try block throws, and then only the condition text is used,
        // without headings.
        builder.append(courseViewTeeTime.getCourseCondition() != null ? courseViewTeeTime.getCourseCondition() : "");
        return builder;
    }

    /**
     * Stops the countdown and timer, and unregisters from the EventBus to pair with the
     * registration made in onCreate. It also gives the top bar back its left navigation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {

            stopTimerTask();
            unRegisterBus();
            topBar.showLeftNavigation();
        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }

    }

    /**
     * Joins the selected date with the row's time and parses the result in English as "MM/dd/yyyy
     * hh:mm aa". The result is compared with now, shifted back by the activity's minute difference
     * when that difference is non-zero. A time earlier than that, or text that does not parse,
     * shows the future-date message and returns false.
     */
    private boolean dateIsValid(TimeSlotTeeTime timeSlot) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.ENGLISH);
        Date givenDate = null;
        Date currentDate = null;
        String date = formatter.format(Utilities.getFormattedDateInDate(prefHelper.getSettingsConfiguration().getCurrentDateTime(), "dd/MM/yyyy HH:mm:ss", "MM/dd/yyyy hh:mm a"));
        String time = timeSlot.getTime();
        String dateAsString = selectedDate + " " + time.toLowerCase();
        try {
            currentDate = formatter.parse(date);
            givenDate = formatter.parse(dateAsString);
        } catch (ParseException e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        Date todayDate = BaseApplication.dockActivity.getDiffMinutes() !=0 ? DateUtils.addMinutes(new Date(),-BaseApplication.dockActivity.getDiffMinutes()) : Utilities.getDateFromCustomFormat(new Date(), "MM/dd/yyyy hh:mm a");
        if (givenDate != null) {
            if (givenDate.compareTo(todayDate) < 0) {
                showInfoDialog("You need to select future date for reservation");
                return false;
            }
        } else {
            showInfoDialog("You need to select future date for reservation");
            return false;
        }
        return true;
    }

    /**
     * Checks the reservation deadline, in hours. A deadline of 0 or less means no limit. If even
     * the last row of the day is too early, the whole day is closed: today gets the time-out
     * message and other days get the allowed-after time. Otherwise only the tapped row is checked.
     * For example, a deadline of 48 hours at 10:00 rejects a 9:00 row two days ahead.
     */
    private boolean evaluateDeadLine(TimeSlotTeeTime timeSlot) {
        boolean result = false;
        if (teeTimeProperties.getReservationDeadline() > 0) {
            if (!canMakeReservation(getCourseSlots().get(getCourseSlots().size() - 1), selectedDate, teeTimeProperties.getReservationDeadline())) {
                Date selectedDate = Utilities.getDateFromCustomFormat(this.selectedDate, "MM/dd/yyyy");
                Date todayDate = Calendar.getInstance().getTime();
                todayDate = Utilities.getDateFromCustomFormat(todayDate, "MM/dd/yyyy");
                if (selectedDate != null && todayDate != null) {
                    if (selectedDate.compareTo(todayDate) == 0) {
                        showInfoDialog("Today's reservation time out");
                    } else {
                        String finalDate = Utilities.getFormattedDate(Utilities.addHoursInCurrentDate(teeTimeProperties.getReservationDeadline()), "MM/dd/yyyy hh:mm a");
                        if (finalDate != null) {
                            showInfoDialog("Reservation only allowed after " + finalDate);
                        }
                    }
                }
                result = false;
            } else {
                if (canMakeReservation(timeSlot, selectedDate, teeTimeProperties.getReservationDeadline())) {
                    result = true;
                } else {
                    String finalDate = Utilities.getFormattedDate(Utilities.addHoursInCurrentDate(teeTimeProperties.getReservationDeadline()), "MM/dd/yyyy hh:mm a");
                    if (finalDate != null) {
                        showInfoDialog("Reservation only allowed after " + finalDate);
                    }
                    result = false;
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * A slot qualifies when its date and time are at or after now plus the deadline hours, minus
     * the activity's minute difference. For example, a deadline of 2 hours at 8:00 gives a minimum
     * of 10:00, so a 10:00 row passes (equality counts) and a 9:50 row fails. Any failure to parse
     * or any exception counts as not allowed.
     */
    private boolean canMakeReservation(TimeSlotTeeTime timeSlotTeeTime, String selectedDate, int reservationDeadline) {
        try {
            Date selectedDateTime = Utilities.getFormattedDateInDate(selectedDate + " " + timeSlotTeeTime.getTime(), "MM/dd/yyyy hh:mm a", "MM/dd/yyyy hh:mm a");
            String minDateTime = Utilities.getFormattedDate(Utilities.addHoursInCurrentDate(reservationDeadline), "MM/dd/yyyy hh:mm a");
            Date minDate = Utilities.getDateFromCustomFormat(minDateTime,"MM/dd/yyyy hh:mm a");
            minDate = DateUtils.addMinutes(minDate, -BaseApplication.dockActivity.getDiffMinutes());
            if (selectedDateTime != null && minDate != null) {
                if (selectedDateTime.compareTo(minDate) >= 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return false;
    }

    /**
     * Counts down to the start of advance booking and shows hours, minutes and seconds padded to
     * two digits. The timer length is hours plus minutes plus seconds plus one extra second; for
     * example, 01:02:03 gives 3724 seconds, or 3,724,000 ms. A timer already running is cancelled
     * first, so only one drives the banner.
     */
    public void startMemberRuleTime(TTime startTimer) {
        if (startTimer != null) {
            try {
                long timeInMilliSeconds = 0;
                long milliSeconds = Utilities.getMilliSecondsFromHours(startTimer.getHours()) + Utilities.getMilliSecondsFromMinutes(startTimer.getMinutes()) + Utilities.getMilliSecondsFromSeconds(startTimer.getSeconds() + 1);
                timeInMilliSeconds += milliSeconds;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(timeInMilliSeconds, 1000) {
                    @Override
                    public void onTick(long l) {

                        int secondsLeft = Utilities.getSecondsFromMilliSeconds(l);
                        int minutesLeft = Utilities.getMinutesFromMilliSeconds(l);
                        int hoursLeft = Utilities.getHoursFromMilliSeconds(l);
                        StringBuilder builder = new StringBuilder();
                        builder.append("Booking Starts In : ");
                        builder.append(Utilities.getFormmatedDecimals(2, hoursLeft));
                        builder.append(" : ");
                        builder.append(Utilities.getFormmatedDecimals(2, minutesLeft));
                        builder.append(" : ");
                        builder.append(Utilities.getFormmatedDecimals(2, secondsLeft));
                        txtSection.setText(builder.toString());
                    }

                    // At zero, the sheet either switches to the blocked message, if the course
                    // view is view-blocked, or clears the stored start time and lifts the freeze.
                    @Override
                    public void onFinish() {

                        if (getCourseViewTeeTime().isViewBlocked()) {
                            showSheetBlocked(getCourseViewTeeTime().getMessage());
                        } else {
                            getCourseViewTeeTime().setOnlineBookingStartTime(null);
                            hideMemberRuleBlock();
                        }

                    }
                };
                countDownTimer.start();
            } catch (Exception e) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }

        }
    }

    /**
     * Cancels the countdown, hides the banner and fully unfreezes the sheet. It runs at the start
     * of each sheet response, on destroy and on stop, so every fresh sheet starts unfrozen before
     * its block state is worked out again.
     */
    public void stopCountDownMemberRule() {

        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            linSectionInfo.setVisibility(View.GONE);
            hideMemberRuleBlock();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Asks the server how long remains until advance booking opens. An empty, null or "00:00:00"
     * answer lifts the block, and any other answer starts the countdown. An invalid response
     * changes nothing.
     */
    private void getAdvanceRuleTime(String startTimeAdvance) {
        try {
            teeTimeManager.getAdvanceBookingTimer(startTimeAdvance, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        String onlineBookingAdvance = (String) response.getResponse();
                        if (onlineBookingAdvance != null && !onlineBookingAdvance.isEmpty() && !onlineBookingAdvance.equalsIgnoreCase("00:00:00")) {
                            TTime timeGiven = Utilities.getDifferenceInTime(onlineBookingAdvance);
                            startMemberRuleTime(timeGiven);
                        } else {
                            hideMemberRuleBlock();
                        }
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * Sets the range of the date strip. It runs from today, taken from the settings' date string,
     * for the view-beyond days plus the course's advance days, or the properties' advance days
     * when the course has 0. For example, 2 beyond days, a course value of 0 and a properties
     * value of 7 give today plus 9 days.
     */
    private void setDates(TeeTimeProperties props) {
        try {
            int daysFor = props.getViewSheetBeyondAdvanceBookingDays();
            int totalDays = selectedCourse.getAdvanceBookingDays() != 0 ? daysFor + selectedCourse.getAdvanceBookingDays() : daysFor + props.getAdvanceBookingDays();
            Calendar startDate = Utilities.getCurrentDateInCalendar(prefHelper.getSettingsConfiguration().getTodayDate(), "MM/dd/yyyy");
            Calendar endDate = Utilities.getCurrentDateWithAdvanceDays(startDate, totalDays);
            if (startDate != null && endDate != null) {
                // The calendar is built only once, showing seven dates at a time. Picking a date
                // resets the stored scroll position and requests that date's sheet.
                if (calendarView == null) {
                    calendarView = new devs.mulham.horizontalcalendar.HorizontalCalendar.Builder(view, R.id.calendarView)
                            .range(startDate, endDate)
                            .datesNumberOnScreen(7).configure().formatTopText("EEE")
                            .formatMiddleText("dd")
                            .formatBottomText("MMM")
                            .showTopText(true).showBottomText(true)
                            .textColor(Color.parseColor(teeSheetNewTheme.getTeeSheetTopBarColor()), -1).selectorColor(Integer.valueOf(0)).colorTextMiddle(Color.parseColor(teeSheetNewTheme.getTeeSheetTopBarColor()), Color.parseColor("#ffffff"))
                            .end().defaultSelectedDate(selectedDate != null && !selectedDate.isEmpty() ? Utilities.getCurrentDateInCalendar(selectedDate, "MM/dd/yyyy") : startDate).build();
                    calendarView.setCalendarListener(new devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener() {
                        @Override
                        public void onDateSelected(Calendar date, int position) {

                            setFallBackScrollPosition(0);
                            setSelectedDate(Utilities.getFormattedDate(date.getTime(), "MM/dd/yyyy"));
                            getCourseSlotsFromServer();

                        }
                    });
                } else {
                    // On later passes the range is updated and the stored date is selected again.
                    if (singleLoad) {


                        calendarView.setRange(startDate, endDate);
                        calendarView.selectDate(Utilities.getCurrentDateInCalendar(selectedDate, "MM/dd/yyyy"), true);
                    }
                }
                // The first pass selects today and makes the first sheet request itself.
                if (!singleLoad) {
                    singleLoad = true;
                    setFallBackScrollPosition(0);
                    setSelectedDate(Utilities.getFormattedDate(startDate.getTime(), "MM/dd/yyyy"));
                    getCourseSlotsFromServer();
                }
            }
        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }
    }

    /**
     * Loads the properties and, if the member may use the activity, opens the sheet. The order is:
     * compute the timeout, pick the default course, merge that course into the properties, set the
     * dates (which fetches the sheet), highlight the first active filter, build the filter
     * buttons, and open any reservation the activity handed over. Without internet nothing is
     * requested.
     */
    private void getProperties() {
        if (checkInternet()) {
            showLoader();
            teeTimeManager.loadProperties(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        Utilities.log(TeeSheetInfoFragment.class.getSimpleName(), "Properties Received");
                        setTeeTimeProperties((TeeTimeProperties) response.getResponse());
                        if (getTeeTimeProperties() != null) {
                            calculateOnlineTeeTime(getTeeTimeProperties().getOnlineTeeSheetTimeout());
                            setDefaultCourse(getTeeTimeProperties(), getListCourses());
                            setTeeTimeProperties(Mapper.from(getTeeTimeProperties(), getSelectedCourse()));
                            if (getTeeTimeProperties().getAllowedMemberTypeIds().contains(getMember().getMemberTypeId()) && getTeeTimeProperties().isActivityAllowed()) {
                                datesLoaded = true;
                                setDates(getTeeTimeProperties());
                                handleInitialSelection();
                                handleTimeGroups();
                                openRequestedReservation();
                            } else {
                                datesLoaded = false;
                                showInfoDialog(getString(R.string.activity_not_allowed));
                            }
                        }

                    }
                }
            });
        }

    }

    /**
     * Converts the timeout from minutes to seconds and divides by 1.5; for example, 15 becomes
     * 600. Zero or a negative value leaves the earlier setting in place.
     */
    private void calculateOnlineTeeTime(int onlineTeeSheetTimeout) {
        if (onlineTeeSheetTimeout > 0) {
            setOnlineTeeSheetTimeOut((int) (((double) onlineTeeSheetTimeout * 60) / 1.5));
        }
    }

    /**
     * Hides all four filter labels, then shows those whose group is active and whose id is 0 to 3.
     * Active groups with other ids still count toward the total. The filter row is only ever made
     * visible here, and only when more than one group is active.
     */
    private void handleTimeGroups() {
        ArrayList<TimeGroup> groupsAllowed = getTeeTimeProperties().getTimeGroups();
        if (groupsAllowed != null) {
            txtAll.setVisibility(View.GONE);
            txtMorning.setVisibility(View.GONE);
            txtAfterNoon.setVisibility(View.GONE);
            txtAvailable.setVisibility(View.GONE);
            int groupsActive = 0;
            for (TimeGroup group : groupsAllowed) {
                if (group.isActive()) {
                    groupsActive++;
                    switch (group.getTimeGroupId()) {

                        case SLOT_ALL:
                            txtAll.setVisibility(View.VISIBLE);
                            break;
                        case SLOT_MORNING:
                            txtMorning.setVisibility(View.VISIBLE);
                            break;
                        case SLOT_AFTERNOON:
                            txtAfterNoon.setVisibility(View.VISIBLE);
                            break;
                        case SLOT_AVAILABLE:
                            txtAvailable.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
            if (groupsActive > 1) {
                linCourseTimeSlots.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Highlights the first active time group. With no group list at all, All (0) is chosen. With a
     * list in which no group is active, the previous selection stays.
     */
    private void handleInitialSelection() {
        ArrayList<TimeGroup> groupsAllowed = getTeeTimeProperties().getTimeGroups();
        if (groupsAllowed != null) {
            for (TimeGroup group : groupsAllowed) {
                if (group.isActive()) {
                    setSelectedTimeSlot(group.getTimeGroupId());
                    handleTimeSlots(getSelectedTimeSlot());
                    break;
                }
            }

        } else {
            setSelectedTimeSlot(0);
            handleTimeSlots(getSelectedTimeSlot());
        }
    }


    /**
     * Stores the filter and highlights its label with white text on the highlighted shape, while
     * the other three get the top bar colour on a plain shape. This only changes the display; the
     * sheet is fetched by the callers. An unknown type only resets the timeout.
     */
    private void handleTimeSlots(int type) {
        resetTimeOut();
        switch (type) {
            case SLOT_ALL:
                setSelectedTimeSlot(SLOT_ALL);
                themeManager.applyCustomFontColor(txtAll, "#ffffff");
                txtAll.setBackgroundResource(R.drawable.ic_shape_left_top_bottom_border_highlited);
                themeManager.applyCustomFontColor(txtMorning, teeSheetNewTheme.getTeeSheetTopBarColor());
                txtMorning.setBackgroundResource(R.drawable.ic_shape_no_border);
                themeManager.applyCustomFontColor(txtAfterNoon, teeSheetNewTheme.getTeeSheetTopBarColor());
                txtAfterNoon.setBackgroundResource(R.drawable.ic_shape_no_border);
                themeManager.applyCustomFontColor(txtAvailable, teeSheetNewTheme.getTeeSheetTopBarColor());
                txtAvailable.setBackgroundResource(R.drawable.ic_shape_no_border);
                break;
            case SLOT_MORNING:
                setSelectedTimeSlot(SLOT_MORNING);
                themeManager.applyCustomFontColor(txtMorning, "#ffffff");
                txtMorning.setBackgroundResource(R.drawable.ic_shape_left_top_bottom_border_highlited);
                themeManager.applyCustomFontColor(txtAll, teeSheetNewTheme.getTeeSheetTopBarColor());
                txtAll.setBackgroundResource(R.drawable.ic_shape_no_border);
                themeManager.applyCustomFontColor(txtAfterNoon, teeSheetNewTheme.getTeeSheetTopBarColor());
                txtAfterNoon.setBackgroundResource(R.drawable.ic_shape_no_border);
                themeManager.applyCustomFontColor(txtAvailable, teeSheetNewTheme.getTeeSheetTopBarColor());
                txtAvailable.setBackgroundResource(R.drawable.ic_shape_no_border);
                break;
            case SLOT_AFTERNOON:
                setSelectedTimeSlot(SLOT_AFTERNOON);
                themeManager.applyCustomFontColor(txtAfterNoon, "#ffffff");
                txtAfterNoon.setBackgroundResource(R.drawable.ic_shape_left_top_bottom_border_highlited);
                themeManager.applyCustomFontColor(txtAll, teeSheetNewTheme.getTeeSheetTopBarColor());
                txtAll.setBackgroundResource(R.drawable.ic_shape_no_border);
                themeManager.applyCustomFontColor(txtMorning, teeSheetNewTheme.getTeeSheetTopBarColor());
                txtMorning.setBackgroundResource(R.drawable.ic_shape_no_border);
                themeManager.applyCustomFontColor(txtAvailable, teeSheetNewTheme.getTeeSheetTopBarColor());
                txtAvailable.setBackgroundResource(R.drawable.ic_shape_no_border);
                break;
            case SLOT_AVAILABLE:
                setSelectedTimeSlot(SLOT_AVAILABLE);
                themeManager.applyCustomFontColor(txtAvailable, "#ffffff");
                txtAvailable.setBackgroundResource(R.drawable.ic_shape_left_top_bottom_border_highlited);
                themeManager.applyCustomFontColor(txtAll, teeSheetNewTheme.getTeeSheetTopBarColor());
                txtAll.setBackgroundResource(R.drawable.ic_shape_no_border);
                themeManager.applyCustomFontColor(txtMorning, teeSheetNewTheme.getTeeSheetTopBarColor());
                txtMorning.setBackgroundResource(R.drawable.ic_shape_no_border);
                themeManager.applyCustomFontColor(txtAfterNoon, teeSheetNewTheme.getTeeSheetTopBarColor());
                txtAfterNoon.setBackgroundResource(R.drawable.ic_shape_no_border);
                break;
        }
    }


    private void setSelectedDate(String date) {
        selectedDate = date;
    }

    /**
     * Returns the first course whose trimmed name matches case-insensitively, or null when none
     * does.
     */
    private Course getSelectedCourseFromIndex(ArrayList<Course> listCourses, String name) {
        for (Course course : listCourses) {
            if (course.getCourseName().trim().equalsIgnoreCase(name.trim()))
                return course;
        }
        return null;
    }

    public ArrayList<Course> getListCourses() {
        return listCourses;
    }

    public void setListCourses(ArrayList<Course> listCourses) {
        this.listCourses = listCourses;
    }

    public Course getSelectedCourse() {
        return selectedCourse;
    }

    public void setSelectedCourse(Course selectedCourse) {
        this.selectedCourse = selectedCourse;
    }

    public boolean isCoursePickerVisible() {
        return coursePickerVisible;
    }

    public void setCoursePickerVisible(boolean coursePickerVisible) {
        this.coursePickerVisible = coursePickerVisible;
    }

    public TeeTimeProperties getTeeTimeProperties() {
        return teeTimeProperties;
    }

    public void setTeeTimeProperties(TeeTimeProperties teeTimeProperties) {
        this.teeTimeProperties = teeTimeProperties;
    }

    public int getSelectedTimeSlot() {
        return selectedTimeSlot;
    }

    public void setSelectedTimeSlot(int selectedTimeSlot) {
        this.selectedTimeSlot = selectedTimeSlot;
    }

    public boolean isFirstCourseLoad() {
        return firstCourseLoad;
    }

    public void setFirstCourseLoad(boolean firstCourseLoad) {
        this.firstCourseLoad = firstCourseLoad;
    }

    public boolean isSheetBlocked() {
        return sheetBlocked;
    }

    public void setSheetBlocked(boolean sheetBlocked) {
        this.sheetBlocked = sheetBlocked;
    }

    public boolean isSheetFreezed() {
        return sheetFreezed;
    }

    public void setSheetFreezed(boolean sheetFreezed) {
        this.sheetFreezed = sheetFreezed;
    }

    /**
     * Creates the data holders, the manager and the animations. It registers on the EventBus for
     * the whole fragment lifetime, to pair with the unregister in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        listCourses = new ArrayList<>();
        courseSlots = new ArrayList<>();
        teeTimeManager = new TeeTimeManager(getActivity());
        animSlideInBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_slide_in_bottom);
        animSlideOutBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_slide_out_bottom);
        animZoomIn = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_zoom_in);
        listTimeSlotTeeTimes = new ArrayList<TimeSlotTeeTime>();
        selectedPosition = 0;
        registerEventBus();

    }


    /**
     * Inflates and binds the layout. The touch listener only logs and returns false, so touches
     * still reach the child views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tee_sheet_info, container, false);
        ButterKnife.bind(this, view);
        view.setOnTouchListener(this);

        return view;
    }


    /**
     * Shows the top bar, or expands it if its height is under 10 px. It wires the weather button,
     * sets the title from the activity or "TeeTime", and shows the weather icon only when the
     * current sheet has weather. The DELETE socket event calls this again to restore the bar.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        topBar = customTopBar;
        try {
            if (customTopBar.getVisibility() == View.GONE) {
                customTopBar.setVisibility(View.VISIBLE);
            } else if (customTopBar.getHeight() < 10) {
                expand(customTopBar);
            }


            customTopBar.setRightMenuClickListener(R.drawable.menu_option_weather, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showWeatherDialog(getCourseViewTeeTime());
                }
            });


            if (getMainActivity().getTitleText() != null) {
                customTopBar.setTitle(getMainActivity().getTitleText());
            } else {
                customTopBar.setTitle("TeeTime");
            }
            manageWeather(getCourseViewTeeTime());

            if (customTopBar.getVisibility() == View.GONE) {
                customTopBar.setVisibility(View.VISIBLE);
            } else if (customTopBar.getHeight() < 10) {
                expand(customTopBar);
            }
        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }

    }


    /**
     * Stops handlers and timers, releases the last opened tee, and tells the socket server this
     * client left. The server client id is removed here only when the booking fragment is on top,
     * which is the case onPause skips.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Utilities.log(TeeSheetInfoFragment.class.getSimpleName(), "On Destroy View");
        removeAllHandlers();
        stopTimerTask();

        try {
            if (SideMenuFragment.currentTopFragment.equalsIgnoreCase(RTeeTimeFragment.class.getSimpleName())) {
                clearClientId();
            }
            if (adapterTeeSheet != null)
                adapterTeeSheet.releaseLastSlot();

            removeClient();

        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }

    }

    /**
     * Removes the server client id unless the booking fragment is now on top. That screen still
     * uses the same sheet request header, so its id must stay.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (!SideMenuFragment.currentTopFragment.equalsIgnoreCase(RTeeTimeFragment.class.getSimpleName())) {
                clearClientId();
            }
        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }


    }

    /**
     * Removes the current header's client id from the server once. The id is stored afterwards, so
     * a second call with the same id sends nothing.
     */
    private void clearClientId() {
        try {
            if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getRequestHeader().getClientId() != lastClientId) {
                removeClient(getCourseViewTeeTime().getRequestHeader().getClientId());
                lastClientId = getCourseViewTeeTime().getRequestHeader().getClientId();
            }
        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }

    }

    /**
     * The reply is ignored, so a failed removal is neither retried nor reported.
     */
    private void removeClient(int clientId) {
        try {
            teeTimeManager.removeClient(clientId, 21, new OnFetchData() {
                @Override
                public void receivedData(Response response) {

                }
            });
        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        stopTimerTask();
    }

    /**
     * Works only for view type 0, the picker. It slides the picker in or out based on the
     * visibility flag and swaps the label arrow to match, then flips the flag. The visibility
     * checks skip the animation if the view is already in the target state. It reads the loaded
     * properties, so it belongs after getProperties.
     */
    private void showHideCoursePicker() {
        resetTimeOut();
        if (getTeeTimeProperties().getCourseNamesViewType() == 0) {
            if (!isCoursePickerVisible()) {
                if (genericSinglePicker.getVisibility() == View.GONE) {
                    genericSinglePicker.setVisibility(View.VISIBLE);
                    genericSinglePicker.startAnimation(animSlideInBottom);
                    Drawable upnAarrow = getDrawable(R.drawable.ic_drop_up_arrow_purple);
                    themeManager.getColoredDrawable(upnAarrow, teeSheetNewTheme.getTeeSheetTopBarColor());
                    setViewDrawablesLTRB(txtLocation, null, null, upnAarrow, null);
                }
            } else {
                if (genericSinglePicker.getVisibility() == View.VISIBLE) {
                    genericSinglePicker.setVisibility(View.GONE);
                    genericSinglePicker.startAnimation(animSlideOutBottom);
                    Drawable upnAarrow = getDrawable(R.drawable.ic_name_double_arrow);
                    themeManager.getColoredDrawable(upnAarrow, teeSheetNewTheme.getTeeSheetTopBarColor());
                    setViewDrawablesLTRB(txtLocation, null, null, upnAarrow, null);
                }
            }
            setCoursePickerVisible(!isCoursePickerVisible());
        }
    }

    /**
     * The rows shown by adapterTeeSheet. loadCourseSlots replaces it with the server list, while
     * the access checks clear it in place so the adapter sees an empty list.
     */
    private ArrayList<TimeSlotTeeTime> listTimeSlotTeeTimes;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Utilities.log(TeeSheetInfoFragment.class.getSimpleName(), "ON Touch");
        return false;
    }

    /**
     * Order matters: views are set up before courses are requested. The socket server is then told
     * this client is on the sheet, so pushed changes start arriving.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        getCoursesFromServer();
        loadOnSheet();

    }


    /**
     * Wires the filter labels and the course label to onClick, pull-to-refresh, and the buttons of
     * the multi-selection bar.
     */
    @Override
    protected void setEventListeners() {
        txtLocation.setOnClickListener(this);
        txtAll.setOnClickListener(this);
        txtMorning.setOnClickListener(this);
        txtAfterNoon.setOnClickListener(this);
        txtAvailable.setOnClickListener(this);
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // The spinner stops at once because the loader is shown instead. When access is
            // allowed, a DELETE event is posted first, so onMessageEvent closes any open inline
            // booking before the sheet reloads.
            @Override
            public void onRefresh() {
                swipeToRefresh.setRefreshing(false);
                if (getTeeTimeProperties().getAllowedMemberTypeIds().contains(getMember().getMemberTypeId()) && getTeeTimeProperties().isActivityAllowed()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.DELETE, "Delete"));
                    getCourseSlotsFromServer();
                } else {
                    if (listTimeSlotTeeTimes != null) {
                        listTimeSlotTeeTimes.clear();
                        if (adapterTeeSheet != null)
                            adapterTeeSheet.notifyDataSetChanged();
                    }
                    showInfoDialog(getString(R.string.activity_not_allowed));
                }
            }
        });
        swipeToRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        // Cancels the long-tap selection: it clears the flag on each selected row and on every tee
        // of every shown row, empties the map and hides the selection bar. An empty selection does
        // nothing.
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (multipleSelections != null && !multipleSelections.isEmpty()) {
                        Iterator<Map.Entry<TimeSlotTeeTime, TimeSlotTeeTime>> entries = multipleSelections.entrySet().iterator();
                        Map.Entry<TimeSlotTeeTime, TimeSlotTeeTime> entry;
                        TimeSlotTeeTime timeSlot;
                        while (entries.hasNext()) {
                            entry = entries.next();
                            timeSlot = entry.getValue();
                            if (timeSlot != null) {
                                timeSlot.setLongTapEnabled(false);
                            }
                        }
                        multipleSelections.clear();
                        for (TimeSlotTeeTime slot : listTimeSlotTeeTimes) {
                            for (TeeSlot teeSlot : slot.getTees()) {
                                teeSlot.setLongTapEnabled(false);
                            }
                        }
                        adapterTeeSheet.notifyDataSetChanged();
                        showHideMultiSelection();
                    }
                } catch (Exception exp) {
                    Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
                }

            }
        });


        // Books the selected slots. The keys are sorted by time and the earliest non-null one is
        // opened. The single-argument handleTeeTimeReservation packs all selected keys, sorted,
        // into the booking data.
        btnBookMultipleSlots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!isSheetFreezed() && !isSheetBlocked()) {
                        if (multipleSelections != null && !multipleSelections.isEmpty()) {

                            Iterator<Map.Entry<TimeSlotTeeTime, TimeSlotTeeTime>> entries = multipleSelections.entrySet().iterator();
                            Map.Entry<TimeSlotTeeTime, TimeSlotTeeTime> entry;

                            ArrayList<TimeSlotTeeTime> temp = new ArrayList<TimeSlotTeeTime>();
                            while (entries.hasNext()) {
                                entry = entries.next();
                                temp.add(entry.getKey());
                            }
                            sortTimeSlotsByTime(temp);
                            if (!temp.isEmpty()) {
                                for (TimeSlotTeeTime timeSlot : temp) {
                                    if (timeSlot != null) {
                                        handleTeeTimeReservation(timeSlot);
                                        resetTimeOut();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception exp) {
                    Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
                }

            }
        });
        // Shows the condition and restriction text as a plain dialog.
        imgArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog(getCourseViewInfo(getCourseViewTeeTime()).toString());
            }
        });


    }

    private void resetTimeOut() {
        setOnlineTimeOutCountDown(0);
    }

    /**
     * Dispatches taps from the top controls and from the views of sheet rows by view id. The
     * literal numbers are matched as ids together with the named ones.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgArrow:
            case 2131362200:
            case 2131363400:
                try {
                    // The consecutive-slot dialog opens only when the option is on, more than one
                    // slot is allowed and multi-reservation equals 1. Otherwise the tap does
                    // nothing.
                    if (teeTimeProperties.isShowConsecutiveSlotsSelectionOption() && teeTimeProperties.getMaximumNumberOfConsecutiveSlotsAllowed() > 1 && teeTimeProperties.getEnableMultiReservation() == 1) {
                        showConsectiveDialog(teeTimeProperties, v);
                    }
                } catch (Exception exp) {
                    Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
                }
                break;

            // Taps on a row or on any of its player cells go through manageReservation, which
            // reads the row data from the view's tag.
            case R.id.lin_content:
            case R.id.linearTap:
            case R.id.relAllViews:
            case 2131363369:
            case R.id.txtPlayer1:
            case R.id.txtPlayer2:
            case R.id.txtPlayer3:
            case R.id.txtPlayer4:
            case R.id.txtPlayer5:
            case R.id.txtPlayer6:
            case R.id.txtPlayer7:
            case R.id.txtPlayer8:
            case R.id.txtFirst:
            case R.id.txtSecond:
            case R.id.txtThird:
            case R.id.txtFourth:
            case R.id.txtFifth:
            case R.id.txtSix:
            case R.id.txtSeventh:
            case R.id.txtEight:
                manageReservation(v);
                break;
            // The row's tag is its detail layout, which is expanded or collapsed in place.
            case R.id.relParent:
                LinearLayout layoutReservationDetails = (LinearLayout) v.getTag();
                if (layoutReservationDetails.getVisibility() == View.VISIBLE) {
                    collapse(layoutReservationDetails);
                } else {
                    expand(layoutReservationDetails);
                }
                break;
            case R.id.txt_teetime_afternoon:
                loadTeeTypes(SLOT_AFTERNOON);
                break;
            case R.id.txt_teetime_available:
                loadTeeTypes(SLOT_AVAILABLE);
                break;
            // The course button's tag is its Course, which becomes the selected course.
            case R.id.txtInfo:
                try {
                    markDefaultCourse((Course) v.getTag());
                } catch (Exception exp) {
                    Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
                }
                break;
            case R.id.txt_teetime_location:
                showHideCoursePicker();
                break;
            // The counter's tag is the tee whose lottery list is toggled.
            case R.id.txtMultiCount:
                try {
                    if (v.getTag() != null && v.getTag() instanceof TeeSlot) {
                        showHideLotteryReservation((TeeSlot) v.getTag());
                    }
                } catch (Exception exp) {
                    Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
                }
                break;
            case R.id.txt_teetime_morning:
                loadTeeTypes(SLOT_MORNING);
                break;
            case R.id.txt_teetime_all:
                loadTeeTypes(SLOT_ALL);
                break;
        }
    }

    /**
     * Offers 1 up to the allowed maximum; for example, a maximum of 3 gives [1, 2, 3], sent as
     * JSON under "key_players_list". The pick becomes noOfConnectiveSlots, and the same tapped
     * view then goes through manageReservation. A null pick keeps the earlier count. Blocked or
     * loading states suppress the dialog.
     */
    private void showConsectiveDialog(TeeTimeProperties properties, final View v) {
        try {
            if ((selectedSlot == null || !selectedSlot.isLoading()) && !isSheetFreezed() && !isSheetBlocked()) {
                ConsectiveSlotsDialog dialog = new ConsectiveSlotsDialog();
                Bundle args = new Bundle();
                ArrayList<Integer> slotCounts = new ArrayList<>();
                for (int i = 1; i <= properties.getMaximumNumberOfConsecutiveSlotsAllowed(); i++) {
                    slotCounts.add(i);
                }
                args.putString("key_players_list", gson.toJson(slotCounts));
                dialog.setArguments(args);
                dialog.setCallback(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object selected) {
                        Integer count = (Integer) selected;
                        if (count != null) {
                            noOfConnectiveSlots = count;
                        }
                        manageReservation(v);
                    }
                });
                dialog.show(getActivity().getSupportFragmentManager(), dialog.getClass().getSimpleName());
            }
        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }
    }

    /**
     * Shows or hides the lottery requests under a tee and redraws only that row, using the tee's
     * position. Tees without lottery requests are left alone.
     */
    private void showHideLotteryReservation(TeeSlot teeSlot) {
        try {
            if (teeSlot.getLotteryReservations() != null && !teeSlot.getLotteryReservations().isEmpty()) {
                teeSlot.setShowReservations(!teeSlot.isShowReservations());
                adapterTeeSheet.notifyItemChanged(teeSlot.getPosition());
            }

        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }
    }

    /**
     * Highlights the chosen filter and reloads from the first row. The reload is skipped while the
     * date strip is still scrolling, so a tap during a fling only changes the highlight.
     */
    private void loadTeeTypes(int type) {
        try {
            setFallBackScrollPosition(0);
            handleTimeSlots(type);
            if (calendarView.getCalendarView() != null && calendarView.getCalendarView().getScrollState() == RecyclerView.SCROLL_STATE_IDLE)
                getCourseSlotsFromServer();
        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }

    }

    /**
     * The tapped view's tag is a layout whose own tag is either the row or a player status holder.
     * Rows open a booking, or toggle the selection while one exists; status holders toggle player
     * details. Every tap is ignored while a tee is loading or the sheet is frozen or blocked.
     */
    private void manageReservation(View v) {
        try {
            if ((selectedSlot == null || !selectedSlot.isLoading()) && !isSheetFreezed() && !isSheetBlocked()) {
                if (v.getTag() != null) {
                    LinearLayout linReservationDetails = (LinearLayout) v.getTag();
                    if (linReservationDetails.getTag() instanceof TimeSlotTeeTime) {
                        if (!longTabEnabled) {
                            handleTeeTimeReservation((TimeSlotTeeTime) linReservationDetails.getTag(), linReservationDetails);
                        } else {
                            handleLongTab((TimeSlotTeeTime) linReservationDetails.getTag());
                        }
                    } else {
                        handleShowHideTeeStatus((TeeSheetStatusHolder) linReservationDetails.getTag());
                    }
                    resetTimeOut();
                }
            }
        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }
    }


    public static enum TeeSheetCellType {
        CELLTEENORMAL, CELL4MEMBER, CELL6MEMBER, CELLDETAIL, CELL8MEMBER
    }

    /**
     * Returns the index of the first row flagged as the default selection, or 0 when no row is
     * flagged or the list is empty.
     */
    private int getSelectedIndex(ArrayList<TimeSlotTeeTime> listTimeSlotTeeTimes) {
        try {
            if (listTimeSlotTeeTimes != null && !listTimeSlotTeeTimes.isEmpty()) {
                for (int i = 0; i < listTimeSlotTeeTimes.size(); i++) {
                    if (listTimeSlotTeeTimes.get(i).isDefaultSelection()) {
                        Utilities.log(TeeSheetInfoFragment.class.getSimpleName() + " :: " + i, listTimeSlotTeeTimes.get(i).getTime());
                        return i;
                    }
                }
            }
        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }
        return 0;
    }

    /**
     * Drops every pending callback on `handler` and stops the booking countdown.
     */
    private void removeAllHandlers() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        stopCountDownMemberRule();
    }

    /**
     * An empty or null result clears the rows and tells the member no slot is available. Otherwise
     * a new adapter is created, but only when the settings carry the current date-time; without
     * it, the earlier adapter stays.
     */
    private void loadCourseSlots(ArrayList<TimeSlotTeeTime> listTimeSlots) {
        try {
            if (listTimeSlots == null || listTimeSlots.size() <= 0) {
                if (listTimeSlotTeeTimes != null && adapterTeeSheet != null) {
                    listTimeSlotTeeTimes.clear();
                    adapterTeeSheet.notifyDataSetChanged();
                }
                showInfoDialog("No slot available for reservation");

            } else {
                listTimeSlotTeeTimes = listTimeSlots;
                if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getCurrentDateTime() != null) {
                    adapterTeeSheet = new TeeSheetListView(getActivity(), listTimeSlotTeeTimes, 2131558706, selectedDate, getCourseViewTeeTime(), teeTimeProperties, getMemberId(), TeeSheetInfoFragment.this, getMember(), cardViewMemberSearch, teeSheetNewTheme, prefHelper.getSettingsConfiguration().getCurrentDateTime());
                }
                if (recyclerView != null && adapterTeeSheet != null) {


                    recyclerView.setAdapter(adapterTeeSheet);
                    adapterTeeSheet.notifyDataSetChanged();
                    // On today's date with no stored position, the list scrolls to the default row
                    // and then to the row before it, so one earlier row shows above it; for
                    // example, default row 5 ends at 4. Other dates return to the stored position
                    // if it is within range.
                    if (selectedDate != null && selectedDate.equalsIgnoreCase(prefHelper.getSettingsConfiguration().getTodayDate()) && getFallBackScrollPosition() == 0) {
                        if (canScroll) {
                            setFallBackScrollPosition(getSelectedIndex(listTimeSlotTeeTimes));
                            recyclerView.getLayoutManager().scrollToPosition(getFallBackScrollPosition());

                            if (getFallBackScrollPosition() - 1 >= 0) {
                                recyclerView.getLayoutManager().scrollToPosition(getFallBackScrollPosition() - 1);
                            }
                        }
                    } else if (adapterTeeSheet.getItemCount() > getFallBackScrollPosition() && (canScroll)) {
                        recyclerView.getLayoutManager().scrollToPosition(getFallBackScrollPosition());
                    }


                    adapterTeeSheet.setRecyclerItemClickListener(new RecyclerItemClickListener() {
                    }, TeeSheetInfoFragment.this);
                }

            }
        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }

    }

    /**
     * Marks the chosen course and unmarks every other course by id, while counting the chosen
     * one's index. For example, ids 3, 7 and 9 with 9 chosen give index 2. It then refreshes and
     * scrolls the course buttons, merges the course into the properties and reloads that course's
     * settings.
     */
    private void markDefaultCourse(Course reservationCourse) {
        try {
            int indexCount = 0;
            int currentIndex = 0;
            if (!reservationCourse.isSelected()) {
                reservationCourse.setSelected(true);
            }
            for (Course course : listCourses) {
                if (course.getCourseId() != reservationCourse.getCourseId()) {
                    course.setSelected(false);
                } else {
                    indexCount = currentIndex;
                }
                currentIndex++;
            }
            setSelectedCourse(reservationCourse);
            txtLocation.setText(reservationCourse.getCourseName());
            horizontalAdapters.notifyDataSetChanged();
            horizontalAdapters.notifyItemChanged(indexCount);
            listHorizontalLocations.smoothScrollToPosition(indexCount);
            setTeeTimeProperties(Mapper.from(getTeeTimeProperties(), getSelectedCourse()));
            loadSettingsForCourse();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Toggles a long-tapped slot. The shown row is found by trimmed, case-insensitive time, and
     * only the first match is handled. Within the row, the tee with the same interval order and
     * tee-off label as the slot's first tee gets the flag.
     */
    private void handleLongTab(TimeSlotTeeTime slot) {
        try {
            if (slot != null && listTimeSlotTeeTimes != null) {
                for (TimeSlotTeeTime objSlot : listTimeSlotTeeTimes) {
                    if (objSlot.getTime().trim().equalsIgnoreCase(slot.getTime().trim())) {
                        // A selected row is deselected, and its map key is removed under the
                        // tapped slot object.
                        if (objSlot.isLongTapEnabled()) {
                            objSlot.setLongTapEnabled(false);
                            multipleSelections.remove(slot);
                            for (TeeSlot tees : objSlot.getTees()) {
                                if (slot.getTees().get(0).getTimeIntervalOrder() == tees.getTimeIntervalOrder() && slot.getTees().get(0).getTeeOffLabel().trim().equalsIgnoreCase(tees.getTeeOffLabel().trim())) {
                                    tees.setLongTapEnabled(false);
                                    break;
                                }
                            }
                        } else {
                            // A new pick must pass validateTeeSlot and fit the limit. For example,
                            // with a limit of 3 and 3 already picked, the member sees "You can
                            // select only 3 slots".
                            if (validateTeeSlot(objSlot)) {
                                if (multipleSelections.size() < teeTimeProperties.getNoOfSelectableSlots()) {
                                    objSlot.setLongTapEnabled(true);
                                    if (!multipleSelections.containsKey(slot)) {
                                        multipleSelections.put(slot, objSlot);
                                    }
                                    for (TeeSlot tees : objSlot.getTees()) {
                                        if (slot.getTees().get(0).getTimeIntervalOrder() == tees.getTimeIntervalOrder() && slot.getTees().get(0).getTeeOffLabel().trim().equalsIgnoreCase(tees.getTeeOffLabel().trim())) {
                                            tees.setLongTapEnabled(true);
                                            break;
                                        }
                                    }
                                } else {
                                    showInfoDialog("You can select only " + teeTimeProperties.getNoOfSelectableSlots() + " slots");
                                }
                            }
                        }
                        break;
                    }
                }
                showHideMultiSelection();
                adapterTeeSheet.notifyDataSetChanged();
            }
        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }

    }

    /**
     * Shows the selection bar with "1 slot selected" or "N slots selected", expanding it when it
     * is hidden. It collapses the bar and clears the text once the selection is empty. In both
     * cases it recomputes whether taps should toggle the selection.
     */
    protected void showHideMultiSelection() {
        try {
            if (multipleSelections != null && multipleSelections.size() > 0) {
                if (linMultiSelectionSlots != null && linMultiSelectionSlots.getVisibility() == View.GONE) {
                    expand(linMultiSelectionSlots);
                }

                StringBuilder builder = new StringBuilder();
                builder.append(multipleSelections.size());

                if (multipleSelections.size() == 1) {
                    builder.append(" slot ");
                } else {
                    builder.append(" slots ");
                }
                builder.append("selected");
                txtSlotInformation.setText(builder.toString());
            } else {
                if (linMultiSelectionSlots != null && linMultiSelectionSlots.getVisibility() == View.VISIBLE) {
                    collapse(linMultiSelectionSlots);
                    txtSlotInformation.setText("");
                }

            }
            checkIfLongTabEnabled();
        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }
    }

    /**
     * Taps toggle the selection exactly while at least one slot is selected.
     */
    private void checkIfLongTabEnabled() {
        try {
            if (multipleSelections != null) {
                longTabEnabled = multipleSelections.size() > 0 ? true : false;
            }
        } catch (Exception e) {
        }
    }

    // Only the first selected slot is compared with the new one.
    private boolean validateTeeSlot(TimeSlotTeeTime selectedSlot) {
        // The checks run in this order: type 7 slots must share a lottery id, type 4 slots must
        // share a group id, types must match, and both or neither must have a crossover slot. The
        // first check that fails shows its message and returns false. An exception is logged and
        // the slot counts as valid.
        boolean valid = true;
        try {
            if (multipleSelections != null && !multipleSelections.isEmpty()) {
                Iterator<Map.Entry<TimeSlotTeeTime, TimeSlotTeeTime>> entries = multipleSelections.entrySet().iterator();
                Map.Entry<TimeSlotTeeTime, TimeSlotTeeTime> entry;

                while (entries.hasNext()) {
                    entry = entries.next();
                    TimeSlotTeeTime slot = entry.getValue();
                    if (slot.getTees().get(0).getTeeSlotType() == 7 && selectedSlot.getTees().get(0).getTeeSlotType() == 7 && slot.getTees().get(0).getLotteryId() != selectedSlot.getTees().get(0).getLotteryId()) {
                        valid = false;
                        showInfoDialog("Only same lottery slots can be selectable");
                        return false;
                    }
                    if (slot.getTees().get(0).getTeeSlotType() == 4 && selectedSlot.getTees().get(0).getTeeSlotType() == 4 && slot.getTees().get(0).getGroupBlock().getGroupId() != selectedSlot.getTees().get(0).getGroupBlock().getGroupId()) {
                        valid = false;
                        showInfoDialog("This slot can not select");
                        return false;
                    }
                    if (slot.getTees().get(0).getTeeSlotType() != selectedSlot.getTees().get(0).getTeeSlotType()) {
                        valid = false;
                        showInfoDialog("Only same types of slot can be selectable");
                        return false;
                    }
                    if (slot.getTees().get(0).getCrossOverTimeSlot() != null && selectedSlot.getTees().get(0).getCrossOverTimeSlot() == null) {
                        valid = false;
                        showInfoDialog("Only same Crossover slots can be selectable");
                        return false;
                    }
                    if (slot.getTees().get(0).getCrossOverTimeSlot() == null && selectedSlot.getTees().get(0).getCrossOverTimeSlot() != null) {
                        valid = false;
                        showInfoDialog("Only same types of slot can be selectable");
                        return false;
                    }
                    break;
                }
            }
        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
            return valid;
        }
        return true;

    }

    /**
     * For a lottery slot that is not new, the row's position indexes the first tee's lottery
     * requests. The member qualifies as the owner or as one of the players. An index out of range,
     * a new request or any exception gives false.
     */
    private boolean verifyLotteryReservation(TimeSlotTeeTime slot) {
        try {
            if (!slot.isNewLotteryReservation() && slot.getTees() != null && slot.getTees().get(0).getLotteryReservations() != null) {
                int index = slot.getPosition();
                if (index < slot.getTees().get(0).getLotteryReservations().size()) {
                    ReservationTeeTimeExtended reservation = (ReservationTeeTimeExtended) slot.getTees().get(0).getLotteryReservations().get(index);
                    if (reservation != null) {
                        if (reservation.isReservationOwner()) {
                            return true;
                        }
                        for (PlayerTeeTime player : reservation.getPlayers()) {
                            if (player.getReferenceId() == getMemberId()) {
                                return true;
                            }
                        }
                        return false;
                    }
                }
            }
        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }
        return false;
    }

    /**
     * True when any player slot is the member's own reservation, a reservation the member was
     * invited to, or one the member owns. Such a tap opens the existing reservation instead of a
     * new booking.
     */
    private boolean verifySlot(TeeSlot teeSlot) {
        try {
            for (PlayerSlot playerSlot : teeSlot.getPlayerSlots()) {
                if ((playerSlot != null && playerSlot.getReservationTeeTime() != null && playerSlot.getPlayer() != null && playerSlot.getPlayer().getReferenceId() == getMemberId())
                        || (playerSlot.getReservationTeeTime() != null && playerSlot.getReservationTeeTime().isViewerIsInvitedBuddy())
                        || (playerSlot.getReservationTeeTime() != null && playerSlot.getReservationTeeTime().isReservationOwner())) {
                    return true;
                }
            }
        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }
        return false;
    }

    /**
     * Fills and toggles the detail panel of one player cell. The player index picks the cell's
     * reservation and player, and the labels take the reserved foreground colour. Details show
     * only for the viewer's own reservation, when other members are visible, or for a player still
     * to be decided; otherwise an open panel just collapses.
     */
    private void handleShowHideTeeStatus(TeeSheetStatusHolder statusHolder) {
        try {
            TimeSlotTeeTime timeSlotTeeTime = statusHolder.getTimeSlotTeeTime();
            ReservationTeeTime reservation = timeSlotTeeTime.getTees().get(0).getPlayerSlots().get(statusHolder.getPlayerIndex()).getReservationTeeTime();
            LinearLayout linearLayout = statusHolder.getLinearLayout();
            TextView txtView1 = (TextView) linearLayout.findViewById(R.id.txtView1);
            TextView txtView2 = (TextView) linearLayout.findViewById(R.id.txtView2);
            TextView txtView3 = (TextView) linearLayout.findViewById(R.id.txtView3);
            TextView txtView4 = (TextView) linearLayout.findViewById(R.id.txtView4);
            themeManager.applyCustomFontColor(txtView1, theme.getTeeSheetTheme().getReservedForeground().getColorCode());
            themeManager.applyCustomFontColor(txtView2, theme.getTeeSheetTheme().getReservedForeground().getColorCode());
            themeManager.applyCustomFontColor(txtView3, theme.getTeeSheetTheme().getReservedForeground().getColorCode());
            themeManager.applyCustomFontColor(txtView4, theme.getTeeSheetTheme().getReservedForeground().getColorCode());
            View divider = linearLayout.findViewById(R.id.linDividerReservations);
            themeManager.applyDefaultTeeSheetColor(divider);

            if (reservation.isViewerReservation() || teeTimeProperties.isOtherMembersVisible() || reservation.getPlayers().get(statusHolder.getPlayerIndex()).isToBeDecided()) {
                TextView txtResource = (TextView) linearLayout.findViewById(R.id.txtView1);
                txtResource.setText(getTeeTimeProperties() != null ? getTeeTimeProperties().getResourceLabel() : "Resource");
                Utilities.applyMarquee(txtResource);
                TextView detailText = (TextView) linearLayout.findViewById(R.id.txtReservationDetails);
                detailText.setText("Reservation Details - " + timeSlotTeeTime.getTees().get(0).getPlayerSlots().get(statusHolder.getPlayerIndex()).getPlayer().getDisplayName());
                themeManager.applyCustomFontColor(detailText, theme.getTeeSheetTheme().getReservedForeground().getColorCode());
                PlayerTeeTime player = timeSlotTeeTime.getTees().get(0).getPlayerSlots().get(statusHolder.getPlayerIndex()).getPlayer();
                TextView txtName = (TextView) linearLayout.findViewById(R.id.txtName);
                txtName.setText("");
                themeManager.applyCustomFontColor(txtName, theme.getTeeSheetTheme().getReservedForeground().getColorCode());
                setResourceName(txtName, timeSlotTeeTime.getTees().get(0).getPlayerSlots().get(statusHolder.getPlayerIndex()).getPlayer());
                if (!teeTimeProperties.isShowResourcesLegends()) {
                    txtView1.setVisibility(View.GONE);
                    txtName.setVisibility(View.GONE);
                }
                TextView txtTeeOffLabel = (TextView) linearLayout.findViewById(R.id.txtName1);
                themeManager.applyCustomFontColor(txtTeeOffLabel, theme.getTeeSheetTheme().getReservedForeground().getColorCode());
                txtTeeOffLabel.setText(timeSlotTeeTime.getTees().get(0).getTeeOffLabel());
                themeManager.applyCustomFontColor(txtTeeOffLabel, theme.getTeeSheetTheme().getReservedForeground().getColorCode());
                TextView txtStatus = (TextView) linearLayout.findViewById(R.id.txtName2);
                themeManager.applyCustomFontColor(txtStatus, theme.getTeeSheetTheme().getReservedForeground().getColorCode());
                txtStatus.setText(timeSlotTeeTime.getTees().get(0).getPlayerSlots().get(statusHolder.getPlayerIndex()).getPlayer().getStatusText());
                TextView txtReservationNo = (TextView) linearLayout.findViewById(R.id.txtName3);
                txtReservationNo.setText("" + player.getHoles());
                themeManager.applyCustomFontColor(txtReservationNo, theme.getTeeSheetTheme().getReservedForeground().getColorCode());

                // Tapping the same reservation twice, or tapping for the first time, toggles the
                // panel. Tapping a different one only expands, so switching players does not close
                // the panel.
                if (lastReservationTT == null) {
                    if (linearLayout.getVisibility() == View.VISIBLE) {
                        collapse(linearLayout);
                    } else {
                        expand(linearLayout);
                    }
                } else if (lastReservationTT != null && lastReservationTT == reservation) {
                    if (linearLayout.getVisibility() == View.VISIBLE) {
                        collapse(linearLayout);
                    } else {
                        expand(linearLayout);
                    }
                } else if (lastReservationTT != null && lastReservationTT != reservation) {
                    if (linearLayout.getVisibility() != View.VISIBLE) {
                        expand(linearLayout);
                    }
                }


                TextView txtDelete = (TextView) linearLayout.findViewById(R.id.txtDelete);

                // The action button appears for the owner, or for the member's own confirmed seat.
                // It opens the reservation through openReservation.
                if ((reservation != null && reservation.isReservationOwner()) || (player.itsMe() && !player.isToBeDecided())) {
                    txtDelete.setVisibility(View.VISIBLE);
                    txtDelete.setBackgroundColor(Color.parseColor(theme.getAccentColor()));
                    txtDelete.setTag(reservation);
                    txtDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ReservationTeeTime teeTime = (ReservationTeeTime) v.getTag();
                                if (teeTime != null && teeTime.getReservationId() > 0) {
                                    openReservation(new ConciergeReservation(teeTime.getReservationId()));
                                }
                            } catch (Exception e) {
                                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                            }

                        }
                    });
                } else {
                    if (txtDelete != null) {
                        txtDelete.setVisibility(View.INVISIBLE);
                    }

                }
                lastReservationTT = reservation;
            } else if (linearLayout.getVisibility() == View.VISIBLE) {
                collapse(linearLayout);
            }

        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }
    }

    /**
     * Shows the resource name, or "N/A" when there is no resource or its name is empty.
     */
    private void setResourceName(TextView textView, PlayerTeeTime playerTeeTime) {
        if (playerTeeTime.getResource() != null && !playerTeeTime.getResource().getResourceName().isEmpty()) {
            textView.setText(playerTeeTime.getResource().getResourceName());
        } else {
            textView.setText("N/A");
        }
    }

    /**
     * True when any player in the list has the member's id. Null players are skipped.
     */
    private boolean selfExist(ArrayList<PlayerSlot> players, int memberId) {
        if (players != null) {
            try {
                for (PlayerSlot player : players) {
                    if (player.getPlayer() != null) {
                        if (player.getPlayer().getReferenceId() == memberId) {
                            return true;
                        }
                    }
                }

            } catch (Exception exp) {
                Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
            }
        }
        return false;
    }

    /**
     * Handles a tap on a row. Type 10 rows open event details. Other rows must allow online
     * activity, lie in the future and pass the deadline. A copy of the row is then packed with the
     * properties, header, course view, slot count, search criteria and any selected keys (in
     * selection order), and stored on the activity for the booking screen.
     */
    private void handleTeeTimeReservation(TimeSlotTeeTime slot, ViewGroup v) {
        try {
            int reservationId = 0;
            if (slot.getTees() != null && slot.getTees().get(0).getTeeSlotType() == 10) {
                if (slot.getTees().get(0).getEvent() != null) {
                    handleEventNavigation(slot.getTees().get(0).getEvent().getEventId());
                }
            } else {

                if (slot.isOnlineAcivityAllowed()) {

                    if (dateIsValid(slot)) {
                        if (evaluateDeadLine(slot)) {
                            final TimeSlotTeeTime slotCopy = new TimeSlotTeeTime(slot);
                            setFallBackScrollPosition(slot.getPosition());
                            removeAllHandlers();
                            Bundle args = new Bundle();
                            final BookTeeTimeDataHolder bookTeeTimeDataHolder = new BookTeeTimeDataHolder();
                            bookTeeTimeDataHolder.setParentRowTime(slotCopy.getParentTime());
                            bookTeeTimeDataHolder.setTimeSlotTeeTime(slotCopy);
                            try {
                                if (multipleSelections != null && !multipleSelections.isEmpty()) {
                                    Iterator<Map.Entry<TimeSlotTeeTime, TimeSlotTeeTime>> entries = multipleSelections.entrySet().iterator();
                                    Map.Entry<TimeSlotTeeTime, TimeSlotTeeTime> entry;

                                    ArrayList<TimeSlotTeeTime> temp = new ArrayList<TimeSlotTeeTime>();
                                    while (entries.hasNext()) {
                                        entry = entries.next();
                                        temp.add(entry.getKey());
                                    }
                                    bookTeeTimeDataHolder.setTimeSlotTeeTimes(temp);
                                }
                            } catch (Exception exp) {
                                Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
                            }

                            bookTeeTimeDataHolder.setTeeTimeProperties(getTeeTimeProperties());
                            bookTeeTimeDataHolder.setSheetRequestHeader(getSheetRequestHeader());
                            bookTeeTimeDataHolder.setCourseViewTeeTime(getCourseViewTeeTime());
                            bookTeeTimeDataHolder.setNoOfConnectiveSlots(noOfConnectiveSlots);
                            if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getRequestHeader() != null) {
                                courseViewSearchCriteria.setSheetRequestHeader(getCourseViewTeeTime().getRequestHeader());
                            }

                            bookTeeTimeDataHolder.setCourseViewSearchCriteria(courseViewSearchCriteria);
                            bookTeeTimeDataHolder.setCourses(listCourses);
                            getMainActivity().bookTeeTimeDataHolder = bookTeeTimeDataHolder;
                            // For a tee the member already holds, the reservation id of the last
                            // matching player slot is opened. If no id above 0 is found, nothing
                            // opens.
                            if (verifySlot(slotCopy.getTees().get(0))) {
                                selectedSlot = slotCopy.getTees().get(0);
                                if (selectedSlot != null && !selectedSlot.isAddSingleReservation() && !selectedSlot.isShowReservations()) {
                                    adapterTeeSheet.releaseLastSlot();
                                    selectedSlot.setLoading(true);
                                    position = v.getId();
                                    adapterTeeSheet.notifyItemChanged(position);
                                    location = new int[2];
                                    v.getLocationOnScreen(location);
                                    selectedView = v;
                                    for (PlayerSlot playerSlot : selectedSlot.getPlayerSlots()) {
                                        reservationId = (playerSlot != null && playerSlot.getReservationTeeTime() != null && playerSlot.getReservationTeeTime().isReservationOwner())
                                                || (playerSlot.getPlayer() != null && playerSlot.getPlayer().getReferenceId() == getMemberId())
                                                || (playerSlot.getReservationTeeTime() != null && playerSlot.getReservationTeeTime().isViewerIsInvitedBuddy())
                                                ? playerSlot.getReservationTeeTime().getReservationId() : reservationId;
                                    }
                                    if (reservationId > 0) {
                                        openReservation(new ConciergeReservation(reservationId));
                                    }
                                }
                            } else if (verifyLotteryReservation(slotCopy)) {
                                selectedSlot = slotCopy.getTees().get(0);
                                if (selectedSlot != null && !selectedSlot.isAddSingleReservation()) {
                                    adapterTeeSheet.releaseLastSlot();
                                    position = v.getId();
                                    adapterTeeSheet.notifyItemChanged(position);
                                    location = new int[2];
                                    v.getLocationOnScreen(location);
                                    selectedView = v;
                                    LotteryReservationTeeTimeExtended lotteryReservation = selectedSlot.getLotteryReservations().get(slotCopy.getPosition());
                                    if (lotteryReservation != null && lotteryReservation.getReservationId().intValue() > 0) {
                                        ConciergeReservation conciergeReservation = new ConciergeReservation(lotteryReservation.getReservationId().intValue(), true, lotteryReservation);
                                        openReservation(conciergeReservation);
                                    }
                                }
                            } else {
                                getMainActivity().bookTeeTimeDataHolder = bookTeeTimeDataHolder;
                                // For a new booking of a single slot, the tee is flagged to show
                                // the inline booking and its row is redrawn. Top bar icons are
                                // hidden until the DELETE event restores them.
                                if (noOfConnectiveSlots == 1) {
                                    selectedSlot = slot.getTees().get(0);
                                    if (selectedSlot != null && !selectedSlot.isAddSingleReservation() && !selectedSlot.isShowReservations()) {
                                        adapterTeeSheet.releaseLastSlot();
                                        position = v.getId();
                                        location = new int[2];
                                        v.getLocationOnScreen(location);
                                        selectedSlot.setAddSingleReservation(true);
                                        selectedSlot.setShowFragment(true);
                                        selectedSlot.setLoading(true);
                                        adapterTeeSheet.notifyItemChanged(position);
                                        selectedView = v;
                                        topBar.hideRightIcons();
                                    }
                                } else {
                                    // For a consecutive booking, a DELETE event closes any inline
                                    // booking first, then RTeeTimeFragment replaces this sheet.
                                    try {
                                        if (adapterTeeSheet != null) {
                                            org.greenrobot.eventbus.EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.DELETE, "Delete"));
                                        }
                                        loadPullService = false;
                                        RTeeTimeFragment fragment = new RTeeTimeFragment();
                                        fragment.setArguments(args);
                                        replaceFragment(fragment);
                                    } catch (Exception exp) {
                                        Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (slot.getTees().get(0).getTeeSlotType() == 10) {
                        showInfoDialog("Tee Time Activity not allowed for this member");
                    }
                }
            }
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }


    /**
     * The variant used by the multi-book button: it has no row view to animate. After the same
     * checks, it opens the reservation held at the row's player position, or the member's own
     * reservation in that tee, or otherwise RTeeTimeFragment with all selected keys sorted by
     * time.
     */
    private void handleTeeTimeReservation(TimeSlotTeeTime slot) {
        try {
            int reservationId = 0;
            if (slot.getTees() != null && slot.getTees().get(0).getTeeSlotType() == 10) {
                if (slot.getTees().get(0).getEvent() != null) {
                    handleEventNavigation(slot.getTees().get(0).getEvent().getEventId());
                }
            } else {

                if (slot.isOnlineAcivityAllowed()) {

                    if (dateIsValid(slot)) {
                        if (evaluateDeadLine(slot)) {
                            final TimeSlotTeeTime selectedSlot = new TimeSlotTeeTime(slot);
                            setFallBackScrollPosition(slot.getPosition());
                            removeAllHandlers();
                            Bundle args = new Bundle();
                            final BookTeeTimeDataHolder bookTeeTimeDataHolder = new BookTeeTimeDataHolder();
                            bookTeeTimeDataHolder.setParentRowTime(selectedSlot.getParentTime());
                            bookTeeTimeDataHolder.setTimeSlotTeeTime(selectedSlot);
                            try {
                                if (multipleSelections != null && !multipleSelections.isEmpty()) {
                                    Iterator<Map.Entry<TimeSlotTeeTime, TimeSlotTeeTime>> entries = multipleSelections.entrySet().iterator();
                                    Map.Entry<TimeSlotTeeTime, TimeSlotTeeTime> entry;

                                    ArrayList<TimeSlotTeeTime> temp = new ArrayList<TimeSlotTeeTime>();
                                    while (entries.hasNext()) {
                                        entry = entries.next();
                                        temp.add(entry.getKey());
                                    }
                                    sortTimeSlotsByTime(temp);
                                    bookTeeTimeDataHolder.setTimeSlotTeeTimes(temp);
                                }
                            } catch (Exception exp) {
                                Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
                            }

                            bookTeeTimeDataHolder.setTeeTimeProperties(getTeeTimeProperties());
                            bookTeeTimeDataHolder.setSheetRequestHeader(getSheetRequestHeader());
                            bookTeeTimeDataHolder.setCourseViewTeeTime(getCourseViewTeeTime());
                            bookTeeTimeDataHolder.setNoOfConnectiveSlots(noOfConnectiveSlots);

                            bookTeeTimeDataHolder.setCourseViewSearchCriteria(courseViewSearchCriteria);
                            bookTeeTimeDataHolder.setCourses(listCourses);
                            if (slot.getTees().get(0).getPlayerSlots().get(slot.getPlayerPosition()).getReservationTeeTime() != null) {
                                openReservation(new ConciergeReservation(slot.getTees().get(0).getPlayerSlots().get(slot.getPlayerPosition()).getReservationTeeTime().getReservationId()));
                            } else {
                                if (selfExist(slot.getTees().get(0).getPlayerSlots(), getMemberId())) {
                                    for (PlayerSlot playerSlot : slot.getTees().get(0).getPlayerSlots()) {
                                        reservationId = playerSlot.getPlayer() != null && playerSlot.getPlayer().getReferenceId() == getMemberId() ? playerSlot.getReservationTeeTime().getReservationId() : reservationId;
                                    }
                                    openReservation(new ConciergeReservation(reservationId));
                                } else {
                                    loadPullService = false;
                                    getMainActivity().bookTeeTimeDataHolder = bookTeeTimeDataHolder;
                                    RTeeTimeFragment fragment = new RTeeTimeFragment();
                                    fragment.setArguments(args);
                                    replaceFragment(fragment);
                                }

                            }
                        }
                    }
                } else {
                    if (slot.getTees().get(0).getTeeSlotType() == 10) {
                        showInfoDialog("Tee Time Activity not allowed for this member");
                    }
                }
            }
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }

    /**
     * Loads the member's reservations for the event and opens the event details. The fragment gets
     * a null event, the event id as text, and the reservations as JSON.
     */
    private void handleEventNavigation(int eventId) {
        try {

            showLoader();
            new EventManager(getActivity()).loadEventReservationsOfMember(eventId, getMemberId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        ArrayList listEventReservations = (ArrayList) response.getResponse();
                        Bundle args = new Bundle();
                        args.putString(Constants.KEY_EVENT, gson.toJson(null));
                        args.putString(Constants.KEY_EVENT_ID, Integer.toString(eventId));
                        args.putString("key_event_reservations", gson.toJson(listEventReservations));
                        EventDetailsFragment fragment = new EventDetailsFragment();
                        fragment.setArguments(args);
                        replaceFragment(fragment);
                    }
                }
            });

        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }
    }


    /**
     * Sorts in place using TimeComparator.
     */
    private void sortTimeSlotsByTime(ArrayList<TimeSlotTeeTime> list) {
        Collections.sort(list, new TimeComparator());
    }

    /**
     * Tints the arrows and the cross in the theme colours and paints the picker, the member-rule
     * layer and the root with the sheet colours.
     */
    @Override
    protected void applyFragmentTheme() {
        Drawable drawableDatesarrowUp = getDrawable(R.drawable.ic_down_arrow);
        themeManager.getColoredDrawable(drawableDatesarrowUp, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        drawableArrowRight = getDrawable(R.drawable.ic_right_arrow);
        themeManager.getColoredDrawable(drawableArrowRight, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());


        themeManager.applyBackgroundCustomColor(genericSinglePicker, teeSheetNewTheme.getSheetBackgroundColor());
        themeManager.applyBackgroundCustomColor(linMemberRule, teeSheetNewTheme.getDISABLED_COLOR());

        Drawable upnAarrow = getDrawable(R.drawable.ic_name_double_arrow);
        themeManager.getColoredDrawable(upnAarrow, teeSheetNewTheme.getTeeSheetTopBarColor());


        view.setBackgroundColor(Color.parseColor(teeSheetNewTheme.getSheetBackgroundColor()));


        themeManager.applyIconsColorFilter(imgCross, teeSheetNewTheme.getTeeSheetTopBarColor());
        imgArrowRight.setImageDrawable(drawableArrowRight);
    }

    @Override
    public void onReceived(Object data, int action) {
        try {
            switch (action) {
                case Constants.SUCCESS:

                    break;
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * Returning to a visible sheet reloads the chosen date, unless the booking fragment is on top,
     * and resets the consecutive count to 1. The pull-service flag is set here and cleared when
     * leaving for booking.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {

            if (linTop != null && linTop.getVisibility() == View.VISIBLE) {
                if (selectedDate != null && !selectedDate.isEmpty()) {
                    if (!SideMenuFragment.currentTopFragment.equalsIgnoreCase(RTeeTimeFragment.class.getSimpleName())) {
                        getCourseSlotsFromServer();
                    }
                }
                noOfConnectiveSlots = 1;
            }
            loadPullService = true;
        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }

    }

    /**
     * A long press on a row toggles it in the selection, found through the same tag chain as taps.
     * It returns false, so the event is reported as not consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.linReservation:
                try {
                    LinearLayout linLayout = (LinearLayout) v.getTag();
                    TimeSlotTeeTime slot = (TimeSlotTeeTime) linLayout.getTag();
                    handleLongTab(slot);
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
        }
        return false;
    }

    @Override
    public void registerEventBus() {
        try {
            // The check avoids registering twice, which EventBus rejects.
            if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
                org.greenrobot.eventbus.EventBus.getDefault().register(this);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

    }

    @Override
    public void unRegisterBus() {
        try {
            if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
                org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    public void setOnlineTeeSheetTimeOut(int onlineTeeSheetTimeOut) {
        this.onlineTeeSheetTimeOut = onlineTeeSheetTimeOut;
    }

    public void setMemberRuleActive(boolean memberRuleActive) {
        this.memberRuleActive = memberRuleActive;
    }

    /**
     * A freeze pushed for the current course and date. It sets the frozen flag, freezes the
     * adapter and shows the banner. The freeze message is written only if the countdown text is
     * not showing, so a running countdown is not overwritten.
     */
    private void showBlockDTO(TeeSheetBlockDTO teeSheetBlockDTO) {

        try {
            setSheetFreezed(true);
            adapterTeeSheet.setSheetFreeze(true);
            if (linSectionInfo != null) {
                if (teeSheetBlockDTO != null) {
                    linSectionInfo.setVisibility(View.VISIBLE);
                }

                if (txtSection != null && teeSheetBlockDTO.getFreezeMessage() != null && !teeSheetBlockDTO.getFreezeMessage().isEmpty() && !getText(txtSection).contains("Booking Starts In : ")) {
                    txtSection.setText(teeSheetBlockDTO.getFreezeMessage());
                }
                if (linMemberRule != null) {
                    linMemberRule.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Marks the sheet blocked and freezes the adapter. The banner text is set only when the banner
     * is hidden, so an existing countdown or freeze message stays.
     */
    private void showSheetBlocked(String message) {
        try {
            setSheetBlocked(true);
            if (linSectionInfo != null && linSectionInfo.getVisibility() == View.GONE) {
                if (message != null) {
                    linSectionInfo.setVisibility(View.VISIBLE);
                }
                if (txtSection != null && message != null && !message.isEmpty()) {
                    txtSection.setText(message);
                }
                if (linMemberRule != null) {
                    linMemberRule.setVisibility(View.VISIBLE);
                }
            }
            adapterTeeSheet.setSheetFreeze(true);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Shows the member-rule layer and freezes the adapter while advance booking is still closed.
     * The banner is shown unless the course view asks to hide the timer.
     */
    private void showMemberRuleBlock() {
        try {
            memberRuleActive = true;
            if (getCourseViewTeeTime() != null && !getCourseViewTeeTime().isHideBookingStartTimer()) {
                linSectionInfo.setVisibility(View.VISIBLE);
            }
            linMemberRule.setVisibility(View.VISIBLE);
            adapterTeeSheet.setSheetFreeze(true);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * The single place that clears the member-rule, frozen and blocked flags together. It also
     * hides both banners, empties the banner text and unfreezes the adapter.
     */
    private void hideMemberRuleBlock() {
        try {
            setMemberRuleActive(false);
            setSheetFreezed(false);
            setSheetBlocked(false);
            if (linSectionInfo != null && linSectionInfo.getVisibility() == View.VISIBLE) {
                linSectionInfo.setVisibility(View.GONE);
            }
            if (linMemberRule != null && linMemberRule.getVisibility() == View.VISIBLE) {
                linMemberRule.setVisibility(View.GONE);
            }
            txtSection.setText("");
            if (adapterTeeSheet != null && adapterTeeSheet.isSheetFreeze()) {
                adapterTeeSheet.setSheetFreeze(false);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    private void hidePullToRefresh() {
        if (swipeToRefresh != null) {
            swipeToRefresh.setRefreshing(false);
        }
    }

    /**
     * Shows "COURSE CONDITION: " followed by the text. It uses one line when a restriction is
     * shown as well, and two lines otherwise, in which case the restriction label is hidden.
     * Without a condition, the whole condition area is hidden.
     */
    private void showCourseCondition() {
        try {
            if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getCourseCondition() != null && !getCourseViewTeeTime().getCourseCondition().isEmpty()) {
                if (linCourseCondition.getVisibility() == View.GONE) {
                    linCourseCondition.setVisibility(View.VISIBLE);
                }
                linConditionRoot.setVisibility(View.VISIBLE);
                linCourseViewCondition.setVisibility(View.VISIBLE);
                txtCourseCondition.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                builder.append("Course Condition: ".toUpperCase()).append(getCourseViewTeeTime().getCourseCondition());
                txtCourseCondition.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInfoDialog(getCourseViewInfo(getCourseViewTeeTime()).toString());
                    }
                });
                txtCourseCondition.setText(builder.toString());
                if (getCourseViewTeeTime().getCourseRestriction() != null && !getCourseViewTeeTime().getCourseRestriction().isEmpty()) {
                    txtCourseCondition.setMaxLines(1);
                } else {
                    txtCourseCondition.setMaxLines(2);
                    txtCourseRestriction.setVisibility(View.GONE);
                }
            } else {
                if (linCourseCondition != null) {
                    linCourseCondition.setVisibility(View.GONE);
                }
                if (linConditionRoot != null) {
                    linConditionRoot.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The mirror of showCourseCondition for the restriction. When both exist, each gets one line;
     * when only the restriction exists, it gets two lines and the condition label is hidden.
     */
    private void showCourseRestriction() {
        try {
            if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getCourseRestriction() != null && !getCourseViewTeeTime().getCourseRestriction().isEmpty()) {
                if (linCourseCondition.getVisibility() == View.GONE) {
                    linCourseCondition.setVisibility(View.VISIBLE);
                }
                if (linConditionRoot.getVisibility() == View.GONE) {
                    linConditionRoot.setVisibility(View.VISIBLE);
                }
                txtCourseRestriction.setVisibility(View.VISIBLE);
                linCourseViewRestriction.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                builder.append("Course Restriction: ".toUpperCase()).append(getCourseViewTeeTime().getCourseRestriction());
                txtCourseRestriction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInfoDialog(getCourseViewInfo(getCourseViewTeeTime()).toString());
                    }
                });
                txtCourseRestriction.setText(builder.toString());
                if (getCourseViewTeeTime().getCourseCondition() != null && !getCourseViewTeeTime().getCourseCondition().isEmpty()) {
                    txtCourseRestriction.setMaxLines(1);
                } else {
                    txtCourseRestriction.setMaxLines(2);
                    txtCourseCondition.setVisibility(View.GONE);
                }
            } else if (linCourseViewRestriction != null) {
                linCourseViewRestriction.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void setOnlineTimeOutCountDown(int onlineTimeOutCountDown) {
        this.onlineTimeOutCountDown = onlineTimeOutCountDown;
    }

    public void setCourseViewTeeTime(CourseViewTeeTime courseViewTeeTime) {

        this.courseViewTeeTime = courseViewTeeTime;
    }

    public CourseViewTeeTime getCourseViewTeeTime() {
        return courseViewTeeTime;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {

        this.sheetRequestHeader = sheetRequestHeader;
    }

    public boolean isCourseLoading() {
        return courseLoading;
    }

    public void setCourseLoading(boolean courseLoading) {
        this.courseLoading = courseLoading;
    }


    public int getFallBackScrollPosition() {
        return fallBackScrollPosition;
    }

    public void setFallBackScrollPosition(int fallBackScrollPosition) {
        this.fallBackScrollPosition = fallBackScrollPosition;
    }

    public void setCourseSlots(ArrayList<TimeSlotTeeTime> listTimeSlotTimeSlotTeeTimes) {
        this.courseSlots = listTimeSlotTimeSlotTeeTimes;
    }

    // Tells the socket server that this client is viewing the tee sheet (module 21, action 6001).
    public void loadOnSheet() {
        try {
            try {
                SocketEvents.LoadedOnSheet loadedOnSheet = new SocketEvents.LoadedOnSheet(21, Configuration.getInstance().getClient().getValidationCode(), 6001);
                org.greenrobot.eventbus.EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.SEND, gson.toJson(loadedOnSheet)));
            } catch (Exception exc) {
                Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    // Tells the socket server that this client has left the tee sheet (module 21, action 6002).
    public void removeClient() {
        try {
            try {
                SocketEvents.LoadedOnSheet loadedOnSheet = new SocketEvents.LoadedOnSheet(21, Configuration.getInstance().getClient().getValidationCode(), 6002);
                org.greenrobot.eventbus.EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.SEND, gson.toJson(loadedOnSheet)));
            } catch (Exception exc) {
                Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Cancels and drops the timer, then stops the booking countdown. It runs from onStop,
     * onDestroy and onDestroyView, so it has to be safe to repeat.
     */
    public void stopTimerTask() {
        try {
            //stop the timer, if it's not already null
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            stopCountDownMemberRule();
        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }
    }


    /**
     * Handles socket events on the main thread; events with no message are ignored. Each case
     * updates the sheet: reload, scroll, pushed changes, freeze, or the open and close steps of
     * the inline booking.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent webSocketEvent) {
        try {
            if (webSocketEvent != null && webSocketEvent.getMessage() != null)
                Utilities.log(TeeSheetInfoFragment.class.getSimpleName(), webSocketEvent.getMessage());
            if (webSocketEvent.getMessage() == null)
                return;
            switch (webSocketEvent.getMessageType()) {
                // After a reconnect, the client announces itself again and reloads, unless an
                // inline booking is showing.
                case REFRESH_SCREEN:
                    try {
                        if (selectedSlot == null || (selectedSlot != null && !selectedSlot.isShowFragment())) {
                            loadOnSheet();
                            getCourseSlotsFromServer();
                        }
                        Utilities.log(TeeSheetInfoFragment.class.getSimpleName(), "Socket Reconnected");
                    } catch (Exception exp) {
                        Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
                    }

                    break;

                // The message is a row index. The list scrolls to it at once, and the reload waits
                // 500 ms; a newer index cancels a pending reload.
                case REFRESH_INDEX:
                    try {
                        setFallBackScrollPosition(Integer.parseInt(webSocketEvent.getMessage()));
                        recyclerView.smoothScrollToPosition(getFallBackScrollPosition());
                        uiHandler.removeCallbacksAndMessages(null);
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getCourseSlotsFromServer();
                            }
                        }, 500);
                    } catch (Exception exp) {
                        Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
                    }

                    break;

                case SCROLL_TO_POSITION:
                    try {
                        recyclerView.smoothScrollToPosition(position);
                    } catch (Exception e) {
                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }

                    break;

                // Reads the action of the parsed socket response. A pushed change updates rows. A
                // freeze applies only to the current course and date, compared as dates. An
                // unfreeze for the current course reloads the sheet.
                case RECEIVED:

                    try {
                        SocketResponse socketResponse = Utilities.getParsedSocketResponse(gson, webSocketEvent.getMessage());
                        switch (socketResponse.getAction()) {
                            case 6003:
                                PushedData pushedData = (PushedData) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), PushedData.class);
                                if (pushedData != null) {
                                    pushedDatas = new ArrayList<>();
                                    pushedDatas.add(pushedData);
                                    pushBlockUnblock(pushedDatas);

                                }
                                break;

                            case 6004:
                                TeeSheetBlockDTO teeSheetBlockDTO = (TeeSheetBlockDTO) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), TeeSheetBlockDTO.class);
                                if (teeSheetBlockDTO != null && teeSheetBlockDTO.getTeeSheetDate() != null && teeSheetBlockDTO.getCourseId() != null && teeSheetBlockDTO.getCourseId() == selectedCourse.getCourseId()) {
                                    Date selectedDate = Utilities.getDateFromCustomFormat(this.selectedDate, "MM/dd/yyyy");
                                    if (selectedDate != null && Utilities.compareDates(Utilities.getFormattedDateInDate(teeSheetBlockDTO.getTeeSheetDate(), "MM/dd/yyyy", "MM/dd/yyyy"), selectedDate) == 0) {
                                        showBlockDTO(teeSheetBlockDTO);
                                    }
                                }
                                break;
                            case 6005:
                                TeeSheetBlockDTO teeSheetBlockDTOOff = (TeeSheetBlockDTO) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), TeeSheetBlockDTO.class);
                                if (teeSheetBlockDTOOff != null && teeSheetBlockDTOOff.getCourseId() != null && teeSheetBlockDTOOff.getCourseId() == selectedCourse.getCourseId()) {
                                    getCourseSlotsFromServer();
                                }
                                break;

                        }
                    } catch (Exception exp) {
                        Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
                    }

                    break;

                // Closing the inline booking shows the top area again, releases the previous tee
                // and restores the top bar.
                case DELETE:
                    expand(linTop);
                    adapterTeeSheet.releasePreviousSlot(true);
                    setCustomTopBar(getCustomTopBar());
                    break;

                // When the inline booking has loaded, the top area collapses. After 100 ms, the
                // tapped row scrolls by its screen y less 200 dp, and the tee stops loading. For
                // example, y 900 px at density 2 scrolls by 900 - 400 = 500 px.
                case LOADED:
                    try {
                        uiHandler.removeCallbacksAndMessages(null);
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (location != null) {
                                    recyclerView.smoothScrollBy(0, (int) (location[1] - Utilities.dipToPixels(getMainActivity(), 200)));
                                    selectedSlot.setLoading(false);
                                    adapterTeeSheet.notifyDataSetChanged();
                                }
                            }
                        }, 100);
                        collapse(linTop);
                    } catch (Exception e) {
                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }
                    break;
                // The message is JSON for a RefreshLocation, and the sheet scrolls by its y value.
                case REFRESH:

                    try {
                        locationToScroll = gson.fromJson(webSocketEvent.getMessage(), RefreshLocation.class);
                        if (locationToScroll != null)
                            recyclerView.smoothScrollBy(0, locationToScroll.getPositionY());
                    } catch (Exception exp) {
                        Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
                    }
                    break;

                // Turns the selected tee into the inline booking view and redraws its row.
                case LOAD:
                    try {
                        selectedSlot.setAddSingleReservation(true);
                        selectedSlot.setShowFragment(true);
                        adapterTeeSheet.notifyItemChanged(position);
                    } catch (Exception exp) {
                        Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
                    }

                    break;
            }
        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }

    }

    /**
     * Applies pushed changes only when a sheet is loaded. The header takes the last change's
     * request marker, the course view marks the affected rows, and each change with a reservation
     * is refetched.
     */
    private void pushBlockUnblock(ArrayList<PushedData> pushedDatas) {
        try {
            if (pushedDatas != null && pushedDatas.size() > 0 && getCourseViewTeeTime() != null) {
                getSheetRequestHeader().setLastRequest(pushedDatas.get(pushedDatas.size() - 1).getLastRequest());
                getCourseViewTeeTime().markDirty(pushedDatas);
                adapterTeeSheet.notifyDataSetChanged();
                checkForAutoRefresh(pushedDatas);
            }
        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }

    }

    /**
     * For each pushed change that has a reservation, the updated tee slot is fetched. It replaces
     * the matching tee of the matching row only if the course and date are still the ones shown when the
     * reply arrives.
     */
    private void checkForAutoRefresh(final ArrayList<PushedData> pushedDatas) {
        try {
            for (final PushedData block : pushedDatas) {
                if (block.getReservationId() > 0) {
                    teeTimeManager.getTeeSlot(getMemberId(), block.getReservationId(), new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            if (response.isValid()) {
                                TeeSlot slot = (TeeSlot) response.getResponse();
                                if (slot != null && selectedCourse != null && block != null) {
                                    if (block.getVenueId() == selectedCourse.getCourseId() && block.getBlockDate().equalsIgnoreCase(selectedDate)) {
                                        for (TimeSlotTeeTime timeSlotTemp : listTimeSlotTeeTimes) {
                                            boolean refreshed = false;
                                            // A row matches on time; within it, a tee matches on
                                            // label and interval order. The loop stops after the
                                            // first row in which a tee was replaced.
                                            if (block.getTime().equalsIgnoreCase(timeSlotTemp.getTime())) {
                                                for (int teeIndex = 0; teeIndex < timeSlotTemp.getTees().size(); teeIndex++) {
                                                    TeeSlot teeSlot = timeSlotTemp.getTees().get(teeIndex);
                                                    if (block.getLabel().equalsIgnoreCase(teeSlot.getTeeOffLabel()) && block.getTimeIntervalOrder() == teeSlot.getTimeIntervalOrder()) {
                                                        timeSlotTemp.getTees().set(teeIndex, slot);
                                                        Utilities.log("Auto Refreshing: ", block.getLabel() + " : " + block.getBlockStatus() + " : " + block.getTimeIntervalOrder());
                                                        refreshed = true;
                                                        adapterTeeSheet.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                            if (refreshed) {
                                                break;
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    });
                }

            }
        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }

    }

    /**
     * A reservation tapped on this sheet opens from here, so that the booking screen goes back to
     * this sheet's date and course.
     */
    private void openReservation(ConciergeReservation reservation) {
        getMainActivity().conciergeReservation = reservation;
        openRequestedReservation();
    }

    /**
     * A reservation handed over by the activity (handleTeeTimeNavigation: from the calendar or a
     * notification) or by this sheet opens in the booking screen: its tee is loaded, then the sheet of
     * its course and date, and the screen gets them as a new booking does.
     */
    private void openRequestedReservation() {
        final ConciergeReservation requested = getMainActivity().conciergeReservation;
        // Nothing is pending unless the activity holds a reservation with an id above 0.
        if (requested == null || requested.getReservationId() <= 0) {
            return;
        }
        // The hand-over is cleared before the request, so a later call, such as the next
        // properties load, does not open it again.
        getMainActivity().conciergeReservation = null;
        getMainActivity().editTeeTimeReservations = false;
        showLoader();
        teeTimeManager.getTeeSlot(getMemberId(), requested.getReservationId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // The tee tapped on this sheet stops loading, so that it takes taps again on return.
                if (selectedSlot != null && adapterTeeSheet != null) {
                    selectedSlot.setLoading(false);
                    adapterTeeSheet.notifyDataSetChanged();
                }
                if (!response.isValid() || response.getResponse() == null) {
                    return;
                }
                final TeeSlot tee = (TeeSlot) response.getResponse();
                ReservationTeeTimeExtended found = null;
                // The last player slot that holds the requested id wins. A lottery match found
                // afterwards replaces it.
                for (PlayerSlot playerSlot : tee.getPlayerSlots()) {
                    if (playerSlot != null && playerSlot.getReservationTeeTime() != null && playerSlot.getReservationTeeTime().getReservationId() == requested.getReservationId()) {
                        found = playerSlot.getReservationTeeTime();
                    }
                }
                // A lottery request (its lottery id marks it) is one of the tee's lottery reservations.
                LotteryReservationTeeTimeExtended lottery = null;
                if (requested.getLotteryId() > 0 && tee.getLotteryReservations() != null) {
                    for (LotteryReservationTeeTimeExtended request : tee.getLotteryReservations()) {
                        if (request.getReservationId() == requested.getReservationId()) {
                            found = lottery = request;
                        }
                    }
                }
                // If the tee holds no reservation with that id, nothing opens.
                if (found == null) {
                    return;
                }
                final ReservationTeeTimeExtended reservation = found;
                final LotteryReservationTeeTimeExtended lotteryRequest = lottery;
                // Fetches the sheet of the reservation's own course and date, which may differ
                // from the ones shown here.
                final CourseViewSearchCriteria criteria = new CourseViewSearchCriteria();
                SheetRequestHeader header = new SheetRequestHeader();
                header.setMemberId(getMemberId());
                criteria.setCourseId(reservation.getCourseId());
                criteria.setDate(reservation.getDate());
                criteria.setStatus(1);
                criteria.setSheetRequestHeader(header);
                showLoader();
                teeTimeManager.loadCourseView(criteria, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (!response.isValid() || response.getResponse() == null) {
                            return;
                        }
                        CourseViewTeeTime courseView = (CourseViewTeeTime) response.getResponse();
                        // The row with the reservation's time is copied with only this tee. It is
                        // packed as a single-slot booking, marked as coming from an existing
                        // reservation (1 under "KEY_FROM"), and opened; if no row matches, nothing
                        // opens.
                        for (TimeSlotTeeTime slot : courseView.getTimeSlotsTeeTime()) {
                            if (slot.getTime().equalsIgnoreCase(reservation.getTime())) {
                                TimeSlotTeeTime slotCopy = new TimeSlotTeeTime(slot);
                                slotCopy.getTees().clear();
                                slotCopy.getTees().add(tee);
                                BookTeeTimeDataHolder bookTeeTimeDataHolder = new BookTeeTimeDataHolder();
                                bookTeeTimeDataHolder.setTimeSlotTeeTime(slotCopy);
                                bookTeeTimeDataHolder.setTeeTimeProperties(getTeeTimeProperties());
                                bookTeeTimeDataHolder.setSheetRequestHeader(courseView.getRequestHeader());
                                bookTeeTimeDataHolder.setCourseViewTeeTime(courseView);
                                bookTeeTimeDataHolder.setNoOfConnectiveSlots(1);
                                criteria.setSheetRequestHeader(courseView.getRequestHeader());
                                bookTeeTimeDataHolder.setCourseViewSearchCriteria(criteria);
                                bookTeeTimeDataHolder.setCourses(listCourses);
                                bookTeeTimeDataHolder.setReservationTeeTimeExtended(reservation);
                                bookTeeTimeDataHolder.setLotteryReservationTeeTimeExtended(lotteryRequest);
                                bookTeeTimeDataHolder.setLotteryRequest(lotteryRequest != null);
                                getMainActivity().bookTeeTimeDataHolder = bookTeeTimeDataHolder;
                                Bundle args = new Bundle();
                                args.putInt("KEY_FROM", 1);
                                args.putString("key_concierge_reservation", gson.toJson(requested));
                                RTeeTimeFragment fragment = new RTeeTimeFragment();
                                fragment.setArguments(args);
                                replaceFragment(fragment);
                                return;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests the sheet for the selected course, date and filter. It runs only with internet
     * access and when no request is in flight. The previous server client id is removed first, and
     * the long-tap selection is cleared, because the rows it points to are about to be replaced.
     */
    private void getCourseSlotsFromServer() {

        if (checkInternet() && !isCourseLoading()) {
            if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getRequestHeader().getClientId() > 0 && getCourseViewTeeTime().getRequestHeader().getClientId() != lastClientId) {
                removeClient(getCourseViewTeeTime().getRequestHeader().getClientId());
                lastClientId = getCourseViewTeeTime().getRequestHeader().getClientId();
            }
            setCourseLoading(true);
            if (getSelectedCourse() != null) {
                resetTimeOut();
                if (multipleSelections != null) {
                    multipleSelections.clear();
                    showHideMultiSelection();
                }
                SheetRequestHeader sheetRequestHeader = new SheetRequestHeader();
                courseViewSearchCriteria = new CourseViewSearchCriteria();
                sheetRequestHeader.setMemberId(Configuration.getInstance().getMember().getMemberId());
                courseViewSearchCriteria.setCourseId(getSelectedCourse().getCourseId());
                courseViewSearchCriteria.setDate(selectedDate);
                courseViewSearchCriteria.setStatus(1);
                courseViewSearchCriteria.setSheetRequestHeader(sheetRequestHeader);
                courseViewSearchCriteria.setTimePeriod(selectedTimeSlot);
                Utilities.log("Tee SheetInfoFragment", "LoadCourseView");
                showLoader();
                teeTimeManager.loadCourseView(courseViewSearchCriteria, new OnFetchData() {

                    @Override
                    public void receivedData(Response response) {
                        // The lock, the loader and the pull spinner are cleared before the
                        // response is checked, so a failed request does not block the next one.
                        setCourseLoading(false);
                        hideLoader();
                        hidePullToRefresh();
                        try {
                            if (response.isValid()) {
                                Utilities.log("Response: ", "" + response.getResponse());
                                if (response.getResponse() != null) {

                                    // An ArrayList response is only logged; the sheet keeps its
                                    // previous rows.
                                    if (response.getResponse() instanceof ArrayList) {
                                        Utilities.log("TeeSheetInfoFragment", "Array list");
                                    } else {
                                        if (adapterTeeSheet != null) {
                                            adapterTeeSheet.releaseLastSlot();
                                        }
                                        // Each new sheet starts unfrozen. Its header, rows,
                                        // banners and weather icon are then refreshed from the
                                        // response.
                                        stopCountDownMemberRule();
                                        CourseViewTeeTime courseViewTimeSlotTimeSlotTeeTime = (CourseViewTeeTime) response.getResponse();
                                        if (courseViewTimeSlotTimeSlotTeeTime != null) {
                                            setCourseViewTeeTime(courseViewTimeSlotTimeSlotTeeTime);
                                            if (adapterTeeSheet != null) {
                                                adapterTeeSheet.setCourseViewTeeTime(getCourseViewTeeTime());
                                            }
                                            setSheetRequestHeader(courseViewTimeSlotTimeSlotTeeTime.getRequestHeader());
                                            setCourseSlots(courseViewTimeSlotTimeSlotTeeTime.getTimeSlotsTeeTime());
                                            showCourseCondition();
                                            showCourseRestriction();
                                            manageWeather(getCourseViewTeeTime());
                                            loadCourseSlots(getCourseSlots());
                                            if (timer == null) {
                                                Log.d("TeeSheetInfoFragment", "STARTING TIMEER");
                                            }
                                            // Block state is decided in this order: a "block"
                                            // availability, or a view block with a message, blocks
                                            // the sheet. Otherwise, a non-zero advance start time
                                            // freezes it and starts the countdown. In every other
                                            // case the sheet is unfrozen.
                                            if ((getCourseViewTeeTime().getAvailability() != null && getCourseViewTeeTime().getAvailability().equalsIgnoreCase("block")) || (getCourseViewTeeTime().isViewBlocked() && getCourseViewTeeTime().getMessage() != null)) {
                                                showSheetBlocked(getCourseViewTeeTime().getMessage());
                                            } else if (courseViewTimeSlotTimeSlotTeeTime.getAdvanceBookingStartTime() != null && !courseViewTimeSlotTimeSlotTeeTime.getAdvanceBookingStartTime().isEmpty() && !courseViewTimeSlotTimeSlotTeeTime.getAdvanceBookingStartTime().equalsIgnoreCase("00:00:00")) {
                                                if (linSectionInfo != null && linSectionInfo.getVisibility() == View.GONE) {
                                                    showMemberRuleBlock();
                                                }
                                                getAdvanceRuleTime(getCourseViewTeeTime().getAdvanceBookingStartTime());
                                            } else {
                                                hideMemberRuleBlock();
                                            }

                                        }
                                    }
                                } else {
                                    hideLoader();
                                    Utilities.log("TeeSheetInfoFragment", "Crashing catched");
                                }
                            }
                        } catch (Exception e) {
                            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                        }
                    }
                });

            }
        }
    }

    /**
     * Shows the weather button and returns true when the sheet has weather; otherwise it hides the
     * top bar's right icons and returns false.
     */
    private boolean manageWeather(CourseViewTeeTime courseViewTeeTime) {
        try {
            if (courseViewTeeTime != null && courseViewTeeTime.getWeather() != null && !courseViewTeeTime.getWeather().isEmpty()) {
                topBar.showRightButton();
                return true;
            } else {
                topBar.hideRightIcons();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return false;
    }

    /**
     * Passes the whole course view as JSON under "key_course_view"; the dialog's callback does
     * nothing.
     */
    private void showWeatherDialog(CourseViewTeeTime courseViewTeeTime) {
        try {
            if (courseViewTeeTime != null) {
                WeatherDialog dialog = new WeatherDialog();
                Bundle args = new Bundle();
                args.putString("key_course_view", gson.toJson(courseViewTeeTime));
                dialog.setArguments(args);
                dialog.setCallback(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object customizeModel) {

                    }
                });
                dialog.show(getActivity().getSupportFragmentManager(), dialog.getClass().getSimpleName());
            }

        } catch (Exception exp) {
            Utilities.log(Constants.KEY_PACKAGE, exp.getMessage());
        }
    }

    /**
     * Adapter for a date strip that reads the fragment's mData directly. Each item's date text is
     * split on spaces into the month, day and date labels.
     */
    public class DatesAdapter extends RecyclerView.Adapter<DatesAdapter.ReviewHolder> {
        String data[];

        public DatesAdapter(ArrayList<DatesHolder> myDataSource) {
        }

        public class ReviewHolder extends RecyclerView.ViewHolder {
            private final TextView txtDate, txtDay;
            protected TextView txtMonth;
            private final LinearLayout linRoot;
            View container;
            View linDividerView;

            public ReviewHolder(View v) {
                super(v);
                container = v;
                txtMonth = (TextView) v.findViewById(R.id.txtMonth);
                txtDate = (TextView) v.findViewById(R.id.txtDate);
                txtDay = (TextView) v.findViewById(R.id.txtDay);
                linRoot = (LinearLayout) v.findViewById(R.id.linRoot);
                linDividerView = v.findViewById(R.id.linDividerView);
            }
        }


        // Create new views (invoked by the layout manager)
        @Override
        public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date, parent, false);

            return new ReviewHolder(v);
        }


        @Override
        public void onBindViewHolder(ReviewHolder holder, final int position) {
            // The date text must have at least three space-separated parts: index 0 goes to the
            // month label, 1 to the day label and 2 to the date label.
            data = mData.get(position).getDate().split(" ");
            holder.txtDay.setText(data[1]);
            holder.txtMonth.setText(data[0]);
            holder.txtDate.setText(data[2]);
            holder.txtDate.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

            // Selected dates get the zoom-in animation each time they are bound.
            if (mData.get(position).isSelected()) {
                holder.txtDate.startAnimation(animZoomIn);
            }

            themeManager.setBackgroundColor(holder.linDividerView, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }


    }
}
