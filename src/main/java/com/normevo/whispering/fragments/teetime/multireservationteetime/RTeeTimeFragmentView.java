/*
 * Hosts one tee-time reservation panel as an inline LinearLayout: it inflates the reservation
 * layout, binds and themes its views, and hands the work to a TeeTimePOpsImplV2 presenter, which
 * calls back through the TeeTimeVOpsExtended methods to show, hide, fill and restyle parts of the
 * panel. The constructor copies the edit flag and concierge reservation from the DockActivity.
 * initRTeeTimeView then runs view setup, theming, presenter creation, listener wiring and EventBus
 * registration, in that order. Taps on this panel and on the adapter's rows return through one
 * id-keyed onClick switch. Picker values, member-search results and lottery timings arrive through
 * the other callback interfaces and the bus. The activity's bookTeeTimeDataHolder is the shared
 * booking state: it is read at setup and on booking, and navigateBack sets it to null.
 */
package com.normevo.whispering.fragments.teetime.multireservationteetime;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.normevo.whispering.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.activities.DockActivity;
import com.normevo.whispering.adapters.TeeTimeAdapter;
import com.normevo.whispering.adapters.newteesheet.TeeSheetNewTheme;
import com.normevo.whispering.callbacks.CallBackLotteryTimings;
import com.normevo.whispering.callbacks.OnClickListenerWithData;
import com.normevo.whispering.callbacks.OnClickListenerWithDataExtended;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPickerTeeTime;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.whispering.customviews.nextgenpicker.NextGenPickerDefault;
import com.normevo.whispering.customviews.teetimemembersearch.MemberSearchTeeTimeView;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.concierge.ConciergeManager;
import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.LotteryTime;
import com.normevo.whispering.dao.teetime.MemberSearchHolder;
import com.normevo.whispering.dao.teetime.MultiReservationViewable;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.RefreshLocation;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearchMultiReservation;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;
import com.normevo.whispering.dao.teetime.TeeSheetReservationResponse;
import com.normevo.whispering.dao.teetime.TeeSlot;
import com.normevo.whispering.dao.teetime.TeeTimeData;
import com.normevo.whispering.dao.teetime.TeeTimeManager;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.dialogs.GenericConfirmationDialog;
import com.normevo.whispering.dialogs.GenericConfirmationDialogWithText;
import com.normevo.whispering.dialogs.TeeTimeLastReservationsDialog;
import com.normevo.whispering.fragments.buddy.abstractchat.AbstractChatPOpsImpl;
import com.normevo.whispering.fragments.teetime.lotterymvp.LotteryTimeFragment;
import com.normevo.whispering.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.whispering.model.concierge.ConciergeReservation;
import com.normevo.whispering.theme.Theme;
import com.normevo.whispering.theme.ThemeManager;
import com.normevo.whispering.utils.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Instrumented
public class RTeeTimeFragmentView extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnTouchListener,
        CompoundButton.OnCheckedChangeListener, CallBackLotteryTimings, OnReceivedCallBack, CallbackNextGenPicker, TeeTimeVOpsExtended {

    /**
     * Static, so every instance of this panel shares the same two drawables; each constructor call
     * replaces them, and applyFragmentTheme then reassigns them with the top-bar tinted result, so
     * the last panel built decides what the fields hold.
     */
    public static Drawable shapeWhiteFilled;
    public static Drawable shapeWhiteUnFilled;

    @BindView(R.id.relRoot)
    RelativeLayout relRoot;
    @BindView(R.id.linGolfInfo)
    LinearLayout linGolfInfo;
    /**
     * Not bound by annotation; initViews looks it up by id and hideTopView is the only shown code
     * that changes it.
     */
    private View linTopView;
    @BindView(R.id.linComments)
    LinearLayout linComments;

    @BindView(R.id.linH2Golfers)
    LinearLayout linH2Golfers;

    /*Dropdown views*/
    @BindView(R.id.linH2SelectHoles)
    LinearLayout linH2SelectHoles;

    @BindView(R.id.linH2Members)
    LinearLayout linH2Members;

    @BindView(R.id.linH2SelectLastPlay)
    LinearLayout linH2SelectLastPlay;

    @BindView(R.id.linAddMembersName)
    LinearLayout linAddMembersName;

    @BindView(R.id.linGolfers)
    LinearLayout linGolfers;

    /*Global views*/
    @BindView(R.id.cardViewMemberSearch)
    CardView cardViewMemberSearch;


    @BindView(R.id.linAllGolfers)
    RelativeLayout linAllGolfers;

    @BindView(R.id.pickerGeneric)
    CustomNumberPickerTeeTime pickerGeneric;

    @BindView(R.id.genericSinglePicker)
    LinearLayout genericSinglePicker;

    @BindView(R.id.pickerGeneral)
    LinearLayout pickerGeneral;

    @BindView(R.id.txtDate)
    TextView txtDate;

    @BindView(R.id.txtCrossOverDetails)
    TextView txtCrossOverDetails;

    @BindView(R.id.txtLblHoles1To9)
    TextView txtLblHoles1To9;

    @BindView(R.id.txtHoles1To9)
    TextView txtHoles1To9;

    @BindView(R.id.txtLblHoles1To18)
    TextView txtLblHoles1To18;

    @BindView(R.id.txtHoles1To18)
    TextView txtHoles1To18;

    @BindView(R.id.linCrossOver)
    LinearLayout linCrossOver;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.txtBookNow)
    Button txtBookNow;

    @BindView(R.id.btnCancel)
    Button btnCancel;

    @BindView(R.id.txtAddMembers)
    AnyTextView txtAddMembers;

    @BindView(R.id.btnTbd)
    AnyButtonView btnTbd;

    /**
     * Filled from the layout in initViews; course taps on rows are handled through the
     * R.id.txtCourses case of onClick rather than through this field.
     */
    TextView txtCourses;

    @BindView(R.id.txtSelectPlayers)
    AnyTextView txtSelectPlayers;

    @BindView(R.id.txtLblComments)
    AnyTextView txtLblComments;

    @BindView(R.id.txtComments)
    EditText txtComments;

    @BindView(R.id.imgAddGuests)
    ImageView imgAddGuests;

    @BindView(R.id.btnInviteBuddies)
    AnyButtonView btnInviteBuddies;

    @BindView(R.id.linBtnLastPlay)
    LinearLayout linBtnLastPlay;

    @BindView(R.id.btnLastReservations)
    AnyButtonView btnLastReservations;

    /*Dropdown views*/
    @BindView(R.id.txtLableSelectGolfers)
    AnyTextView txtLableSelectGolfers;

    @BindView(R.id.txtLblSelectHoles)
    AnyTextView txtLableSelectHoles;

    @BindView(R.id.viewDivider)
    View viewDivider;

    @BindView(R.id.txtLottery)
    AnyTextView txtLottery;

    @BindView(R.id.linLottery)
    LinearLayout linLottery;

    @BindView(R.id.txtCourseTimingInfo)
    AnyTextView txtCourseTimingInfo;

    @BindView(R.id.txtLbGolfCourse)
    AnyTextView txtLbGolfCourse;

    @BindView(R.id.txtHole9)
    AnyTextView txtHole9;

    @BindView(R.id.txtHole18)
    AnyTextView txtHole18;

    /* txtPlayers */
    @BindView(R.id.txtPlayer1)
    AnyTextView txtPlayer1;
    @BindView(R.id.txtPlayer2)
    AnyTextView txtPlayer2;
    @BindView(R.id.txtPlayer3)
    AnyTextView txtPlayer3;
    @BindView(R.id.txtPlayer4)
    AnyTextView txtPlayer4;
    @BindView(R.id.txtPlayer5)
    AnyTextView txtPlayer5;
    @BindView(R.id.txtPlayer6)
    AnyTextView txtPlayer6;
    @BindView(R.id.txtPlayer7)
    AnyTextView txtPlayer7;
    @BindView(R.id.txtPlayer8)
    AnyTextView txtPlayer8;

    /**
     * Holds the result of inflate with attachToRoot true, which is the root passed in, so this is
     * the panel itself; findViewById, clearFocus, setBackgroundColor and the popup anchor all act
     * on this panel.
     */
    View view;
    /**
     * The list of rows shown by the RecyclerView; the same instance is handed to the adapter in
     * initViews and to the presenter in showMultiReservations, which is why that method clears and
     * refills it instead of assigning a new list.
     */
    private ArrayList<MultiReservationViewable> reservationViewables = new ArrayList<>();
    /**
     * Maps indexes 0 to 7 onto txtPlayer1 to txtPlayer8, filled in initViews; the golfer-count
     * methods look buttons up by index, so an index of 8 or more gets null and ends that loop in
     * its catch block.
     */
    HashMap<Integer, TextView> players = new HashMap<>();
    private Context context;

    @BindView(R.id.recyclerPlayerTeeTimes)
    RecyclerView recyclerPlayerTeeTimes;

    /**
     * Created in initViews over reservationViewables, with this panel as its click, checked-change
     * and value listener, so row taps come back to onClick and onCheckedChanged.
     */
    private TeeTimeAdapter teeTimeReservationAdapter;
    /**
     * Created in initPresenters after the views exist; almost every listener and callback here
     * forwards to it, so anything that runs before initPresenters and uses it throws and is
     * logged.
     */
    private TeeTimePOpsImplV2 presenter;
    /**
     * The single wheel picker for resources and lottery times; its type tells onValueReceived
     * where a picked value goes: 1 for resources, 2 for the earliest time and 3 for the latest
     * time.
     */
    private NextGenPickerDefault nextGenPicker;

    @BindView(R.id.checkLinkGroups)
    CheckBox checkLinkGroups;

    @BindView(R.id.checkBreakLinkAllow)
    CheckBox checkBreakLinkAllow;

    @BindView(R.id.linLinkBreak)
    LinearLayout linLinkBreak;

    /**
     * Passed to presenter.handleHoles from the panel's hole buttons; row hole buttons pass literal
     * 9 and 18 through onClick instead.
     */
    private final int HOLES_9 = 9;
    private final int HOLES_18 = 18;
    /**
     * Set by loadSheetRequestHeader and read by clearClientId on pause to release the client id
     * with the activity.
     */
    private SheetRequestHeader sheetRequestHeader;
    /**
     * Created by loadReservations; until then the methods that forward to it throw a
     * NullPointerException that their catch block logs, except loadinvitations, which checks for
     * null first.
     */
    private MemberSearchTeeTimeView memberSearch;
    /**
     * These point into the current earliest/latest popup and are reassigned each time
     * showEarliestAndLatestDialog builds one; onValueReceived writes picked times into them.
     */
    private TextView txtEarliestTime;
    private TextView txtLatestTime;
    /**
     * At most one popup exists at a time: a new one replaces the old, and
     * dismissPopUpEarliestAndLatest sets this back to null.
     */
    private PopupWindow popUpEarliestAndLatest;
    private ArrayList<Integer> invitations;
    private boolean showTimer = true;
    /**
     * The resource index last picked with the picker; showResourcesPicker(String[]) reopens the
     * wheel at it, so the starting index is 0 until a pick is made.
     */
    private int resourcesIndex = 0;
    /**
     * Gates showCountDownTimer; share sets it false and no shown code sets it back to true except
     * the public setter.
     */
    private boolean showingTime = true;
    /**
     * Defaults to 2; clearClientId removes the client id unconditionally only when this is 1 and
     * otherwise checks the header first.
     */
    private int navigationFrom = 2;
    private boolean enableGoBack = true;
    /**
     * Remembers the add flag of the last navigateToAlternateTimings call, so the timings that come
     * back later, by bus or callback, reach the presenter with the same flag.
     */
    private boolean globalAdd;
    /**
     * The LotteryTime behind the current earliest/latest popup; the popup's click handlers read it
     * again on each tap to fill the picker.
     */
    private LotteryTime lotteryTime;

    private ConciergeReservation conciergeReservation;
    /**
     * Created only in showCancelReservationButton; the non-lottery branch of cancelReservation
     * relies on that having run.
     */
    private ConciergeManager conciergeManager;
    /**
     * Copied from the activity in the constructor; initPresenters uses it to choose between edit
     * and new-reservation handling.
     */
    private boolean editReservation;
    private Drawable drawableUpArrow, drawableDownArrow;

    @BindView(R.id.linInviteBuddies)
    LinearLayout linInviteBuddies;

    TeeSheetNewTheme teeSheetNewTheme = new TeeSheetNewTheme();
    private ThemeManager themeManager;
    private Theme theme;
    private View viewDividerSpace;
    /**
     * These three are stored by hideGuestView and loadGroupInformations and only take effect when
     * loadReservations builds the member search view, so they must be set before that call.
     */
    private boolean hideGuestView;
    private boolean groupBlockSlot;
    private ArrayList<ReservationTeeTimeExtended> reservations;
    private ArrayList<ArrayList<Integer>> groupIds;

    Gson gson = new Gson();
    /**
     * Time of the last accepted Book Now tap, on the elapsedRealtime clock, which is not changed
     * by wall-clock adjustments.
     */
    long lastClickTime = 0L;
    /**
     * Holds the hole value last passed to mark9Holes or mark18Holes, or set through
     * setSelectedHoles.
     */
    private int selectedHoles;
    /**
     * Passed to presenter.onPlayersReceived when onReceived gets code 3; it starts at 0.
     */
    private int reservationIndex;
    int position;
    /**
     * A card owned by the hosting activity; initViews makes it the member-search card, so the
     * search view is shown in the activity's card rather than inside this panel's layout.
     */
    private CardView cardViewMemberSearchParent;

    /**
     * Stores the activity, member and position, loads the two white shapes into the static fields,
     * squares the search card's corners, and reads the edit flag, concierge reservation and theme
     * manager before building the panel, because initViews and initPresenters read them.
     */
    public RTeeTimeFragmentView(Context context, DockActivity mainActivity, int memberId, Member member, CardView cardViewMemberSearchParent, int position) {
        super(context);
        enableGoBack = false;
        this.mainActivity = mainActivity;
        this.memberId = memberId;
        this.member = member;
        shapeWhiteUnFilled = Utilities.getDrawableForViews(context, R.drawable.shape_white_unfilled);
        shapeWhiteFilled = Utilities.getDrawableForViews(context, R.drawable.shape_white_filled);
        this.cardViewMemberSearchParent = cardViewMemberSearchParent;
        this.cardViewMemberSearchParent.setRadius(0f);
        this.position = position;

        // The activity carries this state between screens; onDestroyView resets both fields, so a
        // panel created afterwards starts as a new reservation.
        editReservation = mainActivity.editTeeTimeReservations;
        conciergeReservation = mainActivity.conciergeReservation;
        themeManager = BaseApplication.themeManager;

        initRTeeTimeView(context);
    }

    /**
     * Inflation must come first because every lookup uses the inflated tree. Listener wiring comes
     * after the presenter exists, and bus registration is last, so bus events never reach a null
     * presenter.
     */
    private void initRTeeTimeView(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        view = layoutInflater.inflate(R.layout.tee_reservation, this, true);

        bindViews();
        setEventListeners();
        registerEventBus();
    }

    /**
     * initViews runs before applyFragmentTheme because it sets the theme field that
     * applyFragmentTheme dereferences; initPresenters runs last because the presenter immediately
     * drives view methods that need the views found and the adapter attached.
     */
    private void bindViews() {
        getArgumentsData();
        initViews();
        applyFragmentTheme();
        initPresenters();
    }

    @Override
    public void showTitleText(String title) {
        try {
            topBar.setTitle(title);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * The presenter gets the activity's shared bookTeeTimeDataHolder; an edit of a lottery request
     * goes to manageEditLotteryReservations, any other edit to manageEditReservation, and
     * everything else to manageNewReservation.
     */
    public void initPresenters() {
        presenter = new TeeTimePOpsImplV2(getMainActivity(), mainActivity.bookTeeTimeDataHolder, getMemberId(), this, getMember(), editReservation, true);
        if (editReservation && mainActivity.bookTeeTimeDataHolder.isLotteryRequest()) {
            presenter.manageEditLotteryReservations(mainActivity.bookTeeTimeDataHolder);
        } else if (editReservation) {
            presenter.manageEditReservation(mainActivity.bookTeeTimeDataHolder);
        } else {
            presenter.manageNewReservation(mainActivity.bookTeeTimeDataHolder);
        }
    }

    /**
     * The isRegistered check keeps a second call from registering the same subscriber again, which
     * EventBus rejects with an exception.
     */
    public void registerEventBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Called from onDestroyView; without it the bus keeps a reference to this view and keeps
     * delivering events to it.
     */
    public void unRegisterBus() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void onReceived(Object object, int position) {
        try {
            if (position == 3) {
                presenter.onPlayersReceived((ArrayList<Member>) object, reservationIndex, globalAdd);
            } else if (position == 4) {
                presenter.onMemberReceived((MemberSearchHolder) object);
            } else if (position == 7) {
                presenter.onMemberRemoved((MemberSearchHolder) object);
            } else if (position == 5) {
                if (object != null && object instanceof EditText) {
                    Utilities.hideKeyboardEditText(context, (EditText) object);
                }
                hideMemberSearch();
            } else {
                invitations = (ArrayList<Integer>) object;
                presenter.setInvitationIds(invitations);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Runs on the main thread because the presenter updates views from it. Only
     * LOTTERY_ALTERNATE_TIMINGS is handled; the events this class posts itself, such as
     * UPDATE_CLIENT_ID or REFRESH, also reach it and fall to the default branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        try {
            if (event != null && event.getMessage() != null) {
                Utilities.log(AbstractChatPOpsImpl.class.getSimpleName(), event.getMessage());
            }

            if (event.getMessage() != null) {
                switch (event.getMessageType()) {
                    case LOTTERY_ALTERNATE_TIMINGS:
                        try {
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds LotteryTimeModel objects instead of plain maps; a
                            // payload that parses to null is skipped.
                            Type type = new TypeToken<ArrayList<LotteryTimeModel>>() {
                            }.getType();
                            ArrayList<LotteryTimeModel> lotteryTimings = gson.fromJson(event.getMessage(), type);
                            if (lotteryTimings != null) {
                                presenter.onLotteryTimingsReceived(lotteryTimings, globalAdd);
                            }
                        } catch (Exception e) {
                            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void onLotteryTimingsReceived(Object data) {
        if (data != null) {
            try {
                presenter.onLotteryTimingsReceived(data, globalAdd);
            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }
        }
    }

    @Override
    public void removePlayerFromSelection(int playerIndex) {
        try {
            memberSearch.refreshPlayers(playerIndex);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void updateSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        try {
            EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.UPDATE_CLIENT_ID, gson.toJson(sheetRequestHeader)));
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void editExternalMember(MemberBuddy buddy) {
        try {
            memberSearch.editExternalMember(buddy);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * The inline panel adds players through its member search card: the first visible empty
     * player row is opened in it.
     */
    @Override
    public void addTeeTimePlayers(int reservationIndex, ArrayList<Member> members, int count, TeeTimeProperties teeTimeProperties, ReservationTeeTimeExtended reservation, boolean add) {
        if (reservationViewables == null) {
            return;
        }
        // None of the method's parameters are used. The scan picks the first row of type 2 whose
        // player exists, is not hidden, is not to be decided and has no display name; with rows
        // [header, named player, blank player] the third row is chosen. If no row matches, nothing
        // happens.
        for (MultiReservationViewable viewable : reservationViewables) {
            PlayerTeeTime player = viewable.getPlayerTeeTime();
            if (viewable.getType() == 2 && player != null && !player.isHidden() && !player.isToBeDecided()
                    && (player.getDisplayName() == null || player.getDisplayName().isEmpty())) {
                presenter.addPlayerTeeTime(viewable);
                return;
            }
        }
    }

    /**
     * Panel-level listeners; row-level controls with the same ids are handled by onClick through
     * the adapter.
     */
    protected void setEventListeners() {
        try {

            // A hole button gets its listener only if it is visible when this runs, which is after
            // initPresenters; a button the presenter shows later does not get a listener here.
            if (txtHole9.getVisibility() == View.VISIBLE) {
                txtHole9.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.handleHoles(HOLES_9);
                    }
                });
            }

            if (txtHole18.getVisibility() == VISIBLE) {
                txtHole18.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.handleHoles(HOLES_18);
                    }
                });
            }

            txtBookNow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Ignore repeated taps within one second
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return;
                        }
                        // Only accepted taps move the timestamp: taps at 0, 600 and 1200 ms give
                        // 600 − 0 < 1000, rejected, and 1200 − 0 ≥ 1000, accepted, so a steady
                        // stream of fast taps still gets through about once a second.
                        lastClickTime = SystemClock.elapsedRealtime();
                        // A first tee slot of type 7 or a lottery request goes to lottery
                        // validation, anything else to an immediate reserve; an empty tee list or
                        // a null data holder, as after navigateBack, throws inside the try and the
                        // tap is only logged.
                        if (mainActivity.bookTeeTimeDataHolder.getTimeSlotTeeTime().getTees().get
                                (0).getTeeSlotType() == 7 || mainActivity
                                .bookTeeTimeDataHolder.isLotteryRequest()) {
                            presenter.validateLotteryReservation();
                        } else {
                            presenter.reserve();
                        }
                    } catch (Exception ex) {
                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                    }
                }
            });

            // This panel's own add-guests button opens adding for the whole booking with arguments
            // true and 0; row buttons with the same id are handled by the R.id.imgAddGuests case
            // of onClick.
            imgAddGuests.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.manageAddPlayers(true, 0);
                }
            });

            // Passes -1 instead of a row's reservation index, which the per-row last-play button
            // passes through onClick.
            btnLastReservations.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        presenter.handleLastReservations(-1);
                    } catch (Exception ex) {
                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                    }
                }
            });

            // Every edit pushes the full current text to the presenter, including the setText in
            // showReservationNote, so a note loaded from the presenter is written straight back to
            // it.
            txtComments.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        presenter.setReservationNotes(s.toString());
                    } catch (Exception ex) {
                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                    }
                }
            });

            // The panel's lottery label goes to manageLotteryGlobal; a row's lottery label goes
            // through onClick to manageLotteryIndividual.
            txtLottery.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.manageLotteryGlobal();
                }
            });

        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * Colors come from teeSheetNewTheme and the application theme. The static white shapes are
     * reassigned with their tinted result, and the hole and player buttons later use them for
     * their filled and outlined states.
     */
    protected void applyFragmentTheme() {
        // Color.parseColor throws IllegalArgumentException for a malformed color string, and
        // nothing here catches it, so it would leave the constructor.
        view.setBackgroundColor(Color.parseColor(teeSheetNewTheme.getSheetBackgroundColor()));
        shapeWhiteUnFilled = themeManager.getColoredDrawable(shapeWhiteUnFilled, teeSheetNewTheme.getTeeSheetTopBarColor());
        Drawable shapeTransparentUnfilled = getDrawable(R.drawable.shape_transparent_unfilled);
        themeManager.getColoredDrawable(shapeTransparentUnfilled, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

        shapeWhiteFilled = themeManager.getColoredDrawable(shapeWhiteFilled, teeSheetNewTheme.getTeeSheetTopBarColor());
        Drawable shapeViewCounter = getDrawable(R.drawable.bg_edit_text);
        themeManager.getColoredDrawable(shapeViewCounter, theme.getPalette().getDividerColor().getColorCode());

        themeManager.createBorderShape(txtLbGolfCourse);
        themeManager.applyH2TextStyle(txtLbGolfCourse);
        themeManager.applyBoldStyle(txtCourseTimingInfo);
        themeManager.applyBackgroundFontColor(txtLbGolfCourse);
        themeManager.applyIconsColorFilter(imgAddGuests, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.applyNumberPickerBackground(genericSinglePicker);

        Drawable drawableSpinner = getDrawable(R.drawable.ic_spinner);
        themeManager.getColoredDrawable(drawableSpinner, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

        themeManager.setButtonBackground(btnLastReservations, teeSheetNewTheme.getTeeSheetTopBarColor(), teeSheetNewTheme.getTeeSheetTopBarColor(), theme.getFontDisabledColor());
        themeManager.applyCustomFontColor(btnLastReservations, "#ffffff");
        themeManager.applyH2TextStyle(txtDate);
        themeManager.applyPrimaryFontColor(txtLbGolfCourse);
        themeManager.applyBoldStyle(txtLableSelectGolfers);
        themeManager.applyCustomFontColor(txtLableSelectGolfers, teeSheetNewTheme.getTeeSheetTopBarColor());

    }

    /**
     * Resolves drawables against the context saved in initRTeeTimeView, so it must not be called
     * before that assignment.
     */
    private Drawable getDrawable(int drawableId) {
        return Utilities.getDrawableForViews(context, drawableId);
    }

    /**
     * The comments box gets its own anonymous watcher in setEventListeners; these TextWatcher
     * methods of the panel do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int count, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int count, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Both picker callbacks, a tap on a value and a scroll to a new value, lead to the same
     * handling, so a scroll alone already updates the target field.
     */
    @Override
    public void onClickListener(int resourcesIndex, String value, int position) {
        onValueReceived(resourcesIndex, value, position);
    }

    @Override
    public void onValueChangedListener(int resourcesIndex, String value, int position) {
        onValueReceived(resourcesIndex, value, position);
    }

    /**
     * position here is the picker type set before showing it. Type 1 remembers the index and tells
     * the presenter, type 2 writes the earliest-time popup field, and type 3 writes the
     * latest-time field. A null value, or any other type, is ignored.
     */
    private void onValueReceived(int resourcesIndex, String value, int position) {
        switch (position) {
            case 1:
                if (value != null) {
                    this.resourcesIndex = resourcesIndex;
                    presenter.manageResourcePicker(resourcesIndex, value);
                }
                break;
            case 2:
                if (value != null) {
                    txtEarliestTime.setText(value);
                }
                break;
            case 3:
                if (value != null) {
                    txtLatestTime.setText(value);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void hideReserveButton() {
        try {
            txtBookNow.setVisibility(GONE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void setReserveNowText(String text) {
        try {
            txtBookNow.setText(text);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void enableReserveButton() {
        try {
            txtBookNow.setEnabled(true);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void show18Holes() {
        try {
            txtHole18.setVisibility(VISIBLE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void show9Holes() {
        txtHole9.setVisibility(VISIBLE);
    }

    @Override
    public void hide18Holes() {
        try {
            txtHole18.setVisibility(GONE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void hide9Holes() {
        try {
            txtHole9.setVisibility(GONE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void mark18Holes(int hole) {
        try {
            selectedHoles = hole;
            themeManager.applyCustomFontColor(txtHole18, "#ffffff");
            themeManager.setShapeBackgroundColor(txtHole18.getBackground(), teeSheetNewTheme.getTeeSheetTopBarColor());

            themeManager.applyCustomFontColor(txtHole9, teeSheetNewTheme.getTeeSheetTopBarColor());
            themeManager.setShapeBackgroundColor(txtHole9.getBackground(), "#ffffff");
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void mark9Holes(int hole) {
        try {
            selectedHoles = hole;
            themeManager.applyCustomFontColor(txtHole9, "#ffffff");
            themeManager.setShapeBackgroundColor(txtHole9.getBackground(), teeSheetNewTheme.getTeeSheetTopBarColor());

            themeManager.applyCustomFontColor(txtHole18, teeSheetNewTheme.getTeeSheetTopBarColor());
            themeManager.setShapeBackgroundColor(txtHole18.getBackground(), "#ffffff");
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showCommentsLabel(String comments) {
        try {
            txtComments.setHint(comments);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void hideKeyBoard() {
        try {
            Utilities.hideKeyboard(getMainActivity());
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showCancellationButton() {
        try {
            btnCancel.setVisibility(VISIBLE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showCountDownTimer(String time) {
        try {
            if (isShowingTime()) {
                getTopBar().hideRightIcon();
                getTopBar().hideRightIcons();
                getTopBar().showCountDownTimer(time);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showCourseName(String name) {
        try {
            txtLbGolfCourse.setText(name);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showCourseTimingInfo(String info) {
        try {
            txtCourseTimingInfo.setText(info);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void hideCourseTimingsInfo() {
        try {
            txtCourseTimingInfo.setVisibility(GONE);
            viewDivider.setVisibility(GONE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void hideGlobalGolfers() {
        try {
            linAllGolfers.setVisibility(GONE);
            txtLableSelectHoles.setVisibility(View.GONE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Only stored; it reaches the member search view when loadReservations creates it, so a call
     * after that has no effect on the search already built.
     */
    @Override
    public void hideGuestView(boolean hide) {
        try {
            hideGuestView = hide;
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void clearPlayers() {
        try {
            getReservationViewables().clear();
            teeTimeReservationAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void setMemberSearchType(int type) {
        try {
            memberSearch.setTab(type);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void setMembersLoaded(boolean loaded) {
        try {
            presenter.setMembersLoaded(loaded);
            memberSearch.loadDefaultTab();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void hideNoOfGolfers() {
        try {
            linH2Golfers.setVisibility(GONE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showNoOfGolfers() {
        try {
            linH2Golfers.setVisibility(VISIBLE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showOnGlobalGolferSelected(int memberMaxRule, int index) {
        try {
            for (int i = 0; i < memberMaxRule; i++) {
                if (i == index) {
                    themeManager.setBackgroundDrawable(players.get(i), shapeWhiteFilled);
                    themeManager.applyCustomFontColor(players.get(i), "#ffffff");
                } else {
                    themeManager.setBackgroundDrawable(players.get(i), shapeWhiteUnFilled);
                    themeManager.applyCustomFontColor(players.get(i), teeSheetNewTheme.getTeeSheetTopBarColor());
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showDefaultNoOfGolfer(int tempCount, int index) {
        try {
            for (int i = tempCount; i < 8; i++) {
                players.get(i).setVisibility(View.GONE);
            }


            for (int i = 0; i < tempCount; i++) {
                TextView textView = players.get(i);
                textView.setVisibility(VISIBLE);
                if (i == index) {
                    themeManager.setBackgroundDrawable(players.get(i), shapeWhiteFilled);
                    themeManager.applyCustomFontColor(players.get(i), "#ffffff");
                } else {
                    themeManager.setBackgroundDrawable(players.get(i), shapeWhiteUnFilled);
                    themeManager.applyCustomFontColor(players.get(i), teeSheetNewTheme.getTeeSheetTopBarColor());
                }
                // The Integer tag is what onClick uses to tell these panel-level buttons from row
                // buttons, which carry a MultiReservationViewable tag.
                textView.setTag(i);
                textView.setOnClickListener(this);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showDisabledView() {
        try {
            txtHole9.setEnabled(false);
            txtHole18.setEnabled(false);
            btnLastReservations.setEnabled(false);
            imgAddGuests.setEnabled(false);
            txtComments.setEnabled(false);
            txtBookNow.setVisibility(INVISIBLE);
            btnCancel.setVisibility(INVISIBLE);
            // players always holds 8 entries after initViews, so every panel golfer button is
            // disabled.
            for (int i = 0; i < players.size(); i++) {
                players.get(i).setEnabled(false);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showLotteryView() {
        try {
            linLottery.setVisibility(VISIBLE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void hideLottery() {
        try {
            if (linLottery != null) {
                linLottery.setVisibility(GONE);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showLotteryTimings(String timings) {
        try {
            txtLottery.setText(timings);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showMultiReservations(ArrayList<MultiReservationViewable> reservations) {
        try {
            if (getReservationViewables() != null)
                getReservationViewables().clear();

            getReservationViewables().addAll(reservations);
            presenter.setReservationViewables(getReservationViewables());
            teeTimeReservationAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showCrossOver(String hole1, String hole2) {
        try {
            linCrossOver.setVisibility(VISIBLE);
            // Each label gets " Course" appended, so a name of "North" shows as "North Course".
            txtHoles1To9.setText(hole1 + " Course");
            txtHoles1To18.setText(hole2 + " Course");
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void hideCrossOver() {
        try {
            linCrossOver.setVisibility(GONE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void addPlayer(MemberSearchHolder holder) {
        try {
            memberSearch.setMemberSearchHolder(holder);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showDate(String date) {
        try {
            if (date != null) {
                txtDate.setText(date);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showLoadersLocal() {
        mainActivity.showLoader();
    }

    @Override
    public void hideLoadersLocal() {
        mainActivity.hideLoader();
    }

    @Override
    public void hideLastPlayButton() {
        try {
            linH2SelectLastPlay.setVisibility(GONE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showBreakLink() {
        try {
            checkBreakLinkAllow.setVisibility(VISIBLE);
            checkBreakLinkAllow.setChecked(false);
            checkBreakLinkAllow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    presenter.handleBreakLink(isChecked);
                }
            });
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void hideBreakLink() {
        try {
            checkBreakLinkAllow.setVisibility(GONE);
            checkBreakLinkAllow.setChecked(false);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showLinkGroup() {
        try {
            //Link Groups*
            checkLinkGroups.setVisibility(VISIBLE);
            checkLinkGroups.setChecked(true);
            checkLinkGroups.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    presenter.handleLinkGroup(isChecked);
                }
            });
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showLinkGroupView() {
        try {
            linLinkBreak.setVisibility(VISIBLE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void hideLinkGroupView() {
        try {
            linLinkBreak.setVisibility(GONE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void syncToCalendar() {
        if (mainActivity.getPrefHelper().getSyncCalendarStatus()) {
            mainActivity.downloadFile(getMemberId(), Configuration.getInstance().getClient().getSiteId(), true);
        }
    }

    @Override
    public void loadinvitations(ArrayList<Integer> infos) {
        try {
            if (memberSearch != null) {
                memberSearch.setInvitations(infos);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void handleCancellationDialog(ConciergeReservation conciergeReservation) {
        if (conciergeReservation.isShowCancelReasonPopup()) {
            if (conciergeReservation.isAllowPartialCancelReservation()){
                showWarningWithEditTextForMe(conciergeReservation,true);
            }else{
                showWarningWithEditText(conciergeReservation);
            }

        } else {
            if (conciergeReservation.isAllowPartialCancelReservation()){
                showWarningWithEditTextForMe(conciergeReservation,false);
            }else{
                showDialog(conciergeReservation);
            }
        }
    }

    /**
     * The dialog receives its texts and flags through argument keys it reads by name, so the keys
     * must stay exactly as written here.
     */
    private void showWarningWithEditText(final ConciergeReservation conciergeReservation) {
        GenericConfirmationDialogWithText dialog = new GenericConfirmationDialogWithText();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Confirmation");
        bundle.putString("info", conciergeReservation.getCancellationMessage());
        bundle.putString("cancel_info", "No");
        bundle.putString("okay_info", "Yes");
        bundle.putBoolean("reason_mendatory", conciergeReservation.isCancelReasonMandatory());
        // A mandatory reason shows as "Reason for cancellation*" in the hint.
        StringBuilder hint = new StringBuilder("Reason for cancellation");
        if (conciergeReservation.isCancelReasonMandatory()) {
            hint.append("*");
        }
        bundle.putString("hint", hint.toString());
        dialog.setArguments(bundle);
        dialog.setCallBack(new OnClickListenerWithData() {
            @Override
            public void onCancelledPressed() {
            }

            @Override
            public void onCrossClicked() {
            }

            @Override
            public void onOkayPressed(Object object) {
                // The cancel only proceeds when the dialog returns the reason text as a String;
                // any other result closes it without cancelling.
                if (object != null && object instanceof String) {
                    conciergeReservation.setCancelReservationText((String) object);
                    cancelReservation(conciergeReservation);
                }
            }
        });
        dialog.show(mainActivity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * Both choices carry the typed reason. The first also marks the request as delete-for-me,
     * which stays set on the shared ConciergeReservation object, and show_field decides whether
     * the reason field appears.
     */
    private void showWarningWithEditTextForMe(final ConciergeReservation conciergeReservation, boolean showField) {
        GenericConfirmationDialogWithText dialog = new GenericConfirmationDialogWithText();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Confirmation");
        bundle.putString("info", conciergeReservation.getCancellationMessage());
        bundle.putString("cancel_info", "Remove Myself");
        bundle.putString("okay_info", "Cancel Reservation");
        bundle.putBoolean("reason_mendatory", conciergeReservation.isCancelReasonMandatory());
        bundle.putBoolean("delete_for_me_enabled", true);
        bundle.putBoolean("show_field", showField);
        bundle.putBoolean("show_field_delete_for_every_one", conciergeReservation.isDeleteForEveryOneEnabled());
        StringBuilder hint = new StringBuilder("Reason for cancellation");
        if (conciergeReservation.isCancelReasonMandatory()) {
            hint.append("*");
        }
        bundle.putString("hint", hint.toString());
        dialog.setArguments(bundle);
        dialog.setCallBackExtended(new OnClickListenerWithDataExtended() {
            @Override
            public void onCrossClicked() {
            }

            // Removes only the current member from the reservation
            @Override
            public void onOkay1Pressed(Object object) {
                if (object != null && object instanceof String) {
                    conciergeReservation.setCancelReservationText((String) object);
                    conciergeReservation.setDeleteForMeEnabled(true);
                    cancelReservation(conciergeReservation);
                }
            }

            @Override
            public void onOkayPressed(Object object) {
                if (object != null && object instanceof String) {
                    conciergeReservation.setCancelReservationText((String) object);
                    cancelReservation(conciergeReservation);
                }
            }
        });
        dialog.show(mainActivity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * No reason is collected here; Yes cancels straight away with whatever cancel text the
     * reservation already holds.
     */
    public void showDialog(final ConciergeReservation conciergeReservation) {
        GenericConfirmationDialog dialog = new GenericConfirmationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Confirmation");
        bundle.putString("info", conciergeReservation.getCancellationMessage());
        bundle.putString("cancel_info", "No");
        bundle.putString("okay_info", "Yes");
        dialog.setArguments(bundle);
        dialog.setCallBack(new com.normevo.whispering.callbacks.OnClickListener() {
            @Override
            public void onCancelledPressed() {
            }

            @Override
            public void onCrossClicked() {
            }

            @Override
            public void onOkayPressed() {
                cancelReservation(conciergeReservation);
            }
        });
        dialog.show(mainActivity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    public void share(ConciergeReservation conciergeReservation) {
        try {
            setShowingTime(false);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showLoadersForLotteryReservations() {
        mainActivity.showLoader();
    }

    @Override
    public void hideLoadersForLotteryReservations() {
        mainActivity.hideLoader();
    }

    @Override
    public void navigateToAlternateTimings(ArrayList<LotteryTimeModel> timings, LotteryTime lotteryTime, TimeSlotTeeTime timeSlotTeeTime, boolean add) {
        try {
            globalAdd = add;
            Bundle bundle = new Bundle();
            bundle.putString("key_lottery_time", gson.toJson(lotteryTime));
            bundle.putString("key_time_slot_tee_time", gson.toJson(timeSlotTeeTime));

            if (timings != null)
                bundle.putString("key_lottery_timings", gson.toJson(timings));

            LotteryTimeFragment alternateLotteryTimesFragment = new LotteryTimeFragment();
            alternateLotteryTimesFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the transaction commit after the activity has saved its
            // state instead of throwing, at the cost that the addition may be lost if the activity
            // is then restored.
            mainActivity.getSupportFragmentManager().beginTransaction().add(mainActivity.getContentFrameId(), alternateLotteryTimesFragment, LotteryTimeFragment.class.getSimpleName()).addToBackStack(LotteryTimeFragment.class.getSimpleName()).commitAllowingStateLoss();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void navigateToAlternateTimings(ArrayList<LotteryTimeModel> timings, LotteryTime lotteryTime, TimeSlotTeeTime timeSlotTeeTime, boolean add, TeeTimeData teeTimeData, ArrayList<Course> courses, LotteryReservationTeeTimeExtended lotteryReservation) {
        try {
            globalAdd = add;
            Bundle bundle = new Bundle();
            bundle.putString("key_lottery_time", gson.toJson(lotteryTime));
            bundle.putString("key_time_slot_tee_time", gson.toJson(timeSlotTeeTime));

            if (timings != null)
                bundle.putString("key_lottery_timings", gson.toJson(timings));

            if (teeTimeData != null) {
                bundle.putString("key_tee_time_data", gson.toJson(teeTimeData));
            }

            if (courses != null) {
                bundle.putString("key_tee_time_courses", gson.toJson(courses));
            }

            if (lotteryReservation != null) {
                bundle.putString("key_lottery_reservation", gson.toJson(lotteryReservation));
            }

            LotteryTimeFragment alternateLotteryTimesFragment = new LotteryTimeFragment();
            alternateLotteryTimesFragment.setArguments(bundle);
            mainActivity.getSupportFragmentManager().beginTransaction().add(mainActivity.getContentFrameId(), alternateLotteryTimesFragment, LotteryTimeFragment.class.getSimpleName()).addToBackStack(LotteryTimeFragment.class.getSimpleName()).commitAllowingStateLoss();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void loadSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        try {
            setSheetRequestHeader(sheetRequestHeader);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void loadReservations(ArrayList<ReservationTeeTimeExtended> reservations) {

        try {
            this.reservations = reservations;
            // The first reservation seeds the search, with an empty string and the numbers 20 and
            // 0 passed as given to the holder's constructor.
            ReservationTeeTimeMemberSearchMultiReservation obj = new ReservationTeeTimeMemberSearchMultiReservation(reservations.get(0), "", 20, 0);
            memberSearch = new MemberSearchTeeTimeView(getMainActivity(), this, this, getMemberId(), mainActivity.bookTeeTimeDataHolder.getTeeTimeProperties(), teeSheetNewTheme, 0, obj, hideGuestView, groupBlockSlot, groupIds);

            // The search view goes into the activity's card, see initViews; each call appends
            // another search view to that card.
            cardViewMemberSearch.addView(memberSearch);
            memberSearch.setTheme(teeSheetNewTheme);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void loadGuestSearched(ArrayList<MemberBuddy> guests) {
        if (guests != null) {
            presenter.setGuests(guests);
        }
    }

    @Override
    public void loadGroupInformations(ArrayList<ArrayList<Integer>> groupIds, boolean groupBlockSlot) {
        this.groupBlockSlot = groupBlockSlot;
        this.groupIds = groupIds;

    }

    @Override
    public void onShowPicker(int type) {

    }

    @Override
    public void onHidePicker(int type) {
        presenter.hidePickers();
    }

    @Override
    public void refreshGolfersAt(final int index) {
        try {
            view.clearFocus();
            recyclerPlayerTeeTimes.post(new Runnable() {
                @Override
                public void run() {
                    teeTimeReservationAdapter.notifyItemChanged(index);
                }
            });
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void refreshGolfers() {
        try {
            recyclerPlayerTeeTimes.post(new Runnable() {
                @Override
                public void run() {
                    teeTimeReservationAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showMemberSearch() {
        try {
            if (cardViewMemberSearch != null && cardViewMemberSearch.getVisibility() == GONE) {
                cardViewMemberSearch.startAnimation(mainActivity.animSlideInBottom);
                cardViewMemberSearch.setVisibility(VISIBLE);
                nextGenPicker.hidePicker();
                hideKeyBoard();
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void hideMemberSearch() {
        try {
            if (cardViewMemberSearch != null && cardViewMemberSearch.getVisibility() == VISIBLE) {
                cardViewMemberSearch.startAnimation(mainActivity.animSlideOutBottom);
                cardViewMemberSearch.setVisibility(GONE);
                nextGenPicker.hidePicker();
                // Lets other bus subscribers restore their scroll position once the search card is
                // gone.
                EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.SCROLL_TO_POSITION, "SCROLL_RESET"));
            }
            hideKeyBoard();
            markPlayerUnselected();
            dismissPopUpEarliestAndLatest();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Like hideMemberSearch but keeps the picker and lottery popup open; showResourcesPicker uses
     * it right after opening the picker, which hideMemberSearch would close again.
     */
    public void hideMemberSearchOnly() {
        try {
            if (cardViewMemberSearch != null && cardViewMemberSearch.getVisibility() == VISIBLE) {
                cardViewMemberSearch.startAnimation(mainActivity.animSlideOutBottom);
                cardViewMemberSearch.setVisibility(GONE);
                EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.SCROLL_TO_POSITION, "SCROLL_RESET"));
            }
            hideKeyBoard();
            markPlayerUnselected();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Clears only the first selected player row it finds and redraws that row, so it relies on at
     * most one row being selected.
     */
    private void markPlayerUnselected() {
        try {
            for (MultiReservationViewable viewable : reservationViewables) {
                if (viewable != null && viewable.getPlayerTeeTime() != null && viewable.getType() == 2) {
                    if (viewable.getPlayerTeeTime().isSelected()) {
                        viewable.getPlayerTeeTime().setSelected(false);
                        refreshGolfersAt(reservationViewables.indexOf(viewable));
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            if (buttonView.getId() == R.id.switchGeneralSettings) {
                presenter.manageCaddyRequired((MultiReservationViewable) buttonView.getTag(), isChecked);
            } else {
                presenter.manageIndividualHoles((MultiReservationViewable) buttonView.getTag(), isChecked);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void navigateBack() {
        try {
            EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.DELETE,"Delete"));
            EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.NAVIGATE_BACK,"Navigate_Back"));
            hideMemberSearch();
            topBar.showLeftNavigation();
            dismissPopUpEarliestAndLatest();
            // Other code that uses bookTeeTimeDataHolder after this point must expect null.
            mainActivity.bookTeeTimeDataHolder = null;
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    // Handles clicks of this view and of the reservation rows, by view id
    @Override
    public void onClick(View v) {
        // Closes the keyboard for every click, before any case runs, including clicks that match
        // no case.
        hideKeyBoard();
        switch (v.getId()) {
            case R.id.btnIndividualLastPlay:
                try {
                    // The row's own reservation index is passed, where the panel-level button
                    // passes -1.
                    presenter.handleLastReservations(((MultiReservationViewable) v.getTag()).getReservationIndex());
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            case R.id.btnTbd:
                try {
                    presenter.handleTbd((MultiReservationViewable) v.getTag());
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            case R.id.imgAddGuests:
            case R.id.txtSelectPlayers:
                try {
                    MultiReservationViewable viewable = (MultiReservationViewable) v.getTag();
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];

                    if (viewable != null) {
                        // Adds a player to the tapped row; a null tag does nothing.
                        presenter.addPlayerTeeTime(viewable);
                    }
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            case R.id.imgCross:
                try {
                    MultiReservationViewable viewable = (MultiReservationViewable) v.getTag();
                    if (viewable != null) {
                        // Removes the whole reservation row behind the tapped cross.
                        presenter.deleteReservation(viewable);
                    }
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            case R.id.imgDeletePlayer:
                try {
                    // Both delete paths pass the full row list with the tapped row; the presenter
                    // picks the variant by method, this one without a decrease and linDeleteView's
                    // with one.
                    presenter.deletePlayerTeeTimeWithoutDecrease(reservationViewables, (MultiReservationViewable) v.getTag());
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            case R.id.linDeleteView:
                try {
                    presenter.deletePlayerTeeTime(reservationViewables, (MultiReservationViewable) v.getTag());
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            case R.id.txtBack:
                try {
                    navigateBack();
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            case R.id.txtCourseOverTime:
                try {
                    MultiReservationViewable viewable = (MultiReservationViewable) v.getTag();
                    if (viewable != null) {
                        // The two execution-preference buttons differ only in the number they
                        // pass: course-over-time sends 2 and time-over-course sends 1.
                        presenter.manageExecutionPreference(viewable, 2);
                    }
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            case R.id.txtCourses:
                try {
                    MultiReservationViewable viewable = (MultiReservationViewable) v.getTag();
                    LotteryReservationTeeTimeExtended lotteryReservation = viewable.getLotteryReservationTeeTimeExtended();
                    if (lotteryReservation != null) {
                        // Course and lottery labels on a row call the same presenter method; the
                        // courseSelection flag, true here and false in the txtLottery case, tells
                        // it which one was tapped. A null lottery reservation does nothing.
                        lotteryReservation.setCourseSelection(true);
                        presenter.manageLotteryIndividual(viewable);
                    }
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            case R.id.txtHole18:
                try {
                    // Brought to the front so the tapped hole button draws above its overlapping
                    // sibling.
                    v.bringToFront();
                    MultiReservationViewable multiReservationViewable = ((MultiReservationViewable) v.getTag());
                    if (multiReservationViewable != null) {
                        presenter.handleHolesIndividual(18, multiReservationViewable);
                    }
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            case R.id.txtHole18Individual:
                try {
                    // The Individual hole buttons go to manageIndividualHoles with a fixed 9 or
                    // 18, while the plain row hole buttons go to handleHolesIndividual.
                    presenter.manageIndividualHoles((MultiReservationViewable) v.getTag(), 18);
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            case R.id.txtHole9:
                try {
                    v.bringToFront();
                    MultiReservationViewable multiReservationViewable = ((MultiReservationViewable) v.getTag());
                    if (multiReservationViewable != null) {
                        presenter.handleHolesIndividual(9, multiReservationViewable);
                    }
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            case R.id.txtHole9Individual:
                try {
                    presenter.manageIndividualHoles((MultiReservationViewable) v.getTag(), 9);
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            case R.id.txtLblAddResources:
                try {
                    // Opens the resources picker for the tapped row; the presenter answers through
                    // showResourcesPicker.
                    presenter.handleResourcesPicker((MultiReservationViewable) v.getTag());
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            case R.id.txtLottery:
                try {
                    MultiReservationViewable viewable = (MultiReservationViewable) v.getTag();
                    if (viewable != null) {
                        LotteryReservationTeeTimeExtended lotteryReservation = viewable.getLotteryReservationTeeTimeExtended();
                        if (lotteryReservation != null) {
                            lotteryReservation.setCourseSelection(false);
                            presenter.manageLotteryIndividual(viewable);
                        }
                    }
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            case R.id.txtPlayer1:
            case R.id.txtPlayer2:
            case R.id.txtPlayer3:
            case R.id.txtPlayer4:
            case R.id.txtPlayer5:
            case R.id.txtPlayer6:
            case R.id.txtPlayer7:
            case R.id.txtPlayer8:
                try {
                    // Maps the button id to a zero-based player number, so txtPlayer3 gives 2; the
                    // result is kept in the playerNo field.
                    switch (v.getId()) {
                        case R.id.txtPlayer1:
                            playerNo = 0;
                            break;
                        case R.id.txtPlayer2:
                            playerNo = 1;
                            break;
                        case R.id.txtPlayer3:
                            playerNo = 2;
                            break;
                        case R.id.txtPlayer4:
                            playerNo = 3;
                            break;
                        case R.id.txtPlayer5:
                            playerNo = 4;
                            break;
                        case R.id.txtPlayer6:
                            playerNo = 5;
                            break;
                        case R.id.txtPlayer7:
                            playerNo = 6;
                            break;
                        case R.id.txtPlayer8:
                            playerNo = 7;
                            break;
                        default:
                            break;
                    }

                    // Row buttons carry their MultiReservationViewable and go to onSelectGolfer;
                    // panel buttons carry the Integer set in showDefaultNoOfGolfer and go to
                    // onGlobalGolfer, so a tap on panel txtPlayer3 calls onGlobalGolfer(2, 2).
                    if (v.getTag() instanceof MultiReservationViewable) {
                        MultiReservationViewable multiReservationViewable = ((MultiReservationViewable) v.getTag());
                        presenter.onSelectGolfer(multiReservationViewable, playerNo);
                    } else {
                        presenter.onGlobalGolfer((int) v.getTag(), playerNo);
                    }
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            case R.id.txtTimeOverCourse:
                try {
                    MultiReservationViewable viewable = (MultiReservationViewable) v.getTag();
                    if (viewable != null) {
                        presenter.manageExecutionPreference(viewable, 1);
                    }
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            case R.id.txtTryOtherCourse:
                try {
                    MultiReservationViewable viewable = (MultiReservationViewable) v.getTag();
                    if (viewable != null) {
                        // Lets the presenter offer other courses for the tapped row.
                        presenter.manageTryOtherCourses(viewable);
                    }
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Utilities.hideKeyboard(getMainActivity());
                if (nextGenPicker != null) {
                    nextGenPicker.hidePicker();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the touch unconsumed, so scrolling and taps still work normally.
        return false;
    }

    public void setEnableGoBack(boolean enableGoBack) {
        this.enableGoBack = enableGoBack;
    }

    /**
     * Builds a fresh popup for picking the lottery window with etime and ltime preselected. Book
     * Now stays disabled until the popup is dismissed. Confirm hands both times and the add flag
     * to the presenter.
     */
    @Override
    public void showEarliestAndLatestDialog(LotteryTime data, int count, final boolean add, final String etime, final String ltime) {

        try {

            setLotteryTime(data);

            // Any earlier popup is dismissed and dropped first, so the block below always builds a
            // new one.
            if (popUpEarliestAndLatest != null) {
                popUpEarliestAndLatest.dismiss();
                popUpEarliestAndLatest = null;
            }

            if (popUpEarliestAndLatest == null) {
                // Re-enabled only by the dismiss listener, so a booking cannot start while the
                // window is open.
                txtBookNow.setEnabled(false);
                LayoutInflater layoutInflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = layoutInflater.inflate(R.layout.lottery_earliest_latest_popup, null);
                // 350 dp wide, as converted by dpToPx, and as tall as its content.
                popUpEarliestAndLatest = new PopupWindow(layout, Utilities.dpToPx(350), LinearLayout.LayoutParams.WRAP_CONTENT);

                LinearLayout title = (LinearLayout) layout.findViewById(R.id.ll);
                TextView txtMessage = (TextView) layout.findViewById(R.id.txtHeader);
                TextView txtEarliestMessage = (TextView) layout.findViewById(R.id.txtEarliest);
                txtEarliestTime = (TextView) layout.findViewById(R.id.txtEarliestTime);
                TextView txtLatestMessage = (TextView) layout.findViewById(R.id.txtLatest);
                txtLatestTime = (TextView) layout.findViewById(R.id.txtLatestTime);
                Button btnConfirm = (Button) layout.findViewById(R.id.btnConfirm);
                Drawable shapeSpinnerDown = Utilities.getDrawableForViews(mainActivity, R.drawable.ic_arrow_down);
                Drawable shapeSpinnerUp = Utilities.getDrawableForViews(mainActivity, R.drawable.ic_arrow_up);

                themeManager.getColoredDrawable(shapeSpinnerDown, teeSheetNewTheme.getTeeSheetTopBarColor());
                themeManager.getColoredDrawable(shapeSpinnerUp, teeSheetNewTheme.getTeeSheetTopBarColor());


                ImageView imgClose = (ImageView) layout.findViewById(R.id.imgClose);
                imgClose.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPopUpEarliestAndLatest();
                    }
                });

                // A time is prefilled only when its list exists; otherwise the field starts empty
                // and Confirm reports it as missing.
                if (getLotteryTime() != null) {

                    if (getLotteryTime().getEarliestTimings() != null) {
                        txtEarliestTime.setText(etime);
                    }

                    if (getLotteryTime().getLatestTimings() != null) {
                        txtLatestTime.setText(ltime);
                    }
                }

                txtEarliestTime.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The picker's current type decides the tap: if it is already 2, the tap
                        // hides the picker; otherwise the picker is filled with the earliest times
                        // and opened at etime's position.
                        if (nextGenPicker.getType() == 2) {
                            nextGenPicker.hidePicker();
                        } else {
                            if (getLotteryTime() != null && getLotteryTime().getEarliestTimings() != null && !getLotteryTime().getEarliestTimings().isEmpty()) {
                                nextGenPicker.setType(2);
                                String[] dataToPopulate = new String[getLotteryTime().getEarliestTimings().size()];
                                for (int i = 0; i < getLotteryTime().getEarliestTimings().size(); i++) {
                                    dataToPopulate[i] = getLotteryTime().getEarliestTimings().get(i);
                                }
                                // indexOf gives etime's place in the list, for example 2 for the
                                // third time, and the picker opens there.
                                nextGenPicker.setValuesWithIndex(dataToPopulate, getLotteryTime().getEarliestTimings().indexOf(etime));
                                nextGenPicker.showPicker();
                            }
                        }
                    }
                });

                txtLatestTime.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (nextGenPicker.getType() == 3) {
                            nextGenPicker.hidePicker();
                        } else {
                            // Like the earliest-time branch, this one checks that
                            // getLatestTimings is non-empty before reading it.
                            if (getLotteryTime() != null && getLotteryTime().getLatestTimings() != null && !getLotteryTime().getLatestTimings().isEmpty()) {
                                nextGenPicker.setType(3);
                                String[] dataToPopulate = new String[getLotteryTime().getLatestTimings().size()];
                                for (int i = 0; i < getLotteryTime().getLatestTimings().size(); i++) {
                                    dataToPopulate[i] = getLotteryTime().getLatestTimings().get(i);
                                }
                                nextGenPicker.setValuesWithIndex(dataToPopulate, getLotteryTime().getLatestTimings().indexOf(ltime));
                                nextGenPicker.showPicker();
                            }
                        }
                    }
                });


                btnConfirm.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Empty earliest text is reported before empty latest text, so only one
                        // error shows at a time.
                        if (txtEarliestTime.getText().toString().equalsIgnoreCase("")) {
                            mainActivity.showDialog(context.getString(R.string.error_earliest_timings));
                        } else if (txtLatestTime.getText().toString().equalsIgnoreCase("")) {
                            mainActivity.showDialog(context.getString(R.string.error_latest_timings));
                        } else {
                            // Dismissing runs the dismiss listener first, which re-enables Book
                            // Now and clears the popup field, before the presenter gets the chosen
                            // times.
                            popUpEarliestAndLatest.dismiss();
                            presenter.handleEarliestAndLatestTimings(txtEarliestTime.getText().toString(), txtLatestTime.getText().toString(), add);
                        }
                    }
                });

                themeManager.applyIconsColorFilter(imgClose, "#000000");

                popUpEarliestAndLatest.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Not outside-touchable and not focusable, so only the close button or Confirm
                // ends it, and the picker and panel underneath keep receiving input.
                popUpEarliestAndLatest.setOutsideTouchable(false);
                popUpEarliestAndLatest.setFocusable(false);
                popUpEarliestAndLatest.update();
                popUpEarliestAndLatest.showAtLocation(view, Gravity.CENTER, 0, 0);

                // Every way out of the popup leads here, so Book Now is always re-enabled and the
                // field is reset after the popup closes.
                popUpEarliestAndLatest.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        txtBookNow.setEnabled(true);
                        dismissPopUpEarliestAndLatest();
                    }
                });
            }

        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

    }

    /**
     * Repeat calls only hide the picker again, because the popup field is null after the first
     * call.
     */
    private void dismissPopUpEarliestAndLatest() {
        try {
            if (popUpEarliestAndLatest != null) {
                if (popUpEarliestAndLatest.isShowing()) {
                    popUpEarliestAndLatest.dismiss();
                }
                popUpEarliestAndLatest = null;
            }
            if (nextGenPicker != null)
                nextGenPicker.hidePicker();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

    }

    /**
     * The host must call this; it releases the sheet client id held with the activity.
     */
    public void onPause() {
        clearClientId();
    }

    /**
     * With navigationFrom 1 the client id is removed without checking the header; otherwise a
     * missing header or an id of 0 or less skips the call.
     */
    private void clearClientId() {
        try {
            if (getNavigationFrom() == 1) {
                mainActivity.removeClient(getSheetRequestHeader().getClientId(), 21);
            } else {
                if (getSheetRequestHeader() != null && getSheetRequestHeader().getClientId() > 0)
                    mainActivity.removeClient(getSheetRequestHeader().getClientId(), 21);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * The host must call this when the panel goes away; the presenter is cleaned first and outside
     * the try, so a failure there skips the rest of this method.
     */
    public void onDestroyView() {
        presenter.cleanDetails();

        try {
            unRegisterBus();
            // Resets the activity fields read in the constructor, so the next panel created starts
            // as a new booking.
            mainActivity.editTeeTimeReservations = false;
            mainActivity.conciergeReservation = null;
            nextGenPicker.hidePicker();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Written by the golfer-button switch in onClick and read right after it in the same case.
     */
    int playerNo;

    public CustomTopBar getTopBar() {
        return topBar;
    }

    public void setTopBar(CustomTopBar topBar) {
        this.topBar = topBar;
    }

    /**
     * Assigned in the constructor before initRTeeTimeView runs; topBar is taken from the activity
     * in initViews or replaced through setTopBar.
     */
    private DockActivity mainActivity;
    private Member member;
    private int memberId;
    private CustomTopBar topBar;

    public ConciergeReservation getConciergeReservation() {
        return conciergeReservation;
    }

    public void setConciergeReservation(ConciergeReservation conciergeReservation) {
        this.conciergeReservation = conciergeReservation;
    }

    public LotteryTime getLotteryTime() {
        return lotteryTime;
    }

    public void setLotteryTime(LotteryTime lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    private Context getMainActivity() {
        return mainActivity;
    }

    private int getMemberId() {
        return memberId;
    }

    private Member getMember() {
        return member;
    }

    /**
     * Returns the live list shared with the adapter and presenter; callers that change it must
     * refresh the adapter.
     */
    public ArrayList<MultiReservationViewable> getReservationViewables() {
        return reservationViewables;
    }

    public void setReservationViewables(ArrayList<MultiReservationViewable> reservationViewables) {
        this.reservationViewables = reservationViewables;
    }

    public void setEditReservation(boolean editReservation) {
        this.editReservation = editReservation;
    }

    public boolean isShowingTime() {
        return showingTime;
    }

    public void setShowingTime(boolean showingTime) {
        this.showingTime = showingTime;
    }

    /**
     * Fills the view fields by id from the inflated panel, points the picker and search card at
     * the activity-hosted views, then builds the adapter, the player map and the picker. Any
     * failure stops the remaining setup at that point and is only logged.
     */
    private void initViews() {
        try {
            // Taken from the activity, so the title, countdown and navigation arrows change the
            // activity's shared top bar.
            topBar = mainActivity.getCustomTopBar();
            txtLbGolfCourse = view.findViewById(R.id.txtLbGolfCourse);
            txtCourseTimingInfo = view.findViewById(R.id.txtCourseTimingInfo);

            /*Start select golfers*/
            txtLableSelectGolfers = view.findViewById(R.id.txtLableSelectGolfers);
            linH2Golfers = view.findViewById(R.id.linH2Golfers);
            /*End select golfers*/

            txtLableSelectHoles = view.findViewById(R.id.txtLableSelectHoles);
            txtHole9 = (AnyTextView) view.findViewById(R.id.txtHole9);
            txtHole18 = (AnyTextView) view.findViewById(R.id.txtHole18);
            linH2SelectHoles = (LinearLayout) view.findViewById(R.id.linH2SelectHoles);

            txtLottery = (AnyTextView) view.findViewById(R.id.txtLottery);

            /*Start add another*/
            txtSelectPlayers = (AnyTextView) view.findViewById(R.id.txtSelectPlayers);
            btnInviteBuddies = (AnyButtonView) view.findViewById(R.id.btnInviteBuddies);
            /*End add another*/

            /*Start last*/
            btnLastReservations = (AnyButtonView) view.findViewById(R.id.btnLastReservations);
            linBtnLastPlay = (LinearLayout) view.findViewById(R.id.linBtnLastPlay);

            linH2SelectLastPlay = (LinearLayout) view.findViewById(R.id.linH2SelectLastPlay);
            /*End last*/

            /*Start Cross over*/
            txtCrossOverDetails = (TextView) view.findViewById(R.id.txtCrossOverDetails);
            txtLblHoles1To9 = (TextView) view.findViewById(R.id.txtLblHoles1To9);
            txtHoles1To9 = (TextView) view.findViewById(R.id.txtHoles1To9);
            txtLblHoles1To18 = (TextView) view.findViewById(R.id.txtLblHoles1To18);
            txtHoles1To18 = (TextView) view.findViewById(R.id.txtHoles1To18);
            linCrossOver = (LinearLayout) view.findViewById(R.id.linCrossOver);
            /*End Cross over*/

            txtAddMembers = (AnyTextView) view.findViewById(R.id.txtAddMembers);
            btnTbd = (AnyButtonView) view.findViewById(R.id.btnTbd);
            imgAddGuests = (ImageView) view.findViewById(R.id.imgAddGuests);

            linH2Members = (LinearLayout) view.findViewById(R.id.linH2Members);
            linAddMembersName = (LinearLayout) view.findViewById(R.id.linAddMembersName);

            txtLblComments = (AnyTextView) view.findViewById(R.id.txtLblComments);
            txtComments = (EditText) view.findViewById(R.id.txtComments);
            txtBookNow = (Button) view.findViewById(R.id.txtBookNow);

            linComments = (LinearLayout) view.findViewById(R.id.linComments);

            scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);

            pickerGeneric = (CustomNumberPickerTeeTime) view.findViewById(R.id.pickerGeneric);
            genericSinglePicker = (LinearLayout) view.findViewById(R.id.genericSinglePicker);
            pickerGeneral = (LinearLayout) view.findViewById(R.id.pickerGeneral);
            // The picker is hosted by the activity, not by this layout
            pickerGeneral = mainActivity.pickerGeneral;

            recyclerPlayerTeeTimes = (RecyclerView) view.findViewById(R.id.recyclerPlayerTeeTimes);

            /* txtPlayers */

            txtPlayer1 = (AnyTextView) view.findViewById(R.id.txtPlayer1);
            txtPlayer2 = (AnyTextView) view.findViewById(R.id.txtPlayer2);
            txtPlayer3 = (AnyTextView) view.findViewById(R.id.txtPlayer3);
            txtPlayer4 = (AnyTextView) view.findViewById(R.id.txtPlayer4);
            txtPlayer5 = (AnyTextView) view.findViewById(R.id.txtPlayer5);
            txtPlayer6 = (AnyTextView) view.findViewById(R.id.txtPlayer6);
            txtPlayer7 = (AnyTextView) view.findViewById(R.id.txtPlayer7);
            txtPlayer8 = (AnyTextView) view.findViewById(R.id.txtPlayer8);

            linGolfers = (LinearLayout) view.findViewById(R.id.linGolfers);

            viewDividerSpace = view.findViewById(R.id.viewDividerSpace);
            checkLinkGroups = (CheckBox) view.findViewById(R.id.checkLinkGroups);
            checkBreakLinkAllow = (CheckBox) view.findViewById(R.id.checkBreakLinkAllow);
            linLinkBreak = view.findViewById(R.id.linLinkBreak);
            btnCancel = view.findViewById(R.id.btnCancel);
            linAllGolfers = view.findViewById(R.id.linAllGolfers);
            relRoot = view.findViewById(R.id.relRoot);
            linGolfInfo = view.findViewById(R.id.linGolfInfo);
            linTopView = view.findViewById(R.id.linTopView);

            // Hidden from the start; no shown method makes it visible again.
            linGolfInfo.setVisibility(GONE);

            /*Display the date dynamically - MVP*/
            txtDate = (TextView) view.findViewById(R.id.txtDate);

            cardViewMemberSearch = (CardView) view.findViewById(R.id.cardViewMemberSearch);
            txtCourses = (TextView) view.findViewById(R.id.txtCourses);

            // The card found in this layout is replaced by the activity's card passed to the
            // constructor, so show and hide of the member search act on that card.
            cardViewMemberSearch = cardViewMemberSearchParent;

            themeManager = BaseApplication.themeManager;
            theme = BaseApplication.theme;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            }


            // Small arrows tinted black and handed to the adapter for rows that expand and
            // collapse.
            drawableDownArrow = getDrawable(R.drawable.ic_arrow_down_small);
            themeManager.getColoredDrawable(drawableDownArrow, "#000000");
            drawableUpArrow = getDrawable(R.drawable.ic_arrow_up_small);
            themeManager.getColoredDrawable(drawableUpArrow, "#000000");

            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerPlayerTeeTimes.setLayoutManager(linearLayoutManager2);
            // The adapter receives the static white shapes as they are at this point, before
            // applyFragmentTheme reassigns those fields.
            teeTimeReservationAdapter = new TeeTimeAdapter(context, reservationViewables, this, BaseApplication.themeManager, this, this, getMemberId(), mainActivity.bookTeeTimeDataHolder.getTeeTimeProperties(), shapeWhiteUnFilled, shapeWhiteFilled, teeSheetNewTheme, drawableDownArrow, drawableUpArrow);
            recyclerPlayerTeeTimes.setAdapter(teeTimeReservationAdapter);

            // Key order matches the buttons' numbers, so index i is txtPlayer(i + 1); the golfer
            // methods and showDisabledView depend on this.
            players.put(0, txtPlayer1);
            players.put(1, txtPlayer2);
            players.put(2, txtPlayer3);
            players.put(3, txtPlayer4);
            players.put(4, txtPlayer5);
            players.put(5, txtPlayer6);
            players.put(6, txtPlayer7);
            players.put(7, txtPlayer8);

            // The picker reports values to this panel and lives in the activity's picker
            // container.
            nextGenPicker = new NextGenPickerDefault(context, this, pickerGeneral);

            // Clears the container, for example of a picker left by an earlier panel, so only this
            // panel's picker sits in it; if the container is null, addView below throws and the
            // rest of initViews is skipped.
            if (pickerGeneral != null)
                pickerGeneral.removeAllViews();

            pickerGeneral.addView(nextGenPicker);
            themeManager.applyBackgroundCustomColor(nextGenPicker.getChildAt(0), teeSheetNewTheme.getSheetBackgroundColor());
            // Both the scroll view and the recycler use the panel's onTouch so a touch anywhere
            // closes the keyboard and picker.
            scrollView.setOnTouchListener(this);
            recyclerPlayerTeeTimes.setOnTouchListener(this);
            scrollView.setNestedScrollingEnabled(false);

        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

    }

    public void getArgumentsData() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void hideLoaders() {

    }

    @Override
    public void showMessage(String message) {
        mainActivity.showDialog(message);
    }

    /**
     * Also creates the ConciergeManager that cancelReservation uses; for a null reservation
     * nothing is shown and no manager is made.
     */
    @Override
    public void showCancelReservationButton(final ConciergeReservation conciergeReservation) {
        if (conciergeReservation != null) {
            try {
                // A new manager is made on every call and replaces the previous one.
                conciergeManager = new ConciergeManager(mainActivity);
                viewDividerSpace.setVisibility(VISIBLE);
                btnCancel.setText("Cancel Booking");
                btnCancel.setVisibility(VISIBLE);
                btnCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleCancellationDialog(conciergeReservation);
                    }
                });
            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }

        }
    }

    /**
     * A lottery id of 0 cancels through ConciergeManager with warning handling; any other lottery
     * id cancels the lottery request by its reservation id through TeeTimeManager. A null
     * reservation goes to the second branch and fails there inside the try.
     */
    private void cancelReservation(final ConciergeReservation conciergeReservation) {
        try {
            // The loader is hidden as the response arrives, before any branch runs, so it also
            // goes away for invalid responses.
            if (conciergeReservation != null && conciergeReservation.getLotteryId() == 0) {
                mainActivity.showLoader();
                conciergeManager.cancelReservation(conciergeReservation, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        mainActivity.hideLoader();
                        try {
                            if (response.isValid()) {
                                TeeSheetReservationResponse teeSheetReservationResponse = (TeeSheetReservationResponse) response.getResponse();
                                // The calendar event is deleted for a valid response, unless it is
                                // a warning that still has to be confirmed.
                                if (teeSheetReservationResponse == null || teeSheetReservationResponse.getMessageType() != 1) {
                                    Utilities.deleteEvent(conciergeReservation, mainActivity.getApplicationContext(), true);
                                }
                                if (teeSheetReservationResponse != null) {
                                    if (teeSheetReservationResponse.getMessageType() == 1) {
                                        // Response messages, when present, replace the response's
                                        // own message, each followed by a newline: ["A", "B"]
                                        // becomes "A\nB\n".
                                        String msg = response.getResponseMessage();
                                        if (teeSheetReservationResponse.getMessages() != null && !teeSheetReservationResponse.getMessages().isEmpty()) {

                                            StringBuilder stringBuilder = new StringBuilder();
                                            for (String s : teeSheetReservationResponse.getMessages()) {
                                                stringBuilder.append(s).append("\n");
                                            }
                                            msg = stringBuilder.toString();
                                        }
                                        showInfoDialogWithCallBack("", msg, "Yes", "No", new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object obj) {
                                                // Yes sends the same request again with
                                                // ignoreWarning set, so the second round skips this
                                                // warning; No leaves the reservation as it is.
                                                conciergeReservation.setIgnoreWarning(true);
                                                cancelReservation(conciergeReservation);
                                            }
                                        }, new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object obj) {
                                            }
                                        }, null);
                                    } else if (teeSheetReservationResponse.getMessageType() == 2) {
                                        // Type 2 only shows the messages. Any type other than 1
                                        // and 2 shows the single-button dialog that navigates back.
                                        String msg = response.getResponseMessage();
                                        if (teeSheetReservationResponse.getMessages() != null && !teeSheetReservationResponse.getMessages().isEmpty()) {

                                            StringBuilder stringBuilder = new StringBuilder();
                                            for (String s : teeSheetReservationResponse.getMessages()) {
                                                stringBuilder.append(s).append("\n");
                                            }
                                            msg = stringBuilder.toString();
                                        }
                                        mainActivity.showDialog(msg);
                                    } else {
                                        // Any other message type shows the response's message, and
                                        // confirming it leaves the screen through navigateBack.
                                        showInformationDialogWithSingleButton(teeSheetReservationResponse.getMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                navigateBack();
                                            }
                                        });
                                    }
                                } else {
                                    showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                            navigateBack();
                                        }
                                    });
                                }
                            } else {
                                mainActivity.showDialog(response.getResponseMessage());
                            }
                        } catch (Exception ex) {
                            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                        }
                    }
                });
            } else {
                // showLoaders and hideLoaders have empty bodies in this class, so this branch
                // shows no loader while the request runs.
                showLoaders();
                new TeeTimeManager(getMainActivity()).cancelLotteryRequests(Integer.toString(conciergeReservation.getReservationId()), new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoaders();
                        try {
                            if (response.isValid()) {
                                // On success the reservation's calendar event is deleted before
                                // the message is shown.
                                Utilities.deleteEvent(conciergeReservation, getMainActivity(), true);
                                showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        navigateBack();
                                    }
                                });
                            } else {
                                // A failed lottery cancel shows its message in the two-button
                                // dialog, and the callback passed there still navigates back.
                                showInformationDialog(response.getResponseMessage(), new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        navigateBack();
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                        }
                    }
                });
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showWholeView() {
        try {
            relRoot.setVisibility(VISIBLE);
            EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.LOADED, "Loaded"));
            if (topBar != null){
                topBar.hideLeftNavigation();
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showInformationDialog(String message, OnItemClickCallback callBack) {
        try {
            mainActivity.showDialog("", message, "Cancel", "Ok", null, callBack);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showInformationDialogWithSingleButton(String message, OnItemClickCallback callBack) {
        try {
            mainActivity.showDialog(message, callBack);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showDialogWithSingleCallBack(String title, String message, String buttonText, OnItemClickCallback callBack) {
        mainActivity.showDialog(title, message, buttonText, callBack);
    }

    @Override
    public void showInfoDialogWithCallBack(String title, String message, String buttonTitleOkay, String buttonTitleCancel, OnItemClickCallback itemClick, OnItemClickCallback itemCancelClick, OnItemClickCallback itemEditClick) {
        mainActivity.showDialog(title, message, buttonTitleOkay, buttonTitleCancel, itemClick, itemCancelClick, itemEditClick);
    }

    public void setSelectedHoles(int selectedHoles) {
        this.selectedHoles = selectedHoles;
    }

    public int getSelectedHoles() {
        return this.selectedHoles;
    }

    @Override
    public void showMemberMinimumRule(int minimumMembers) {
        if (minimumMembers > 0) {
            try {
                for (int i = 0; i < minimumMembers - 1; i++) {
                    players.get(i).setVisibility(GONE);
                }
            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }
        }
    }

    @Override
    public void enableCommentsBox() {
        try {
            txtComments.setEnabled(true);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showResourcesPicker(String[] resources) {
        try {
            if (resources != null && resources.length > 0) {
                nextGenPicker.setType(1);
                nextGenPicker.setValuesWithIndex(resources, resourcesIndex);
                nextGenPicker.showPicker();
                // Uses the variant that leaves the picker open, so the search card closes but the
                // picker just shown stays.
                hideMemberSearchOnly();
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showResourcesPicker(String[] resourcesIndex, int position) {
        try {
            if (resourcesIndex != null && resourcesIndex.length > 0) {
                nextGenPicker.setType(1);

                // A position past the end would be an invalid index for the picker, so setValues
                // is used without one.
                if (position < resourcesIndex.length) {
                    nextGenPicker.setValuesWithIndex(resourcesIndex, position);
                } else {
                    nextGenPicker.setValues(resourcesIndex);
                }
                nextGenPicker.showPicker();

            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showReservationNote(String note) {
        try {
            txtComments.setText(note);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showLoaders() {

    }

    public void setNavigationFrom(int navigation) {
        this.navigationFrom = navigation;
    }

    public int getNavigationFrom() {
        return navigationFrom;
    }

    @Override
    public void showTeeTimeLastReservationsDialog(ArrayList<ReservationTeeTimeExtended> reservations, final OnReceivedCallBack onReceivedCallBack) {
        try {
            if (reservations != null) {
                TeeTimeLastReservationsDialog dialog = new TeeTimeLastReservationsDialog();
                Bundle bundle = new Bundle();
                bundle.putString("key_players_list", gson.toJson(reservations));
                dialog.setArguments(bundle);
                dialog.setCallback(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        ReservationTeeTimeExtended reservationTeeTimeExtended = (ReservationTeeTimeExtended) object;
                        if (onReceivedCallBack != null) {
                            reservationTeeTimeExtended.getPlayers().size();
                            onReceivedCallBack.onReceived(reservationTeeTimeExtended, 0);
                        }
                    }
                });
                dialog.show(mainActivity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    @Override
    public void hideHoleView() {
        try {
            relRoot.setVisibility(GONE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void hideTopView() {
        try {
            linTopView.setVisibility(GONE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void scrollToPlayerPosition(final int position) {
        try {
            // The scroll waits 700 ms so the rows have time to be laid out. getChildAt counts only
            // children attached at that moment, so a position that is not attached gives null, and
            // the scroll is then skipped.
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            View view = recyclerPlayerTeeTimes.getChildAt(position);
                            if (view == null) {
                                return;
                            }
                            // Target is 20 px below the child's bottom edge: a child ending at 480
                            // scrolls the view to 500.
                            final float y = view.getBottom() + 20;

                            // Posts the row's on-screen location as a REFRESH event for other
                            // subscribers before the local scroll starts.
                            scrollToPlayer(view);
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.fling(0);

                                    scrollView.smoothScrollTo(0, (int) y);

                                }
                            });
                        }
                    }, 700);
        } catch (Exception ex) {
            try {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }


    /**
     * Only acts when the row contains a txtSelectPlayers view; the location goes out as JSON in a
     * REFRESH event.
     */
    public void scrollToPlayer(View view) {
        try {
            if (view != null) {
                View txt = view.findViewById(R.id.txtSelectPlayers);
                if (txt != null) {
                    int[] location = new int[2];
                    txt.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    // The y offset subtracts dipToPixels of the button's bottom plus 25; with an
                    // on-screen y of 900 and a bottom of 40, dipToPixels(context, 65) is
                    // subtracted from 900.
                    RefreshLocation refreshLocation = new RefreshLocation(x, (int) (y - Utilities.dipToPixels(context, txt.getBottom() + 25)));
                    EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.REFRESH, gson.toJson(refreshLocation)));
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }
}
