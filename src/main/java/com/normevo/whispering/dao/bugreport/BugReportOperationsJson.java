/*
 * Sends a bug report as a queued request; the callback is built by the parsing helper, so the
 * caller gets the decoded Boolean instead of raw JSON.
 */
package com.normevo.whispering.dao.bugreport;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;

/**
 * JSON network implementation: the reply body is parsed as a Boolean before the caller sees it.
 */
public class BugReportOperationsJson extends NetworkOperations implements BugReportOperations {
    public BugReportOperationsJson(Client client) {
        super(client);
    }

    @Override
    public void fileBugReport(BugReport bugReport, final OnFetchData callBack) {
        // The request is enqueued rather than run inline, so fileBugReport returns before the
        // reply arrives.
        super.get(callBack).fileBugReport(bugReport).enqueue(super.getCallBack(parsing(callBack, Boolean.class)));
    }
}
