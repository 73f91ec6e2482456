package com.normevo.whispering.fragments.teetime;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.CallBackLotteryTimings;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnPermissionsCallBack;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.teetime.CourseViewTeeTime;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;
import com.normevo.whispering.dao.teetime.TeeSlot;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.dialogs.BookTeePlayersDialog;
import com.normevo.whispering.dialogs.TeeTimeDialog;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.teetime.lotterymvp.LotteryTimeFragment;
import com.normevo.whispering.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@Instrumented
public class BookTeeTimeFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener, CallBackLotteryTimings, OnItemClickCallback, OnPermissionsCallBack, OnReceivedCallBack, CallbackNextGenPicker, TbdVOperations {
    private int earlistIndex;
    private int enabledFields;
    private CustomTopBar topBarAppLevel;
    private boolean isResourcePicker;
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
    @BindView(R.id.txtHole9)
    AnyTextView txtHole9;
    @BindView(R.id.txtHole18)
    AnyTextView txtHole18;
    @BindView(R.id.txtSelectPlayerPop)
    AnyButtonView txtSelectPlayerPop;

    @BindView(R.id.imgAddGuests)
    ImageView imgAddGuests;

    @BindView(R.id.txtBookNow)
    AnyButtonView txtBookNow;
    @BindView(R.id.txtLottery)
    AnyTextView txtLottery;
    @BindView(R.id.btnTbd)
    AnyButtonView btnTbd;
    @BindView(R.id.btnInviteBuddies)
    AnyButtonView btnInviteBuddies;
    ArrayList<AnyTextView> listTextViews;
    TeeTimeDialog teeTimePlayerDialog;
    private CourseViewTeeTime courseViewTeeTime;
    private TimeSlotTeeTime timeSlotTeeTime;
    private TeeTimeProperties teeTimeProperties;

    private ReservationTeeTime reservation;
    private int latestIndex;
    ArrayList<PlayerTeeTime> golfPlayers;
    private boolean isLastPlayers;
    ArrayList<ReservationTeeTime> lastReservations;
    private TbdPOperationsImpl presenter;
    private String selectedEarliestTime;
    private String selectedLatestTime;
    private boolean showingTime;
    private ArrayList<LotteryTimeModel> lotteryTimings;
    private int navigationFrom;
    private int selectedPlayerIndex;
    BookTeePlayersDialog teeTimeLotteryTimingsDialog;
    private TimerTask timerTask;
    private Timer countDownTimer;
    int time, seconds;
    private TimerTask timerTaskWaitService;
    private Timer waitTask;
    private SheetRequestHeader sheetRequestHeader;
    private TeeSlot tee;

    public void setCourseViewTeeTime(CourseViewTeeTime courseViewTeeTime) {
        this.courseViewTeeTime = courseViewTeeTime;
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        // hideRightIcon is called before the title is set. Then the right icon is shown as a
        // countdown only for hold reservations.
        super.setCustomTopBar(customTopBar);
        this.topBarAppLevel = customTopBar;
        topBarAppLevel.hideRightIcon();
        // Slot type 7 is a request slot rather than a bookable tee time
        if (tee != null && tee.getTeeSlotType() == 7) {
            topBarAppLevel.setTitle("Create Request");
        } else {
            topBarAppLevel.setTitle("Book TeeTime");
        }

        // Hold reservations show a countdown in the top bar. Other reservations keep the right
        // icon hidden.
        if (getTeeTimeProperties() != null && getTeeTimeProperties().isHoldReservation()) {
            topBarAppLevel.showCountDownTimer();
        } else {
            topBarAppLevel.hideRightIcon();
        }
    }

    public void setEarlistIndex(int earlistIndex) {
        this.earlistIndex = earlistIndex;
    }

    @Override
    protected void setEventListeners() {
        // btnTbd is not set here because showTbdButton sets its listener. btnTbd is not shown
        // until showTbdButton runs.
        txtPlayer1.setOnClickListener(this);
        txtPlayer2.setOnClickListener(this);
        txtPlayer3.setOnClickListener(this);
        txtPlayer4.setOnClickListener(this);
        txtPlayer5.setOnClickListener(this);
        txtPlayer6.setOnClickListener(this);
        txtPlayer7.setOnClickListener(this);
        txtPlayer8.setOnClickListener(this);
        txtHole9.setOnClickListener(this);
        txtHole18.setOnClickListener(this);
        txtSelectPlayerPop.setOnClickListener(this);
        txtBookNow.setOnClickListener(this);
        txtLottery.setOnClickListener(this);
        imgAddGuests.setOnClickListener(this);
        btnInviteBuddies.setOnClickListener(this);
    }

    public void setLastPlayers(boolean isLastPlayers) {
        this.isLastPlayers = isLastPlayers;
    }

    public void setLatestIndex(int latestIndex) {
        this.latestIndex = latestIndex;
    }

    public void setNavigationFrom(int navigationFrom) {
        this.navigationFrom = navigationFrom;
    }

    public void setReservation(ReservationTeeTime reservation) {
        this.reservation = reservation;
    }

    public void setResourcePicker(boolean resourcePicker) {
        isResourcePicker = resourcePicker;
    }

    public void setSelectedEarliestTime(String selectedEarliestTime) {
        this.selectedEarliestTime = selectedEarliestTime;
    }

    public void setSelectedLatestTime(String selectedLatestTime) {
        this.selectedLatestTime = selectedLatestTime;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    public void setShowingTime(boolean showingTime) {
        this.showingTime = showingTime;
    }

    public void setTeeTimeProperties(TeeTimeProperties teeTimeProperties) {
        this.teeTimeProperties = teeTimeProperties;
    }

    public void setTimeSlotTeeTime(TimeSlotTeeTime timeSlotTeeTime) {
        this.timeSlotTeeTime = timeSlotTeeTime;
    }

    @Override
    protected void showDownArrow(TextView textView) {
        super.showDownArrow(textView);
        // The resource ID is a fixed generated number and must match the current R values. The
        // drawable is tinted with the theme's primary font color and placed on the right side.
        Drawable drawable = Utilities.getDrawableForViews(getActivity(), 2131230987);
        themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        setViewDrawablesLTRB(textView, null, null, drawable, null);
    }

    @Override
    public void showInviteBuddiesButton() {
        try {
            // Buddies are fetched only when both teeTimeProperties values equal 2 and 1. The
            // settings flag chooses between the two presenter requests. A null teeTimeProperties
            // or presenter is caught and logged instead of crashing.
            if (teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2) {
                if (teeTimeProperties.getAllowedInviteBuddies() == 1) {
                    if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().isShowNewView()) {
                        presenter.getBuddies(21, getMemberId(), 0);
                    } else {
                        presenter.getBuddies(getMemberId(), new ReservationTeeTimeMemberSearch(reservation, "", 20));
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    public void showLotteryTimeDialog() {
        teeTimeLotteryTimingsDialog = new BookTeePlayersDialog();
        Bundle args = new Bundle();
        // The same Bundle is shared by the dialog and LotteryTimeFragment. Only the fragment is
        // shown, and it reports back through the target fragment set below.
        args.putString("key_lottery_time", gson.toJson(getAlternateLotteryTime()));
        args.putString("key_time_slot_tee_time", gson.toJson(getTimeSlotTeeTime()));
        // The timings key is left out entirely when no timings are loaded yet, so the receiver
        // must treat a missing key as empty.
        if (lotteryTimings != null)
            args.putString("key_lottery_timings", gson.toJson(lotteryTimings));
        teeTimeLotteryTimingsDialog.setArguments(args);
        LotteryTimeFragment baseFragment = new LotteryTimeFragment();
        baseFragment.setTargetFragment(this, 0);
        baseFragment.setArguments(args);
        replaceFragment(baseFragment);
        // The lottery time view has been handed off, so the flag is cleared.
        setShowingTime(false);
    }

    @Override
    public void showMessage(String message) {
        try {
            showInfoDialog(message);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    public void showReservationView() {
        // loadInfo, the member preferences and initViews all run before the presenter is created.
        // The presenter's callbacks can then rely on the bound views and loaded data.
        loadInfo(true);
        getMemberCustomPreferences(getMemberId());
        initViews();
        // Request slots (type 7) skip the TBD presenter
        if (tee != null && tee.getTeeSlotType() != 7) {
            presenter = new TbdPOperationsImpl(getActivity(), this, teeTimeProperties);
            if (getCourseViewTeeTime().getDate() != null)
                presenter.getTeeTimerProperties(teeTimeProperties, Utilities.getDateFromCustomFormat(getCourseViewTeeTime().getDate(), "MM/dd/yyyy"));
        }
    }

    @Override
    public void showTbdButton() {
        try {
            btnTbd.setVisibility(View.VISIBLE);
            // The click handler reads selectedPlayerIndex and golfPlayers when the button is
            // clicked, not when this method runs. It always passes the latest selection.
            btnTbd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.manageTbd(selectedPlayerIndex, golfPlayers);
                }
            });
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showTbdName(int selectedPlayerIndex, String name) {
        try {
            // The buddies check runs again on every TBD name change, before the text is set.
            showInviteBuddiesButton();
            // listTextViews.get throws for an index outside the list rather than returning null.
            // That exception is caught below, so a bad index leaves the names unchanged.
            if (listTextViews != null && listTextViews.get(selectedPlayerIndex) != null)
                listTextViews.get(selectedPlayerIndex).setText(name);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    public void showTeeTimePlayerDialog() {

        teeTimePlayerDialog = new TeeTimeDialog();
        Bundle args = new Bundle();
        // lastReservations is serialized even when it is null, so the dialog must handle a JSON
        // null list.
        args.putString("key_players_list", gson.toJson(lastReservations));
        teeTimePlayerDialog.setArguments(args);
        teeTimePlayerDialog.setCallback(new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object item) {
                // The selected reservation's player count is capped at enabledFields. Every
                // golfPlayers entry from that count onward is then set to null, so no players from
                // the previous selection stay behind the new ones.
                ReservationTeeTime newReservation = (ReservationTeeTime) item;
                int fields = newReservation.getPlayers().size();

                // Never fill more players than there are enabled fields
                if (fields > enabledFields) {
                    fields = enabledFields;
                }

                // This loop clears entries but keeps the list size. It assumes golfPlayers has
                // already been created. If it is null, opening the dialog still works, but picking
                // an item throws.
                for (int i = fields; i < golfPlayers.size(); i++) {
                    golfPlayers.set(i, null);
                }

                addNewPlayerWithData(fields, newReservation);
                setLastPlayers(true);
                setSelectedLastReservations(lastReservations, newReservation);
            }
        });
        teeTimePlayerDialog.show(getActivity().getSupportFragmentManager(), teeTimePlayerDialog.getClass().getSimpleName());
    }

    @Override
    protected void showUpArrow(TextView textView) {
        super.showUpArrow(textView);
        // This works the same as showDownArrow, with a different fixed drawable ID.
        Drawable drawable = Utilities.getDrawableForViews(getActivity(), 2131231130);
        themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        setViewDrawablesLTRB(textView, null, null, drawable, null);
    }

    /**
     * Each tick comes 1000 ms after the previous one, and the first tick comes 1000 ms after
     * scheduling. time starts at 1 and seconds at 59, so the clock begins one second into a
     * one-minute countdown. A new Timer is made on every call without cancelling the old one, so
     * stopTimerTask should run first.
     */
    public void startTimer(int seconds) {
        time = 1;
        this.seconds = 59;
        countDownTimer = new Timer();
        initializeTimerTask(seconds);
        countDownTimer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Cancels both the countdown and the wait-service timers. Each step checks for null, so this
     * can be called when no timer was ever started and can be called repeatedly. The countdown and
     * wait references are cleared so that a later startTimer builds fresh instances, because a
     * cancelled Timer cannot be scheduled again.
     */
    public void stopTimerTask() {
        Utilities.logSystem("Removing count down timer");
        if (timerTask != null)
            timerTask.cancel();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (timerTaskWaitService != null) {
            timerTaskWaitService.cancel();
            timerTaskWaitService = null;
        }
        if (waitTask != null) {
            waitTask.cancel();
            waitTask = null;
        }
    }

}
