/*
 * Read-only id and name; with no setters, both keep their defaults until they are filled from
 * outside.
 */
package com.normevo.whispering.dao.lookup;

/**
 * A state of a Country.
 */
public class State {
    private int stateId;
    private String stateName;

    public int getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }
}
