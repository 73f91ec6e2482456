/*
 * Forwards a filled BugReport unchanged to the bug operations, so any check on its fields has to
 * happen before fileBugReport is called; the server's reply reaches the callback.
 */
package com.normevo.whispering.dao.bugreport;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Operations;

/**
 * Thin front over BugReportOperations; the operations object is fetched once at construction.
 */
public class BugReportManager {
    private final Context context;
    private BugReportOperations bugReportOperations;

    public BugReportManager(Context context) {
        this.context = context;
        bugReportOperations = Operations.getBugOperations();
    }

    public void fileBugReport(BugReport bugReport, OnFetchData fetchData) {
        bugReportOperations.fileBugReport(bugReport, fetchData);
    }
}
