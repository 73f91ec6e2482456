/*
 * Runs the tee-time booking screen for one or more reservations. onViewCreated reads the
 * arguments, builds the golfer list adapter, the golfer-count buttons and a bottom picker, and
 * only then creates the TeeTimePOpsImplV2 presenter. The presenter starts a new, edit or
 * lottery-edit flow from the activity's bookTeeTimeDataHolder and drives the screen back through
 * the TeeTimeVOpsExtended methods here; most of these show, hide or restyle one section inside a
 * try block that logs and swallows any failure. Taps, checkbox changes, picker selections and
 * results from child fragments arrive by view id, and by the MultiReservationViewable tag on each
 * row, and are forwarded to the presenter. The reservationViewables list is one instance shared by
 * this fragment, the adapter and the presenter, and is never reassigned here. Cancelling a booking
 * opens a confirmation dialog chosen from the reservation's flags, then sends either a concierge
 * or a lottery cancellation request.
 */
package com.normevo.whispering.fragments.teetime.multireservationteetime;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.R;
import com.normevo.whispering.activities.DockActivity;
import com.normevo.whispering.adapters.TeeTimeAdapter;
import com.normevo.whispering.adapters.newteesheet.TeeSheetNewTheme;
import com.normevo.whispering.callbacks.CallBackLotteryTimings;
import com.normevo.whispering.callbacks.OnClickListener;
import com.normevo.whispering.callbacks.OnClickListenerWithData;
import com.normevo.whispering.callbacks.OnClickListenerWithDataExtended;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.customviews.AnyButtonView;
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
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.buddy.share.ChatShareFragment;
import com.normevo.whispering.fragments.search.GeneralBuddiesSearchFragmentMulti;
import com.normevo.whispering.fragments.teetime.lotterymvp.LotteryTimeFragment;
import com.normevo.whispering.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.whispering.model.concierge.ConciergeReservation;
import com.normevo.whispering.model.event.EventChat;
import com.normevo.whispering.utils.Utilities;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment that acts as the view side of the booking presenter. It also serves as click, touch,
 * checkbox, picker and child-result listener for its own views and for the rows the adapter
 * builds.
 */
@Instrumented
public class RTeeTimeFragment extends BaseFragment implements TextWatcher, View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener, CallBackLotteryTimings, OnReceivedCallBack, CallbackNextGenPicker, TeeTimeVOpsExtended {
    /**
     * Static, so every instance shares it and the last assignment wins. It is loaded in onCreate,
     * recolored in applyFragmentTheme and used as the background of unselected golfer-count
     * buttons, both here and in the adapter.
     */
    public static Drawable shapeWhiteUnFilled;
    /**
     * Static partner of the unfilled shape. It is the background of the one golfer-count button
     * that is currently selected.
     */
    public static Drawable shapeWhiteFilled;
    /**
     * True only when the KEY_FROM argument equals 1. It must be set before initPresenters, which
     * uses it both to pick the edit flow and as a presenter constructor argument.
     */
    private boolean editReservation;
    /**
     * Built only by showCancelReservationButton when that method receives a non-null reservation.
     * The non-lottery branch of cancelReservation calls through it.
     */
    private ConciergeManager conciergeManager;
    /**
     * Created in initPresenters, so it is null until onViewCreated has run. Almost every click
     * handler and view callback forwards to it.
     */
    private TeeTimePOpsImplV2 presenter;
    private Drawable drawableDownArrow;
    private Drawable drawableUpArrow;
    /**
     * Only stored by hideGuestView. loadReservations reads it once, when it builds the member
     * search view, so a later change does not reach a view that already exists.
     */
    private boolean hideGuestView;
    /**
     * Last list passed to loadReservations. Its first entry seeds the member search view.
     */
    private ArrayList<ReservationTeeTimeExtended> reservations;
    /**
     * Set on each showEarliestAndLatestDialog call. The popup's click listeners read it through
     * getLotteryTime, so they always see the latest value, not the one in place when the popup was
     * built.
     */
    private LotteryTime lotteryTime;
    /**
     * Single bottom picker shared by the resources list and the earliest and latest time lists.
     * Its type value tells onValueReceived which of the three lists a selection came from.
     */
    private NextGenPickerDefault nextGenPicker;
    /**
     * Remembered from addTeeTimePlayers and navigateToAlternateTimings. It is handed back to the
     * presenter with the players result in onReceived and with the lottery timings in
     * onLotteryTimingsReceived, so each result keeps the mode of the action that opened it.
     */
    private boolean globalAdd;
    /**
     * Created in loadReservations. Until then every call that forwards to it throws a
     * NullPointerException, which the surrounding catch logs.
     */
    private MemberSearchTeeTimeView memberSearch;
    @BindView(R.id.recyclerPlayerTeeTimes)
    RecyclerView recyclerPlayerTeeTimes;
    @BindView(R.id.relRoot)
    RelativeLayout relRoot;
    /**
     * The same list object is given to the adapter in initViews and to the presenter in
     * showMultiReservations. It is only cleared and refilled in place, so the adapter keeps seeing
     * the current rows.
     */
    private ArrayList<MultiReservationViewable> reservationViewables = new ArrayList<>();
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.cardViewMemberSearch)
    CardView cardViewMemberSearch;
    private TeeTimeAdapter teeTimeReservationAdapter;
    @BindView(R.id.imgAddGuests)
    ImageView imgAddGuests;
    @BindView(R.id.pickerGeneral)
    LinearLayout pickerGeneral;
    @BindView(R.id.genericSinglePicker)
    LinearLayout genericSinglePicker;
    @BindView(R.id.pickerGeneric)
    NumberPicker pickerGeneric;
    @BindView(R.id.txtSelectPlayers)
    TextView txtSelectPlayers;
    @BindView(R.id.txtHole9)
    TextView txtHole9;
    @BindView(R.id.txtHole18)
    TextView txtHole18;
    @BindView(R.id.txtPlayer1)
    TextView txtPlayer1;
    @BindView(R.id.txtPlayer2)
    TextView txtPlayer2;
    @BindView(R.id.txtPlayer3)
    TextView txtPlayer3;
    @BindView(R.id.txtPlayer4)
    TextView txtPlayer4;
    @BindView(R.id.txtPlayer5)
    TextView txtPlayer5;
    @BindView(R.id.txtPlayer6)
    TextView txtPlayer6;
    @BindView(R.id.txtPlayer7)
    TextView txtPlayer7;
    @BindView(R.id.txtPlayer8)
    TextView txtPlayer8;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.txtLblHoles1To9)
    TextView txtLblHoles1To9;
    @BindView(R.id.txtLblHoles1To18)
    TextView txtLblHoles1To18;
    @BindView(R.id.txtHoles1To9)
    TextView txtHoles1To9;
    @BindView(R.id.txtHoles1To18)
    TextView txtHoles1To18;
    @BindView(R.id.txtBookNow)
    Button txtBookNow;
    @BindView(R.id.btnLastReservations)
    Button btnLastReservations;
    @BindView(R.id.dividerlastPlay)
    View dividerlastPlay;
    @BindView(R.id.txtLblComments)
    TextView txtLblComments;
    @BindView(R.id.txtCrossOverDetails)
    TextView txtCrossOverDetails;
    @BindView(R.id.txtCourseTimingInfo)
    TextView txtCourseTimingInfo;
    @BindView(R.id.txtComments)
    EditText txtComments;
    @BindView(R.id.linBtnLastPlay)
    LinearLayout linBtnLastPlay;
    @BindView(R.id.linTopView)
    LinearLayout linTopView;
    @BindView(R.id.linH2SelectHoles)
    LinearLayout linH2SelectHoles;
    @BindView(R.id.linH2SelectLastPlay)
    LinearLayout linH2SelectLastPlay;
    @BindView(R.id.linH2Golfers)
    LinearLayout linH2Golfers;
    @BindView(R.id.linH2Members)
    LinearLayout linH2Members;
    @BindView(R.id.linComments)
    LinearLayout linComments;
    @BindView(R.id.linGolfers)
    LinearLayout linGolfers;
    @BindView(R.id.linCrossOver)
    LinearLayout linCrossOver;
    @BindView(R.id.linLinkBreak)
    LinearLayout linLinkBreak;
    @BindView(R.id.checkLinkGroups)
    CheckBox checkLinkGroups;
    @BindView(R.id.checkBreakLinkAllow)
    CheckBox checkBreakLinkAllow;
    /**
     * Filled from the default branch of onReceived and serialized into the arguments of the
     * buddies search fragment.
     */
    private ArrayList<Integer> invitations;
    /**
     * Kept by loadSheetRequestHeader; clearClientId reads its client id when the fragment pauses.
     */
    private SheetRequestHeader sheetRequestHeader;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.viewDividerSpace)
    View viewDividerSpace;
    @BindView(R.id.linGolfInfo)
    LinearLayout linGolfInfo;
    @BindView(R.id.txtLableSelectHoles)
    TextView txtLableSelectHoles;
    @BindView(R.id.linAllGolfers)
    RelativeLayout linAllGolfers;
    @BindView(R.id.txtLbGolfCourse)
    TextView txtLbGolfCourse;
    @BindView(R.id.txtLableSelectGolfers)
    TextView txtLableSelectGolfers;
    @BindView(R.id.linLottery)
    LinearLayout linLottery;
    @BindView(R.id.txtLottery)
    TextView txtLottery;
    @BindView(R.id.viewDivider)
    View viewDivider;
    @BindView(R.id.txtAddMembers)
    TextView txtAddMembers;
    private TextView txtEarliestTime;
    private TextView txtLatestTime;
    /**
     * Holds the hole count last passed to mark9Holes or mark18Holes.
     */
    private int selectedHoles;
    private ConciergeReservation conciergeReservation;
    /**
     * Only stored by loadGroupInformations and read when loadReservations builds the member search
     * view, so group data must arrive before the reservations to take effect.
     */
    private boolean groupBlockSlot;
    private ArrayList<ArrayList<Integer>> groupIds;
    /**
     * Non-null while the earliest/latest popup exists. showEarliestAndLatestDialog builds a popup
     * only when this is null, and dismissPopUpEarliestAndLatest sets it back to null.
     */
    private PopupWindow popUpEarliestAndLatest;
    @BindView(R.id.btnInviteBuddies)
    AnyButtonView btnInviteBuddies;
    @BindView(R.id.btnTbd)
    AnyButtonView btnTbd;
    @BindView(R.id.linInviteBuddies)
    LinearLayout linInviteBuddies;
    /**
     * Root view from onCreateView. It is used for the theme background and as the anchor the
     * earliest/latest popup is shown against.
     */
    View view;
    /**
     * Maps golfer-count index 0 to 7 onto txtPlayer1 to txtPlayer8; it is filled in initViews.
     * Lookups outside 0 to 7 return null.
     */
    HashMap<Integer, TextView> players = new HashMap<>();
    /**
     * Hole counts sent to the presenter by the form-wide and per-row 9 and 18 hole controls.
     */
    private final int HOLES_9 = 9;
    private final int HOLES_18 = 18;
    private boolean tdbReservation;
    private boolean showTimer = true;
    /**
     * Index of the last resource picked. The one-argument showResourcesPicker uses it as the
     * initial selection; it starts at 0.
     */
    private int resourcesIndex = 0;
    /**
     * Gate for the top bar countdown timer. It is cleared when this screen opens the buddies
     * search or the chat share screen on top of itself.
     */
    private boolean showingTime = true;
    /**
     * Defaults to 2 and is overwritten from the KEY_FROM argument. The value 1 marks an edit and
     * also makes clearClientId release the client id without checking it.
     */
    private int navigationFrom = 2;
    private boolean enableGoBack = true;
    /**
     * TeeSheetNewTheme used to generate different styles for tee times
     */
    TeeSheetNewTheme teeSheetNewTheme;
    /**
     * Index 0 to 7 of the golfer-count button last tapped, as mapped in onClick.
     */
    int playerNo;
    /**
     * Reservation index remembered from addTeeTimePlayers. onReceived passes it back with the
     * players the search returns.
     */
    private int reservationIndex;

    /**
     * The theme object is built in the constructor, so it exists before any lifecycle callback
     * that reads its colors.
     */
    public RTeeTimeFragment() {
        teeSheetNewTheme = new TeeSheetNewTheme();
    }


    /**
     * The fragment's own TextWatcher methods do nothing. The comments box uses a separate
     * anonymous watcher that is registered in setEventListeners.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    /**
     * Applies the sheet colors to the root view, the icons, the picker background and the
     * last-reservations button.
     */
    @Override
    protected void applyFragmentTheme() {
        view.setBackgroundColor(Color.parseColor(teeSheetNewTheme.getSheetBackgroundColor()));
        // The two static golfer-count shapes are reassigned with the recolored drawables that
        // getColoredDrawable returns. Any code that reads the statics afterwards gets the top bar
        // colored versions.
        shapeWhiteUnFilled = themeManager.getColoredDrawable(shapeWhiteUnFilled, teeSheetNewTheme.getTeeSheetTopBarColor());

        Drawable drawable = getDrawable(R.drawable.ic_comment);
        themeManager.getColoredDrawable(drawable, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

        shapeWhiteFilled = themeManager.getColoredDrawable(shapeWhiteFilled, teeSheetNewTheme.getTeeSheetTopBarColor());

        drawable = getDrawable(R.drawable.ic_divider);
        themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode());

        themeManager.applyIconsColorFilter(imgAddGuests, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.applyNumberPickerBackground(genericSinglePicker);
        drawable = getDrawable(R.drawable.padding_new_border_gray);
        themeManager.getColoredDrawable(drawable, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

        themeManager.setButtonBackground(btnLastReservations, teeSheetNewTheme.getTeeSheetTopBarColor(), teeSheetNewTheme.getTeeSheetTopBarColor(), theme.getFontDisabledColor());
        themeManager.applyCustomFontColor(btnLastReservations, "#ffffff");
    }

    /**
     * Empties the shared row list in place and redraws the list. The presenter holds the same list
     * object, so it sees the rows disappear as well.
     */
    @Override
    public void clearPlayers() {
        try {
            getReservationViewables().clear();
            teeTimeReservationAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Hands the holder straight to the member search view; before loadReservations has run, the
     * call throws and is logged.
     */
    @Override
    public void addPlayer(MemberSearchHolder memberSearchHolder) {
        try {
            memberSearch.setMemberSearchHolder(memberSearchHolder);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Opens the multi buddies search on top of this screen to pick golfers for one reservation.
     * The reservation index and the global flag are stored first, so that onReceived can route the
     * returned players to the right reservation.
     */
    @Override
    public void addTeeTimePlayers(int totalPlayerTeeTimesLoaded, ArrayList<Member> members, int reservationIndex, TeeTimeProperties teeTimeProperties, ReservationTeeTimeExtended reservationTeeTimeExtended, boolean globalAdd) {
        try {
            this.reservationIndex = reservationIndex;
            this.globalAdd = globalAdd;
            BaseFragment mFragment;
            Bundle bundle = new Bundle();
            // Number of golfers already loaded, passed on so the search screen knows how many are
            // in place.
            bundle.putInt("no_of_members", totalPlayerTeeTimesLoaded);
            try {
                // Java groups this as (list non-empty and bookings without an owner not allowed)
                // or (member not the owner). In the second case an empty list makes get(0) throw;
                // the inner catch logs this and the bundle is still built.
                if (members.size() > 0 && !teeTimeProperties.isAllowReservationWithoutOwner() || !reservationTeeTimeExtended.isReservationOwner()) {
                    members.get(0).setDeleteAble(false);
                }
            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }
            // Members and tee time properties travel as JSON strings, and the reservation as a
            // Serializable wrapper.
            bundle.putString("KEY_MEMBER", gson.toJson(members));
            bundle.putString("key_tee_time_properties", gson.toJson(teeTimeProperties));

            bundle.putSerializable("teetime_reservation", new ReservationTeeTimeMemberSearchMultiReservation(reservationTeeTimeExtended, "", 20, 0));
            // KEY_FROM is written as a boolean for the search screen, whereas getArgumentsData
            // reads its own KEY_FROM as an int.
            if (tdbReservation) {
                bundle.putBoolean("KEY_FROM", true);
            } else {
                bundle.putBoolean("KEY_FROM", false);
            }
            mFragment = new GeneralBuddiesSearchFragmentMulti();
            // Registers this fragment as the target of the search screen, with request code 3;
            // onReceived also treats type 3 as a players list.
            mFragment.setTargetFragment(this, 3);
            bundle.putString("invitation_ids", gson.toJson(invitations));
            mFragment.setArguments(bundle);
            // The search fragment is added rather than replaced, so this fragment and its state
            // stay underneath. commitAllowingStateLoss lets the commit go ahead even after the
            // activity has saved its state.
            getMainActivity().getSupportFragmentManager().beginTransaction().add(getMainActivity().getContentFrameId(), mFragment, GeneralBuddiesSearchFragmentMulti.class.getSimpleName()).addToBackStack(GeneralBuddiesSearchFragmentMulti.class.getSimpleName()).commitAllowingStateLoss();
            // Hides the top bar's right icon and stops the countdown from being drawn while the
            // search screen covers this one.
            getCustomTopBar().hideRightIcon();
            setShowingTime(false);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void enableReserveButton() {
        try {
            txtBookNow.setEnabled(true);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Collapses the break-link checkbox and clears it. If showBreakLink attached its listener
     * earlier and the box was checked, the uncheck reaches presenter.handleBreakLink(false).
     */
    @Override
    public void hideBreakLink() {
        try {
            collapse(checkBreakLinkAllow);
            checkBreakLinkAllow.setChecked(false);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideCourseTimingsInfo() {
        try {
            txtCourseTimingInfo.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideCrossOver() {
        try {
            linCrossOver.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Hides the form-wide golfer selector together with the select-holes label.
     */
    @Override
    public void hideGlobalGolfers() {
        try {
            linAllGolfers.setVisibility(View.GONE);
            txtLableSelectHoles.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void enableCommentsBox() {
        try {
            txtComments.setEnabled(true);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Stores the flag only. It takes effect when loadReservations next builds the member search
     * view.
     */
    @Override
    public void hideGuestView(boolean hideFunctionality) {
        try {
            hideGuestView = hideFunctionality;
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * relRoot wraps the hole selection area; showWholeView makes it visible again.
     */
    @Override
    public void hideHoleView() {
        try {
            relRoot.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideKeyBoard() {
        try {
            Utilities.hideKeyboard(getMainActivity());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideLastPlayButton() {
        try {
            linH2SelectLastPlay.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideLinkGroupView() {
        try {
            linLinkBreak.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The three show and three hide loader variants all end in the same base class loader, so they
     * behave the same here.
     */
    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void hideLoadersForLotteryReservations() {
        hideLoaders();
    }

    @Override
    public void hideLoadersLocal() {
        hideLoaders();
    }

    @Override
    public void hideLottery() {
        try {
            linLottery.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Slides the member search card out, and also hides the picker, the keyboard and any selected
     * player row.
     */
    @Override
    public void hideMemberSearch() {
        try {
            if (cardViewMemberSearch != null) {
                // The visibility check keeps the slide-out animation from replaying on a card that
                // is already hidden. The cast fails, and is logged, if the activity is not a
                // DockActivity.
                if (cardViewMemberSearch.getVisibility() == View.VISIBLE) {
                    cardViewMemberSearch.startAnimation(((DockActivity) getMainActivity()).animSlideOutBottom);
                    cardViewMemberSearch.setVisibility(View.GONE);
                    // The picker is closed along with the card. hideMemberSearchOnly leaves it
                    // open.
                    nextGenPicker.hidePicker();
                }
            }
            hideKeyBoard();
            markPlayerUnselected();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Same as hideMemberSearch, except that it leaves the picker showing, which
     * showResourcesPicker relies on. It also posts a scroll reset event when the card was visible.
     */
    public void hideMemberSearchOnly() {
        try {
            if (cardViewMemberSearch != null) {
                if (cardViewMemberSearch.getVisibility() == View.VISIBLE) {
                    cardViewMemberSearch.startAnimation(((DockActivity) getMainActivity()).animSlideOutBottom);
                    cardViewMemberSearch.setVisibility(View.GONE);
                    // Posted only when the card actually went from visible to hidden.
                    EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.SCROLL_TO_POSITION, "SCROLL_RESET"));

                }
            }
            hideKeyBoard();
            markPlayerUnselected();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideNoOfGolfers() {
        try {
            linH2Golfers.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideReserveButton() {
        try {
            txtBookNow.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Hides the hole selection, the course timing info and the golfer count sections together.
     */
    @Override
    public void hideTopView() {
        try {
            linH2SelectHoles.setVisibility(View.GONE);
            txtCourseTimingInfo.setVisibility(View.GONE);
            linH2SelectHoles.setVisibility(View.GONE);
            linH2Golfers.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hide18Holes() {
        try {
            txtHole18.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hide9Holes() {
        try {
            txtHole9.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Styles 18 holes as selected and 9 holes as unselected. The value given is stored as is,
     * without being checked against 18.
     */
    @Override
    public void mark18Holes(int selectedHoles) {
        try {
            // bringToFront raises the 18-hole view above its siblings in drawing order.
            txtHole18.bringToFront();
            this.selectedHoles = selectedHoles;
            themeManager.applyCustomFontColor(txtHole18, "#ffffff");
            themeManager.applyCustomFontColor(txtHole9, teeSheetNewTheme.getTeeSheetTopBarColor());
            txtHole9.setBackgroundResource(R.drawable.dr_multi);
            txtHole18.setBackgroundResource(R.drawable.dr_multi_blue);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Mirror of mark18Holes: 9 gets the filled style and white text, and 18 gets the plain style
     * in the top bar color.
     */
    @Override
    public void mark9Holes(int selectedHoles) {
        try {
            txtHole9.bringToFront();
            this.selectedHoles = selectedHoles;
            themeManager.applyCustomFontColor(txtHole9, "#ffffff");
            themeManager.applyCustomFontColor(txtHole18, teeSheetNewTheme.getTeeSheetTopBarColor());
            txtHole9.setBackgroundResource(R.drawable.dr_multi_blue);
            txtHole18.setBackgroundResource(R.drawable.dr_multi);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Posts the back event, closes the member search, pops this fragment and finally closes the
     * earliest/latest popup and the picker.
     */
    @Override
    public void navigateBack() {
        try {
            EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.NAVIGATE_BACK, "Navigate_Back"));
            hideMemberSearch();
            onBackPressed();
            dismissPopUpEarliestAndLatest();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Opens the lottery timings fragment on top of this one, with this fragment as target under
     * request code 0. The fragment implements CallBackLotteryTimings, and onLotteryTimingsReceived
     * passes the stored globalAdd on to the presenter.
     */
    @Override
    public void navigateToAlternateTimings(ArrayList<LotteryTimeModel> lotteryTimeModelArrayList, LotteryTime lotteryTime, TimeSlotTeeTime timeSlotTeeTime, boolean globalAdd) {
        try {
            this.globalAdd = globalAdd;
            LotteryTimeFragment mFrag = new LotteryTimeFragment();
            mFrag.setTargetFragment(this, 0);
            Bundle bundle = new Bundle();
            bundle.putString("key_lottery_time", gson.toJson(lotteryTime));
            bundle.putString("key_time_slot_tee_time", gson.toJson(timeSlotTeeTime));
            // The timing list is optional. The receiving fragment gets no key_lottery_timings
            // entry when the list is null.
            if (lotteryTimeModelArrayList != null) {
                bundle.putString("key_lottery_timings", gson.toJson(lotteryTimeModelArrayList));
            }
            mFrag.setArguments(bundle);
            // Added and put on the back stack, like the buddies search, so going back returns to
            // this booking form.
            getMainActivity().getSupportFragmentManager().beginTransaction().add(getMainActivity().getContentFrameId(), mFrag, LotteryTimeFragment.class.getSimpleName()).addToBackStack(LotteryTimeFragment.class.getSimpleName()).commitAllowingStateLoss();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Extended version for lottery reservations. It also sends tee time data, courses and the
     * lottery reservation, each only when it is non-null.
     */
    @Override
    public void navigateToAlternateTimings(ArrayList<LotteryTimeModel> lotteryTimeModelArrayList, LotteryTime lotteryTime, TimeSlotTeeTime timeSlotTeeTime, boolean globalAdd, TeeTimeData teeTimeData, ArrayList<Course> courses, LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended) {
        try {
            this.globalAdd = globalAdd;
            LotteryTimeFragment mFrag = new LotteryTimeFragment();
            mFrag.setTargetFragment(this, 0);
            Bundle bundle = new Bundle();
            // Uses a fresh Gson for each value instead of the shared gson field used by the
            // shorter overload.
            bundle.putString("key_lottery_time", new Gson().toJson(lotteryTime));
            bundle.putString("key_time_slot_tee_time", new Gson().toJson(timeSlotTeeTime));
            if (lotteryTimeModelArrayList != null) {
                bundle.putString("key_lottery_timings", new Gson().toJson(lotteryTimeModelArrayList));
            }
            if (teeTimeData != null) {
                bundle.putString("key_tee_time_data", new Gson().toJson(teeTimeData));
            }
            if (courses != null) {
                bundle.putString("key_tee_time_courses", new Gson().toJson(courses));
            }
            if (lotteryReservationTeeTimeExtended != null) {
                bundle.putString("key_lottery_reservation", new Gson().toJson(lotteryReservationTeeTimeExtended));
            }
            mFrag.setArguments(bundle);
            getMainActivity().getSupportFragmentManager().beginTransaction().add(getMainActivity().getContentFrameId(), mFrag, LotteryTimeFragment.class.getSimpleName()).addToBackStack(LotteryTimeFragment.class.getSimpleName()).commitAllowingStateLoss();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * Redraws one row. The call is posted to the RecyclerView's queue, so it runs on the UI thread
     * after the current work finishes rather than inside the caller.
     */
    @Override
    public void refreshGolfersAt(int index) {
        try {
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

    /**
     * Posted for the same reason as refreshGolfersAt, but redraws every row.
     */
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

    /**
     * The isRegistered guard avoids registering twice, which EventBus rejects with an exception.
     * onCreate calls this and onDestroyView undoes it through unRegisterBus.
     */
    @Override
    public void registerEventBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    // type: 1 = resources picker, 2 = earliest time picker, 3 = latest time picker
    private void onValueReceived(int index, String value, int type) {
        // Picker taps and scroll changes both arrive here; a null value is ignored. Only type 1
        // reaches the presenter. Types 2 and 3 only write into the popup's time fields, which are
        // read when Confirm is pressed.
        switch (type) {
            case 1:
                if (value != null) {
                    // Remembered so that the next one-argument showResourcesPicker opens at this
                    // entry. For example, picking index 2 "X" stores 2 and calls
                    // manageResourcePicker(2, "X").
                    resourcesIndex = index;
                    presenter.manageResourcePicker(index, value);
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
        }
    }


    /**
     * Lets the member search update its selection against the new count of loaded golfers.
     */
    @Override
    public void removePlayerFromSelection(int totalPlayerTeeTimesLoaded) {
        try {
            memberSearch.refreshPlayers(totalPlayerTeeTimesLoaded);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

    }

    /**
     * Scrolls the outer NestedScrollView so the given golfer row comes into view, after a delay of
     * 700 ms.
     */
    @Override
    public void scrollToPlayerPosition(final int position) {
        try {
            // A new Handler is tied to the looper of the calling thread; the runnable fires after
            // 700 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getChildAt counts attached child views, not adapter positions. When no
                        // child sits at that index it returns null, getTop throws, and the inner
                        // catch logs it with no scroll.
                        View view = recyclerPlayerTeeTimes.getChildAt(position);
                        // Target is the child's top plus 40 dp in pixels. For example, a top of
                        // 300 px at density 2 gives 300 + 80 = 380.
                        final float y = view.getTop() + Utilities.dipToPixels(getMainActivity(), 40.0f);

                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                // fling(0) stops any running fling, so smoothScrollTo starts from
                                // a still view.
                                scrollView.fling(0);
                                scrollView.smoothScrollTo(0, (int) y);
                            }
                        });
                    } catch (Exception ex) {
                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                    }

                }
            }, 700);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * Hides the right icons and sets a fixed title each time the bar is attached; showTitleText
     * can replace the title later.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcons();
        customTopBar.setTitle("Book TeeTime");
    }


    /**
     * Wires the form-wide controls to the presenter. Rows in the list are wired by the adapter,
     * with this fragment as listener.
     */
    @Override
    protected void setEventListeners() {
        try {
            // The hole listeners are attached only if the view is visible when this runs. A hole
            // option shown later through show9Holes or show18Holes gets no listener from here.
            if (txtHole9.getVisibility() == View.VISIBLE) {
                txtHole9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.handleHoles(HOLES_9);
                    }
                });
            }
            if (txtHole18.getVisibility() == View.VISIBLE) {
                txtHole18.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.handleHoles(HOLES_18);
                    }
                });
            }
            txtBookNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // clickedAgain drops a second tap that comes too soon after the previous
                        // one. The time is recorded only after a booking attempt has been
                        // dispatched.
                        if (!clickedAgain()) {
                            TeeSlot teeSlot = getMainActivity().bookTeeTimeDataHolder.getTimeSlotTeeTime().getTees().get(0);
                            // slot type 7 and lottery requests go through lottery validation
                            if (teeSlot.getTeeSlotType() == 7 || getMainActivity().bookTeeTimeDataHolder.isLotteryRequest()) {
                                presenter.validateLotteryReservation();
                            } else {
                                presenter.reserve();
                            }
                            // An exception before this line, such as from an empty tee list, is
                            // logged and leaves the last click time unchanged.
                            setmLastClickTime(getSystemClockTime());
                        }
                    } catch (Exception ex) {
                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                    }
                }
            });

            // The form-wide add passes true and reservation index 0; a header row's add in onClick
            // passes false and its own index.
            imgAddGuests.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.manageAddPlayers(true, 0);
                }
            });

            btnLastReservations.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // -1 stands in place of a reservation index here. The per-row last-play
                        // button in onClick passes the row's real index.
                        presenter.handleLastReservations(-1);
                    } catch (Exception ex) {
                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                    }

                }
            });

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
                        // The presenter receives the full comment text after every edit, so its
                        // notes always match the box.
                        presenter.setReservationNotes(s.toString());
                    } catch (Exception ex) {
                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                    }
                }
            });

            // Focusing the comments box closes the earliest/latest popup and the picker, so the
            // keyboard does not open over them.
            txtComments.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        dismissPopUpEarliestAndLatest();
                    }

                }
            });

            // The form-wide lottery text goes to manageLotteryGlobal. Rows that share the
            // txtLottery id go through onClick to manageLotteryIndividual.
            txtLottery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.manageLotteryGlobal();
                }
            });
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

    /**
     * Stores the flag in the presenter first, then makes the member search open its default tab.
     */
    @Override
    public void setMembersLoaded(boolean isMembers) {
        try {
            presenter.setMembersLoaded(isMembers);
            memberSearch.loadDefaultTab();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Replaces the label of the Book Now button.
     */
    @Override
    public void setReserveNowText(String text) {
        try {
            txtBookNow.setText(text);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Pops this screen, stops the countdown and replaces the content with the chat share screen
     * for the reservation's id.
     */
    @Override
    public void share(ConciergeReservation reservation) {
        try {
            onBackPressed();
            setShowingTime(false);
            replaceFragment(ChatShareFragment.newInstance(new EventChat(0, reservation.getReservationId()), 21));
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void show18Holes() {
        try {
            txtHole18.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Read by showCountDownTimer before it updates the top bar.
     */
    public boolean isShowingTime() {
        return showingTime;
    }

    public void setShowingTime(boolean showingTime) {
        this.showingTime = showingTime;
    }

    /**
     * Unlike the other show and hide methods it has no try block, so a null view here throws to
     * the caller.
     */
    @Override
    public void show9Holes() {
        txtHole9.setVisibility(View.VISIBLE);
    }

    /**
     * Expands the break-link checkbox unchecked. The reset happens before the listener is
     * attached, so it does not reach the presenter; later taps call presenter.handleBreakLink.
     */
    @Override
    public void showBreakLink() {
        try {
            expand(checkBreakLinkAllow);
            checkBreakLinkAllow.setChecked(false);
            // Each call replaces the previous listener, so repeated calls never stack up handlers.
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

    /**
     * Does nothing for a null reservation. Otherwise it builds the concierge manager that
     * non-lottery cancellation needs, shows the Cancel button and wires it to the cancellation
     * dialog.
     */
    @Override
    public void showCancelReservationButton(final ConciergeReservation conciergeReservation) {
        if (conciergeReservation != null) {
            try {
                conciergeManager = new ConciergeManager(getActivity());
                viewDividerSpace.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RTeeTimeFragment.this.handleCancellationDialog(conciergeReservation);
                    }
                });
            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }

        }

    }

    /**
     * Only reveals the button. It creates no concierge manager and no click listener, unlike
     * showCancelReservationButton.
     */
    @Override
    public void showCancellationButton() {
        try {
            btnCancel.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The value becomes the comments box hint, not its text.
     */
    @Override
    public void showCommentsLabel(String hint) {
        try {
            txtComments.setHint(hint);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showCountDownTimer(String time) {
        try {
            // Skipped while another screen has cleared the showingTime flag.
            if (isShowingTime()) {
                getCustomTopBar().showCountDownTimer(time);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showCourseName(String courseName) {
        try {
            txtLbGolfCourse.setText(courseName);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showCourseTimingInfo(String time) {
        try {
            txtCourseTimingInfo.setText(time);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Shows the crossover section and appends " Course" to each name; for example "North" becomes
     * "North Course".
     */
    @Override
    public void showCrossOver(String holes1To9, String holes1To18) {
        try {
            linCrossOver.setVisibility(View.VISIBLE);
            txtHoles1To9.setText(holes1To9 + " Course");
            txtHoles1To18.setText(holes1To18 + " Course");
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * A null date leaves the current text in place.
     */
    @Override
    public void showDate(String teeTimeDate) {
        if (teeTimeDate != null) {
            try {
                txtDate.setText(teeTimeDate);
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }

    /**
     * Shows the first noOfPlayer golfer-count buttons, hides the rest and highlights the button at
     * index selectedNoOfPlayers.
     */
    @Override
    public void showDefaultNoOfGolfer(int noOfPlayer, int selectedNoOfPlayers) {
        try {
            // For example, noOfPlayer 4 hides indexes 4 to 7 (txtPlayer5 to txtPlayer8). With a
            // value above 8 the second loop reaches index 8, which has no entry, and the resulting
            // exception is logged.
            for (int i = noOfPlayer; i < 8; i++) {
                players.get(i).setVisibility(View.GONE);
            }
            TextView txt;
            for (int j = 0; j < noOfPlayer; j++) {
                txt = players.get(j);
                txt.setVisibility(View.VISIBLE);
                // Exactly one button is filled, or none if selectedNoOfPlayers is outside 0 to
                // noOfPlayer - 1. For example, noOfPlayer 4 with selectedNoOfPlayers 1 fills
                // txtPlayer2.
                if (j == selectedNoOfPlayers) {
                    themeManager.setBackgroundDrawable(players.get(j), shapeWhiteFilled);
                    themeManager.applyCustomFontColor(players.get(j), "#ffffff");
                } else {
                    themeManager.setBackgroundDrawable(players.get(j), shapeWhiteUnFilled);
                    themeManager.applyCustomFontColor(players.get(j), teeSheetNewTheme.getTeeSheetTopBarColor());
                }
                // The Integer tag is what makes onClick treat the tap as a form-wide choice and
                // call onGlobalGolfer instead of onSelectGolfer.
                txt.setTag(j);
                txt.setOnClickListener(this);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Plain Yes/No confirmation that shows the reservation's cancellation message; only Yes
     * cancels.
     */
    public void showDialog(final ConciergeReservation conciergeReservation) {
        final GenericConfirmationDialog genericConfirmationDialog = new GenericConfirmationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Confirmation");
        bundle.putString("info", conciergeReservation.getCancellationMessage());
        bundle.putString("cancel_info", "No");
        bundle.putString("okay_info", "Yes");
        genericConfirmationDialog.setArguments(bundle);
        genericConfirmationDialog.setCallBack(new OnClickListener() {
            @Override
            public void onCancelledPressed() {

            }

            @Override
            public void onOkayPressed() {
                // Goes straight to cancelReservation with no reason text.
                RTeeTimeFragment.this.cancelReservation(conciergeReservation);
            }

            @Override
            public void onCrossClicked() {

            }
        });

        // Shown through the activity's fragment manager, so getActivity must not be null here.
        genericConfirmationDialog.show(getActivity().getSupportFragmentManager(), genericConfirmationDialog.getClass().getSimpleName());

    }

    @Override
    public void showDialogWithSingleCallBack(String title, String message, String button, OnItemClickCallback onRetryClick) {
        getMainActivity().showDialog(title, message, button, onRetryClick);
    }

    /**
     * Makes the form read-only. INVISIBLE keeps the space of the hidden buttons in the layout,
     * where GONE would collapse it.
     */
    @Override
    public void showDisabledView() {
        try {
            txtHole9.setEnabled(false);
            txtHole18.setEnabled(false);
            btnLastReservations.setEnabled(false);
            imgAddGuests.setEnabled(false);
            txtComments.setEnabled(false);
            txtBookNow.setVisibility(View.INVISIBLE);
            btnCancel.setVisibility(View.INVISIBLE);
            // Iterates over map keys 0 to size - 1, which matches the eight entries initViews puts
            // in.
            for (int i = 0; i < players.size(); i++) {
                players.get(i).setEnabled(false);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Popup for choosing the earliest and latest lottery times. It is built only when no popup
     * exists, so a repeat call while it is open just updates lotteryTime.
     */
    @Override
    public void showEarliestAndLatestDialog(final LotteryTime lotteryTime, int listSize, final boolean globalAdd, final String eSelection, final String lSelection) {
        try {
            // Assigned before the null check, so the listeners of an open popup read the newest
            // lottery time.
            this.lotteryTime = lotteryTime;
            if (popUpEarliestAndLatest == null) {
                // Book Now stays disabled while the popup is open. The dismiss listener enables it
                // again.
                txtBookNow.setEnabled(false);
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.lottery_index_zero, null);
                // Fixed at 350 dp wide and as tall as its content.
                popUpEarliestAndLatest = new PopupWindow(layout, Utilities.dpToPx(350), ViewGroup.LayoutParams.WRAP_CONTENT);

                LinearLayout layoutPopup = layout.findViewById(R.id.ll);
                TextView txtHeader = layout.findViewById(R.id.txtHeader);
                TextView txtEarliest = layout.findViewById(R.id.txtEarliest);
                txtEarliestTime = layout.findViewById(R.id.txtEarliestTime);
                TextView txtLatest = layout.findViewById(R.id.txtLatest);
                txtLatestTime = layout.findViewById(R.id.txtLatestTime);
                Button btnConfirm = layout.findViewById(R.id.btnConfirm);

                Drawable drawable = Utilities.getDrawableForViews(getActivity(), R.drawable.round_corners_white);
                themeManager.getColoredDrawable(drawable, teeSheetNewTheme.getTeeSheetTopBarColor());

                themeManager.setShapeBackgroundColor(txtEarliest.getBackground(), teeSheetNewTheme.getTeeSheetTopBarColor());
                themeManager.applyCustomFontColor(txtEarliest, "#ffffff");

                themeManager.setShapeBackgroundColor(txtLatest.getBackground(), teeSheetNewTheme.getTeeSheetTopBarColor());
                themeManager.applyCustomFontColor(txtLatest, "#ffffff");


                themeManager.setShapeBackgroundColor(btnConfirm.getBackground(), teeSheetNewTheme.getTeeSheetTopBarColor());
                themeManager.applyCustomFontColor(btnConfirm, "#ffffff");

                ImageView imgClose = layout.findViewById(R.id.imgCross);
                // The close icon goes through dismissPopUpEarliestAndLatest, which also nulls the
                // field so the next call builds a fresh popup.
                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RTeeTimeFragment.this.dismissPopUpEarliestAndLatest();
                    }
                });

                // Initial texts come from the caller's selections, each only when the matching
                // timing list exists; otherwise the field keeps the layout's text.
                if (getLotteryTime() != null) {
                    if (getLotteryTime().getEarliestTimings() != null) {
                        txtEarliestTime.setText(eSelection);
                    }
                    if (getLotteryTime().getLatestTimings() != null) {
                        txtLatestTime.setText(lSelection);
                    }
                }
                txtEarliestTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the field again while the picker already shows the earliest list
                        // closes it instead of reopening it.
                        if (nextGenPicker.getType() == 2) {
                            nextGenPicker.hidePicker();
                        } else {
                            if (getLotteryTime() != null) {
                                if (getLotteryTime().getEarliestTimings() != null && !getLotteryTime().getEarliestTimings().isEmpty()) {
                                    nextGenPicker.setType(2);
                                    String[] earliestTimings = new String[getLotteryTime().getEarliestTimings().size()];
                                    for (int j = 0; j < getLotteryTime().getEarliestTimings().size(); j++) {
                                        earliestTimings[j] = getLotteryTime().getEarliestTimings().get(j);
                                    }
                                    // indexOf gives -1 when eSelection is not in the list; that
                                    // value goes to the picker as is.
                                    nextGenPicker.setValuesWithIndex(earliestTimings, getLotteryTime().getEarliestTimings().indexOf(eSelection));
                                    nextGenPicker.showPicker();
                                }
                            }
                        }
                    }
                });
                // Same toggle as the earliest field, but with picker type 3 and the latest
                // timings.
                txtLatestTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (nextGenPicker.getType() == 3) {
                            nextGenPicker.hidePicker();
                        } else {
                            if (getLotteryTime() != null) {
                                // Like the earliest-time branch, this checks that getLatestTimings
                                // is non-empty before reading it.
                                if (getLotteryTime().getLatestTimings() != null && !getLotteryTime().getLatestTimings().isEmpty()) {
                                    nextGenPicker.setType(3);
                                    String[] latestTimings = new String[getLotteryTime().getLatestTimings().size()];
                                    for (int j = 0; j < getLotteryTime().getLatestTimings().size(); j++) {
                                        latestTimings[j] = getLotteryTime().getLatestTimings().get(j);
                                    }
                                    nextGenPicker.setValuesWithIndex(latestTimings, getLotteryTime().getLatestTimings().indexOf(lSelection));
                                    nextGenPicker.showPicker();
                                }
                            }
                        }
                    }
                });

                // Confirm requires both fields to be non-empty. It then dismisses the popup and
                // passes both texts to the presenter.
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // equalsIgnoreCase("") is true only for an empty string, so this checks
                        // that a time was chosen.
                        if (getText(txtEarliestTime).equalsIgnoreCase("")) {
                            showInfoDialog(getString(R.string.error_earliest_timings));
                        } else if (getText(txtLatestTime).equalsIgnoreCase("")) {
                            showInfoDialog(getString(R.string.error_latest_timings));
                        } else {
                            // Dismissing first fires the dismiss listener, which enables Book Now
                            // and clears the popup field before the presenter runs.
                            popUpEarliestAndLatest.dismiss();
                            // globalAdd here is the parameter captured when the popup was built,
                            // not the fragment field.
                            presenter.handleEarliestAndLatestTimings(getText(txtEarliestTime), getText(txtLatestTime), globalAdd);
                        }
                    }
                });

                themeManager.applyIconsColorFilter(imgClose, "#000000");
                popUpEarliestAndLatest.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // Touches outside neither close nor go through the popup. It closes only through
                // the close icon, Confirm, or code that calls dismissPopUpEarliestAndLatest.
                popUpEarliestAndLatest.setOutsideTouchable(false);
                popUpEarliestAndLatest.setFocusable(false);
                popUpEarliestAndLatest.update();
                // Centered over the fragment's root view.
                popUpEarliestAndLatest.showAtLocation(view, Gravity.CENTER, 0, 0);
                // Attached after showAtLocation, so it fires on any later dismissal, whichever way
                // it happens.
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
     * Passes the three callbacks straight to the activity's two-button dialog.
     */
    @Override
    public void showInfoDialogWithCallBack(String title, String message, String button1, String button2, OnItemClickCallback onButton1, OnItemClickCallback onButton2, OnItemClickCallback onButton3) {
        getMainActivity().showDialog(title, message, button1, button2, onButton1, onButton2, onButton3);
    }

    /**
     * The first callback navigates back, the second is the caller's; the button labels are
     * "Cancel" and "Ok".
     */
    @Override
    public void showInformationDialog(String message, OnItemClickCallback onButtonClick) {
        try {
            showInfoDialog("", message, "Cancel", "Ok", new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {
                    RTeeTimeFragment.this.navigateBack();
                }
            }, onButtonClick);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * One-button dialog that runs the caller's callback.
     */
    @Override
    public void showInformationDialogWithSingleButton(String meg, OnItemClickCallback onRetryClick) {
        try {
            showInfoDialog(meg, onRetryClick);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Expands the link-groups checkbox already checked. The check is set before the listener is
     * attached, so the presenter hears only later changes.
     */
    @Override
    public void showLinkGroup() {
        try {
            expand(checkLinkGroups);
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

    /**
     * Only expands the link and break section; the checkboxes inside are set up by showLinkGroup
     * and showBreakLink.
     */
    @Override
    public void showLinkGroupView() {
        try {
            expand(linLinkBreak);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void showLoadersForLotteryReservations() {
        showLoaders();
    }

    @Override
    public void showLoadersLocal() {
        showLoaders();
    }

    /**
     * The lottery summary text for the form-wide lottery row.
     */
    @Override
    public void showLotteryTimings(String text) {
        try {
            txtLottery.setText(text);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showLotteryView() {
        try {
            expand(linLottery);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Hides the golfer-count buttons below the minimum. Button index i stands for i + 1 golfers,
     * so minimum 3 hides indexes 0 and 1 (one and two golfers); 0 or less hides nothing.
     */
    @Override
    public void showMemberMinimumRule(int minimumGolfer) {
        try {
            if (minimumGolfer > 0) {
                for (int i = 0; i < minimumGolfer - 1; i++) {
                    players.get(i).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Slides the member search card in only when it is GONE, and closes the picker and keyboard so
     * they do not cover it.
     */
    @Override
    public void showMemberSearch() {
        try {
            if (cardViewMemberSearch != null) {
                if (cardViewMemberSearch.getVisibility() == View.GONE) {
                    cardViewMemberSearch.startAnimation(((DockActivity) getMainActivity()).animSlideInBottom);
                    cardViewMemberSearch.setVisibility(View.VISIBLE);
                    nextGenPicker.hidePicker();
                    hideKeyBoard();
                }
            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Single-button information dialog with no callback.
     */
    @Override
    public void showMessage(String responseMessage) {
        showInfoDialog(responseMessage);
    }

    /**
     * Replaces the rows in place, keeping the same list object, hands that list to the presenter
     * and redraws.
     */
    @Override
    public void showMultiReservations(ArrayList<MultiReservationViewable> multiReservationViewables) {
        try {
            if (getReservationViewables() != null) {
                getReservationViewables().clear();
            }
            // addAll copies the entries, so later changes to the caller's list do not show up in
            // the adapter.
            getReservationViewables().addAll(multiReservationViewables);
            presenter.setReservationViewables(getReservationViewables());
            teeTimeReservationAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showNoOfGolfers() {
        try {
            linH2Golfers.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Moves only the highlight among the first noOfPlayer buttons. Visibility, tags and listeners
     * stay as showDefaultNoOfGolfer set them.
     */
    @Override
    public void showOnGlobalGolferSelected(int noOfPlayer, int selectedNoOfPlayers) {
        try {
            for (int j = 0; j < noOfPlayer; j++) {
                if (j == selectedNoOfPlayers) {
                    themeManager.setBackgroundDrawable(players.get(j), shapeWhiteFilled);
                    themeManager.applyCustomFontColor(players.get(j), "#ffffff");
                } else {
                    themeManager.setBackgroundDrawable(players.get(j), shapeWhiteUnFilled);
                    themeManager.applyCustomFontColor(players.get(j), teeSheetNewTheme.getTeeSheetTopBarColor());
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Setting the text also fires the comments watcher, so the presenter receives the same note
     * back.
     */
    @Override
    public void showReservationNote(String note) {
        try {
            txtComments.setText(note);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Opens the picker with the resources list, starting at the last picked index. It also closes
     * the member search but leaves the picker up; a null or empty list does nothing.
     */
    @Override
    public void showResourcesPicker(String[] resourcesList) {
        try {
            if (resourcesList != null && resourcesList.length > 0) {
                nextGenPicker.setType(1);
                nextGenPicker.setValuesWithIndex(resourcesList, resourcesIndex);
                nextGenPicker.showPicker();
                hideMemberSearchOnly();
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

    }

    /**
     * Variant with an explicit start index. An index past the end opens the list with no
     * preselection; a negative index is passed on unchanged.
     */
    @Override
    public void showResourcesPicker(String[] resourcesList, int index) {
        try {
            if (resourcesList != null && resourcesList.length > 0) {
                nextGenPicker.setType(1);
                if (index < resourcesList.length) {
                    nextGenPicker.setValuesWithIndex(resourcesList, index);
                } else {
                    nextGenPicker.setValues(resourcesList);
                }

                nextGenPicker.showPicker();
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

    }

    /**
     * Shows the last reservations dialog when a list is given. The reservation the user picks goes
     * to the caller's callback with type 0.
     */
    @Override
    public void showTeeTimeLastReservationsDialog(ArrayList<ReservationTeeTimeExtended> list, final OnReceivedCallBack callBack) {
        try {
            if (list != null) {
                TeeTimeLastReservationsDialog teeTimeLastReservationsDialog = new TeeTimeLastReservationsDialog();
                Bundle bundle = new Bundle();
                // The dialog receives the list as a JSON string.
                bundle.putString("key_players_list", gson.toJson(list));
                teeTimeLastReservationsDialog.setArguments(bundle);
                teeTimeLastReservationsDialog.setCallback(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        ReservationTeeTimeExtended reservationTeeTimeExtended = (ReservationTeeTimeExtended) object;
                        if (callBack != null) {
                            reservationTeeTimeExtended.getPlayers().size();
                            // A null callback means a pick is ignored.
                            callBack.onReceived(reservationTeeTimeExtended, 0);

                        }
                    }
                });
                teeTimeLastReservationsDialog.show(getActivity().getSupportFragmentManager(), teeTimeLastReservationsDialog.getClass().getSimpleName());
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Replaces the fixed "Book TeeTime" title set in setCustomTopBar.
     */
    @Override
    public void showTitleText(String customText) {
        try {
            getCustomTopBar().setTitle(customText);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Shows again the area that hideHoleView hides.
     */
    @Override
    public void showWholeView() {
        try {
            relRoot.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Downloads the calendar file for this member and site, but only when the saved calendar sync
     * preference is on.
     */
    @Override
    public void syncToCalendar() {
        if (prefHelper.getSyncCalendarStatus()) {
            getMainActivity().downloadFile(getMemberId(), Configuration.getInstance().getClient().getSiteId(), true);
        }
    }

    /**
     * Mirror of registerEventBus; the isRegistered check lets it be called more than once.
     */
    @Override
    public void unRegisterBus() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }


    /**
     * Posts the header to the socket layer as JSON under UPDATE_CLIENT_ID. It does not store it;
     * loadSheetRequestHeader does that.
     */
    @Override
    public void updateSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        try {
            EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.UPDATE_CLIENT_ID, gson.toJson(sheetRequestHeader)));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Stores the reservations and builds the member search view from the first one, using the
     * guest and group settings received so far.
     */
    @Override
    public void loadReservations(ArrayList<ReservationTeeTimeExtended> reservations) {
        try {
            this.reservations = reservations;
            // An empty list makes get(0) throw. The exception is logged and no member search view
            // is built.
            ReservationTeeTimeMemberSearchMultiReservation reservationTeeTimeMemberSearch = new ReservationTeeTimeMemberSearchMultiReservation(reservations.get(0), "", 20, 0);
            // hideGuestView, groupBlockSlot and groupIds are read only here, so their setters must
            // run before this method.
            memberSearch = new MemberSearchTeeTimeView(getMainActivity(), this, this, getMemberId(), getMainActivity().bookTeeTimeDataHolder.getTeeTimeProperties(), teeSheetNewTheme, 0, reservationTeeTimeMemberSearch, hideGuestView, groupBlockSlot, groupIds);
            // The view is added to the card without removing earlier children.
            cardViewMemberSearch.addView(memberSearch);
            memberSearch.setTheme(teeSheetNewTheme);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * Stored so that clearClientId can release the client id when the fragment pauses.
     */
    @Override
    public void loadSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        try {
            setSheetRequestHeader(sheetRequestHeader);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());

        }
    }

    /**
     * Forwards to the member search view only. The invitations field, which goes to the buddies
     * search, is filled by onReceived instead.
     */
    @Override
    public void loadinvitations(ArrayList<Integer> invitations) {
        try {
            memberSearch.setInvitations(invitations);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());

        }
    }

    /**
     * Only stores the values; loadReservations passes them to the member search view it builds.
     */
    @Override
    public void loadGroupInformations(ArrayList<ArrayList<Integer>> listsIds, boolean groupSlotBlock) {
        this.groupIds = listsIds;
        this.groupBlockSlot = groupSlotBlock;
    }

    /**
     * A null list is ignored; otherwise the guests go to the presenter.
     */
    @Override
    public void loadGuestSearched(ArrayList<MemberBuddy> guestsSearched) {
        if (guestsSearched != null) {
            try {
                presenter.setGuests(guestsSearched);
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }

        }
    }

    /**
     * Forwarded to the member search view, which throws, and the error is logged, if it is not
     * built yet.
     */
    @Override
    public void editExternalMember(MemberBuddy memberBuddy) {
        try {
            memberSearch.editExternalMember(memberBuddy);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Loads the golfer-count shapes into the statics and registers for events. Events stay
     * registered until onDestroyView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set false here and true again in onStart.
        enableGoBack = false;
        shapeWhiteUnFilled = getDrawable(R.drawable.mult_reservation_black_background);
        shapeWhiteFilled = getDrawable(R.drawable.multi_reservation_background);
        registerEventBus();
    }

    /**
     * Inflates the layout and binds the annotated views. Every bound field is null before this
     * runs.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in the field so that the theme and the popup anchor can reach the root view.
        view = inflater.inflate(R.layout.tee_reservation, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Lets the base class update the bottom menu for this screen's class name.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(RTeeTimeFragment.class.getSimpleName());
    }

    /**
     * Asks the presenter to clean up its details and stops event delivery once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.cleanDetails();
        unRegisterBus();
    }

    @Override
    public void onHidePicker(int requestCode) {

    }

    /**
     * Null results are ignored. Others go to the presenter with the globalAdd stored when the
     * timings screen was opened.
     */
    @Override
    public void onLotteryTimingsReceived(Object object) {
        try {
            if (object != null) {
                presenter.onLotteryTimingsReceived(object, globalAdd);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The sheet client id is released on every pause, not only when the screen closes.
     */
    @Override
    public void onPause() {
        super.onPause();
        clearClientId();
    }

    /**
     * Results from child screens and the member search view, routed by type: 3 players list, 4
     * member picked, 7 member removed, 5 close search. Any other type is read as a list of
     * invitation ids.
     */
    @Override
    public void onReceived(Object data, int type) {
        try {
            // The stored reservationIndex and globalAdd come from the addTeeTimePlayers call that
            // opened the search.
            if (type == 3) {
                presenter.onPlayersReceived((ArrayList<Member>) data, reservationIndex, globalAdd);
            } else if (type == 4) {
                presenter.onMemberReceived((MemberSearchHolder) data);
            } else if (type == 7) {
                presenter.onMemberRemoved((MemberSearchHolder) data);
            } else if (type == 5) {
                hideMemberSearch();
            } else {
                // The unchecked cast succeeds on any list; a value of another type throws
                // ClassCastException, which is logged.
                invitations = (ArrayList<Integer>) data;
                presenter.setInvitationIds(invitations);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void onShowPicker(int requestCode) {

    }

    /**
     * Restores the flag that onCreate cleared.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!enableGoBack) {
            enableGoBack = true;
        }
    }

    /**
     * Listener on the scroll view and the recycler. A finger down closes the keyboard and the
     * picker.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Utilities.hideKeyboard(getMainActivity());
                if (nextGenPicker != null) {
                    nextGenPicker.hidePicker();
                }
                // Returning false leaves the touch unconsumed, so scrolling and row clicks still
                // work.
                return false;
        }

        return false;
    }

    /**
     * Picker taps and scroll changes end in the same handler, so a value counts whether it is
     * tapped or scrolled to.
     */
    @Override
    public void onClickListener(int didSelectAt, String value, int requestCode) {
        onValueReceived(didSelectAt, value, requestCode);
    }

    @Override
    public void onValueChangedListener(int didSelectAt, String value, int requestCode) {
        onValueReceived(didSelectAt, value, requestCode);
    }

    /**
     * Order matters: the arguments set editReservation, and initViews builds the adapter, the
     * players map and the picker, all before the presenter is created and starts its flow.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArgumentsData();
        initViews();
        initPresenters();
    }

    /**
     * Shared click handler for the golfer-count buttons and for the row views the adapter builds.
     * Rows carry their MultiReservationViewable as the view tag.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Any type other than 1, when a tag exists, is taken as a player entry to fill; a null
            // tag does nothing.
            case R.id.imgAddGuests:
            case R.id.txtSelectPlayers:
                try {
                    MultiReservationViewable multiReservationViewable = (MultiReservationViewable) view.getTag();
                    // A tee's own add (its header, no player row) adds players to that tee as the
                    // form's add does to all of them.
                    if (multiReservationViewable != null && multiReservationViewable.getType() == 1) {
                        presenter.manageAddPlayers(false, multiReservationViewable.getReservationIndex());
                    } else if (multiReservationViewable != null) {
                        presenter.addPlayerTeeTime(multiReservationViewable);
                    }
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;
            // Deletes a whole reservation row. The popup's close icon with the same id has its own
            // listener and does not come here.
            case R.id.imgCross:
                try {
                    MultiReservationViewable multiReservationViewable = (MultiReservationViewable) view.getTag();
                    if (multiReservationViewable != null) {
                        presenter.deleteReservation(multiReservationViewable);
                    }
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }


                break;
            // The form-wide 9-hole view has its own listener from setEventListeners. This case
            // serves row views with the id that have this fragment as listener, and does nothing
            // without a tag.
            case R.id.txtHole9:
                try {
                    MultiReservationViewable multiReservationViewable = (MultiReservationViewable) view.getTag();
                    if (multiReservationViewable != null) {
                        presenter.handleHolesIndividual(HOLES_9, multiReservationViewable);
                    }
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;
            // Per-row individual hole control; the tag is passed even when null.
            case R.id.txtHole9Individual:
                try {
                    presenter.manageIndividualHoles((MultiReservationViewable) view.getTag(), HOLES_9);
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;
            case R.id.txtHole18:
                try {
                    MultiReservationViewable multiReservationViewable = (MultiReservationViewable) view.getTag();
                    if (multiReservationViewable != null) {
                        presenter.handleHolesIndividual(HOLES_18, multiReservationViewable);
                    }
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;
            case R.id.txtHole18Individual:
                try {
                    presenter.manageIndividualHoles((MultiReservationViewable) view.getTag(), HOLES_18);
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;
            // The player name and the row lottery text both open the lottery editor with course
            // selection off; rows without lottery data are ignored.
            case R.id.txtPlayerName:
            case R.id.txtLottery:
                try {
                    MultiReservationViewable multiReservationViewable = (MultiReservationViewable) view.getTag();
                    if (multiReservationViewable != null) {
                        LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = multiReservationViewable.getLotteryReservationTeeTimeExtended();
                        if (lotteryReservationTeeTimeExtended != null) {
                            lotteryReservationTeeTimeExtended.setCourseSelection(false);
                            presenter.manageLotteryIndividual(multiReservationViewable);
                        }
                    }
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;
            // Same editor as the name and lottery case, but with course selection on.
            case R.id.txtCourses:
                try {
                    MultiReservationViewable multiReservationViewable = (MultiReservationViewable) view.getTag();
                    // There is no null check on the tag here, so a missing tag throws and the
                    // exception is logged.
                    LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = multiReservationViewable.getLotteryReservationTeeTimeExtended();
                    if (lotteryReservationTeeTimeExtended != null) {
                        lotteryReservationTeeTimeExtended.setCourseSelection(true);
                        presenter.manageLotteryIndividual(multiReservationViewable);
                    }
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;
            // For a golfer-count button, the id gives the index 0 to 7 and the tag type picks row
            // or form-wide handling.
            case R.id.txtPlayer1:
            case R.id.txtPlayer2:
            case R.id.txtPlayer3:
            case R.id.txtPlayer4:
            case R.id.txtPlayer5:
            case R.id.txtPlayer6:
            case R.id.txtPlayer7:
            case R.id.txtPlayer8:
                try {

                    switch (view.getId()) {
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

                    }
                    // Row buttons carry the row; the form-wide buttons carry the Integer index
                    // from showDefaultNoOfGolfer. For example, tapping txtPlayer3 with tag 2 calls
                    // onGlobalGolfer(2, 2).
                    if (view.getTag() instanceof MultiReservationViewable) {
                        presenter.onSelectGolfer((MultiReservationViewable) view.getTag(), playerNo);
                    } else {
                        presenter.onGlobalGolfer((Integer) view.getTag(), playerNo);
                    }
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }


                break;
            // Passes the shared row list to the presenter with the row to delete; imgDeletePlayer
            // calls a different presenter method with the same arguments.
            case R.id.linDeleteView:
                try {
                    MultiReservationViewable multiReservationViewable = (MultiReservationViewable) view.getTag();
                    presenter.deletePlayerTeeTime(reservationViewables, multiReservationViewable);
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }

                break;
            // Asks the presenter for this row's resources; the presenter can answer by showing the
            // resources picker.
            case R.id.txtLblAddResources:
                try {
                    presenter.handleResourcesPicker((MultiReservationViewable) view.getTag());
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;
            // Lets the presenter offer other courses for this row.
            case R.id.txtTryOtherCourse:
                try {
                    MultiReservationViewable multiReservationViewable = (MultiReservationViewable) view.getTag();
                    if (multiReservationViewable != null) {
                        presenter.manageTryOtherCourses(multiReservationViewable);
                    }
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;
            // Like the linDeleteView case, but calls deletePlayerTeeTimeWithoutDecrease.
            case R.id.imgDeletePlayer:
                try {
                    MultiReservationViewable multiReservationViewable = (MultiReservationViewable) view.getTag();
                    presenter.deletePlayerTeeTimeWithoutDecrease(reservationViewables, multiReservationViewable);
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;

            // Passes the row, possibly null, to the presenter's TBD handling.
            case R.id.btnTbd:
                try {
                    MultiReservationViewable multiReservationViewable = (MultiReservationViewable) view.getTag();
                    presenter.handleTbd(multiReservationViewable);
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;
            // Uses the row's own reservation index, unlike the form-wide button, which sends -1.
            case R.id.btnIndividualLastPlay:
                try {
                    MultiReservationViewable multiReservationViewable = (MultiReservationViewable) view.getTag();
                    presenter.handleLastReservations(multiReservationViewable.getReservationIndex());
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;
            // Execution preference 1 comes from txtTimeOverCourse and 2 from txtCourseOverTime.
            case R.id.txtTimeOverCourse:
                try {
                    MultiReservationViewable multiReservationViewable = (MultiReservationViewable) view.getTag();
                    if (multiReservationViewable != null) {
                        presenter.manageExecutionPreference(multiReservationViewable, 1);
                    }
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;
            case R.id.txtCourseOverTime:
                try {
                    MultiReservationViewable multiReservationViewable = (MultiReservationViewable) view.getTag();
                    if (multiReservationViewable != null) {
                        presenter.manageExecutionPreference(multiReservationViewable, 2);
                    }
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;
            // Same path as navigateBack, including closing the popup.
            case R.id.txtBack:
                navigateBack();
                break;
        }
    }

    /**
     * Checkbox changes from row views that use this fragment as listener. The form-wide link and
     * break-link boxes have their own listeners.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // Only the caddy checkbox is told apart; any other checkbox reaching here is taken as
            // the individual holes switch.
            if (buttonView.getId() == R.id.checkCaddyReq) {
                presenter.manageCaddyRequired((MultiReservationViewable) buttonView.getTag(), isChecked);
            } else {
                presenter.manageIndividualHoles((MultiReservationViewable) buttonView.getTag(), isChecked);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());

        }

    }

    /**
     * Read by the popup listeners so they see the latest lottery time.
     */
    public LotteryTime getLotteryTime() {
        return lotteryTime;
    }


    /**
     * Returns the shared list itself, not a copy.
     */
    public ArrayList<MultiReservationViewable> getReservationViewables() {
        return reservationViewables;
    }

    /**
     * Filled from the key_concierge_reservation argument in getArgumentsData.
     */
    public void setConciergeReservation(ConciergeReservation conciergeReservation) {
        this.conciergeReservation = conciergeReservation;
    }

    /**
     * Null until loadSheetRequestHeader runs, and clearClientId does nothing while it is null.
     */
    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    /**
     * Reads the optional concierge reservation JSON and the navigation source. Null arguments make
     * the first call throw, the exception is logged, and the defaults stay.
     */
    public void getArgumentsData() {
        try {
            if (getArguments().containsKey("key_concierge_reservation")) {
                String conciergeReservationStr = getArguments().getString("key_concierge_reservation");
                setConciergeReservation(gson.fromJson(conciergeReservationStr, ConciergeReservation.class));
            }

            // getInt returns 0 when the key holds a value of another type, which leaves
            // navigationFrom at 0 and editReservation false.
            if (getArguments().containsKey("KEY_FROM")) {
                setNavigationFrom(getArguments().getInt("KEY_FROM"));
                if (getNavigationFrom() == 1) {
                    this.editReservation = true;
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());

        }
    }

    /**
     * Closes the earliest/latest popup if it is showing, forgets it so the next request builds a
     * new one, and closes the picker.
     */
    private void dismissPopUpEarliestAndLatest() {
        try {
            if (popUpEarliestAndLatest != null) {

                if (popUpEarliestAndLatest.isShowing()) {
                    popUpEarliestAndLatest.dismiss();
                }

                // Cleared even when the popup was not showing, so a popup dismissed by other means
                // is not reused.
                popUpEarliestAndLatest = null;
            }
            if (nextGenPicker != null) {
                nextGenPicker.hidePicker();
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());

        }
    }

    /**
     * Passes the activity's booking data holder and the current member to the presenter, then
     * starts one of three flows.
     */
    public void initPresenters() {
        try {
            // The final false is passed through unchanged. editReservation must already come from
            // getArgumentsData. The booking's dialog offers Share when the club has the chat.
            getMainActivity().bookTeeTimeDataHolder.setBuddyEnabled(getMainActivity().isBuddyEnabled());
            presenter = new TeeTimePOpsImplV2(getMainActivity(), getMainActivity().bookTeeTimeDataHolder, getMemberId(), this, getMember(), editReservation, false);

            // An edit of a lottery request takes the lottery edit flow, any other edit the plain
            // edit flow, and everything else the new-booking flow.
            if (editReservation && getMainActivity().bookTeeTimeDataHolder.isLotteryRequest()) {
                presenter.manageEditLotteryReservations(getMainActivity().bookTeeTimeDataHolder);
            } else if (editReservation) {
                presenter.manageEditReservation(getMainActivity().bookTeeTimeDataHolder);
            } else {
                presenter.manageNewReservation(getMainActivity().bookTeeTimeDataHolder);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Builds the views the presenter drives: tinted arrows, the list adapter over the shared rows,
     * the golfer-count map, the picker and the touch listeners.
     */
    private void initViews() {
        try {
            // Both arrows are tinted black and handed to the adapter.
            drawableDownArrow = getDrawable(R.drawable.ic_reservations_down);
            themeManager.getColoredDrawable(drawableDownArrow, "#000000");
            drawableUpArrow = getDrawable(R.drawable.ic_reservations_up);
            themeManager.getColoredDrawable(drawableUpArrow, "#000000");
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerPlayerTeeTimes.setLayoutManager(linearLayoutManager);
            // The adapter gets the shared list and the static shapes as they are at this moment. A
            // later reassignment of the statics does not change the references the adapter already
            // holds.
            teeTimeReservationAdapter = new TeeTimeAdapter(getActivity(), reservationViewables, this, themeManager, this, this, getMemberId(), getMainActivity().bookTeeTimeDataHolder.getTeeTimeProperties(), shapeWhiteUnFilled, shapeWhiteFilled, teeSheetNewTheme, drawableDownArrow, drawableUpArrow);
            recyclerPlayerTeeTimes.setAdapter(teeTimeReservationAdapter);
            recyclerPlayerTeeTimes.setNestedScrollingEnabled(false);
            // Index 0 to 7 maps onto txtPlayer1 to txtPlayer8; onClick's id-to-index mapping
            // follows the same order.
            players.put(0, txtPlayer1);
            players.put(1, txtPlayer2);
            players.put(2, txtPlayer3);
            players.put(3, txtPlayer4);
            players.put(4, txtPlayer5);
            players.put(5, txtPlayer6);
            players.put(6, txtPlayer7);
            players.put(7, txtPlayer8);
            // The picker is added into pickerGeneral, and its first child gets the sheet
            // background color.
            nextGenPicker = new NextGenPickerDefault(getActivity(), this, pickerGeneral);
            pickerGeneral.addView(nextGenPicker);
            themeManager.applyBackgroundCustomColor(nextGenPicker.getChildAt(0), teeSheetNewTheme.getSheetBackgroundColor());
            // Both views use the fragment's onTouch, so a touch on either closes the keyboard and
            // the picker.
            scrollView.setOnTouchListener(this);
            recyclerPlayerTeeTimes.setOnTouchListener(this);
            // The recycler's own nested scrolling is off, so the outer scroll view moves the whole
            // form as one.
            scrollView.setNestedScrollingEnabled(true);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Cancellation dialog with a reason field, required when the reservation says so.
     */
    private void showWarningWithEditText(final ConciergeReservation conciergeReservationTemp) {
        GenericConfirmationDialogWithText genericConfirmationDialog = new GenericConfirmationDialogWithText();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Confirmation");
        bundle.putString("info", conciergeReservationTemp.getCancellationMessage());
        bundle.putString("cancel_info", "No");
        bundle.putString("okay_info", "Yes");
        // The key name is kept as the dialog expects it.
        bundle.putBoolean("reason_mendatory", conciergeReservationTemp.isCancelReasonMandatory());
        // A trailing "*" marks the reason as required, for example "Reason for cancellation*".
        StringBuilder hint = new StringBuilder("Reason for cancellation");
        if (conciergeReservationTemp.isCancelReasonMandatory()) {
            hint.append("*");
        }
        bundle.putString("hint", hint.toString());
        genericConfirmationDialog.setArguments(bundle);
        genericConfirmationDialog.setCallBack(new OnClickListenerWithData() {
            @Override
            public void onCancelledPressed() {

            }

            @Override
            public void onOkayPressed(Object data) {
                // Only a String result cancels. It is stored as the cancellation text before the
                // request is sent.
                if (data != null && data instanceof String) {
                    conciergeReservationTemp.setCancelReservationText((String) data);
                    cancelReservation(conciergeReservationTemp);
                }
            }

            @Override
            public void onCrossClicked() {

            }
        });
        genericConfirmationDialog.show(getActivity().getSupportFragmentManager(), genericConfirmationDialog.getClass().getSimpleName());
    }

    /**
     * Cancellation dialog with two actions and an optional reason field; it also shows whether
     * delete for everyone is enabled.
     */
    private void showWarningWithEditTextForMe(final ConciergeReservation conciergeReservationTemp, boolean showField) {
        GenericConfirmationDialogWithText genericConfirmationDialog = new GenericConfirmationDialogWithText();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Confirmation");
        bundle.putString("info", conciergeReservationTemp.getCancellationMessage());
        // Labels only. Which callback each button triggers is decided inside the dialog.
        bundle.putString("cancel_info", "Remove Myself");
        bundle.putString("okay_info", "Cancel Reservation");
        bundle.putBoolean("reason_mendatory", conciergeReservationTemp.isCancelReasonMandatory());
        // Turns on the second action, which arrives as onOkay1Pressed.
        bundle.putBoolean("delete_for_me_enabled", true);
        bundle.putBoolean("show_field", showField);
        bundle.putBoolean("show_field_delete_for_every_one", conciergeReservationTemp.isDeleteForEveryOneEnabled());

        StringBuilder hint = new StringBuilder("Reason for cancellation");
        if (conciergeReservationTemp.isCancelReasonMandatory()) {
            hint.append("*");
        }
        bundle.putString("hint", hint.toString());
        genericConfirmationDialog.setArguments(bundle);
        genericConfirmationDialog.setCallBackExtended(new OnClickListenerWithDataExtended() {

            @Override
            public void onOkayPressed(Object data) {
                // Cancels with the reason text, leaving the delete-for-me flag as it was.
                if (data != null && data instanceof String) {
                    conciergeReservationTemp.setCancelReservationText((String) data);
                    cancelReservation(conciergeReservationTemp);
                }
            }

            @Override
            public void onOkay1Pressed(Object data) {
                // Same as onOkayPressed, but first sets the delete-for-me flag on the reservation.
                if (data != null && data instanceof String) {
                    conciergeReservationTemp.setCancelReservationText((String) data);
                    conciergeReservationTemp.setDeleteForMeEnabled(true);
                    cancelReservation(conciergeReservationTemp);
                }
            }

            @Override
            public void onCrossClicked() {

            }
        });
        genericConfirmationDialog.show(getActivity().getSupportFragmentManager(), genericConfirmationDialog.getClass().getSimpleName());
    }

    /**
     * Sends the cancellation. A lottery id of 0 means a normal booking, which goes through the
     * concierge manager; any other value cancels a lottery request by reservation id.
     */
    private void cancelReservation(final ConciergeReservation conciergeReservation) {
        try {
            // The concierge branch needs the manager that showCancelReservationButton creates.
            if (conciergeReservation != null && conciergeReservation.getLotteryId() == 0) {
                showLoader();
                conciergeManager.cancelReservation(conciergeReservation, new OnFetchData() {
                    @Override
                    public void receivedData(final Response response) {
                        // The loader is hidden before the response is examined, so every outcome
                        // below starts without it.
                        hideLoader();
                        try {
                            if (response.isValid()) {
                                TeeSheetReservationResponse teeSheetReservationResponse = (TeeSheetReservationResponse) response.getResponse();
                                // The calendar event is deleted for a valid response, unless it is
                                // a warning that still has to be confirmed.
                                if (teeSheetReservationResponse == null || teeSheetReservationResponse.getMessageType() != 1) {
                                    Utilities.deleteEvent(conciergeReservation, getActivity(), true);
                                }
                                // A null body falls through to the final else, which shows the
                                // general response message and navigates back after it.
                                if (teeSheetReservationResponse != null) {
                                    // Type 1 asks for confirmation. Joined messages replace the
                                    // response message, each followed by a newline; for example
                                    // ["A", "B"] gives "A\nB\n".
                                    if (teeSheetReservationResponse.getMessageType() == 1) {
                                        String cancelLayoutMessage = response.getResponseMessage();
                                        if (teeSheetReservationResponse.getMessages() != null && !teeSheetReservationResponse.getMessages().isEmpty()) {
                                            StringBuilder builder = new StringBuilder();
                                            for (String message : teeSheetReservationResponse.getMessages()) {
                                                builder.append(message).append("\n");
                                            }
                                            cancelLayoutMessage = builder.toString();
                                        }

                                        // Yes sends the same cancellation again with warnings
                                        // ignored. No does nothing and leaves the reservation in
                                        // place.
                                        showInfoDialogWithCallBack("", cancelLayoutMessage, "Yes", "No", new OnItemClickCallback() {
                                                    @Override
                                                    public void onItemClicked(Object object) {
                                                        // The flag stays set on the object, so the repeated
                                                        // request skips the warning; its response is handled
                                                        // by this same callback code.
                                                        conciergeReservation.setIgnoreWarning(true);
                                                        cancelReservation(conciergeReservation);
                                                    }
                                                }, new OnItemClickCallback() {
                                                    @Override
                                                    public void onItemClicked(Object object) {

                                                    }
                                                },
                                                null);
                                    }
                                    // A type 1 response shows only its own dialog above. The
                                    // branches below handle the other message types.
                                    else if (teeSheetReservationResponse.getMessageType() == 2) {
                                        String cancelLayoutMessage = response.getResponseMessage();
                                        if (teeSheetReservationResponse.getMessages() != null && !teeSheetReservationResponse.getMessages().isEmpty()) {
                                            StringBuilder builder = new StringBuilder();
                                            for (String message : teeSheetReservationResponse.getMessages()) {
                                                builder.append(message).append("\n");
                                            }
                                            cancelLayoutMessage = builder.toString();
                                        }
                                        // Type 2 only informs. It does not navigate back, so the
                                        // booking form stays open.
                                        showInfoDialog(cancelLayoutMessage);
                                    } else {
                                        // Any other type shows the body's own message and leaves
                                        // the screen when the button is pressed.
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
                                // Invalid response: the message is shown and the screen stays
                                // open.
                                showInfoDialog(response.getResponseMessage());
                            }

                        } catch (Exception ex) {
                            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                        }

                    }
                });
            } else {
                // Lottery branch: the reservation id is sent as a string.
                showLoader();
                //cancelLotteryRequests
                TeeTimeManager teeTimeManager = new TeeTimeManager(getMainActivity());
                teeTimeManager.cancelLotteryRequests(Integer.toString(conciergeReservation.getReservationId()), new OnFetchData() {
                    @Override
                    public void receivedData(Response fetchdata) {
                        hideLoader();
                        try {
                            if (fetchdata.isValid()) {
                                // On success the calendar event is removed before the message is
                                // shown, and pressing the button navigates back.
                                Utilities.deleteEvent(conciergeReservation, getActivity(), true);
                                showInformationDialogWithSingleButton(fetchdata.getResponseMessage(), new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        navigateBack();
                                    }
                                });
                            } else {
                                // On failure the message is shown and the screen also closes after
                                // the button is pressed, unlike the concierge failure case.
                                showInfoDialog(fetchdata.getResponseMessage(), new OnItemClickCallback() {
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

    /**
     * Chooses the dialog from two flags. With the reason popup flag set, partial cancel gives the
     * two-action dialog with the field and otherwise the reason dialog; without it, partial cancel
     * gives the two-action dialog without the field and otherwise the plain Yes/No dialog.
     */
    @Override
    public void handleCancellationDialog(ConciergeReservation conciergeReservation) {
        try {
            // For example, reason popup true and partial cancel false opens
            // showWarningWithEditText.
            if (conciergeReservation.isShowCancelReasonPopup()) {
                if (conciergeReservation.isAllowPartialCancelReservation()) {
                    showWarningWithEditTextForMe(conciergeReservation, true);
                } else {
                    showWarningWithEditText(conciergeReservation);
                }
            } else {
                if (conciergeReservation.isAllowPartialCancelReservation()) {
                    showWarningWithEditTextForMe(conciergeReservation, false);
                } else {
                    showDialog(conciergeReservation);
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Clears the selection of a selected player row and redraws that row only.
     */
    private void markPlayerUnselected() {
        try {
            // Entries that are null or have no player data are skipped.
            for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                if (multiReservationViewable != null && multiReservationViewable.getPlayerTeeTime() != null) {
                    // type 2 marks a player row
                    if (multiReservationViewable.getType() == 2) {
                        if (multiReservationViewable.getPlayerTeeTime().isSelected()) {
                            multiReservationViewable.getPlayerTeeTime().setSelected(false);
                            // indexOf finds the first equal entry, which is the position of this
                            // row as long as the list has no equal duplicates.
                            refreshGolfersAt(reservationViewables.indexOf(multiReservationViewable));
                            // Stops at the first selected row, so one call clears at most one
                            // selection.
                            break;
                        }
                    }

                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Releases the sheet client id through the activity when a header is known.
     */
    private void clearClientId() {
        try {
            if (getSheetRequestHeader() != null) {
                // An edit releases the id whatever its value; otherwise only ids above 0 are
                // released.
                if (getNavigationFrom() == 1) {
                    getMainActivity().removeClient(getSheetRequestHeader().getClientId(), 21);

                } else {
                    if (getSheetRequestHeader() != null && getSheetRequestHeader().getClientId() > 0) {
                        getMainActivity().removeClient(getSheetRequestHeader().getClientId(), 21);

                    }
                }

            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * 1 marks an edit, and 2 is the default when no KEY_FROM argument is given.
     */
    public int getNavigationFrom() {
        return navigationFrom;
    }

    /**
     * Called from getArgumentsData with the KEY_FROM int.
     */
    public void setNavigationFrom(int navigationFrom) {
        this.navigationFrom = navigationFrom;
    }
}
