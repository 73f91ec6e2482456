/*
 * Entry point that screens use for tee time server calls. Each public method passes its arguments
 * unchanged, together with the callback, to the TeeTimeOperations chosen once in the constructor,
 * and returns nothing itself. The operations object does the network work. In
 * TeeTimeOperationsNorthstarJson, most replies are parsed into the type named in the comments
 * below before the callback sees them.
 */
package com.normevo.whispering.dao.teetime;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.dao.Operations;

import java.util.ArrayList;

/**
 * Forwards every tee time call to the operations object Operations gives at construction time;
 * results arrive only through the given callback.
 */
public class TeeTimeManager {
    Context context;
    /**
     * Fetched once; every method below goes through this same instance for the manager's lifetime.
     */
    TeeTimeOperations teeTimeOperations;

    public TeeTimeManager(Context context) {
        this.context = context;
        teeTimeOperations = Operations.getTeeTimeOperations();
    }

    /**
     * One of two calls passed through without a parse step; the ids already arrive as one String.
     */
    public void cancelLotteryRequests(String lotteryRequestIds, OnFetchData callback) {
        teeTimeOperations.cancelLotteryRequests(lotteryRequestIds, callback);
    }

    /**
     * Reply parsed as NextAvailableSlot by TeeTimeOperationsNorthstarJson.
     */
    public void checkReservationLockAvailability(TeeTimeReservationRequest reservationRequest, OnFetchData callback) {
        teeTimeOperations.checkReservationLockAvailability(reservationRequest, callback);
    }

    public void deleteGuestFromTeetime(MemberBuddy memberBuddy, OnFetchData callback) {
        teeTimeOperations.deleteGuestFromTeetime(memberBuddy, callback);
    }

    public void getAdvanceBookingTimer(String date, OnFetchData callback) {
        teeTimeOperations.getAdvanceBookingTimer(date, callback);
    }

    /**
     * TeeTimeOperationsNorthstarJson turns the int id into text, and the reply is parsed as an
     * Integer.
     */
    public void getAvailablePlayersCountOnSlot(int reservationId, OnFetchData callback) {
        teeTimeOperations.getAvailablePlayersCountOnSlot(reservationId, callback);
    }

    public void getCaddieAllowed(CourseResourceSearchCriteriaSlotTime criteria, OnFetchData callback) {
        teeTimeOperations.getCaddieAllowed(criteria, callback);
    }

    public void getEarliestAndLatestTimings(LotteryCriteria lotteryCriteria, OnFetchData callback) {
        teeTimeOperations.getEarliestAndLatestTimings(lotteryCriteria, callback);
    }

    public void getMaxPlayersMemberRule(TeeTimeReservationRequest reservationRequest, OnFetchData callback) {
        teeTimeOperations.getMaxPlayersMemberRule(reservationRequest, callback);
    }

    public void getMemberInterestCart(int memberId, int courseId, String date, OnFetchData callback) {
        teeTimeOperations.getMemberInterestCart(memberId, courseId, date, callback);
    }

    /**
     * Both int ids become text in TeeTimeOperationsNorthstarJson, for example 42 and 7 become "42"
     * and "7". The reply is parsed as a TeeSlot.
     */
    public void getTeeSlot(int memberId, int reservationId, OnFetchData callback) {
        teeTimeOperations.getTeeSlot(memberId, reservationId, callback);
    }

    /**
     * Reply parsed as TeeSlotProperty.
     */
    public void getTeeSlotCriteria(TeeSlotPropertyCriteria criteria, OnFetchData callback) {
        teeTimeOperations.getTeeSlotCriteria(criteria, callback);
    }

    public void loadCourseResources(CourseResourceSearchCriteria criteria, OnFetchData callback) {
        teeTimeOperations.loadCourseResources(criteria, callback);
    }

    public void loadCourses(OnFetchData callback) {
        teeTimeOperations.loadCourses(callback);
    }

    public void loadCourseView(CourseViewSearchCriteria criteria, OnFetchData callback) {
        teeTimeOperations.loadCourseView(criteria, callback);
    }

    /**
     * Takes an Integer, so a null id reaches TeeTimeOperationsNorthstarJson, where String.valueOf
     * turns it into the text "null".
     */
    public void loadLastThreeReservations(Integer memberId, OnFetchData callback) {
        teeTimeOperations.loadLastThreeReservations(memberId, callback);
    }

    /**
     * Both Integer ids go through String.valueOf, so null becomes "null". The reply is parsed as
     * LotteryTime.
     */
    public void loadLotteryAlternateTimings(Integer memberId, Integer lotteryId, String time, OnFetchData callback) {
        teeTimeOperations.loadLotteryAlternateTimings(memberId, lotteryId, time, callback);
    }

    public void loadProperties(OnFetchData callback) {
        teeTimeOperations.loadProperties(callback);
    }

    /**
     * Reply parsed as TeeTimeData; set the criteria's flags before calling.
     */
    public void loadTeeTimeData(TeeTimeDataCriteria criteria, OnFetchData callback) {
        teeTimeOperations.loadTeeTimeData(criteria, callback);
    }

    /**
     * The other call whose callback gets the reply without a parse step in
     * TeeTimeOperationsNorthstarJson. Both ids are sent as text.
     */
    public void removeClient(int clientId, int moduleId, OnFetchData callback) {
        teeTimeOperations.removeClient(clientId, moduleId, callback);
    }

    /**
     * Both lottery calls, single and list, get replies parsed as Message.
     */
    public void requestLotteries(ArrayList<LotteryReservationTeeTimeExtended> lotteryReservations, OnFetchData callback) {
        teeTimeOperations.requestLotteries(lotteryReservations, callback);
    }

    public void requestLottery(LotteryReservationTeeTime lotteryReservation, OnFetchData callback) {
        teeTimeOperations.requestLottery(lotteryReservation, callback);
    }

    /**
     * reserve and reserveNewTime both get replies parsed as TeeSheetReservationResponse.
     */
    public void reserve(TeeTimeReservationRequest reservationRequest, OnFetchData callback) {
        teeTimeOperations.reserve(reservationRequest, callback);
    }

    public void reserveNewTime(TeeTimeMultiReservationRequest reservationRequest, OnFetchData callback) {
        teeTimeOperations.reserveNewTime(reservationRequest, callback);
    }

    /**
     * Reply parsed as Boolean, like deleteGuestFromTeetime, getCaddieAllowed and
     * updateExternalGuest.
     */
    public void unlockForReservationForTeeTime(TeeTimeMultiReservationRequest reservationRequest, OnFetchData callback) {
        teeTimeOperations.unlockForReservationForTeeTime(reservationRequest, callback);
    }

    public void updateExternalGuest(MemberBuddy memberBuddy, OnFetchData callback) {
        teeTimeOperations.updateExternalGuest(memberBuddy, callback);
    }
}
