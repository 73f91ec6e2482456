/*
 * Builds a lottery request on top of a multi-reservation reservation: the copy constructor brings
 * in the reservation and its course, and the setters then add the lottery id, requested times,
 * courses and option flags. Jackson maps every field directly, so the field names are the wire
 * names.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.ArrayList;

/**
 * A lottery request of the multi-reservation form: the times and courses asked for, in order.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class LotteryReservationTeeTimeExtended extends ReservationTeeTimeExtended {
    private int lotteryId;
    private ArrayList<LotteryReservationTime> times;
    /**
     * Both course lists start empty rather than null, so callers can add to them at once;
     * coursesNames has no setter and is only filled in place or by Jackson.
     */
    private ArrayList<LotteryRequestCourse> lotteryCourses = new ArrayList<>();
    private ArrayList<String> coursesNames = new ArrayList<>();
    /**
     * Starts at 1 on every new object, including ones built by either constructor.
     */
    private int executionPreference = 1;
    private boolean tryOtherCourses;
    private boolean courseSelection;
    private boolean linkGroups;
    private boolean breakLinkAllow;

    public LotteryReservationTeeTimeExtended() {
    }

    /**
     * Copies the reservation and its extended fields; the lottery fields keep their start values,
     * so times is null until set.
     */
    public LotteryReservationTeeTimeExtended(ReservationTeeTimeExtended reservation) {
        super(reservation);
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    public ArrayList<LotteryReservationTime> getTimes() {
        return times;
    }

    public void setTimes(ArrayList<LotteryReservationTime> times) {
        this.times = times;
    }

    public ArrayList<LotteryRequestCourse> getLotteryCourses() {
        return lotteryCourses;
    }

    public void setLotteryCourses(ArrayList<LotteryRequestCourse> lotteryCourses) {
        this.lotteryCourses = lotteryCourses;
    }

    public ArrayList<String> getCoursesNames() {
        return coursesNames;
    }

    public int getExecutionPreference() {
        return executionPreference;
    }

    public void setExecutionPreference(int executionPreference) {
        this.executionPreference = executionPreference;
    }

    public boolean isTryOtherCourses() {
        return tryOtherCourses;
    }

    public void setTryOtherCourses(boolean tryOtherCourses) {
        this.tryOtherCourses = tryOtherCourses;
    }

    public boolean isCourseSelection() {
        return courseSelection;
    }

    public void setCourseSelection(boolean courseSelection) {
        this.courseSelection = courseSelection;
    }

    public boolean isLinkGroups() {
        return linkGroups;
    }

    public void setLinkGroups(boolean linkGroups) {
        this.linkGroups = linkGroups;
    }

    public boolean isBreakLinkAllow() {
        return breakLinkAllow;
    }

    public void setBreakLinkAllow(boolean breakLinkAllow) {
        this.breakLinkAllow = breakLinkAllow;
    }

}
