/*
 * Holds one charge amount, filled only by deserialization because it has no setter.
 */
package com.normevo.whispering.model.event;

/**
 * Extra charge the server adds to an event reservation (for example for guests over the limit).
 */
public class AddonCharge {
    private double amount;

    public double getAmount() {
        return amount;
    }
}
