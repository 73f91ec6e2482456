/*
 * Read-only set of display flags decoded from a statement answer. With no setters, each flag is
 * false unless the answer sets it true, so a missing field hides that part of the panel.
 */
package com.normevo.whispering.model.payment;

/**
 * Which parts of the member minimum panel a statement shows.
 */
public class MinimumProperties {
    private boolean showMemberMinimumPanel;
    private boolean showMinimumName;
    private boolean showMinimumType;
    private boolean showMinimumStartPeriod;
    private boolean showMinimumEndPeriod;
    /**
     * Spent, unspent and total amounts are separate flags, so any of them can be shown or hidden
     * on its own.
     */
    private boolean showSpentMinimumAmount;
    private boolean showUnspentMinimumAmount;
    private boolean showTotalMinimumAmount;

    public boolean isShowMemberMinimumPanel() {
        return showMemberMinimumPanel;
    }

    public boolean isShowMinimumName() {
        return showMinimumName;
    }

    public boolean isShowMinimumType() {
        return showMinimumType;
    }

    public boolean isShowMinimumStartPeriod() {
        return showMinimumStartPeriod;
    }

    public boolean isShowMinimumEndPeriod() {
        return showMinimumEndPeriod;
    }

    public boolean isShowSpentMinimumAmount() {
        return showSpentMinimumAmount;
    }

    public boolean isShowUnspentMinimumAmount() {
        return showUnspentMinimumAmount;
    }

    public boolean isShowTotalMinimumAmount() {
        return showTotalMinimumAmount;
    }
}
