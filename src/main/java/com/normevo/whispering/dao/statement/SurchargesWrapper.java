/*
 * Getters only; getRecentCharges returns the held list itself, so callers that change it change
 * this wrapper.
 */
package com.normevo.whispering.dao.statement;

import java.util.ArrayList;

/**
 * The surcharge breakdown of a payment group: who is paid and one surcharge per paid account.
 */
public class SurchargesWrapper {
    private String payTo;
    private ArrayList<Surcharge> recentCharges;

    public String getPayTo() {
        return payTo;
    }

    public ArrayList<Surcharge> getRecentCharges() {
        return recentCharges;
    }
}
