/*
 * Implements TeeTimeOperations on top of NetworkOperations, given a Client at construction. Every
 * method follows one chain. super.get(callBack) yields an object with one method per server call,
 * and that method takes the request data and returns something that is enqueued. The enqueue
 * receives super.getCallBack wrapped around either the caller's callback or parsing(callBack, T).
 * In most methods, only the class named in parsing differs. Int and Integer ids are converted with
 * String.valueOf before they reach the call.
 */
package com.normevo.whispering.dao.teetime;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.model.event.Message;

import java.util.ArrayList;

/**
 * Each call wraps the caller's callback in one that first converts the response body to the typed
 * object the screens read (a list where the server sends one), then forwards the same Response.
 */
public class TeeTimeOperationsNorthstarJson extends NetworkOperations implements TeeTimeOperations {

    public TeeTimeOperationsNorthstarJson(Client client) {
        // Passes the Client on to NetworkOperations; this class keeps no state of its own.
        super(client);
    }

    @Override
    public void cancelLotteryRequests(String lotteryRequestIds, final OnFetchData callBack) {
        // No parsing wrapper here, so the caller's callback receives the reply exactly as
        // super.getCallBack passes it.
        super.get(callBack).cancelLotteryRequests(lotteryRequestIds).enqueue(super.getCallBack(callBack));
    }

    @Override
    public void checkReservationLockAvailability(TeeTimeReservationRequest reservationRequest, final OnFetchData callBack) {
        // Parsed as NextAvailableSlot.
        super.get(callBack).checkReservationLockAvailability(reservationRequest).enqueue(super.getCallBack(parsing(callBack, NextAvailableSlot.class)));
    }

    @Override
    public void deleteGuestFromTeetime(MemberBuddy memberBuddy, final OnFetchData callBack) {
        // Boolean reply; getCaddieAllowed, unlockForReservationForTeeTime and updateExternalGuest
        // use the same type.
        super.get(callBack).deleteGuestFromTeetime(memberBuddy).enqueue(super.getCallBack(parsing(callBack, Boolean.class)));
    }

    @Override
    public void getAdvanceBookingTimer(String date, final OnFetchData callBack) {
        // The date text is passed through unchanged, and the reply is parsed as a String.
        super.get(callBack).getAdvanceBookingTimer(date).enqueue(super.getCallBack(parsing(callBack, String.class)));
    }

    @Override
    public void getAvailablePlayersCountOnSlot(int reservationId, final OnFetchData callBack) {
        // String.valueOf turns the int id into text before the call is built, for example 1234
        // becomes "1234".
        super.get(callBack).getAvailablePlayersCountOnSlot(String.valueOf(reservationId)).enqueue(super.getCallBack(parsing(callBack, Integer.class)));
    }

    @Override
    public void getCaddieAllowed(CourseResourceSearchCriteriaSlotTime criteria, final OnFetchData callBack) {
        super.get(callBack).getCaddieAllowed(criteria).enqueue(super.getCallBack(parsing(callBack, Boolean.class)));
    }

    @Override
    public void getEarliestAndLatestTimings(LotteryCriteria lotteryCriteria, final OnFetchData callBack) {
        // LotteryTime, the same type loadLotteryAlternateTimings parses into.
        super.get(callBack).getEarliestAndLatestTimings(lotteryCriteria).enqueue(super.getCallBack(parsing(callBack, LotteryTime.class)));
    }

    @Override
    public void getMaxPlayersMemberRule(TeeTimeReservationRequest reservationRequest, final OnFetchData callBack) {
        // Integer reply, as in getAvailablePlayersCountOnSlot.
        super.get(callBack).getMaxPlayersMemberRule(reservationRequest).enqueue(super.getCallBack(parsing(callBack, Integer.class)));
    }

    @Override
    public void getMemberInterestCart(int memberId, int courseId, String date, final OnFetchData callBack) {
        // The two int ids become text while the date is passed as given, so the call receives
        // three Strings.
        super.get(callBack).getMemberInterestCart(String.valueOf(memberId), String.valueOf(courseId), date).enqueue(super.getCallBack(parsing(callBack, String.class)));
    }

    @Override
    public void getTeeSlot(int memberId, int reservationId, final OnFetchData callBack) {
        // Parsed as a single TeeSlot.
        super.get(callBack).getTeeSlot(String.valueOf(memberId), String.valueOf(reservationId)).enqueue(super.getCallBack(parsing(callBack, TeeSlot.class)));
    }

    @Override
    public void getTeeSlotCriteria(TeeSlotPropertyCriteria criteria, final OnFetchData callBack) {
        super.get(callBack).getTeeSlotCriteria(criteria).enqueue(super.getCallBack(parsing(callBack, TeeSlotProperty.class)));
    }

    @Override
    public void loadCourseResources(CourseResourceSearchCriteria criteria, final OnFetchData callBack) {
        // Parsed with ResourceTeeTime; its resourceId and resourceName come from the reply.
        super.get(callBack).loadCourseResources(criteria).enqueue(super.getCallBack(parsing(callBack, ResourceTeeTime.class)));
    }

    @Override
    public void loadCourses(final OnFetchData callBack) {
        // Parsed with Course; this call sends no request data.
        super.get(callBack).loadCourses().enqueue(super.getCallBack(parsing(callBack, Course.class)));
    }

    @Override
    public void loadCourseView(CourseViewSearchCriteria criteria, final OnFetchData callBack) {
        super.get(callBack).loadCourseView(criteria).enqueue(super.getCallBack(parsing(callBack, CourseViewTeeTime.class)));
    }

    @Override
    public void loadLastThreeReservations(Integer memberId, final OnFetchData callBack) {
        // String.valueOf on an Integer uses the Object overload, so a null memberId becomes the
        // text "null" rather than throwing.
        super.get(callBack).loadLastThreeReservations(String.valueOf(memberId)).enqueue(super.getCallBack(parsing(callBack, ReservationTeeTimeExtended.class)));
    }

    @Override
    public void loadLotteryAlternateTimings(Integer memberId, Integer lotteryId, String time, final OnFetchData callBack) {
        // Both Integer ids follow the same rule, with null becoming "null"; the time text is
        // passed unchanged.
        super.get(callBack).loadLotteryAlternateTimings(String.valueOf(memberId), String.valueOf(lotteryId), time).enqueue(super.getCallBack(parsing(callBack, LotteryTime.class)));
    }

    @Override
    public void loadProperties(final OnFetchData callBack) {
        // Parsed as TeeTimeProperties; like loadCourses, it takes no request data.
        super.get(callBack).loadProperties().enqueue(super.getCallBack(parsing(callBack, TeeTimeProperties.class)));
    }

    @Override
    public void loadTeeTimeData(TeeTimeDataCriteria criteria, final OnFetchData callBack) {
        // Sends the whole TeeTimeDataCriteria, nested objects included, and parses the reply as
        // TeeTimeData.
        super.get(callBack).loadTeeTimeData(criteria).enqueue(super.getCallBack(parsing(callBack, TeeTimeData.class)));
    }

    @Override
    public void removeClient(int clientId, int moduleId, final OnFetchData callBack) {
        // Like cancelLotteryRequests, this call has no parsing wrapper; both ints are sent as
        // text.
        super.get(callBack).removeClient(String.valueOf(clientId), String.valueOf(moduleId)).enqueue(super.getCallBack(callBack));
    }

    @Override
    public void requestLotteries(ArrayList<LotteryReservationTeeTimeExtended> lotteryReservations, final OnFetchData callBack) {
        // The list form here and the single request below both parse to Message.
        super.get(callBack).requestLotteries(lotteryReservations).enqueue(super.getCallBack(parsing(callBack, Message.class)));
    }

    @Override
    public void requestLottery(LotteryReservationTeeTime lotteryReservation, final OnFetchData callBack) {
        super.get(callBack).requestLottery(lotteryReservation).enqueue(super.getCallBack(parsing(callBack, Message.class)));
    }

    @Override
    public void reserve(TeeTimeReservationRequest reservationRequest, final OnFetchData callBack) {
        // Single reservation; reserveNewTime below parses to the same TeeSheetReservationResponse.
        super.get(callBack).reserve(reservationRequest).enqueue(super.getCallBack(parsing(callBack, TeeSheetReservationResponse.class)));
    }

    @Override
    public void reserveNewTime(TeeTimeMultiReservationRequest reservationRequest, final OnFetchData callBack) {
        super.get(callBack).reserveNewTime(reservationRequest).enqueue(super.getCallBack(parsing(callBack, TeeSheetReservationResponse.class)));
    }

    @Override
    public void unlockForReservationForTeeTime(TeeTimeMultiReservationRequest reservationRequest, final OnFetchData callBack) {
        // Boolean reply for the unlock; the request type is the same one reserveNewTime takes.
        super.get(callBack).unlockForReservationForTeeTime(reservationRequest).enqueue(super.getCallBack(parsing(callBack, Boolean.class)));
    }

    @Override
    public void updateExternalGuest(MemberBuddy memberBuddy, final OnFetchData callBack) {
        // Boolean reply, as for deleteGuestFromTeetime, which takes the same MemberBuddy type.
        super.get(callBack).updateExternalGuest(memberBuddy).enqueue(super.getCallBack(parsing(callBack, Boolean.class)));
    }
}
