/*
 * Holds one dining location's id and name with three time strings, each paired with a boolean
 * selection flag that callers switch through setters. It is a plain mutable holder with no
 * validation or logic, so values are stored and returned exactly as given.
 */
package com.normevo.whispering.dao.dining.model;

/**
 * Contains local unreserved information for a dining center.
 */
public class UnReservedDiningLocal {

    private String locationName;
    private String time1;
    private String time2;
    private String time3;
    private String locationId;
    /**
     * The three selection flags start false and neither constructor sets them, so a new object
     * reports every time as unselected until setTime1Selected, setTime2Selected or
     * setTime3Selected is called.
     */
    private boolean time1Selected = false;
    private boolean time2Selected = false;
    private boolean time3Selected = false;
    /**
     * Boxed Integer, so it stays null after the no-argument constructor, and unboxing getTempId()
     * into an int would then throw a NullPointerException.
     */
    private Integer tempId;

    /**
     * Leaves every String field and tempId null, so callers must fill them through the setters.
     */
    public UnReservedDiningLocal() {

    }

    /**
     * Arguments come in a different order from the fields: tempId first, then locationId,
     * locationName and the three times. Swapping two String arguments still compiles without
     * complaint.
     */
    public UnReservedDiningLocal(Integer tempId, String locationId, String locationName, String time1, String time2, String time3) {
        this.locationName = locationName;
        this.time1 = time1;
        this.time2 = time2;
        this.time3 = time3;
        this.locationId = locationId;
        this.tempId = tempId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public Integer getTempId() {
        return tempId;
    }

    public String getTime1() {
        return time1;
    }

    public String getTime2() {
        return time2;
    }

    public String getTime3() {
        return time3;
    }

    public boolean isTime1Selected() {
        return time1Selected;
    }

    public boolean isTime2Selected() {
        return time2Selected;
    }

    public boolean isTime3Selected() {
        return time3Selected;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setTempId(Integer tempId) {
        this.tempId = tempId;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public void setTime1Selected(boolean time1Selected) {
        this.time1Selected = time1Selected;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public void setTime2Selected(boolean time2Selected) {
        this.time2Selected = time2Selected;
    }

    public void setTime3(String time3) {
        this.time3 = time3;
    }

    public void setTime3Selected(boolean time3Selected) {
        this.time3Selected = time3Selected;
    }
}
