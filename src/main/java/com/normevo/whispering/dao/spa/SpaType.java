/*
 * Kind of spa service carried by slots and reservations; getters only, so the id, the name and the
 * holding-area flag all come from the parsed payload.
 */
package com.normevo.whispering.dao.spa;

/**
 * The kind of a spa service.
 */
public class SpaType {
    private int spaTypeId;
    private String spaTypeName;
    private boolean showHoldingArea;

    public int getSpaTypeId() {
        return spaTypeId;
    }

    public String getSpaTypeName() {
        return spaTypeName;
    }

    public boolean getShowHoldingArea() {
        return showHoldingArea;
    }
}
