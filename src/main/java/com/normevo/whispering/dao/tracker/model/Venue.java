/*
 * Holds one venue entry with its name, numeric ids and type, the module it belongs to, and list
 * state in the form of a selected flag and an index. Every member is a plain field accessor with
 * no checks.
 */
package com.normevo.whispering.dao.tracker.model;

public class Venue{

    private String name;
    /**
     * The ids and the type use boxed Integer, so they stay null when not supplied, unlike the int
     * index, which starts at 0.
     */
    private Integer venue;
    private Integer venueId;
    private String venueName;
    private Integer venueType;
    private String venueTypeName;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Selection starts false, and nothing here ties it to other venues, so any single-selection
     * rule lives with the caller.
     */
    private boolean selected=false;
    private Integer moduleId;
    private String moduleName;
    private int index=0;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Integer getModuleId() {
        return moduleId;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }




    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getVenue() {
        return venue;
    }

    public void setVenue(Integer venue) {
        this.venue = venue;
    }

    public Integer getVenueId() {
        return venueId;
    }

    public void setVenueId(Integer venueId) {
        this.venueId = venueId;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public Integer getVenueType() {
        return venueType;
    }

    public void setVenueType(Integer venueType) {
        this.venueType = venueType;
    }

    public String getVenueTypeName() {
        return venueTypeName;
    }

    public void setVenueTypeName(String venueTypeName) {
        this.venueTypeName = venueTypeName;
    }
}
