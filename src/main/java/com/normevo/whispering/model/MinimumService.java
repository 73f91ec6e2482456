/*
 * Read-only record of one minimum; the three amounts are doubles that are never assigned or
 * recomputed here, so remaining is taken as sent and is not derived from obligation minus used.
 */
package com.normevo.whispering.model;

/**
 * A member minimum (spending obligation) for a period, with what was used and what remains.
 */
public class MinimumService {
    private String name;
    private String type;
    private String startDate;
    private String endDate;
    private double used;
    private double remaining;
    private double obligation;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public double getUsed() {
        return used;
    }

    public double getRemaining() {
        return remaining;
    }

    public double getObligation() {
        return obligation;
    }
}
