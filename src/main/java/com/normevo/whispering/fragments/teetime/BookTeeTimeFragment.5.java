package com.normevo.whispering.fragments.teetime;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.CallBackLotteryTimings;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnPermissionsCallBack;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.SwitchPlus;
import com.normevo.whispering.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.teetime.CourseResourceSearchCriteria;
import com.normevo.whispering.dao.teetime.NextAvailableSlot;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTime;
import com.normevo.whispering.dao.teetime.ResourceTeeTime;
import com.normevo.whispering.dao.teetime.TeeSheetReservationResponse;
import com.normevo.whispering.dao.teetime.TeeSlot;
import com.normevo.whispering.dao.teetime.TeeTimeManager;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TeeTimeReservationRequest;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.buddy.share.ChatShareFragment;
import com.normevo.whispering.model.concierge.ConciergeReservation;
import com.normevo.whispering.model.event.EventChat;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

@Instrumented
public class BookTeeTimeFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener, CallBackLotteryTimings, OnItemClickCallback, OnPermissionsCallBack, OnReceivedCallBack, CallbackNextGenPicker, TbdVOperations {

    private String playerStatus;
    private boolean ignoreWarning;
    private PlayerTeeTime billReservee;
    private ConciergeReservation conciergeReservation;
    private TeeSlot tee;
    private int defaultNoOfPlayers, selectedPlayerIndex;
    private TeeTimeProperties teeTimeProperties;
    private ReservationTeeTime reservation;
    private ArrayList<String> selectedTimings;
    private boolean isCrossOver;
    private long timeInMS;
    private ArrayList<Member> buddies;
    private ArrayList<Integer> invitations;
    TeeTimeManager teeTimeManager;
    ArrayList<ResourceTeeTime> resources;
    ArrayList<PlayerTeeTime> golfPlayers;
    ArrayList<AnyTextView> listTextViews;
    ArrayList<AnyTextView> uiPlayers;
    int time;
    @BindView(R.id.lin_add_members_name)
    LinearLayout linAddMembersName;
    @BindView(R.id.lin_cross_over)
    LinearLayout linCrossOver;
    @BindView(R.id.lin_lottery)
    LinearLayout linLottery;
    @BindView(R.id.txt_book_now)
    AnyButtonView txtBookNow;
    @BindView(R.id.txt_holes_1_to_18)
    AnyTextView txtHoles1To18;
    @BindView(R.id.txt_holes_1_to_9)
    AnyTextView txtHoles1To9;
    @BindView(R.id.txt_player_5)
    AnyTextView txtPlayer5;
    @BindView(R.id.txt_player_6)
    AnyTextView txtPlayer6;
    @BindView(R.id.txt_player_7)
    AnyTextView txtPlayer7;
    @BindView(R.id.txt_player_8)
    AnyTextView txtPlayer8;

    private boolean loadReservation() {
        boolean success = false;
        try {
            if (linAddMembersName != null) {
                for (int i = 0; i < linAddMembersName.getChildCount(); i++) {
                    View contentView = linAddMembersName.getChildAt(i);
                    if (contentView.getVisibility() == View.GONE) {
                        if (i < golfPlayers.size()) {
                            if (golfPlayers.get(i) != null) {
                                // Slots whose view is hidden lose their player, so a row hidden
                                // after being filled is never booked; the matching label is
                                // cleared too. This assumes listTextViews has at least as many
                                // entries as there are child rows.
                                golfPlayers.set(i, null);
                            }
                        }
                        listTextViews.get(i).setText("");
                    }
                }
            }
            // Only the first selectedPlayerIndex slots are treated as active players; golfPlayers
            // must hold at least that many entries, or get() throws and the catch makes this
            // method return false.
            for (int i = 0; i < selectedPlayerIndex; i++) {
                PlayerTeeTime player = golfPlayers.get(i);
                if (player != null) {
                    // The first slot is the default payer for every reference-type 3 player,
                    // unless the last-bill rule below picks someone nearer.
                    billReservee = golfPlayers.get(0);
                    if (player.getReferenceType() == 3) {
                        if (getTeeTimeProperties().isLastBillToReservee()) {
                            // Walks back from the slot just before this player down to slot 1 and
                            // picks the nearest earlier player whose type is not 3. Slot 0 is
                            // never visited because it is already the default. For example, with
                            // players at slots 0, 1 (type 2) and 2 (type 3), player 2 is billed to
                            // player 1.
                            for (int j = i - 1; j > 0; j--) {
                                if (golfPlayers.get(j) != null) {
                                    if (golfPlayers.get(j).getReferenceType() != 3) {
                                        billReservee = golfPlayers.get(j);
                                        break;
                                    }
                                }
                            }
                        }
                        // A payer with reference id 0, or no payer at all when slot 0 is empty, is
                        // replaced by the default bill reservee.
                        if (billReservee != null && billReservee.getReferenceId() == 0) {
                            billReservee = getDefaultBillReservee();
                        } else if (billReservee == null) {
                            billReservee = getDefaultBillReservee();
                        }
                        player.setBillReservee(billReservee);
                    }
                }
            }

            for (PlayerTeeTime golfPlayer : golfPlayers) {
                if (golfPlayer != null) {
                    golfPlayer.setStatusText(playerStatus);
                }
            }
            reservation.setReservationNote(getComments());
            ArrayList<PlayerTeeTime> finalPlayers = new ArrayList<>();
            for (int i = 0; i < selectedPlayerIndex; i++) {
                if (golfPlayers.get(i) != null) {
                    finalPlayers.add(golfPlayers.get(i));
                }
            }
            // Players beyond the active count are still booked, but they are billed to whichever
            // reservee was picked last in the loop above, or to slot 0 if that loop set none.
            if (golfPlayers.size() > selectedPlayerIndex) {
                for (int i = selectedPlayerIndex; i < golfPlayers.size(); i++) {
                    if (golfPlayers.get(i) != null) {
                        golfPlayers.get(i).setBillReservee(billReservee);
                        finalPlayers.add(golfPlayers.get(i));
                    }
                }
            }
            // Compares against a copy so that a duplicate is reported by the other entry's display
            // name. Entries to be decided, and entries with id 0 or -1, may repeat.
            ArrayList<PlayerTeeTime> tempAddedNames = new ArrayList<>(finalPlayers);
            for (int j = 0; j < finalPlayers.size(); j++) {
                if (finalPlayers.get(j).getReferenceId() != 0 && !finalPlayers.get(j).isToBeDecided()) {
                    for (int k = 0; k < tempAddedNames.size(); k++) {
                        if (j != k && tempAddedNames.get(k).getReferenceId() == finalPlayers.get(j).getReferenceId() && tempAddedNames.get(k).getReferenceId() != -1 && !tempAddedNames.get(k).isToBeDecided()) {
                            showInfoDialog(tempAddedNames.get(k).getDisplayName() + " is already selected in reservation");
                            // The booking stops at the first duplicate, and success is still false
                            // here.
                            return success;
                        }
                    }
                }
            }
            // Slot 0 is skipped. finalPlayers is compacted, so index i may point to a different
            // row in uiPlayers than the one the player came from.
            if (finalPlayers != null && finalPlayers.size() > 1) {
                for (int i = 1; i < finalPlayers.size(); i++) {
                    if (finalPlayers.get(i).getDisplayName().equalsIgnoreCase("") && uiPlayers.get(i) != null && !uiPlayers.get(i).getText().toString().isEmpty()) {
                        finalPlayers.get(i).setDisplayName("");
                    }
                }
            }
            reservation.setPlayers(finalPlayers);
            boolean valid = true;
            if (getCourse().isResourceMandatory()) {
                boolean foundResource = true;
                StringBuilder resourceInfo = new StringBuilder();
                ArrayList<String> players = new ArrayList<>();
                // Positions are counted in the compacted player list, so "Player 2" means the
                // second booked player, not the second row on screen.
                for (int i = 0; i < reservation.getPlayers().size(); i++) {
                    if (reservation.getPlayers().get(i).getResource() == null) {
                        players.add("Player " + (i + 1) + ", ");
                        foundResource = false;
                    }
                }
                if (!foundResource) {
                    valid = false;
                    String resourceLabel = getTeeTimeProperties().getResourceLabel();
                    // Builds a readable list. For example, ["Player 1, ", "Player 3, "] becomes
                    // "Player 1 & Player 3, ", and then trimming and dropping the last character
                    // gives "Player 1 & Player 3". With a single entry, only the trailing comma is
                    // removed.
                    if (players.size() > 1) {
                        resourceLabel = resourceLabel + "s";
                        players.set(players.size() - 2, players.get(players.size() - 2).replace(",", ""));
                        players.set(players.size() - 1, "& " + players.get(players.size() - 1));
                    }
                    for (String player : players) {
                        resourceInfo.append(player);
                    }
                    String playerLabel = resourceInfo.toString().trim();
                    playerLabel = playerLabel.substring(0, playerLabel.length() - 1);
                    showInfoDialog("Please select " + resourceLabel + " for " + playerLabel);
                }
            }

            // Slot type 7 is a lottery request that needs an earliest and a latest time
            if (!teeTimeProperties.isAllowMultipleTimesInALotteryRequest() && teeTimeProperties.isAllowEarliestAndLatestTimeInRequest() && tee.getTeeSlotType() == 7) {
                // Both time checks run even when the first one fails, so two dialogs can be shown
                // one after the other.
                if (getSelectedEarliestTime() == null) {
                    showInfoDialog(getString(R.string.select_time_earliest));
                    valid = false;
                } else if (getSelectedEarliestTime().equalsIgnoreCase("")) {
                    showInfoDialog(getString(R.string.select_time_earliest));
                    valid = false;
                }
                if (getSelectedLatestTime() == null) {
                    showInfoDialog(getString(R.string.select_time_latest));
                    valid = false;
                } else if (getSelectedLatestTime().equalsIgnoreCase("")) {
                    showInfoDialog(getString(R.string.select_time_latest));
                    valid = false;
                }
            }
            // Each buddy id becomes a string entry. A buddy with no id leaves a null at its
            // position rather than being skipped, so the array length always equals the number of
            // buddies.
            if (buddies != null) {
                if (!buddies.isEmpty()) {
                    String[] friends = new String[buddies.size()];
                    int count = 0;
                    for (Member member : buddies) {
                        if (member.getMemberId() != null) {
                            friends[count] = Integer.toString(member.getMemberId());
                        }
                        count++;
                    }
                    reservation.setMemberBuddyIds(friends);
                }
            }
            // Any exception thrown above is only logged, and the method then returns false, so the
            // booking is not sent.
            success = valid;
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return success;
    }

    private void loadResources() {
        CourseResourceSearchCriteria criteria = new CourseResourceSearchCriteria();
        criteria.setCourseId(getCourse().getCourseId());
        criteria.setDate(getCourseViewTeeTime().getDate());
        showLoader();
        teeTimeManager.loadCourseResources(criteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    // A "None" choice is put first only when a resource is optional, so in
                    // mandatory mode the user must pick a real resource.
                    resources = (ArrayList<ResourceTeeTime>) response.getResponse();
                    if (!getCourse().isResourceMandatory()) {
                        ResourceTeeTime noneResource = new ResourceTeeTime();
                        noneResource.setResourceName("None");
                        resources.add(0, noneResource);
                    }
                    // The player rows are built only after the resources arrive, because each row
                    // needs the resource list.
                    handleNoOfPlayers(golfPlayers.size(), resources);
                    handleGolfers(selectedPlayerIndex);
                } else {
                    // If the resources cannot be loaded, the screen closes once the message is
                    // dismissed.
                    showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object obj) {
                            onBackPressed();
                        }
                    });
                }
            }
        });
    }

    private void lockAvailabilityCheck() {
        TeeTimeReservationRequest request = new TeeTimeReservationRequest(getSheetRequestHeader(), reservation);
        // The member id is set on the shared header after the request is built. This only takes
        // effect if the request holds the same header object rather than a copy of it.
        getSheetRequestHeader().setMemberId(Configuration.getInstance().getMember().getMemberId());
        request.setTimeSlotsTeeTime(getCourseViewTeeTime().getTimeSlotsTeeTime());
        Utilities.log("BookTeeTimeTime", "Waiting Time" + (System.currentTimeMillis() - timeInMS));
        teeTimeManager.checkReservationLockAvailability(request, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    try {
                        NextAvailableSlot availableSlot = (NextAvailableSlot) response.getResponse();
                        // If the slot is no longer free, the screen moves to the next slot the
                        // server offers. When the server offers none, it closes after the message.
                        // An available slot, or an invalid response, is ignored without any
                        // message.
                        if (availableSlot != null && !availableSlot.isAvailability()) {
                            if (availableSlot.getNextAvailableSlot() != null) {
                                resetOldTimeSlot(availableSlot.getNextAvailableSlot());
                                showInfoDialog(response.getResponseMessage());
                            } else if (availableSlot.getNextAvailableSlot() == null) {
                                showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        onBackPressed();
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }
                }
            }
        });
    }


    /**
     * Turns a list of invitation member ids into bare Member objects that carry only their ids. A
     * response of the wrong type fails the cast, and the error is only logged.
     */
    private void manageInvitationsIdsForBuddies(Object response) {
        try {
            invitations = (ArrayList<Integer>) response;
            if (invitations != null) {
                ArrayList<Member> buddies = new ArrayList<>();
                for (int i : invitations) {
                    Member m = new Member();
                    m.setMemberId(i);
                    buddies.add(m);
                }
                saveBuddies(buddies);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    private void manageTeeTime(boolean lockCheck) {
        // Hides the player rows above the default count. For example, a default of 6 leaves rows 1
        // to 6 visible. A default of 8 or more hides none of them.
        if (defaultNoOfPlayers <= 4) {
            txtPlayer5.setVisibility(View.GONE);
            txtPlayer6.setVisibility(View.GONE);
            txtPlayer7.setVisibility(View.GONE);
            txtPlayer8.setVisibility(View.GONE);
        } else if (defaultNoOfPlayers <= 5) {
            txtPlayer6.setVisibility(View.GONE);
            txtPlayer7.setVisibility(View.GONE);
            txtPlayer8.setVisibility(View.GONE);
        } else if (defaultNoOfPlayers <= 6) {
            txtPlayer7.setVisibility(View.GONE);
            txtPlayer8.setVisibility(View.GONE);
        } else if (defaultNoOfPlayers <= 7) {
            txtPlayer8.setVisibility(View.GONE);
        }

        // The hold timer starts before the slot type is known, so it runs for lottery requests as
        // well as direct bookings.
        startTimer(getTeeTimeProperties().getHoldTime());

        if (tee.getCrossOverTimeSlot() != null) {
            isCrossOver = true;
            linCrossOver.setVisibility(View.VISIBLE);
            txtHoles1To9.setText(getCourse().getCourseName() + " Course");
            txtHoles1To18.setText(tee.getCrossOverTimeSlot().getCrossOverCourseName() + " Course");
            // A crossover slot always plays 18 holes.
            handleHoles(18);
        } else {
            linCrossOver.setVisibility(View.GONE);
            if (tee.getAvailableHole() != null) {
                handleHoles(tee.getAvailableHole());
            } else {
                // Keeps the reservation's hole count when the course has that many holes.
                // Otherwise it falls back to 9 on a 9-hole course, or to 18 on any other course.
                if (getReservation().getHoles() <= getCourse().getHoles()) {
                    handleHoles(getReservation().getHoles());
                } else {
                    if (getCourse().getHoles() == 9) {
                        handleHoles(9);
                    } else {
                        handleHoles(18);
                    }
                }
            }
        }

        // Lottery slots create a pending request instead of a booking and skip the lock check. The
        // earliest and latest picker is used only when multiple times are not allowed.
        if (tee.getTeeSlotType() == 7) {
            txtBookNow.setText("Create Request");
            if (getCustomTopBar() != null) {
                getCustomTopBar().setTitle("Create Request");
            }
            expand(linLottery);
            reservation.setStatusText("Pending");
            playerStatus = "Request for tee time";
            selectedTimings.clear();
            if (!teeTimeProperties.isAllowMultipleTimesInALotteryRequest() && teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                getEarliestAndLatestTimings(getTimeSlotTeeTime(), tee);
            } else {
                loadAlternateTimes(tee.getLottery().getLotteryId(), false);
            }
        } else if (lockCheck) {
            lockAvailabilityCheck();
        }
        getCaddieConfiguration(getTimeSlotTeeTime(), getCourse(), getCourseViewTeeTime());
        handleViewOnlyMode();
        // When a max-players rule exists, the golfers panel is not shown directly here; it is left
        // to getMaxPlayersMemberRule.
        if (teeTimeProperties.isMaxPlayersMemberRuleExist()) {
            getMaxPlayersMemberRule();
        } else {
            showGolfersPanel();
        }
    }

    /**
     * Checking the switch sets the tagged player to 9 holes. Unchecking it restores the
     * reservation-wide selection. A switch with no player tag does nothing.
     */
    private void markPlayerForNineHoles(SwitchPlus btnSwitch) {
        try {
            PlayerTeeTime player = (PlayerTeeTime) btnSwitch.getTag();
            if (player != null) {
                if (btnSwitch.isChecked()) {
                    player.setHoles(9);
                } else {
                    player.setHoles(getSelectedHoles());
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void onBookTeeTime() {
        if (loadReservation()) {
            showLoader();
            // Once the user has accepted a warning, every later submit from this screen also
            // ignores warnings, because the flag is never reset.
            if (ignoreWarning) reservation.setIgnoreWarning(true);
            teeTimeManager.reserve(new TeeTimeReservationRequest(getSheetRequestHeader(), reservation), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // The book button is enabled again on every response, and again when
                    // validation fails in the else branch below.
                    if (txtBookNow != null) txtBookNow.setEnabled(true);
                    hideLoader();
                    if (response.isValid()) {
                        // Code "20" means the booking succeeded. Here the response message is
                        // parsed as the reservation id, so a message that is not numeric throws
                        // NumberFormatException.
                        if (response.getResponseCode().equalsIgnoreCase("20")) {
                            TeeSheetReservationResponse reservationResponse = (TeeSheetReservationResponse) response.getResponse();
                            if (response.getResponseMessage() != null) {
                                if (getMainActivity().isBuddyEnabled()) {
                                    final ConciergeReservation slotReservation = new ConciergeReservation(Integer.parseInt(response.getResponseMessage()));
                                    getMainActivity().showDialog(reservationResponse.getMessage(), "Share", "Ok", new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                            // A true result means Share was chosen. The screen
                                            // closes and a chat share screen opens for the new
                                            // reservation. Any other result only closes the
                                            // screen.
                                            if ((boolean)object){
                                                try {
                                                    onBackPressed();
                                                    setShowingTime(false);
                                                    replaceFragment(ChatShareFragment.newInstance(new EventChat(0, slotReservation.getReservationId()), 21));
                                                }catch (Exception e){
                                                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                                                }

                                            }
                                            else{
                                                onBackPressed();
                                            }
                                        }
                                    });
                                } else {
                                    showInfoDialog(reservationResponse.getMessage(), new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object obj) {
                                            onBackPressed();
                                        }
                                    });
                                }
                            } else {
                                showInfoDialog(reservationResponse.getMessage(), new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object obj) {
                                        onBackPressed();
                                    }
                                });
                            }
                        } else if (response.getResponseCode().equalsIgnoreCase("10")) {
                            TeeSheetReservationResponse reservationResponse = (TeeSheetReservationResponse) response.getResponse();

                            if (reservationResponse != null) {
                                if (reservationResponse.getMessageType() == 2) {
                                    showInfoDialog(reservationResponse.getMessage(), new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object obj) {
                                            onBackPressed();
                                        }
                                    });
                                } else {
                                    String message = response.getResponseMessage();
                                    if (reservationResponse.getMessages() != null && !reservationResponse.getMessages().isEmpty()) {
                                        StringBuilder builder = new StringBuilder();
                                        // Every warning is joined on its own line, which replaces
                                        // the plain response message.
                                        for (String currentMessage : reservationResponse.getMessages()) {
                                            builder.append(currentMessage).append("\n");
                                        }
                                        message = builder.toString();
                                    }
                                    // Confirming the warning resends the booking with the warning ignored
                                    showInfoDialog("", message, "Yes", "No", new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                            ignoreWarning = true;
                                            // This resubmits the whole booking, so loadReservation
                                            // validates everything again before the second request
                                            // is sent.
                                            onBookTeeTime();
                                        }
                                    }, new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                        }
                                    }, null);
                                }
                            }
                        }
                    } else {
                        showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object obj) {
                                onBackPressed();
                            }
                        });
                    }
                }
            });
        } else {
            txtBookNow.setEnabled(true);
        }
    }

}
