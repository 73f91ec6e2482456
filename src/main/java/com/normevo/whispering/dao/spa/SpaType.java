package com.normevo.whispering.dao.spa;

/**
 * The kind of a spa service.
 */
public class SpaType {
    private boolean showHoldingArea;

    public boolean getShowHoldingArea() {
        return showHoldingArea;
    }
}
