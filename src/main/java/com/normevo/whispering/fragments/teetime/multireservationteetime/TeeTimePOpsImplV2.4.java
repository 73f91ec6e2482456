package com.normevo.whispering.fragments.teetime.multireservationteetime;

import android.content.Context;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.LotteryReservationTime;
import com.normevo.whispering.dao.teetime.LotteryTime;
import com.normevo.whispering.dao.teetime.MultiReservationViewable;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.ResourceTeeTime;
import com.normevo.whispering.dao.teetime.TeeSlot;
import com.normevo.whispering.dao.teetime.TeeTimeManager;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.model.event.Message;
import com.normevo.whispering.utils.Utilities;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Instrumented
public class TeeTimePOpsImplV2 {

    int time;
    private TeeTimeProperties teeTimeProperties;
    private ArrayList<MultiReservationViewable> reservationViewables;
    private ArrayList<Member> buddies;
    private boolean ignoreWarning;
    private ArrayList<TimeSlotTeeTime> timeSlotTeeTimes;
    private ArrayList<PlayerTeeTime> playersToSend;
    private ArrayList<ReservationTeeTimeExtended> reservationsToSend;
    private ArrayList<LotteryTime> alternateLotteryTimes;
    private HashMap<String, String> playerResourcesMap;
    private ResourceTeeTime defaultResource;
    private TeeTimeManager teeTimeManager;
    private final TeeTimeVOpsExtended vOps;
    private final Context context;
    private final boolean editReservation;

    private void saveBuddies(ArrayList<Member> list) {
        if (!list.isEmpty()) {
            buddies.clear();
            buddies.addAll(list);
        } else {
            buddies.clear();
        }
    }

    /**
     * Builds the lottery requests from the current form and sends them, then handles the reply.
     * Any exception is caught and only logged, so a failure partway leaves no request sent and no
     * message shown.
     */
    private void onRequestLottery() {

        try {
            // Nothing is sent when validation fails; validateReservation is expected to report the
            // problem itself.
            if (validateReservation()) {
                ArrayList<LotteryReservationTeeTimeExtended> lotteriesToSend = new ArrayList<>();
                int resIndex = 0;
                // New requests take their lottery settings from each viewable, while edits take
                // them from getReservationLottery() and the first viewable.
                if (!editReservation) {
                    ArrayList<LotteryReservationTeeTimeExtended> lotteriesExtended = new ArrayList<>();
                    for (MultiReservationViewable viewable : reservationViewables) {
                        if (viewable.isLotteryReservation() && viewable.getLotteryReservationTeeTimeExtended() != null) {
                            lotteriesExtended.add(viewable.getLotteryReservationTeeTimeExtended());
                            // The reservation index of each lottery viewable selects its time
                            // slot. The lottery id always comes from the first tee of that slot,
                            // so a slot with no tees throws here.
                            TimeSlotTeeTime timeSlotCurrent = timeSlotTeeTimes.get(viewable.getReservationIndex());
                            TeeSlot tempTeeSlot = timeSlotCurrent.getTees().get(0);
                            viewable.getLotteryReservationTeeTimeExtended().setLotteryId(tempTeeSlot.getLottery().getLotteryId());
                            if (teeTimeProperties.isAllowEarliestAndLatestTimeInRequest() && timeSlotTeeTimes.get(viewable.getReservationIndex()) != null) {
                                // With earliest/latest times allowed, the slot time is added once
                                // as both ends, with priority 1.
                                LotteryReservationTime lotteryTimeModel = new LotteryReservationTime(timeSlotCurrent.getTime(), timeSlotCurrent.getTime(), 1);
                                viewable.getLotteryReservationTeeTimeExtended().getTimes().add(lotteryTimeModel);
                            }
                        }
                    }

                    // Without earliest/latest times, each lottery needs at least the mandatory
                    // number of alternate times. That minimum comes from alternateLotteryTimes at
                    // the same position, so both lists must line up one to one. For example, two
                    // times against a minimum of three stops the request with a message.
                    if (!teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                        resIndex = 0;
                        for (LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended : lotteriesExtended) {
                            if (lotteryReservationTeeTimeExtended != null && lotteryReservationTeeTimeExtended.getTimes() != null &&
                                    lotteryReservationTeeTimeExtended.getTimes().size() < alternateLotteryTimes.get(resIndex).getMandatoryNumberOfAlternateTimes()) {
                                vOps.showMessage(context.getString(2131820703));
                                return;
                            }
                            resIndex++;
                        }
                    }
                    // Reservations are paired with lottery viewables by position.
                    // reservationsToSend must not hold more entries than lotteriesExtended, or
                    // get(resIndex) throws.
                    resIndex = 0;
                    for (ReservationTeeTimeExtended reservationTeeTimeExtended : reservationsToSend) {
                        // Each outgoing lottery is built from the reservation and then given the
                        // lottery settings of its paired viewable.
                        LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = new LotteryReservationTeeTimeExtended(reservationTeeTimeExtended);

                        LotteryReservationTeeTimeExtended lotteryReservation = lotteriesExtended.get(resIndex);
                        lotteryReservationTeeTimeExtended.setLotteryId(lotteryReservation.getLotteryId());
                        lotteryReservationTeeTimeExtended.setBreakLinkAllow(lotteryReservation.isBreakLinkAllow());
                        lotteryReservationTeeTimeExtended.setTimes(lotteryReservation.getTimes());
                        lotteryReservationTeeTimeExtended.setLinkGroups(lotteryReservation.isLinkGroups());
                        lotteryReservationTeeTimeExtended.setTryOtherCourses(lotteryReservation.isTryOtherCourses());
                        lotteryReservationTeeTimeExtended.setLotteryCourses(lotteryReservation.getLotteryCourses());
                        lotteryReservationTeeTimeExtended.setExecutionPreference(lotteryReservation.getExecutionPreference());
                        lotteriesToSend.add(lotteryReservationTeeTimeExtended);
                        // A reservation id of 0 marks the request as the viewer's own reservation.
                        if (lotteryReservationTeeTimeExtended.getReservationId() == 0) {
                            lotteryReservationTeeTimeExtended.setViewerReservation(true);
                        }
                        resIndex++;
                    }
                } else {
                    resIndex = 0;
                    LotteryReservationTeeTimeExtended lotteryReservationModelMain = null;
                    // Edits only build requests when the first viewable is a lottery view of type
                    // 1. Otherwise lotteriesToSend stays empty.
                    if (reservationViewables != null && !reservationViewables.isEmpty() &&
                            reservationViewables.get(0).getLotteryReservationTeeTimeExtended() != null && reservationViewables.get(0).getType() == 1) {
                        lotteryReservationModelMain = reservationViewables.get(0).getLotteryReservationTeeTimeExtended();
                    }
                    if (lotteryReservationModelMain != null) {
                        for (ReservationTeeTimeExtended reservationTeeTimeExtended : reservationsToSend) {
                            LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = new LotteryReservationTeeTimeExtended(reservationTeeTimeExtended);
                            lotteryReservationTeeTimeExtended.setLotteryId(getReservationLottery().getLotteryId());
                            lotteryReservationTeeTimeExtended.setBreakLinkAllow(getReservationLottery().isBreakLinkAllow());
                            // Every edited reservation shares the same times list taken from the
                            // first viewable. Changes made to it later touch all of them.
                            lotteryReservationTeeTimeExtended.setTimes(lotteryReservationModelMain.getTimes());
                            lotteryReservationTeeTimeExtended.setLinkGroups(getReservationLottery().isLinkGroups());
                            lotteriesToSend.add(lotteryReservationTeeTimeExtended);
                            resIndex++;
                        }
                    }
                    // Only the first priority-1 time from the stored lottery is added. It goes to
                    // the first request only, which is also the shared list, and get(0) throws if
                    // no request was built.
                    if (getReservationLottery() != null && getReservationLottery().getTimes() != null && teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                        for (LotteryReservationTime lotteryTime : getReservationLottery().getTimes()) {
                            if (lotteryTime.getPriority() == 1) {
                                lotteriesToSend.get(0).getTimes().add(lotteryTime);
                                break;
                            }
                        }
                    }
                    if (!teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                        resIndex = 0;
                        for (LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended : lotteriesToSend) {
                            if (lotteryReservationTeeTimeExtended != null && lotteryReservationTeeTimeExtended.getTimes() != null &&
                                    lotteryReservationTeeTimeExtended.getTimes().size() < alternateLotteryTimes.get(resIndex).getMandatoryNumberOfAlternateTimes()) {
                                vOps.showMessage(context.getString(2131820703));
                                return;
                            }
                            resIndex++;
                        }
                    }
                }
                // The loaders are shown only after all checks pass, so an early return never
                // leaves them on screen.
                vOps.showLoadersForLotteryReservations();
                // This is set after the user agrees to go ahead despite a warning. The field is
                // never reset here, so later sends also ignore warnings.
                if (ignoreWarning) {
                    for (LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended : lotteriesToSend) {
                        lotteryReservationTeeTimeExtended.setIgnoreWarning(true);
                    }
                }

                // With earliest/latest times, each times list is reversed in place before sending.
                // Shared lists are reversed once per request that holds them, so an even count of
                // sharers brings the order back to the start.
                if (teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                    for (LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended : lotteriesToSend) {
                        if (lotteryReservationTeeTimeExtended.getTimes() != null && !lotteryReservationTeeTimeExtended.getTimes().isEmpty()) {
                            Collections.reverse(lotteryReservationTeeTimeExtended.getTimes());
                        }
                    }
                }
                if (lotteriesToSend != null) {
                    teeTimeManager.requestLotteries(lotteriesToSend, new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            vOps.hideLoadersForLotteryReservations();
                            // Invalid responses only show a message. Valid ones always show a
                            // dialog, and every path except the warning one leads back.
                            if (response.isValid()) {
                                // Code "20" shows the first returned message, or the response
                                // message if there is none, and then leaves the screen.
                                if (response.getResponseCode().equalsIgnoreCase("20")) {
                                    ArrayList<Message> messages = (ArrayList<Message>) response.getResponse();
                                    if (messages != null && !messages.isEmpty()) {
                                        vOps.showInformationDialogWithSingleButton(messages.get(0).getMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object data) {
                                                vOps.navigateBack();
                                            }
                                        });
                                    } else {
                                        vOps.showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object data) {
                                                vOps.navigateBack();
                                            }
                                        });
                                    }
                                } else if (response.getResponseCode().equalsIgnoreCase("10")) {
                                    ArrayList<Message> messages = (ArrayList<Message>) response.getResponse();
                                    // An empty message list throws on get(0). The outer catch then
                                    // logs it and the loaders stay hidden.
                                    if (messages != null) {
                                        // Message type 2 is only informational and leaves the
                                        // screen.
                                        if (messages.get(0).getMessageType() == 2) {
                                            vOps.showInformationDialogWithSingleButton(messages.get(0).getMessage(), new OnItemClickCallback() {
                                                @Override
                                                public void onItemClicked(Object data) {
                                                    vOps.navigateBack();
                                                }
                                            });
                                        } else {
                                            // The warning text is the message list joined with
                                            // newlines, or the response message when that list is
                                            // empty.
                                            String message = response.getResponseMessage();
                                            if (messages.get(0).getMessages() != null && !messages.get(0).getMessages().isEmpty()) {
                                                StringBuilder stringBuilder = new StringBuilder();
                                                for (String mess : messages.get(0).getMessages())
                                                    stringBuilder.append(mess).append("\n");
                                                message = stringBuilder.toString();
                                            }
                                            // On "Yes" the request is sent again with warnings ignored
                                            vOps.showInfoDialogWithCallBack("", message, "Yes", "No", new OnItemClickCallback() {
                                                @Override
                                                public void onItemClicked(Object data) {
                                                    ignoreWarning = true;
                                                    onRequestLottery();
                                                }
                                            }, new OnItemClickCallback() {
                                                @Override
                                                public void onItemClicked(Object data) {

                                                }
                                            }, null);
                                        }
                                    }
                                } else {
                                    vOps.showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object data) {
                                            vOps.navigateBack();
                                        }
                                    });
                                }
                            } else {
                                vOps.showMessage(response.getResponseMessage());
                            }
                        }
                    });
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Hides every visible player whose display name matches, ignoring case, unless the player is
     * still to be decided. All matches are hidden, not just the first.
     */
    private void removeUnSelectedPlayers(String changedGolfer) {
        try {
            for (PlayerTeeTime playerTeeTime : playersToSend) {
                if (!playerTeeTime.isHidden() && playerTeeTime.getDisplayName().equalsIgnoreCase(changedGolfer)) {
                    if (!playerTeeTime.isToBeDecided()) {
                        playerTeeTime.setHidden(true);
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Sets the player's resource to the resource named by the player's default, if that name is a
     * key in playerResourcesMap and matches a resource name, ignoring case. In every other case,
     * defaultResource is used.
     */
    private void setDefaultResourceForPlayer(PlayerTeeTime playersToSend, Member teeTimePlayerModel) {
        try {
            // The check runs on the member's default, but the match uses the player's default.
            if (getMember().getDefaultTeeTimeResource() != null && !getMember().getDefaultTeeTimeResource().isEmpty()) {
                if (getResources() != null) {
                    boolean isDefault = false;
                    Set<Map.Entry<String, String>> hashMap = playerResourcesMap.entrySet();
                    for (Map.Entry<String, String> keyValue : hashMap) {
                        if (keyValue.getKey().equals(teeTimePlayerModel.getDefaultTeeTimeResource())) {
                            for (ResourceTeeTime resourceTeeTimeTemp : getResources()) {
                                if (resourceTeeTimeTemp.getResourceName() != null && resourceTeeTimeTemp.getResourceName().equalsIgnoreCase(keyValue.getKey())) {
                                    isDefault = true;
                                    playersToSend.setResource(resourceTeeTimeTemp);
                                    // This break leaves only the resource loop. Later map entries
                                    // cannot match the same key again, since map keys are unique.
                                    break;
                                }
                            }
                        }
                    }
                    if (!isDefault) {
                        playersToSend.setResource(defaultResource);
                    }
                } else {
                    playersToSend.setResource(defaultResource);
                }
            } else {
                playersToSend.setResource(defaultResource);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Sets the resource flag only when player resources are shown, and leaves it unchanged
     * otherwise. It then shows the view and starts the hold timer, even when the list is empty.
     */
    private void showHidePlayerResources(ArrayList<PlayerTeeTime> playerModels) {
        try {
            for (PlayerTeeTime playerTeeTime : playerModels) {
                if (teeTimeProperties.isShowPlayersResource()) {
                    if (getResources() != null && !getResources().isEmpty()) {
                        playerTeeTime.setShowResource(true);
                    } else {
                        playerTeeTime.setShowResource(false);
                    }
                }
            }
            vOps.showWholeView();
            startTimer(getTeeTimeProperties().getHoldTime());
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Marks every viewable of type 1 to show last reservations, then refreshes the golfers. An
     * empty or null list does nothing.
     */
    private void showLastReservations() {
        try {
            if (reservationViewables != null && !reservationViewables.isEmpty()) {
                for (MultiReservationViewable reservationViewable : reservationViewables) {
                    if (reservationViewable.getType() == 1) {
                        reservationViewable.setShowLastReservations(true);
                    }
                }
                vOps.refreshGolfers();
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

}
