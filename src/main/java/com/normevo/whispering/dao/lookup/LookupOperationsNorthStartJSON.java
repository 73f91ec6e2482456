/*
 * Each method gets the API object from get(callback), builds one request and queues it with
 * enqueue. getCallBack receives a callback built by parsing with the model class of that list, so
 * for most methods the class argument is the only thing that differs.
 */
package com.normevo.whispering.dao.lookup;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.model.MemberPart;

/**
 * JSON network backend of the look-up lists; each reply is decoded into a list of its model.
 */
public class LookupOperationsNorthStartJSON extends NetworkOperations implements LookUpOperationsProtocol {

    public LookupOperationsNorthStartJSON(Client client) {
        super(client);
    }

    @Override
    public void getCountries(OnFetchData callback) {
        super.get(callback).getCountries().enqueue(super.getCallBack(parsing(callback, Country.class)));
    }

    @Override
    public void getGenders(OnFetchData callback) {
        // Genders, prefixes and suffixes all decode into the shared MemberPart type, while
        // countries and marital statuses use their own classes in this package.
        super.get(callback).getGenders().enqueue(super.getCallBack(parsing(callback, MemberPart.class)));
    }

    @Override
    public void getMarialStatuses(OnFetchData callback) {
        super.get(callback).getMaritalStatuses().enqueue(super.getCallBack(parsing(callback, MaritalStatus.class)));
    }

    @Override
    public void getPrefixes(OnFetchData callback) {
        super.get(callback).getPrefixes().enqueue(super.getCallBack(parsing(callback, MemberPart.class)));
    }

    @Override
    public void getSuffixes(OnFetchData callback) {
        super.get(callback).getSuffixes().enqueue(super.getCallBack(parsing(callback, MemberPart.class)));
    }

    // ---- profile-settings ----
    @Override
    public void getEmployers(int memberId, OnFetchData callback) {
        // memberId goes out as a decimal string, so 305 is sent as "305".
        super.get(callback).getEmployers(Integer.toString(memberId)).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.model.Employer.class)));
    }

    @Override
    public void getOccupations(OnFetchData callback) {
        // Employer and Occupation are written fully qualified because they are not imported.
        super.get(callback).getOccupations().enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.model.Occupation.class)));
    }
}
