/*
 * Contract for look-up backends: five lists that need no input, employers for one member, and
 * occupations. None returns a value, so each backend must call the callback itself.
 */
package com.normevo.whispering.dao.lookup;

import com.normevo.whispering.callbacks.OnFetchData;

/**
 * The club's look-up lists; each result comes back through the callback.
 */
public interface LookUpOperationsProtocol {
    void getCountries(OnFetchData callback);

    void getGenders(OnFetchData callback);

    void getMarialStatuses(OnFetchData callback);

    void getPrefixes(OnFetchData callback);

    void getSuffixes(OnFetchData callback);

    // ---- profile-settings ----
    void getEmployers(int memberId, OnFetchData callback);

    void getOccupations(OnFetchData callback);
}
