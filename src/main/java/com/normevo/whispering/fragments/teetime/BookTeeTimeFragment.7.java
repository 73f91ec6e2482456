package com.normevo.whispering.fragments.teetime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.CallBackLotteryTimings;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnPermissionsCallBack;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.SwitchPlus;
import com.normevo.whispering.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.dao.teetime.CourseViewTeeTime;
import com.normevo.whispering.dao.teetime.LotteryReservationTeeTime;
import com.normevo.whispering.dao.teetime.LotteryReservationTime;
import com.normevo.whispering.dao.teetime.LotteryTime;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTime;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.TimerTask;

@Instrumented
public class BookTeeTimeFragment extends BaseFragment implements View.OnClickListener,
        View.OnTouchListener, CompoundButton.OnCheckedChangeListener, CallBackLotteryTimings, OnItemClickCallback, OnPermissionsCallBack, OnReceivedCallBack, CallbackNextGenPicker, TbdVOperations {

    private TimerTask timerTask;
    private boolean onStop;
    AnyTextView txtHoles1To9;
    AnyTextView txtHoles1To18;
    AnyTextView txtHole9, txtHole18;
    AnyButtonView btnInviteBuddies, btnTbd;
    LinearLayout linGolfers;
    AnyTextView txtLblHoles1To9;
    AnyTextView txtLblHoles1To18;
    ImageView imgAddGuests;
    AnyTextView txtSelectPlayers;
    private Animation animSlideInBottom;
    private Animation animSlideOutBottom;
    LinearLayout linAddMembersName;
    private boolean isResourcePicker;
    private SheetRequestHeader sheetRequestHeader;
    AnyEditTextView txtComments;
    AnyTextView txtLableSelectGolfers;
    AnyTextView txtLableSelectHoles;
    LinearLayout linCrossOver;
    AnyTextView txtCrossOverDetails;
    LinearLayout linH2Golfers;
    LinearLayout linH2Members;
    AnyTextView txtAddMembers;
    AnyTextView txtPlayer1;
    AnyTextView txtPlayer2;
    AnyTextView txtPlayer3;
    AnyTextView txtPlayer4;
    AnyTextView txtPlayer5;
    AnyTextView txtPlayer6;
    AnyTextView txtPlayer7;
    AnyTextView txtPlayer8;
    LinearLayout linH2SelectHoles;
    private int selectedHoles;
    LinearLayout linH2SelectLastPlay;
    private ArrayList<Integer> invitations;
    private TimeSlotTeeTime timeSlotTeeTime;
    AnyTextView txtCourseTimingInfo;
    LinearLayout genericSinglePicker;
    private boolean showingTime;
    AnyTextView txtLottery;
    private LotteryTime lotteryTime;
    private ArrayList<String> selectedTimings;
    private LotteryReservationTeeTime lotteryReservationTeeTime;
    private Course course;
    AnyTextView txtLbGolfCourse;
    private TeeTimeProperties teeTimeProperties;
    private int selectedPlayerIndex;
    View view;
    private CourseViewTeeTime courseViewTeeTime;
    private ReservationTeeTime reservation;
    private int navigationFrom;
    private LotteryTime alternateLotteryTime;
    private int earlistIndex;
    private int latestIndex;
    private String selectedEarliestTime, selectedLatestTime;
    private boolean isLastPlayers;
    private CustomTopBar topBarAppLevel;
    ArrayList<PlayerTeeTime> golfPlayers;
    private boolean allowedToAddResource;
    ArrayList<SwitchPlus> listNoOfHoles;
    private int DEFAULT_TIME;
    private ArrayList<LinearLayout> linCaddies;
    private boolean timeOut;
    Drawable shapeWhiteUnFilled, shapeWhiteFilled;

    /**
     * The themed drawables are assigned back to the shape fields. Several other getColoredDrawable
     * results are not kept.
     */
    @Override
    protected void applyFragmentTheme() {
        shapeWhiteUnFilled = themeManager.getColoredDrawable(shapeWhiteUnFilled, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_arrows_grey), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        shapeWhiteFilled = themeManager.getColoredDrawable(shapeWhiteFilled, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
//TEXT THEMES
        themeManager.createBorderShape(txtLbGolfCourse);
        themeManager.applyH2TextStyle(txtLbGolfCourse);
        themeManager.applyBoldStyle(txtCourseTimingInfo);
        themeManager.applyBackgroundFontColor(txtLbGolfCourse);
        themeManager.applyPrimaryColor(txtCourseTimingInfo);
        themeManager.applyPrimaryFontColor(txtLableSelectGolfers);
        themeManager.applyPrimaryFontColor(txtLableSelectHoles);
        themeManager.applyPrimaryFontColor(txtSelectPlayers);
        themeManager.applyPrimaryFontColor(txtCrossOverDetails);
        themeManager.applyPrimaryFontColor(txtLblHoles1To9);
        themeManager.applyPrimaryFontColor(txtLblHoles1To18);
        themeManager.applyPrimaryFontColor(txtHoles1To9);
        themeManager.applyPrimaryFontColor(txtHoles1To18);
        themeManager.applyPrimaryFontColor(txtCourseTimingInfo);
        themeManager.applyPrimaryFontColor(txtAddMembers);
        //BACKGROUND COLOR THEMES
        themeManager.applyPrimaryColor(linH2Members);
        themeManager.applyPrimaryColor(linH2Golfers);
        themeManager.applyPrimaryColor(linH2SelectHoles);
        themeManager.applyPrimaryColor(linH2SelectLastPlay);
        themeManager.applyPrimaryColor(linCrossOver);
        themeManager.applyPrimaryFontColor(txtPlayer1);
        themeManager.applyPrimaryFontColor(txtPlayer2);
        themeManager.applyPrimaryFontColor(txtPlayer3);
        themeManager.applyPrimaryFontColor(txtPlayer4);
        themeManager.applyPrimaryFontColor(txtPlayer5);
        themeManager.applyPrimaryFontColor(txtPlayer6);
        themeManager.applyPrimaryFontColor(txtPlayer7);
        themeManager.applyPrimaryFontColor(txtPlayer8);
        themeManager.applyPrimaryFontColor(txtHole9);
        themeManager.applyPrimaryFontColor(txtHole18);

        themeManager.applyPrimaryFontColor(txtLottery);

        themeManager.setShapeBackgroundColorEditText(txtComments.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());


        //ICONS COLOR THEMES
        themeManager.applyIconsColorFilter(imgAddGuests, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

        themeManager.getColoredDrawable(shapeWhiteFilled, theme.getPalette().getAccentColor().getColorCode());
        themeManager.applyNumberPickerBackground(genericSinglePicker);
        Drawable drawable = getDrawable(R.drawable.ic_close_white);
        themeManager.getColoredDrawable(drawable, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());


    }

    private void showGolfersPanel() {
        try {
            linGolfers.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Only the showing case is handled: when the response is true, every caddie row is expanded. A
     * false response leaves the rows as they are. A response that is not a Boolean fails the cast
     * and is only logged.
     */
    private void showHideCaddiesView(Response object) {
        try {
            boolean showing = (boolean) object.getResponse();
            if (showing) {
                if (linCaddies != null) {
                    for (LinearLayout linearLayout : linCaddies) {
                        expand(linearLayout);
                    }

                }


            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Does nothing unless resources may be added. Each call flips the picker between shown and
     * hidden, hiding the keyboard each time, and always closes the earliest/latest popup.
     */
    private void showHideResourcePicker() {
        if (allowedToAddResource) {
            if (!isResourcePicker()) {
                Utilities.hideKeyboard(getActivity());
                genericSinglePicker.setVisibility(View.VISIBLE);
                genericSinglePicker.startAnimation(animSlideInBottom);
            } else {
                Utilities.hideKeyboard(getActivity());
                genericSinglePicker.setVisibility(View.GONE);
                genericSinglePicker.startAnimation(animSlideOutBottom);
            }
            setResourcePicker(!isResourcePicker());
            dismissPopUpEarliestAndLatest();
        }
    }

    /**
     * When per-player hole selection is allowed and both the 9 and 18 options are visible, the
     * player's row gets a toggle that is tagged with that player. The toggle is recorded in
     * listNoOfHoles and checked for 9 holes when check is set. In every other case the player just
     * takes the globally selected holes.
     */
    private void showIndividualHoles(View view, int i, boolean check) {
        try {
            if (teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers()) {
                if (txtHole9 != null && txtHole9.getVisibility() == View.VISIBLE && txtHole18 != null && txtHole18.getVisibility() == View.VISIBLE) {
                    LinearLayout view2 = (LinearLayout) view.findViewById(R.id.lin_ToggleHoles);
                    View linLabel = view.findViewById(R.id.lin_label);

                    themeManager.applyDividerColor(linLabel);
                    view2.setVisibility(View.VISIBLE);
                    SwitchPlus switchPlus = (SwitchPlus) view.findViewById(R.id.toggle_holes);
                    // The tag is how onCheckedChanged finds the player for this switch.
                    switchPlus.setTag(golfPlayers.get(i));
                    listNoOfHoles.add(switchPlus);
                    switchPlus.setOnCheckedChangeListener(this);
                    if (check) {
                        // Setting checked after the listener is attached fires onCheckedChanged,
                        // which updates the player's holes.
                        switchPlus.setChecked(golfPlayers.get(i).getHoles() == 9);
                    }
                } else {
                    golfPlayers.get(i).setHoles(getSelectedHoles());
                }
            } else {
                golfPlayers.get(i).setHoles(getSelectedHoles());
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            // On any failure the player falls back to the global hole count and the hole selection
            // header is hidden.
            try {
                if (golfPlayers.get(i) != null) {
                    golfPlayers.get(i).setHoles(getSelectedHoles());
                }
                if (linH2SelectHoles != null) linH2SelectHoles.setVisibility(View.GONE);
            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }

    /**
     * Expands every hidden row up to and including index. A missing player gets a default player
     * and resource first. After the rows are expanded, the TBD state is refreshed and players past
     * index are hidden.
     */
    private void showPlayer(final int index) {
        try {
            for (int i = 0; i <= index; i++) {
                if (linAddMembersName.getChildAt(i) != null && linAddMembersName.getChildAt(i).getVisibility() == View.GONE) {
                    if (golfPlayers.get(i) == null) {
                        golfPlayers.set(i, addNewGolfPlayerOnly());
                        setDefaultResourceForPlayer(golfPlayers.get(i));
                    }
                    // The minimum player check runs after the expand animation finishes, using
                    // selectedPlayerIndex at that moment rather than the loop index.
                    expand(linAddMembersName.getChildAt(i), new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            checkForMinimumPlayer(selectedPlayerIndex);
                        }
                    });
                    linAddMembersName.getChildAt(i).requestFocus();
                }
            }
            checkForTbd();
            hidePlayers(index);

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    public LotteryTime getAlternateLotteryTime() {
        return alternateLotteryTime;
    }


    public Course getCourse() {
        return course;
    }

    public CourseViewTeeTime getCourseViewTeeTime() {
        return courseViewTeeTime;
    }

    public int getEarlistIndex() {
        return earlistIndex;
    }

    public int getLatestIndex() {
        return latestIndex;
    }

    public LotteryTime getLotteryTime() {
        return lotteryTime;
    }

    public int getNavigationFrom() {
        return navigationFrom;
    }

    public ReservationTeeTime getReservation() {
        return reservation;
    }

    public String getSelectedEarliestTime() {
        return selectedEarliestTime;
    }

    public int getSelectedHoles() {
        return selectedHoles;
    }

    public String getSelectedLatestTime() {
        return selectedLatestTime;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public TeeTimeProperties getTeeTimeProperties() {
        return teeTimeProperties;
    }

    public TimeSlotTeeTime getTimeSlotTeeTime() {
        return timeSlotTeeTime;
    }

    /**
     * The click listener is cleared along with hiding the button, so a button made visible again
     * will not act until it is rewired.
     */
    @Override
    public void hideInviteBuddiesButton() {
        try {
            btnInviteBuddies.setVisibility(View.GONE);
            btnInviteBuddies.setOnClickListener(null);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideTbdButton() {
        try {
            btnTbd.setVisibility(View.GONE);
            btnTbd.setOnClickListener(null);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Resets the countdown to minutes/seconds. When the tee time is not held, DEFAULT_TIME is used
     * and timePassed is ignored. The minute count is decremented once up front because the seconds
     * counter carries the current minute. For example, timePassed 5 with seconds 0 counts down
     * from 04:00 after the first rollover sets seconds to 60.
     */
    public void initializeTimerTask(int timePassed) {
        if (getTeeTimeProperties() != null && !getTeeTimeProperties().isHoldReservation()) {
            time = DEFAULT_TIME;
        } else {
            time = timePassed;
        }
        time--;
        // Only builds the task; scheduling it is left to the caller. Each run does its work
        // through view.post, so the fields and views are only changed on the UI thread.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Utilities.logSystem(String.format("%02d", time) + ":" + String.format("%02d", seconds));
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // The top bar countdown is shown only while showingTime is set and the
                        // reservation is a hold. The counting itself goes on regardless.
                        if (showingTime) {
                            if (getTeeTimeProperties() != null && getTeeTimeProperties().isHoldReservation()) {
                                topBarAppLevel.showCountDownTimer(String.format("%02d", time) + ":" + String.format("%02d", seconds));
                            }
                        }
                        // When seconds reaches 0 a minute is borrowed. If the minutes then drop to
                        // -1, the hold has expired. Otherwise seconds is reset to 60 and
                        // immediately decremented below, so the display shows 59.
                        if (seconds == 0) {
                            time = time - 1;
                            // Time up stops the task and sets timeOut. The timeout handling is
                            // skipped while the fragment is stopped (onStop), but cleanDetails
                            // still runs either way.
                            if (time == -1) {
                                //Time up.
                                Utilities.logSystem("Time up");
                                stopTimerTask();
                                seconds = 0;
                                timeOut = true;
                                if (!onStop) {
                                    handleTimeOut();
                                }
                                cleanDetails();
                            } else {
                                seconds = 60;
                            }
                        }
                        // Seconds never goes below 0, so the time-up branch can only be reached
                        // through the minute rollover above.
                        if (seconds > 0) {
                            seconds = seconds - 1;
                        } else {
                            seconds = 0;
                        }
                    }
                });
            }
        };
    }

    public boolean isLastPlayers() {
        return isLastPlayers;
    }

    public boolean isResourcePicker() {
        return isResourcePicker;
    }

    public boolean isShowingTime() {
        return showingTime;
    }

    public boolean isTimeOut() {
        return timeOut;
    }

    /**
     * Builds the lottery request from the current reservation. With earliest/latest allowed, it
     * always sends two entries: the slot time as priority 1 and the chosen earliest-latest range
     * as priority 2. Otherwise each selected timing becomes an entry whose priority is its 1-based
     * index.
     */
    public void loadLotteryAlternateTimesNew() {
        lotteryReservationTeeTime = new LotteryReservationTeeTime(reservation);
        ArrayList<LotteryReservationTime> list = new ArrayList<LotteryReservationTime>();
        if (teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
            list.add(new LotteryReservationTime(timeSlotTeeTime.getTime(), timeSlotTeeTime.getTime(), 1));
            list.add(new LotteryReservationTime(getSelectedEarliestTime(), getSelectedLatestTime(), 2));

        } else {
            if (getAlternateLotteryTime() != null) {
                // Entries are built only when at least the mandatory number of alternate times is
                // selected. If fewer are selected, an info dialog is shown, but setTimes still
                // runs with an empty list.
                if (selectedTimings != null && selectedTimings.size() >= getAlternateLotteryTime().getMandatoryNumberOfAlternateTimes()) {
                    for (int i = 0; i < selectedTimings.size(); i++) {
                        // Range timings are stored as "start-end" and split on '-'. For example,
                        // "8:00-9:00" gives the pair 8:00/9:00. Null or dash-less entries are
                        // skipped, yet their index is still consumed, so priorities can have gaps.
                        // Single times are sent with the same value as start and end.
                        if (getAlternateLotteryTime().isTimeInRange()) {
                            if (selectedTimings.get(i) != null) {
                                if (selectedTimings.get(i).contains("-")) {
                                    String[] times = selectedTimings.get(i).split("-");
                                    list.add(new LotteryReservationTime(times[0], times[1], i + 1));
                                }
                            }
                        } else {
                            list.add(new LotteryReservationTime(selectedTimings.get(i), selectedTimings.get(i), i + 1));
                        }
                    }
                } else {
                    showInfoDialog(getString(R.string.select_atleast_one_alternate_time));
                }
            }
        }
        lotteryReservationTeeTime.setTimes(list);
    }

    /**
     * Replaces any previous invitation ids with the member ids from this list and hands them on.
     * An empty list therefore clears all invitations.
     */
    @Override
    public void loadTbdMembersForInvitation(ArrayList<Member> list) {


        if (invitations != null) {
            invitations.clear();
        } else {
            invitations = new ArrayList<Integer>();
        }
        for (Member member : list) {
            invitations.add(member.getMemberId());
        }

        manageInvitationsIdsForBuddies(invitations);
    }

    int seconds;
    int time;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 4000 is the contact-pick result. Any non-OK result, including a cancel, is
        // only logged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case (4000):
                    contactPicked(data);
                    break;
                default:
                    break;
            }
        } else {
            Utilities.log("MainActivity", "Failed to pick contact");
        }
    }


    @Override
    public void onBackPressed() {
        Utilities.log("BOOKTEETIMEFRAGMENT", "OnBackPressed");
        getActivity().onBackPressed();
    }

    /**
     * Every switch routed to this listener is assumed to be a SwitchPlus hole toggle.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        markPlayerForNineHoles((SwitchPlus) compoundButton);
    }


}
