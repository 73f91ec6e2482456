package com.normevo.whispering.fragments.teetime;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.CallBackLotteryTimings;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnPermissionsCallBack;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.dao.teetime.LotteryTime;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTime;
import com.normevo.whispering.dao.teetime.ResourceTeeTime;
import com.normevo.whispering.dao.teetime.TeeSlot;
import com.normevo.whispering.dao.teetime.TeeTimeManager;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.BookTeeTimeDataHolder;
import com.normevo.whispering.model.TeeTimeResourceHolder;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

@Instrumented
public class BookTeeTimeFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener, CallBackLotteryTimings, OnItemClickCallback, OnPermissionsCallBack, OnReceivedCallBack, CallbackNextGenPicker, TbdVOperations {

    @BindView(R.id.lin_h2_selectlastplay)
    LinearLayout linH2SelectLastPlay;
    @BindView(R.id.lin_btn_lastplay)
    LinearLayout linBtnLastPlay;
    @BindView(R.id.lin_golf_players)
    LinearLayout linAddMembersName;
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
    @BindView(R.id.txt_btn_book_now)
    AnyButtonView txtBookNow;
    @BindView(R.id.lbGolfCourse)
    AnyTextView txtLbGolfCourse;
    @BindView(R.id.txtCourseTimingInfo)
    AnyTextView txtCourseTimingInfo;
    @BindView(R.id.generic_picker_layout)
    LinearLayout genericSinglePicker;
    @BindView(R.id.lin_lottery_header_layout)
    LinearLayout linLottery;
    @BindView(R.id.txtLblComments)
    AnyTextView txtLblComments;
    @BindView(R.id.txtComments)
    AnyEditTextView txtComments;
    @BindView(R.id.booktt_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.lbh2_selecthole)
    AnyTextView txtLableSelectHoles;
    private LotteryTime alternateLotteryTime;
    private ReservationTeeTime reservation;
    ArrayList<PlayerTeeTime> golfPlayers;
    ArrayList<ResourceTeeTime> resources;
    ArrayList<ReservationTeeTime> lastReservations;
    private boolean tdbReservation;
    private ResourceTeeTime defaultResource;
    private Course course;
    private TeeSlot tee;
    private int selectedPlayerIndex;
    private int selectedHoles;
    private int defaultNoOfPlayers;
    private boolean isLastPlayers;
    private ArrayList<String> selectedTimings;
    private LotteryTime lotteryTime;
    private TextView txtEarliestTime;
    private TextView txtLatestTime;
    private int selectedResource;
    int time;
    private Animation animSlideOutBottom;
    private TimeSlotTeeTime timeSlotTeeTime;
    private boolean isCrossOver;
    private ArrayList<Integer> invitations;
    private int enabledFields;
    private int availableCount;
    private BookTeeTimeDataHolder bookTeeTimeDataHolder;
    ArrayList<AnyTextView> listTxtPlayers;
    private boolean showingTime;
    Drawable shapeWhiteFilled;
    Drawable shapeWhiteUnFilled;
    TeeTimeManager teeTimeManager;
    private boolean isEdit;
    private int earlistIndex;
    private int latestIndex;

    /**
     * Loads the resources and recent reservations, then fills either an existing reservation
     * (edit) or a new one from the first tee of the slot, and sets the player rows.
     */
    private void loadInfo(boolean checkTempUsers) {
        loadResources();
        loadLastReservations();
        golfPlayers.clear();
        this.tee = (TeeSlot) getTimeSlotTeeTime().getTees().get(0);
        txtComments.setEnabled(true);
        txtLblComments.setText(getTeeTimeProperties().getNotesLabel());
        txtLbGolfCourse.setText(getCourseViewTeeTime().getCourse().getCourseName() + " Course");
        txtCourseTimingInfo.setText("Booking on Tee off " + tee.getTeeOffLabel() + " for " + getFormattedDate(getCourseViewTeeTime().getDate()) + " at " + getTimeSlotTeeTime().getTime());
        selectedPlayerIndex = ((TeeSlot) getTimeSlotTeeTime().getTees().get(0)).getNoOfFreePlayerSlots();
        defaultNoOfPlayers = ((TeeSlot) getTimeSlotTeeTime().getTees().get(0)).getPlayerSlots().size();
        // Caps the starting player count at the course default. For example, 3 free slots with a
        // course default of 4 gives 3, and 5 free slots with a default of 4 gives 4.
        selectedPlayerIndex = Math.min(selectedPlayerIndex, getCourse().getDefaultNoOfPlayers());
        enabledFields = tee.getNoOfFreePlayerSlots();
        // Navigation value 1 is the edit path. It takes the players, note and size from the
        // existing reservation instead of creating new players.
        if (getNavigationFrom() == 1) {
            isEdit = true;
            linLottery.setVisibility(View.GONE);
            linBtnLastPlay.setVisibility(View.GONE);
            setReservation(bookTeeTimeDataHolder.getReservationTeeTime());
            golfPlayers = getReservation().getPlayers();
            selectedPlayerIndex = getReservation().getPlayers().size();
            txtComments.setText(getReservation().getReservationNote());
            txtBookNow.setText("Update Now");
            // In edit mode the editable rows are the current players plus any extra free places.
            // For example, 2 players and availableCount 1 gives 3 rows; with availableCount 0 only
            // the 2 existing rows are editable.
            if (availableCount > 0) {
                enabledFields = selectedPlayerIndex + availableCount;
            } else {
                enabledFields = selectedPlayerIndex;
            }
            manageTeeTime(checkTempUsers);
            if (getReservation().getMemberBuddyIds() != null && getReservation().getMemberBuddyIds().length > 0) {
                // Buddy ids arrive as strings and are parsed to ints. A non-numeric id stops the
                // loop, so the invitations handler is skipped while the ids parsed before it stay
                // in the list.
                try {
                    for (int i = 0; i < getReservation().getMemberBuddyIds().length; i++) {
                        if (invitations == null) {
                            invitations = new ArrayList<>();
                        }
                        String tempItem = getReservation().getMemberBuddyIds()[i];
                        int final_val = Integer.parseInt(tempItem);
                        invitations.add(final_val);
                    }
                    manageInvitationsIdsForBuddies(invitations);
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }

            }
        } else {
            // Only a tee with a group block passes its group id to the new reservation.
            if (tee.getGroupBlock() != null) {
                reservation.setGroupId(tee.getGroupBlock().getGroupId());
            }
            reservation.setHoles(getCourse().getHoles());
            reservation.setTime(getTimeSlotTeeTime().getTime());
            reservation.setReservationDate(getCourseViewTeeTime().getDate());
            reservation.setCourseId(getCourse().getCourseId());
            reservation.setStatusText("Reserved");
            reservation.setTeeOff(tee.getTeeOff());
            reservation.setTeeOffLabel(tee.getTeeOffLabel());
            reservation.setTimeIntervalOrder(tee.getTimeIntervalOrder());
            reservation.setNoOfFreePlayerSlots(tee.getNoOfFreePlayerSlots());
            reservation.setMemberId(getMemberId());
            // Adds one blank player per free slot on the tee before the rows are built.
            for (int i = 0; i < tee.getNoOfFreePlayerSlots(); i++) {
                addNewGolfPlayer();
            }
            handleGolfers(selectedPlayerIndex);
            manageTeeTime(checkTempUsers);
        }
    }

    private void hideAllViews() {
        try {
            if (genericSinglePicker != null && genericSinglePicker.getVisibility() == View.VISIBLE) {
                hidePicker(genericSinglePicker, animSlideOutBottom);
            }
            hideKeyboard();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * The result arrives asynchronously. An invalid response leaves lastReservations unchanged.
     */
    private void loadLastReservations() {
        teeTimeManager.loadLastThreeReservations(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    lastReservations = (ArrayList) response.getResponse();
                }
            }
        });
    }

    /**
     * Read-only mode applies only when the reservation is not editable and the viewer is not an
     * invited buddy. A null reservation changes nothing.
     */
    private void handleViewOnlyMode() {
        if (getReservation() != null) {
            if (!getReservation().isEditable() && !getReservation().isViewerIsInvitedBuddy()) {
                applyViewOnlyMode();
            }
        }
    }

    /**
     * Index is the 1-based player count. Values 1 to 8 highlight the matching button, show that
     * row and re-apply the enabled-field limit. Any other value only updates selectedPlayerIndex.
     */
    private void handleGolfers(int index) {
        Utilities.log("Selected Index: ", index + "");
        if (isLastPlayers()) {
            // With last players loaded, null entries are replaced first, so that the rows added
            // below have a player object at each position.
            for (int i = 0; i < golfPlayers.size(); i++) {
                if (golfPlayers.get(i) == null) {
                    golfPlayers.set(i, addNewGolfPlayerOnly());
                }
            }
            if (linAddMembersName != null) {
                // Rows are only added up to the index, never removed here.
                if (linAddMembersName.getChildCount() < index) {
                    for (int i = linAddMembersName.getChildCount(); i < index; i++) {
                        addNewPlayer(i, resources);
                    }
                }
            }
        }
        selectedPlayerIndex = index;
        switch (index) {
            case 1:
                setCustomBackground(txtPlayer1);
                showPlayer(index - 1);
                disablePlayers(this.enabledFields);
                break;
            case 2:
                setCustomBackground(txtPlayer2);
                showPlayer(index - 1);
                disablePlayers(this.enabledFields);
                break;
            case 3:
                setCustomBackground(txtPlayer3);
                showPlayer(index - 1);
                disablePlayers(this.enabledFields);
                break;
            case 4:
                setCustomBackground(txtPlayer4);
                showPlayer(index - 1);
                disablePlayers(this.enabledFields);
                break;
            case 5:
                setCustomBackground(txtPlayer5);
                showPlayer(index - 1);
                disablePlayers(this.enabledFields);
                break;
            case 6:
                setCustomBackground(txtPlayer6);
                showPlayer(index - 1);
                disablePlayers(this.enabledFields);
                break;
            case 7:
                setCustomBackground(txtPlayer7);
                showPlayer(index - 1);
                disablePlayers(this.enabledFields);
                break;
            case 8:
                setCustomBackground(txtPlayer8);
                showPlayer(index - 1);
                disablePlayers(this.enabledFields);
                break;
            default:
                break;
        }
    }

    /**
     * Records the hole count on the reservation. Nine holes also runs the individual-hole check.
     * Outside cross-over play, the tee's available-hole setting decides whether the chosen count
     * or the course default drives the hole buttons.
     */
    private void handleHoles(int index) {
        switch (index) {
            case 9:
                setBackgroundDrawable(txtHole9, shapeWhiteFilled, true);
                setBackgroundDrawable(txtHole18, shapeWhiteUnFilled, false);
                checkForIndividualHoles();
                break;
            case 18:
                setBackgroundDrawable(txtHole9, shapeWhiteUnFilled, false);
                setBackgroundDrawable(txtHole18, shapeWhiteFilled, true);
                break;
            default:
                break;
        }
        reservation.setHoles(index);
        if (!isCrossOver) {
            if (tee.getAvailableHole() != null)
                handleNoOfHoles(index);
            else
                handleNoOfHoles(course.getHoles());
        }
    }

    /**
     * When no time is on screen and reservations are held (or properties are missing), this goes
     * back two screens instead of one.
     */
    private void handleTimeOut() {
        if (!showingTime) {
            if (getTeeTimeProperties() == null || getTeeTimeProperties().isHoldReservation()) {
                onBackPressed();
                onBackPressed();
            } else {
                onBackPressed();
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * A null lottery id sends no request. The result is applied only when the response is valid.
     */
    private void loadAlternateTimes(Integer lotteryId, final boolean goToBooking) {
        if (lotteryId != null) {
            teeTimeManager.loadLotteryAlternateTimings(Configuration.getInstance().getMember().getMemberId(), lotteryId, timeSlotTeeTime.getTime(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        handleLottery((LotteryTime) response.getResponse(), goToBooking);
                    }
                }
            });
        }
    }

    /**
     * Applies a fetched lottery: the entry at the lottery's selected index becomes the one
     * selected timing, and the lottery is kept as the alternate lottery. A null lottery or one
     * with no timings is only logged, and the previous selection stays.
     */
    private void handleLottery(LotteryTime lottery, boolean goToBook) {
        if (lottery != null && !lottery.getTimings().isEmpty()) {
            selectedTimings.clear();
            // A mandatory count of zero is raised to 1, so at least one alternate time is always
            // required afterwards.
            if (lottery.getMandatoryNumberOfAlternateTimes() == 0) {
                lottery.setMandatoryNumberOfAlternateTimes(1);
            }
            selectedTimings.add(lottery.getTimings().get(lottery.getSelectedIndex()));
            final StringBuilder time = new StringBuilder();
            if (selectedTimings != null && !selectedTimings.isEmpty()) {
                for (String e : selectedTimings) {
                    time.append(e + ", ");
                }
                // Each timing is followed by ", ", so trim removes the trailing space and the
                // substring drops the final comma. For example "07:10, " becomes "07:10," and then
                // "07:10".
                String lotterTimingString = time.toString().trim();
                lotterTimingString = lotterTimingString.substring(0, lotterTimingString.length() - 1);
                setLotteryValues(lotterTimingString);
            }
            this.alternateLotteryTime = lottery;
        } else {
            Utilities.log("BookTeeTimeTime", "empty lottery");
        }
    }

    /**
     * Index is the zero-based last row to keep. Every visible row after it is collapsed and its
     * player is flagged as removed locally instead of being deleted, so list positions stay
     * aligned with the rows.
     */
    private void hidePlayers(int index) {
        try {
            for (int i = index + 1; i < linAddMembersName.getChildCount(); i++) {
                if (linAddMembersName.getChildAt(i) != null) {
                    if (linAddMembersName.getChildAt(i).getVisibility() == View.VISIBLE) {
                        this.collapse(linAddMembersName.getChildAt(i));
                        try {
                            // A row without a matching player is logged and skipped, so the
                            // remaining rows still collapse.
                            golfPlayers.get(i).setRemovedLocally(true);
                        } catch (Exception e) {
                            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Returns true as soon as a player's reference id equals the member id. A null list returns
     * false.
     */
    private boolean ifMeAlreadyExist() {
        boolean foundMe = false;
        if (golfPlayers == null) {
            return false;
        } else {
            for (int i = 0; i < golfPlayers.size(); i++) {
                if (golfPlayers.get(i).getReferenceId() == getMemberId()) {
                    return true;
                }
            }
        }
        return foundMe;
    }

    private void initViews() {
        scrollView.setOnTouchListener(this);
    }

    /**
     * Row layout assumed: row > child 0 > child 1 holds one container per resource, with the icon
     * as that container's first child. Tapping the resource the player already has clears it; any
     * other tap assigns it. Every other icon is drawn unselected.
     */
    private void handleResources(TeeTimeResourceHolder golfResourceHolder, Boolean isChanged) {
        selectedResource = golfResourceHolder.getImageView().getId();
        View tempView = linAddMembersName.getChildAt(golfResourceHolder.getIndex());
        LinearLayout linLayout = (LinearLayout) tempView;
        LinearLayout whole_layout = (LinearLayout) linLayout.getChildAt(0);
        LinearLayout resource_layout = (LinearLayout) whole_layout.getChildAt(1);
        for (int i = 0; i < resources.size(); i++) {
            LinearLayout iconResources = (LinearLayout) resource_layout.getChildAt(i);
            if (iconResources != null) {
                ImageView imgResource = (ImageView) iconResources.getChildAt(0);
                if (imgResource.getId() == selectedResource) {
                    if (golfPlayers.get(golfResourceHolder.getIndex()).getResource() != null) {
                        if (golfPlayers.get(golfResourceHolder.getIndex()).getResource().getResourceId() == golfResourceHolder.getResourceTeeTime().getResourceId()) {
                            loadImage(imgResource, false);
                            golfPlayers.get(golfResourceHolder.getIndex()).setResource(null);
                        } else {
                            golfPlayers.get(golfResourceHolder.getIndex()).setResource(golfResourceHolder.getResourceTeeTime());
                            loadImage(imgResource, true);
                        }
                    } else {
                        golfPlayers.get(golfResourceHolder.getIndex()).setResource(golfResourceHolder.getResourceTeeTime());
                        loadImage(imgResource, true);
                    }
                } else {
                    loadImage(imgResource, false);
                }
            }
        }
    }

    private void hideGeneralPicker() {
        try {
            if (genericSinglePicker != null && genericSinglePicker.getVisibility() == View.VISIBLE) {
                hidePicker(genericSinglePicker, animSlideOutBottom);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Icon ids 1 to 4 select the image; other ids keep their current image but still get the theme
     * colours. Selected icons use the accent colour, and the rest use the font background colour.
     */
    private void loadImage(ImageView imgResource, boolean applyTheme) {
        Utilities.log("BookTeeTimeTime", "Apply Images");
        switch (imgResource.getId()) {
            case 1:
                setImageResource(imgResource, R.drawable.cart);
                break;
            case 2:
                setImageResource(imgResource, R.drawable.caddie);
                break;
            case 3:
                setImageResource(imgResource, R.drawable.mp3_small);
                break;
            case 4:
                setImageResource(imgResource, R.drawable.trolly);
                break;
            default:
                break;
        }
        if (applyTheme) {
            themeManager.setShapeBackgroundColorEditTextSmallStroke(imgResource.getBackground(), this.theme.getPalette().getAccentColor().getColorCode());
            themeManager.applyIconsColorFilter(imgResource, this.theme.getPalette().getAccentColor().getColorCode());
        } else {
            themeManager.applyIconsColorFilter(imgResource, this.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            themeManager.setShapeBackgroundColorEditTextSmallStroke(imgResource.getBackground(), this.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        }
    }

    private void handlePickerValues(int id, String value, int modelType) {
        // 2: earliest time picker, 3: latest time picker
        switch (modelType) {
            case 2:
                this.earlistIndex = id;
                txtEarliestTime.setText(value);
                break;
            case 3:
                this.latestIndex = id;
                txtLatestTime.setText(value);
                break;
            default:
                break;
        }
    }

    /**
     * Finds the first case-insensitive match of the requested earliest and latest times. Without a
     * match the stored index keeps its previous value. An empty or null earliest list skips both
     * searches.
     */
    private void initEarliestandLatestIndex() {
        if (getLotteryTime().getEarliestTimings() == null || getLotteryTime().getEarliestTimings().isEmpty()) {
            return;
        }
        int counter = 0;
        for (String timing : getLotteryTime().getEarliestTimings()) {
            if (timing.equalsIgnoreCase(lotteryTime.getEarliestRequestedTime())) {
                setEarlistIndex(counter);
                break;
            }
            counter++;
        }
        int counter2 = 0;
        for (String timing : getLotteryTime().getLatestTimings()) {
            if (timing.equalsIgnoreCase(lotteryTime.getLatestRequestedTime())) {
                setLatestIndex(counter2);
                return;
            }
            counter2++;
        }
    }

    /**
     * Outside edit mode every row is rebuilt from scratch, and each existing player gets the
     * default resource.
     */
    private void handleNoOfPlayers(int index, ArrayList<ResourceTeeTime> defaultResources) {
        setDefaultResource(defaultResources);
        int currentNoOfPlayers = 0;
        if (getNavigationFrom() != 1) {
            RemoveAllPlayersFromUI();
            for (PlayerTeeTime p : golfPlayers) {
                if (p != null) {
                    p.setResource(defaultResource);
                }
            }
            for (int i = 0; i < index; i++) {
                addNewPlayer(i, resources);
            }
            checkForTbd();
        } else {
            // An invited buddy takes the first to-be-decided place unless already in the list, and
            // then all player buttons are disabled.
            if (getReservation() != null && getReservation().isViewerIsInvitedBuddy()) {
                linH2SelectLastPlay.setVisibility(View.GONE);
                tdbReservation = true;
                enabledFields = golfPlayers.size();
                for (int i = 0; i < enabledFields; i++) {
                    if (golfPlayers.get(i).isToBeDecided()) {
                        if (!ifMeAlreadyExist()) {
                            golfPlayers.set(i, getMember().teetimePlayer());
                            break;
                        }
                    }
                }
                addNewPlayerWithDataEdit(enabledFields, getReservation());
                for (int generics = 0; generics < listTxtPlayers.size(); generics++) {
                    listTxtPlayers.get(generics).setEnabled(false);
                }

                // The player count is taken before padding, so new rows are added only for the
                // places filled in by padding.
                int currentPlayers = golfPlayers.size();
                if (golfPlayers != null && golfPlayers.size() > 0) {
                    if (golfPlayers.size() < enabledFields) {
                        for (int i = 0; i < enabledFields - currentPlayers; i++) {
                            addNewGolfPlayer();
                        }
                    }
                }
                // Players without a resource get the default, so that each row has a resource
                // selected.
                for (PlayerTeeTime playerTeeTime : golfPlayers) {
                    if (playerTeeTime.getResource() == null) {
                        playerTeeTime.setResource(defaultResource);
                    }
                }
                for (int i = currentPlayers; i < enabledFields; i++) {
                    addNewPlayer(i, resources);
                }
                handleGolfers(index);
                return;
            } else {
                linBtnLastPlay.setVisibility(View.VISIBLE);
            }
            addNewPlayerWithDataEdit(enabledFields, getReservation());

            currentNoOfPlayers = golfPlayers.size();
            if (golfPlayers != null && golfPlayers.size() > 0) {
                if (golfPlayers.size() < enabledFields) {
                    for (int i = 0; i < enabledFields - currentNoOfPlayers; i++) {
                        addNewGolfPlayer();
                    }
                }
            }
            for (PlayerTeeTime playerTeeTime : golfPlayers) {
                if (playerTeeTime.getResource() == null) {
                    playerTeeTime.setResource(defaultResource);
                }
            }
            for (int i = currentNoOfPlayers; i < enabledFields; i++) {
                addNewPlayer(i, resources);
            }
            handleGolfers(index);
        }
    }

    /**
     * Choosing 9 hides and disables the 18-hole button. Otherwise 18 stays enabled, and the 9-hole
     * button is hidden only when the tee names an available hole.
     */
    private void handleNoOfHoles(int index) {
        selectedHoles = index;
        if (index == 9) {
            setBackgroundDrawable(txtHole18, this.getDrawable(R.drawable.disabled_background_solid), false);
            applyDisabledPlayersTheme(txtHole18);
            txtHole18.setEnabled(false);
            txtHole18.setVisibility(View.GONE);
            txtLableSelectHoles.setText("Selected Holes");
        } else {
            txtHole18.setEnabled(true);
            if (tee.getAvailableHole() != null) {
                txtHole9.setEnabled(false);
                txtHole9.setVisibility(View.GONE);
            }
        }
    }

}
