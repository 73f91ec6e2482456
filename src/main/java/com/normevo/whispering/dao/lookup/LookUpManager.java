/*
 * Forwards each look-up request unchanged to one LookUpOperationsProtocol that Operations picks in
 * the constructor. Every result, from countries to occupations, comes back only through the
 * callback.
 */
package com.normevo.whispering.dao.lookup;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Operations;

/**
 * Entry point for the club's look-up lists (countries, genders, marital statuses, name prefixes
 * and suffixes).
 */
public class LookUpManager {
    LookUpOperationsProtocol operations;

    public LookUpManager(Context context) {
        // The backend is resolved once, so all later calls on this manager share it.
        operations = Operations.getLookUpOperations();
    }

    public void getCountries(OnFetchData callback) {
        operations.getCountries(callback);
    }

    public void getGenders(OnFetchData callback) {
        operations.getGenders(callback);
    }

    public void getMarialStatuses(OnFetchData callback) {
        operations.getMarialStatuses(callback);
    }

    public void getPrefixes(OnFetchData callback) {
        operations.getPrefixes(callback);
    }

    public void getSuffixes(OnFetchData callback) {
        operations.getSuffixes(callback);
    }

    // ---- profile-settings ----
    public void getEmployers(int memberId, OnFetchData callback) {
        // This is the only look-up tied to a member, and memberId is passed through as an int.
        operations.getEmployers(memberId, callback);
    }

    public void getOccupations(OnFetchData callback) {
        operations.getOccupations(callback);
    }
}
