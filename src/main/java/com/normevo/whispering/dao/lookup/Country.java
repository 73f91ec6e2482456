/*
 * Read-only country with its id, name and nested states. Nothing here fills them, so states stays
 * null until it is set from outside.
 */
package com.normevo.whispering.dao.lookup;

import java.util.ArrayList;

/**
 * A country of the club's look-up list with its states.
 */
public class Country {
    private int countryId;
    private String countryName;
    private ArrayList<State> states;

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public ArrayList<State> getStates() {
        return states;
    }
}
