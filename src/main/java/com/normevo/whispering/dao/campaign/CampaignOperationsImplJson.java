/*
 * Fetches a site's campaign categories and sends a category update over the network. Each method
 * wraps the caller's OnFetchData in an inner callback that parses the reply body with
 * NorthstarJSON, stores the result in the same Response, then calls the caller. The inner callback
 * goes through getCallBack to an enqueued call, so results arrive asynchronously.
 */
package com.normevo.whispering.dao.campaign;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.utils.NorthstarJSON;

import java.util.ArrayList;

public class CampaignOperationsImplJson extends NetworkOperations implements CampaignOperations{
    public CampaignOperationsImplJson(Client client) {
        super(client);
    }

    @Override
    public void getCampaignCategories(int siteId,final OnFetchData callBack) {
        // Replaces the raw body with a parsed list of CampaignCategory before passing the
        // same Response object on to the caller.
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The cast checks at runtime only that the parsed value is an ArrayList, not the
                // type of its elements.
                response.setResponse((ArrayList<CampaignCategory>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), CampaignCategory.class));
                callBack.receivedData(response);
            }
        };
        super.get(callBack).getCampaignsCategories(siteId).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void updateCampaignCategories(CampaignCategory campaignCategory, final OnFetchData callBack) {
        OnFetchData onFetchData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The update reply body is parsed as a single Boolean rather than a list.
                response.setResponse((Boolean) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Boolean.class));
                callBack.receivedData(response);
            }
        };
        super.get(callBack).updateCampaignCategory(campaignCategory).enqueue(super.getCallBack(onFetchData));
    }
}
