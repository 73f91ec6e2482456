/*
 * Lists the tee time server calls; TeeTimeManager forwards to it and
 * TeeTimeOperationsNorthstarJson implements it. Every method returns void, so a caller learns the
 * outcome only from the callback. The parameter types fix what reaches the server.
 */
package com.normevo.whispering.dao.teetime;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.MemberBuddy;

import java.util.ArrayList;

/**
 * Tee time calls of the club server; each delivers its result to the OnFetchData argument.
 */
public interface TeeTimeOperations {
    /**
     * Ids are passed as one String; this interface sets no format for joining them.
     */
    void cancelLotteryRequests(String lotteryRequestIds, OnFetchData onFetchData);
    void checkReservationLockAvailability(TeeTimeReservationRequest reservationRequest, OnFetchData onFetchData);
    void deleteGuestFromTeetime(MemberBuddy memberBuddy, OnFetchData onFetchData);
    void getAdvanceBookingTimer(String date, OnFetchData onFetchData);
    /**
     * Numeric ids here are int, while loadLastThreeReservations and loadLotteryAlternateTimings
     * take Integer and so accept null.
     */
    void getAvailablePlayersCountOnSlot(int reservationId, OnFetchData onFetchData);
    void getCaddieAllowed(CourseResourceSearchCriteriaSlotTime criteria, OnFetchData onFetchData);
    void getEarliestAndLatestTimings(LotteryCriteria lotteryCriteria, OnFetchData onFetchData);
    void getMaxPlayersMemberRule(TeeTimeReservationRequest reservationRequest, OnFetchData onFetchData);
    void getMemberInterestCart(int memberId, int courseId, String date, OnFetchData onFetchData);
    /**
     * Takes member and reservation ids as ints; in TeeTimeOperationsNorthstarJson the reply
     * becomes a TeeSlot.
     */
    void getTeeSlot(int memberId, int reservationId, OnFetchData onFetchData);
    void getTeeSlotCriteria(TeeSlotPropertyCriteria criteria, OnFetchData onFetchData);
    void loadCourseResources(CourseResourceSearchCriteria criteria, OnFetchData onFetchData);
    void loadCourses(OnFetchData onFetchData);
    void loadCourseView(CourseViewSearchCriteria criteria, OnFetchData onFetchData);
    void loadLastThreeReservations(Integer memberId, OnFetchData onFetchData);
    void loadLotteryAlternateTimings(Integer memberId, Integer lotteryId, String time, OnFetchData onFetchData);
    void loadProperties(OnFetchData onFetchData);
    /**
     * The one call that gathers a booking form's data from a TeeTimeDataCriteria; the reply type
     * is TeeTimeData.
     */
    void loadTeeTimeData(TeeTimeDataCriteria criteria, OnFetchData onFetchData);
    void removeClient(int clientId, int moduleId, OnFetchData onFetchData);
    void requestLotteries(ArrayList<LotteryReservationTeeTimeExtended> lotteryReservations, OnFetchData onFetchData);
    void requestLottery(LotteryReservationTeeTime lotteryReservation, OnFetchData onFetchData);
    /**
     * reserve takes a single TeeTimeReservationRequest, while reserveNewTime and
     * unlockForReservationForTeeTime take a TeeTimeMultiReservationRequest.
     */
    void reserve(TeeTimeReservationRequest reservationRequest, OnFetchData onFetchData);
    void reserveNewTime(TeeTimeMultiReservationRequest reservationRequest, OnFetchData onFetchData);
    void unlockForReservationForTeeTime(TeeTimeMultiReservationRequest reservationRequest, OnFetchData onFetchData);
    void updateExternalGuest(MemberBuddy memberBuddy, OnFetchData onFetchData);
}
