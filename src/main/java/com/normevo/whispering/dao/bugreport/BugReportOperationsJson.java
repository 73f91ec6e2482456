package com.normevo.whispering.dao.bugreport;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.utils.NorthstarJSON;

/**
 * JSON network implementation: the reply body is parsed as a Boolean before the caller sees it.
 */
public class BugReportOperationsJson extends NetworkOperations implements BugReportOperations {
    public BugReportOperationsJson(Client client) {
        super(client);
    }

    @Override
    public void fileBugReport(BugReport bugReport, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse((Boolean) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Boolean.class));
                callBack.receivedData(response);
            }
        };
        super.get(callBack).fileBugReport(bugReport).enqueue(super.getCallBack(onFetchData));
    }
}
