package com.normevo.whispering.dao.appconfigurations;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Operations;

/**
 * Access to app configuration data.
 */
public class AppConfigurationManager {

    private final Context context;
    AppConfigurationsNorthstarJSON appConfigurationsOperations;


    /**
     * The Constructor.
     *
     * @param context this is the context.
     */
    public AppConfigurationManager(Context context) {
        // The context is stored but the calls here do not use it.
        this.context = context;
        appConfigurationsOperations = Operations.getAppConfigurationOperations();

    }

    /**
     * Fetch the statement properties.
     *
     * @param statementId the id the properties are requested for.
     * @param onFetchData   this is the callback.
     */
    public void getStatementProperties(Integer statementId, OnFetchData onFetchData) {
        // Delegates straight to the operations object; the callback receives the result
        // asynchronously.
        appConfigurationsOperations.getStatementProperties(statementId,onFetchData);

    }

}
