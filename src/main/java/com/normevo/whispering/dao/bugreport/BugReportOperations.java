/*
 * Contract for sending one BugReport to the club server, answered through a callback.
 */
package com.normevo.whispering.dao.bugreport;

import com.normevo.whispering.callbacks.OnFetchData;

/**
 * Reports its outcome only through the OnFetchData callback.
 */
public interface BugReportOperations {
    void fileBugReport(BugReport bugReport, OnFetchData onFetchData);
}
