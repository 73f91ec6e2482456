/*
 * Read-only check line, filled reflectively; quantity is a double, so fractional quantities such
 * as 0.5 can be held.
 */
package com.normevo.whispering.model.newdesign.openchecks;

/**
 * One line of a member check: what was ordered, how many and the unit price.
 */
public class MemberCheckItem {
    private String name;
    private double quantity;
    private double price;

    public String getName() {
        return name;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getPrice() {
        return price;
    }
}
