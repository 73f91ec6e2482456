/*
 * Describes one course and the booking defaults read from it, such as advance booking days,
 * default player count and default resource. Jackson is told to use the fields directly, so
 * private fields are read and written even where no accessor exists. Only the id, name, holes and
 * selected flag can be changed after creation; the copy constructor gives a separate object whose
 * selection can change without touching the original.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * A golf course of the club, with the defaults a booking on it starts from.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Course {
    private int courseId;
    private String courseName;
    private int siteId;
    private int companyId;
    private int advanceBookingDays;
    private int defaultNoOfPlayers;
    private String defaultResource;
    private int holes;
    private boolean resourceMandatory;
    private boolean selected;

    public Course() {
    }

    /**
     * Copies every field one by one, so a field added to the class must also be added here or
     * copies will lose it; courseName and defaultResource are shared String references, and a
     * String cannot change.
     */
    public Course(Course course) {
        this.courseId = course.courseId;
        this.courseName = course.courseName;
        this.siteId = course.siteId;
        this.companyId = course.companyId;
        this.advanceBookingDays = course.advanceBookingDays;
        this.defaultNoOfPlayers = course.defaultNoOfPlayers;
        this.defaultResource = course.defaultResource;
        this.holes = course.holes;
        this.resourceMandatory = course.resourceMandatory;
        this.selected = course.selected;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getSiteId() {
        return siteId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getAdvanceBookingDays() {
        return advanceBookingDays;
    }

    public int getDefaultNoOfPlayers() {
        return defaultNoOfPlayers;
    }

    public String getDefaultResource() {
        return defaultResource;
    }

    public int getHoles() {
        return holes;
    }

    public void setHoles(int holes) {
        this.holes = holes;
    }

    public boolean isResourceMandatory() {
        return resourceMandatory;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
