package com.normevo.whispering.fragments.teetime.multireservationteetime;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.dao.teetime.CourseViewTeeTime;
import com.normevo.whispering.dao.teetime.MultiReservationViewable;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.TeeSheetReservationResponse;
import com.normevo.whispering.dao.teetime.TeeSlot;
import com.normevo.whispering.dao.teetime.TeeTimeManager;
import com.normevo.whispering.dao.teetime.TeeTimeMultiReservationRequest;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.model.concierge.ConciergeReservation;
import com.normevo.whispering.utils.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@Instrumented
public class TeeTimePOpsImplV2 {


    private final Member member;

    private final TeeTimeVOpsExtended vOps;
    private Course course;
    private CourseViewTeeTime courseViewTeeTime;
    private TeeTimeProperties teeTimeProperties;
    private TeeTimeManager teeTimeManager;
    private ReservationTeeTimeExtended reservation;
    private ArrayList<TimeSlotTeeTime> timeSlotTeeTimes;
    private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes;
    private TeeSlot teeSlot;
    private TimeSlotTeeTime timeSlotTeeTime;
    private boolean unlockRequired;
    int time;
    private boolean lotteryReservation;
    private boolean ignoreWarning;
    private int selectedHoles;
    private ArrayList<ReservationTeeTimeExtended> lastReservations;
    private ArrayList<ReservationTeeTimeExtended> reservationsToSend;
    private ArrayList<PlayerTeeTime> playersToSend;

    private ArrayList<MultiReservationViewable> reservationViewables;
    private ArrayList<Integer> invitations;

    /**
     * Builds one reservation from a tee slot and its time slot. Holes, date and course come from
     * the getters and not from the course and courseViewTeeTime parameters. Returns null when
     * teeSlot is null or any step throws.
     */
    private ReservationTeeTimeExtended getReservationFromData(TeeSlot teeSlot, TimeSlotTeeTime timeSlotTeeTime, Course course, CourseViewTeeTime courseViewTeeTime) {
        try {
            ReservationTeeTimeExtended reservationFromData = new ReservationTeeTimeExtended();
            if (teeSlot != null) {
                if (teeSlot.getGroupBlock() != null)
                    reservationFromData.setGroupId(teeSlot.getGroupBlock().getGroupId());
                reservationFromData.setHoles(getCourse().getHoles());
                reservationFromData.setTime(timeSlotTeeTime.getTime());
                reservationFromData.setReservationStartTime(timeSlotTeeTime.getTime());
                reservationFromData.setDate(getCourseViewTeeTime().getDate());
                reservationFromData.setReservationDate(getCourseViewTeeTime().getDate());
                reservationFromData.setAreaId(getCourse().getCourseId());
                reservationFromData.setCourseId(getCourse().getCourseId());
                reservationFromData.setCourse(getCourse());
                reservationFromData.setStatusText("Reserved");
                reservationFromData.setTeeOff(teeSlot.getTeeOff());
                reservationFromData.setTeeOffLabel(teeSlot.getTeeOffLabel());
                reservationFromData.setTimeIntervalOrder(teeSlot.getTimeIntervalOrder());
                reservationFromData.setNoOfFreePlayerSlots(teeSlot.getNoOfFreePlayerSlots());
                reservationFromData.setMemberId(getMemberId());
                // A null available hole becomes 0, and only a positive value overrides the course
                // holes. For example, a 9-hole slot on an 18-hole course gives 9 holes, while null
                // keeps 18.
                reservationFromData.setAvailableHole(teeSlot.getAvailableHole() != null ? teeSlot.getAvailableHole() : 0);
                if (reservationFromData.getAvailableHole() > 0)
                    reservationFromData.setHoles(reservationFromData.getAvailableHole());
                return reservationFromData;
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
        return null;
    }

    /**
     * Consecutive slots take priority: every non-null tee in every time slot becomes one
     * reservation. Otherwise, a populated nearest slot replaces the field list with the single
     * current slot. In every other case the field list is returned as is and may be null.
     */
    private ArrayList<ReservationTeeTimeExtended> getReservations() {
        try {
            if (getTeeTimeData() != null && getTeeTimeData().getConsecutiveSlotsIndex() != null && getTeeTimeData().getConsecutiveSlotsIndex().size() > 0 && timeSlotTeeTimes != null && !timeSlotTeeTimes.isEmpty()) {
                ArrayList<ReservationTeeTimeExtended> reservationTeeTimes = new ArrayList<>();
                ReservationTeeTimeExtended reservation;
                for (TimeSlotTeeTime timeSlot : timeSlotTeeTimes) {
                    if (timeSlot.getTees() != null && !timeSlot.getTees().isEmpty()) {
                        for (TeeSlot teeSlot : timeSlot.getTees()) {
                            if (teeSlot != null) {
                                try {
                                    reservation = getReservationFromData(teeSlot, timeSlot, course, courseViewTeeTime);
                                    if (reservation != null)
                                        reservationTeeTimes.add(reservation);
                                } catch (Exception ex) {
                                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                                }
                            }
                        }
                    }
                }
                return reservationTeeTimes;
            } else if (getTeeTimeData() != null && getTeeTimeData().getSelectedSlot() != null && getTeeTimeData().getSelectedTee() != null && getTeeTimeData().isPopulatedNearestSlot()) {
                ReservationTeeTimeExtended reservation = getReservationFromData(teeSlot, timeSlotTeeTime, course, courseViewTeeTime);
                // The field list is cleared and reused, so callers holding that list see the
                // change.
                if (reservation != null && reservationTeeTimes != null) {
                    reservationTeeTimes.clear();
                    reservationTeeTimes.add(reservation);
                    return reservationTeeTimes;
                }
            }
            return reservationTeeTimes;

        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            return reservationTeeTimes;
        }
    }

    private void handleIndividualHolesProperty(PlayerTeeTime playerTeeTime) {
        try {
            // Individual hole choice is offered only on 18-hole courses, when the slot has no
            // fixed hole count and the booking is not a lottery. A null teeSlot or course throws
            // inside the try and is only logged.
            if (teeTimeProperties != null && teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers() && getCourse().getHoles() == 18 && teeSlot.getAvailableHole() == null && !lotteryReservation)
                playerTeeTime.setShowIndividualHoles(true);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    private void handleIndividualHolesProperty(final ArrayList<PlayerTeeTime> playerTeeTimes) {
        try {
            if (teeTimeProperties != null && teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers() && getCourse().getHoles() == 18 && teeSlot.getAvailableHole() == null && !lotteryReservation) {
                for (PlayerTeeTime currentPlayer : playerTeeTimes) {
                    currentPlayer.setShowIndividualHoles(true);
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * This overload checks its own arguments and uses the given teeSlot instead of the field.
     */
    private void handleIndividualHolesProperty(final ArrayList<PlayerTeeTime> playerTeeTimes, TeeSlot teeSlot) {
        try {
            if (teeTimeProperties != null && playerTeeTimes != null && teeSlot != null && teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers() && getCourse().getHoles() == 18 && teeSlot.getAvailableHole() == null && !lotteryReservation) {
                for (PlayerTeeTime currentPlayer : playerTeeTimes) {
                    currentPlayer.setShowIndividualHoles(true);
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * The callback does nothing for an invalid response, so neither showLastReservations nor
     * doNotShowLastReservations is called in that case.
     */
    private void loadLastReservations() {
        teeTimeManager.loadLastThreeReservations(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                try {
                    if (response.isValid()) {
                        lastReservations = (ArrayList<ReservationTeeTimeExtended>) response.getResponse();
                        if (lastReservations != null && !lastReservations.isEmpty()) {
                            setLastReservations(lastReservations);
                            showLastReservations();
                        } else {
                            doNotShowLastReservations();
                        }
                    }
                } catch (Exception ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
            }
        });
    }

    private void makeBackup(ArrayList<ReservationTeeTimeExtended> reservations) {
        try {
            // The list is sent through JSON and back so that reservationsToSend holds objects
            // separate from the caller's list, and later edits to either side do not reach the
            // other. On failure the previous reservationsToSend is kept.
            Type type = new TypeToken<ArrayList<ReservationTeeTimeExtended>>() {
            }.getType();
            String json = GsonInstrumentation.toJson(new Gson(), reservations);
            reservationsToSend = GsonInstrumentation.fromJson(new Gson(), json, type);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Same JSON round trip as makeBackup, applied to the players. On failure playersToSend keeps
     * its previous value.
     */
    private void makePlayerBackUp(ArrayList<PlayerTeeTime> playerTeeTimes) {
        try {
            Type type = new TypeToken<ArrayList<PlayerTeeTime>>() {
            }.getType();
            String json = GsonInstrumentation.toJson(new Gson(), playerTeeTimes);
            playersToSend = GsonInstrumentation.fromJson(new Gson(), json, type);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Differs from the next two only in that it also blocks general editing. The variant without
     * resource blocking leaves the resource editable as well.
     */
    private void makePlayerDisableWithBlock(PlayerTeeTime playerTeeTime) {
        try {
            playerTeeTime.setEnablePlayerClick(false);
            playerTeeTime.setEditable(false);
            playerTeeTime.setCommentEditable(false);
            playerTeeTime.setResourceEditable(false);
            playerTeeTime.setCaddyEditable(false);
            playerTeeTime.setDeletable(false);
            playerTeeTime.setHolesEditable(false);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    private void makePlayerDisableWithoutBlock(PlayerTeeTime playerTeeTime) {
        try {
            playerTeeTime.setEnablePlayerClick(false);
            playerTeeTime.setCommentEditable(false);
            playerTeeTime.setResourceEditable(false);
            playerTeeTime.setCaddyEditable(false);
            playerTeeTime.setDeletable(false);
            playerTeeTime.setHolesEditable(false);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    private void makePlayerDisableWithoutResourceBlocking(PlayerTeeTime playerTeeTime) {
        try {
            playerTeeTime.setEnablePlayerClick(false);
            playerTeeTime.setCommentEditable(false);
            playerTeeTime.setCaddyEditable(false);
            playerTeeTime.setDeletable(false);
            playerTeeTime.setHolesEditable(false);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * data must be a list of integer ids; any other type fails the cast and is only logged. Each
     * id becomes a Member that carries only that id.
     */
    private void manageInvitationsIdsForBuddies(final Object data) {
        try {
            invitations = (ArrayList<Integer>) data;
            if (invitations != null) {
                ArrayList<Member> members = new ArrayList<>();
                for (int currentInvitation : invitations) {
                    Member member = new Member();
                    member.setMemberId(currentInvitation);
                    members.add(member);
                }
                saveBuddies(members);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * A slot with a fixed hole count forces both the reservation holes and the visible option.
     * Without one, a 9-hole course shows only 9, and any other course offers both 9 and 18. For
     * example, an 18-hole course with a null slot value gives selectedHoles = 18 and both options
     * shown.
     */
    private void manageNoOfHoles(Course course, TeeSlot teeSlot) {
        try {
            if (teeSlot.getAvailableHole() != null) {

                getReservation().setHoles(teeSlot.getAvailableHole());
                if (teeSlot.getAvailableHole() == 9) {
                    vOps.show9Holes();
                    vOps.hide18Holes();
                } else {
                    vOps.hide9Holes();
                    vOps.show18Holes();
                }
                selectedHoles = teeSlot.getAvailableHole();
            } else {
                if (course.getHoles() == 9) {
                    vOps.show9Holes();
                    vOps.hide18Holes();
                } else {
                    vOps.show9Holes();
                    vOps.show18Holes();
                }
                selectedHoles = course.getHoles();
            }
            handleHoles(selectedHoles);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    private void onBookTeeTime() {
        try {
            if (validateReservation()) {
                vOps.showLoadersLocal();
                if (ignoreWarning) {
                    reservation.setIgnoreWarning(ignoreWarning);
                    // reservationsToSend is the copy actually sent, so the flag must be set on
                    // each copy and not only on reservation.
                    for (ReservationTeeTimeExtended currentReservation : reservationsToSend) {
                        currentReservation.setIgnoreWarning(ignoreWarning);
                    }
                }
                TeeTimeMultiReservationRequest reservationRequest = new TeeTimeMultiReservationRequest();
                reservationRequest.setTeeTimeReservations(reservationsToSend);
                reservationRequest.setSheetRequestHeader(getSheetRequestHeader());
                teeTimeManager.reserveNewTime(reservationRequest, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        // The reserve button and loaders are reset before the response is
                        // examined, so every outcome, including an invalid response, leaves them
                        // usable.
                        vOps.enableReserveButton();
                        vOps.hideLoadersLocal();
                        if (response.isValid()) {
                            // Only response code "20" is handled as a booking outcome; any other
                            // code on a valid response shows the first entry's message and
                            // navigates back once dismissed.
                            if (response.getResponseCode().equalsIgnoreCase("20")) {
                                vOps.syncToCalendar();
                                ArrayList<TeeSheetReservationResponse> teeSheetReservationResponses = (ArrayList<TeeSheetReservationResponse>) response.getResponse();
                                if (response.getResponseMessage() != null) {
                                    // Buddy-enabled bookings parse the response message as an
                                    // integer reservation id for sharing, so a non-numeric message
                                    // throws here and is only logged by the outer catch, leaving
                                    // no dialog shown.
                                    if (isBuddyEnabled()) {
                                        ConciergeReservation conciergeReservation = new ConciergeReservation(Integer.parseInt(response.getResponseMessage()));
                                        vOps.showDialogWithSingleCallBack(teeSheetReservationResponses.get(0).getMessage(), "Share", "Ok", new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                boolean shareNow = (Boolean) object;
                                                // Clearing unlockRequired here covers both the share
                                                // and the back paths once the booking is done.
                                                unlockRequired = false;
                                                if (shareNow) {
                                                    try {
                                                        vOps.share(conciergeReservation);
                                                        setSyncFlag(true);
                                                    } catch (Exception ex) {
                                                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                                                    }
                                                } else {
                                                    setSyncFlag(true);
                                                    vOps.navigateBack();
                                                }
                                            }
                                        });
                                    } else {
                                        // Message type 1 on the first entry is a warning the
                                        // member can override. Answering "Yes" sets ignoreWarning
                                        // and calls onBookTeeTime again, which then stamps the
                                        // flag on every reservation in reservationsToSend before
                                        // resending. "No" does nothing, so the screen stays as it
                                        // is.
                                        if (teeSheetReservationResponses.get(0) != null && teeSheetReservationResponses.get(0).getMessageType() == 1) {
                                            String message = response.getResponseMessage();
                                            // A non-empty list of warnings replaces the single
                                            // response message, one warning per line.
                                            if (teeSheetReservationResponses.get(0).getMessages() != null && !teeSheetReservationResponses.get(0).getMessages().isEmpty()) {
                                                StringBuilder warningMessage = new StringBuilder();
                                                for (String mWarning : teeSheetReservationResponses.get(0).getMessages()) {
                                                    warningMessage.append(mWarning).append("\n");
                                                }
                                                message = warningMessage.toString();
                                            }
                                            vOps.showInfoDialogWithCallBack("", message, "Yes", "No", new OnItemClickCallback() {
                                                        @Override
                                                        public void onItemClicked(Object object) {
                                                            ignoreWarning = true;
                                                            setSyncFlag(true);
                                                            onBookTeeTime();
                                                        }
                                                    }

                                                    , new OnItemClickCallback() {
                                                        @Override
                                                        public void onItemClicked(Object object) {

                                                        }
                                                    }, null);
                                        } else {
                                            boolean separateMessage = false;
                                            int dataIndex = 0;
                                            int indexForBookedDialog = 0;
                                            ArrayList<Integer> indexesToDelete = new ArrayList<>();
                                            // With several responses, entries of type 2 are
                                            // treated as the booked result and every other index
                                            // is collected for removal. If more than one entry is
                                            // type 2, the last one's message is the one shown.
                                            if (teeSheetReservationResponses.size() > 1) {
                                                for (TeeSheetReservationResponse currentTeeSheetResponse : teeSheetReservationResponses) {
                                                    if (currentTeeSheetResponse.getMessageType() == 2) {
                                                        separateMessage = true;
                                                        indexForBookedDialog = dataIndex;
                                                    } else {
                                                        indexesToDelete.add(dataIndex);
                                                    }
                                                    dataIndex++;
                                                }
                                                // No type 2 entry means no reservation was split
                                                // out, so the first message is shown and dismissing
                                                // it leaves the screen.
                                                if (!separateMessage) {
                                                    vOps.showInformationDialogWithSingleButton(teeSheetReservationResponses.get(0).getMessage(), new OnItemClickCallback() {
                                                        @Override
                                                        public void onItemClicked(Object object) {
                                                            setSyncFlag(true);
                                                            vOps.navigateBack();
                                                        }
                                                    });
                                                } else {
                                                    // Viewables are keyed by reservation index, so
                                                    // several viewables sharing one index end up as a
                                                    // single delete, the last one found. Deleting after
                                                    // the scan keeps reservationViewables from being
                                                    // changed while the iterator walks it.
                                                    Iterator<MultiReservationViewable> iterator = reservationViewables.iterator();
                                                    HashMap<Integer, MultiReservationViewable> hashMap = new HashMap<>();
                                                    while (iterator.hasNext()) {
                                                        MultiReservationViewable viewable = iterator.next();
                                                        for (int index : indexesToDelete)
                                                            if (viewable.getReservationIndex() == index)
                                                                hashMap.put(viewable.getReservationIndex(), viewable);
                                                    }
                                                    for (Map.Entry<Integer, MultiReservationViewable> entry : hashMap.entrySet()) {
                                                        deleteReservation(entry.getValue());
                                                    }
                                                    // The screen stays open here so the remaining
                                                    // reservations can be seen after the others are
                                                    // removed.
                                                    vOps.showInformationDialogWithSingleButton(teeSheetReservationResponses.get(indexForBookedDialog).getMessage(), new OnItemClickCallback() {
                                                        @Override
                                                        public void onItemClicked(Object object) {
                                                        }
                                                    });
                                                }
                                            } else if (teeSheetReservationResponses.get(0) != null && teeSheetReservationResponses.get(0).getMessageType() == 2) {
                                                vOps.showInformationDialogWithSingleButton(teeSheetReservationResponses.get(0).getMessage(), new OnItemClickCallback() {
                                                    @Override
                                                    public void onItemClicked(Object object) {
                                                    }
                                                });
                                            } else {
                                                // Any other single response leaves the screen after
                                                // dismissal and clears unlockRequired on the way
                                                // out.
                                                vOps.showInformationDialogWithSingleButton(teeSheetReservationResponses.get(0).getMessage(), new OnItemClickCallback() {
                                                    @Override
                                                    public void onItemClicked(Object object) {
                                                        unlockRequired = false;
                                                        vOps.navigateBack();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            } else {
                                vOps.showInformationDialogWithSingleButton(((ArrayList<TeeSheetReservationResponse>) response.getResponse()).get(0).getMessage(), new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        vOps.navigateBack();
                                    }
                                });
                            }
                        } else if (response != null && response.getResponseMessage() != null) {
                            vOps.showMessage(response.getResponseMessage());
                        }
                    }
                });
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }
}
