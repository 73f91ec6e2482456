/*
 * Fetches statement properties over the network and hands the caller a Response whose payload has
 * been converted into a StatementProperties object.
 */
package com.normevo.whispering.dao.appconfigurations;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.model.payment.StatementProperties;
import com.normevo.whispering.utils.NorthstarJSON;

public class AppConfigurationsNorthstarJSON extends NetworkOperations implements AppConfigurationsProtocol {


    public AppConfigurationsNorthstarJSON(Client clientData) {
        super(clientData);
    }

    @Override
    public void getStatementProperties(Integer statementId, final OnFetchData onFetchData) {
        // Wrapper callback: replaces the raw payload with the parsed StatementProperties, then
        // passes the same Response on to the caller's callback.
        OnFetchData onFetchDataForJson = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse((StatementProperties) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),
                        StatementProperties.class));
                onFetchData.receivedData(response);

            }
        };

        // statementId is sent as a decimal string, so a null value fails on unboxing before any
        // request is made.
        super.get(onFetchData).getStatemenetProperties(Integer.toString(statementId)).enqueue(super.getCallBack(onFetchDataForJson));
    }


}
