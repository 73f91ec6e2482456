/*
 * Bundles everything one tee sheet selection carries into a single mutable object. It holds the
 * courses and search criteria, the course view and sheet header, the properties, a slot with a
 * list of slots, and both normal and lottery reservation details. Every field is written and read
 * through its own accessor with no checks. Object fields start null, noOfConnectiveSlots starts at
 * 0 and the two flags start false. References are stored as passed, so the lists stay shared with
 * whoever set them.
 */
package com.normevo.whispering.model;

import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.dao.teetime.CourseViewSearchCriteria;
import com.normevo.whispering.dao.teetime.CourseViewTeeTime;
import com.normevo.whispering.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.ReservationTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import java.util.ArrayList;

/**
 * What the tee sheet hands to the booking screen it opens: the sheet, the slot and the rules.
 */
public class BookTeeTimeDataHolder {
    /**
     * Shared with the caller's list, so later changes to that list show up here.
     */
    private ArrayList<Course> courses;
    private CourseViewSearchCriteria courseViewSearchCriteria;
    private CourseViewTeeTime courseViewTeeTime;
    private SheetRequestHeader sheetRequestHeader;
    private TeeTimeProperties teeTimeProperties;
    /**
     * A single slot, held separately from the slot list below.
     */
    private TimeSlotTeeTime timeSlotTeeTime;
    private ArrayList<TimeSlotTeeTime> timeSlotTeeTimes;
    /**
     * A plain count with no bounds check; it is 0 until set.
     */
    private int noOfConnectiveSlots;
    /**
     * Kept as text exactly as set; nothing here parses or checks it.
     */
    private String parentRowTime;
    /**
     * Has a getter but no setter, so this class never assigns it and it stays null unless assigned
     * from outside this class.
     */
    private ReservationTeeTime reservationTeeTime;
    /**
     * Normal and lottery reservation details are held side by side. Both may be set at once, since
     * nothing ties either one to lotteryRequest.
     */
    private ReservationTeeTimeExtended reservationTeeTimeExtended;
    private LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended;
    /**
     * Defaults to false and is only stored here.
     */
    private boolean buddyEnabled;
    /**
     * An independent flag: setting it changes no other field, so callers must keep it consistent
     * with the lottery reservation themselves.
     */
    private boolean lotteryRequest;

    public ArrayList<Course> getCourses() {
        return courses;
    }

    public void setCourses(ArrayList<Course> courses) {
        this.courses = courses;
    }

    public CourseViewSearchCriteria getCourseViewSearchCriteria() {
        return courseViewSearchCriteria;
    }

    public void setCourseViewSearchCriteria(CourseViewSearchCriteria courseViewSearchCriteria) {
        this.courseViewSearchCriteria = courseViewSearchCriteria;
    }

    public CourseViewTeeTime getCourseViewTeeTime() {
        return courseViewTeeTime;
    }

    public void setCourseViewTeeTime(CourseViewTeeTime courseViewTeeTime) {
        this.courseViewTeeTime = courseViewTeeTime;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    public TeeTimeProperties getTeeTimeProperties() {
        return teeTimeProperties;
    }

    public void setTeeTimeProperties(TeeTimeProperties teeTimeProperties) {
        this.teeTimeProperties = teeTimeProperties;
    }

    public TimeSlotTeeTime getTimeSlotTeeTime() {
        return timeSlotTeeTime;
    }

    public void setTimeSlotTeeTime(TimeSlotTeeTime timeSlotTeeTime) {
        this.timeSlotTeeTime = timeSlotTeeTime;
    }

    public ArrayList<TimeSlotTeeTime> getTimeSlotTeeTimes() {
        return timeSlotTeeTimes;
    }

    public void setTimeSlotTeeTimes(ArrayList<TimeSlotTeeTime> timeSlotTeeTimes) {
        this.timeSlotTeeTimes = timeSlotTeeTimes;
    }

    public int getNoOfConnectiveSlots() {
        return noOfConnectiveSlots;
    }

    public void setNoOfConnectiveSlots(int noOfConnectiveSlots) {
        this.noOfConnectiveSlots = noOfConnectiveSlots;
    }

    public String getParentRowTime() {
        return parentRowTime;
    }

    public void setParentRowTime(String parentRowTime) {
        this.parentRowTime = parentRowTime;
    }

    public ReservationTeeTime getReservationTeeTime() {
        return reservationTeeTime;
    }

    public ReservationTeeTimeExtended getReservationTeeTimeExtended() {
        return reservationTeeTimeExtended;
    }

    public void setReservationTeeTimeExtended(ReservationTeeTimeExtended reservationTeeTimeExtended) {
        this.reservationTeeTimeExtended = reservationTeeTimeExtended;
    }

    public LotteryReservationTeeTimeExtended getLotteryReservationTeeTimeExtended() {
        return lotteryReservationTeeTimeExtended;
    }

    public boolean isBuddyEnabled() {
        return buddyEnabled;
    }

    public void setBuddyEnabled(boolean buddyEnabled) {
        this.buddyEnabled = buddyEnabled;
    }

    public boolean isLotteryRequest() {
        return lotteryRequest;
    }

    public void setLotteryReservationTeeTimeExtended(LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended) {
        this.lotteryReservationTeeTimeExtended = lotteryReservationTeeTimeExtended;
    }

    public void setLotteryRequest(boolean lotteryRequest) {
        this.lotteryRequest = lotteryRequest;
    }

}
