package com.normevo.whispering.dao.lookup;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.model.MemberPart;
import com.normevo.whispering.utils.NorthstarJSON;

import java.util.ArrayList;

/**
 * JSON network backend of the look-up lists; each reply is decoded into a list of its model.
 */
public class LookupOperationsNorthStartJSON extends NetworkOperations implements LookUpOperationsProtocol {

    public LookupOperationsNorthStartJSON(Client client) {
        super(client);
    }

    /**
     * Wraps the caller's callback so the payload is decoded into a list of the class first.
     */
    private OnFetchData decoding(final Class<?> cls, final OnFetchData callback) {
        return new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse((ArrayList) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), cls));
                callback.receivedData(response);
            }
        };
    }

    @Override
    public void getCountries(OnFetchData callback) {
        super.get(callback).getCountries().enqueue(super.getCallBack(decoding(Country.class, callback)));
    }

    @Override
    public void getGenders(OnFetchData callback) {
        super.get(callback).getGenders().enqueue(super.getCallBack(decoding(MemberPart.class, callback)));
    }

    @Override
    public void getMarialStatuses(OnFetchData callback) {
        super.get(callback).getMaritalStatuses().enqueue(super.getCallBack(decoding(MaritalStatus.class, callback)));
    }

    @Override
    public void getPrefixes(OnFetchData callback) {
        super.get(callback).getPrefixes().enqueue(super.getCallBack(decoding(MemberPart.class, callback)));
    }

    @Override
    public void getSuffixes(OnFetchData callback) {
        super.get(callback).getSuffixes().enqueue(super.getCallBack(decoding(MemberPart.class, callback)));
    }

    // ---- profile-settings ----
    @Override
    public void getEmployers(int memberId, OnFetchData callback) {
        super.get(callback).getEmployers(Integer.toString(memberId)).enqueue(super.getCallBack(decoding(com.normevo.whispering.model.Employer.class, callback)));
    }

    @Override
    public void getOccupations(OnFetchData callback) {
        super.get(callback).getOccupations().enqueue(super.getCallBack(decoding(com.normevo.whispering.model.Occupation.class, callback)));
    }
}
