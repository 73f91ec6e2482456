/*
 * Decoded from calendar replies, except for section header rows. Only section and title have
 * setters, which is all that building a header row on the device needs; every other field comes
 * from the server and is read-only.
 */
package com.normevo.whispering.dao.calendar;

import com.normevo.whispering.model.image.ImageInfoNS;

/**
 * One calendar item (a reservation or an event of a module), or a section header row built on
 * the device with the date as its title.
 */
public class Publishable {
    /**
     * Reference type of an item that points at a reservation; other items point at the event.
     */
    public static final String TYPE_RESERVATION = "RESERVATION";

    private String title;
    private boolean section;
    private int moduleId;
    /**
     * Boxed so that a missing reference id decodes as null rather than 0; callers have to check
     * for null before unboxing.
     */
    private Integer referenceId;
    private String referenceType;
    private String startTime;
    private ImageInfoNS picture;

    public int getModuleId() {
        return moduleId;
    }

    public ImageInfoNS getPicture() {
        return picture;
    }

    public Integer getReferenceId() {
        return referenceId;
    }

    public String getReferenceType() {
        return referenceType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSection() {
        return section;
    }

    public void setSection(boolean section) {
        this.section = section;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
