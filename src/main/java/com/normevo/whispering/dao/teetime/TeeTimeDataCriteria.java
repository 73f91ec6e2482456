/*
 * Request body of loadTeeTimeData, answered with TeeTimeData. The constructor takes the course
 * view, slot, tee, resource criteria, multi-reservation request and lottery criteria; everything
 * else is added through setters before the call. Field visibility is ANY and none of these fields
 * has a getter, so Jackson writes every field. That includes nested objects and the client flags
 * inside the TeeSlot.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.ArrayList;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TeeTimeDataCriteria {
    private CourseViewTeeTime courseViewTeeTime;
    private TimeSlotTeeTime timeSlotTeeTime;
    private TeeSlot teeSlot;
    private CourseResourceSearchCriteria courseResourceSearchCriteria;
    private TeeTimeMultiReservationRequest teeTimeMultiReservationRequest;
    private ArrayList<LotteryCriteria> lotteryCriterias;
    private CourseViewSearchCriteria courseViewSearchCriteria;
    private ArrayList<GroupMemberCriteria> groupMemberCriterias;
    /**
     * The ints stay 0 and the booleans false unless set, so a criteria built only through the
     * constructor sends all of them at their defaults.
     */
    private int memberId;
    private int reservationId;
    /**
     * Sent as given; no range is checked here, so 0 passes through unchanged.
     */
    private int numberOfConsecutiveSlots;
    private boolean freshSlot;
    private boolean lockSlot;
    private boolean populateConsecutiveSlots;
    private boolean populateGroupMemberIds;
    private boolean populateLotteryData;
    private boolean populateNearestSlot;
    private boolean populateReservation;

    /**
     * Every argument is stored by reference without null checks, so the passed objects and lists
     * can still change before the request is serialized.
     */
    public TeeTimeDataCriteria(CourseViewTeeTime courseViewTeeTime, TimeSlotTeeTime timeSlotTeeTime, TeeSlot teeSlot, CourseResourceSearchCriteria courseResourceSearchCriteria, TeeTimeMultiReservationRequest teeTimeMultiReservationRequest, ArrayList<LotteryCriteria> lotteryCriterias) {
        this.courseViewTeeTime = courseViewTeeTime;
        this.timeSlotTeeTime = timeSlotTeeTime;
        this.teeSlot = teeSlot;
        this.courseResourceSearchCriteria = courseResourceSearchCriteria;
        this.teeTimeMultiReservationRequest = teeTimeMultiReservationRequest;
        this.lotteryCriterias = lotteryCriterias;
    }

    /**
     * Replaces the list given to the constructor, so the last call wins.
     */
    public void setLotteryCriterias(ArrayList<LotteryCriteria> lotteryCriterias) {
        this.lotteryCriterias = lotteryCriterias;
    }

    public void setCourseViewSearchCriteria(CourseViewSearchCriteria courseViewSearchCriteria) {
        this.courseViewSearchCriteria = courseViewSearchCriteria;
    }

    public void setGroupMemberCriterias(ArrayList<GroupMemberCriteria> groupMemberCriterias) {
        this.groupMemberCriterias = groupMemberCriterias;
    }

    /**
     * Each setter changes one field only, so a criteria object reused for a second request keeps
     * every earlier flag and id.
     */
    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setReservationId(int reservationId) {
        this.reservationId = reservationId;
    }

    public void setNumberOfConsecutiveSlots(int numberOfConsecutiveSlots) {
        this.numberOfConsecutiveSlots = numberOfConsecutiveSlots;
    }

    public void setFreshSlot(boolean freshSlot) {
        this.freshSlot = freshSlot;
    }

    public void setLockSlot(boolean lockSlot) {
        this.lockSlot = lockSlot;
    }

    public void setPopulateConsecutiveSlots(boolean populateConsecutiveSlots) {
        this.populateConsecutiveSlots = populateConsecutiveSlots;
    }

    public void setPopulateGroupMemberIds(boolean populateGroupMemberIds) {
        this.populateGroupMemberIds = populateGroupMemberIds;
    }

    public void setPopulateLotteryData(boolean populateLotteryData) {
        this.populateLotteryData = populateLotteryData;
    }

    public void setPopulateNearestSlot(boolean populateNearestSlot) {
        this.populateNearestSlot = populateNearestSlot;
    }

    public void setPopulateReservation(boolean populateReservation) {
        this.populateReservation = populateReservation;
    }
}
