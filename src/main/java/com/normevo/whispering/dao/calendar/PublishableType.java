/*
 * The server supplies typeName; the two setters let a type carry its filter choice and adapter row
 * on the device, and it is sent back that way inside PublishableSearchCriteria.
 */
package com.normevo.whispering.dao.calendar;

/**
 * A kind of calendar item the member can filter by; selected and position are kept on the device
 * (position is the adapter row it was last bound to).
 */
public class PublishableType {
    private String typeName;
    private boolean selected;
    private int position;

    public int getPosition() {
        return position;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
