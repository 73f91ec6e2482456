/*
 * Holds the tee sheet of one course as parsed, including booking messages, course condition,
 * weather texts, and the time slots with their tees. Most fields are read-only; only the online
 * booking start time and the slot list can be replaced. markDirty changes the tees of the held
 * slot list in place, so everything holding that list sees the new availability.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.ArrayList;

/**
 * The tee sheet of one course on one date: its time slots and the course's state that day.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class CourseViewTeeTime {
    private Course course;
    private String date;
    private String availability;
    private boolean viewBlocked;
    private String message;
    private String advanceBookingMessage;
    private String advanceBookingStartTime;
    private String onlineBookingStartTime;
    private boolean hideBookingStartTimer;
    private String courseCondition;
    private String courseRestriction;
    private String weather;
    private String maxTemperature;
    private String minTemperature;
    private SheetRequestHeader requestHeader;
    private ArrayList<TimeSlotTeeTime> timeSlotsTeeTime;

    /**
     * Applies pushed changes to the shown tees (same label and interval order): a tee another
     * member is booking (block status 1) shows blocked until the change is over.
     */
    public void markDirty(ArrayList<PushedData> pushedDatas) {
        // Nothing happens when either list is null, so a call made before the slots are set
        // changes nothing.
        if (timeSlotsTeeTime == null || pushedDatas == null) {
            return;
        }
        // Pushes are applied in list order, so when two pushes hit the same tee the later one
        // wins; the work grows with pushes times slots times tees.
        for (PushedData pushedData : pushedDatas) {
            for (TimeSlotTeeTime slot : timeSlotsTeeTime) {
                // A slot is skipped when it has no tees or the push has no time; times are
                // compared ignoring case, so a push for 08:10 reaches only the slot whose time is
                // 08:10.
                if (slot.getTees() == null || pushedData.getTime() == null || !pushedData.getTime().equalsIgnoreCase(slot.getTime())) {
                    continue;
                }
                for (TeeSlot tee : slot.getTees()) {
                    if (tee.getTimeIntervalOrder() == pushedData.getTimeIntervalOrder()
                            && tee.getTeeOffLabel() != null && tee.getTeeOffLabel().equalsIgnoreCase(pushedData.getLabel())) {
                        // Any block status other than 1, such as 0 or 2, sets the tee back to
                        // available, so a later push with status 0 for the same time, label and
                        // interval order clears an earlier block.
                        tee.setAvailability(pushedData.getBlockStatus() == 1 ? "Block" : "available");
                    }
                }
            }
        }
    }

    public Course getCourse() {
        return course;
    }

    public String getDate() {
        return date;
    }

    public String getAvailability() {
        return availability;
    }

    public boolean isViewBlocked() {
        return viewBlocked;
    }

    public String getMessage() {
        return message;
    }

    public String getAdvanceBookingMessage() {
        return advanceBookingMessage;
    }

    public String getAdvanceBookingStartTime() {
        return advanceBookingStartTime;
    }

    public String getOnlineBookingStartTime() {
        return onlineBookingStartTime;
    }

    public void setOnlineBookingStartTime(String onlineBookingStartTime) {
        this.onlineBookingStartTime = onlineBookingStartTime;
    }

    public boolean isHideBookingStartTimer() {
        return hideBookingStartTimer;
    }

    public String getCourseCondition() {
        return courseCondition;
    }

    public String getCourseRestriction() {
        return courseRestriction;
    }

    public String getWeather() {
        return weather;
    }

    public String getMaxTemperature() {
        return maxTemperature;
    }

    public String getMinTemperature() {
        return minTemperature;
    }

    public SheetRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public ArrayList<TimeSlotTeeTime> getTimeSlotsTeeTime() {
        return timeSlotsTeeTime;
    }

    public void setTimeSlotsTeeTime(ArrayList<TimeSlotTeeTime> timeSlotsTeeTime) {
        this.timeSlotsTeeTime = timeSlotsTeeTime;
    }

}
