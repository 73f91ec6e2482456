package com.normevo.whispering.dao.member;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberCD;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.model.member.SettingsConfiguration;
import com.normevo.whispering.utils.NorthstarJSON;

/**
 * JSON network backend; the local-store methods here do nothing or return null.
 */
public class MemberOperationsNorthstarJson extends NetworkOperations implements MemberOperationsProtocol {

    public MemberOperationsNorthstarJson(Client client) {
        super(client);
    }

    /**
     * Wraps the caller's callback so the payload is decoded into the class (a list when the
     * server sends one) first.
     */
    private OnFetchData decoding(final Class<?> cls, final OnFetchData callback) {
        return new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), cls));
                callback.receivedData(response);
            }
        };
    }

    @Override
    public void validateMember(Member member, OnFetchData callback) {
        super.get(callback).validateMember(member).enqueue(super.getCallBack(decoding(Member.class, callback)));
    }

    @Override
    public void getAppSettingsConfigurations(int memberId, OnFetchData callback) {
        super.get(callback).getAppSettingsConfigurations(Integer.toString(memberId))
                .enqueue(super.getCallBack(decoding(SettingsConfiguration.class, callback)));
    }

    @Override
    public void updateDeviceUniqueId(String encryptedMemberId, String deviceUniqueId, OnFetchData callback) {
        Member member = new Member();
        member.setEncryptedMemberId(encryptedMemberId);
        member.setDeviceUniqueId(deviceUniqueId);
        super.get(callback).updateDeviceUniqueId(member).enqueue(super.getCallBack(decoding(Boolean.class, callback)));
    }

    @Override
    public void updateDeviceToken(int memberId, String deviceToken, OnFetchData callback) {
        Member member = new Member();
        member.setMemberId(memberId);
        member.setDeviceToken(deviceToken);
        super.get(callback).updateDeviceToken(member).enqueue(super.getCallBack(decoding(Boolean.class, callback)));
    }

    @Override
    public void logOutMember(int memberId, OnFetchData callback) {
        super.get(callback).logOutMember(Integer.toString(memberId)).enqueue(super.getCallBack(decoding(Boolean.class, callback)));
    }

    @Override
    public MemberCD getDefaultMember(int clientId) {
        return null;
    }

    @Override
    public void saveMemberCD(MemberCD memberCD) {

    }

    @Override
    public void updateMember(MemberCD memberCD) {

    }

    @Override
    public void deleteMemberCD(MemberCD memberCD) {

    }

    // ---- teetime ----

    // ---- activities ----

    // ---- events ----

    // ---- dining-spa ----

    // ---- statements-payments ----

    // ---- profile-settings ----

    // ---- chat ----

    // ---- newhome ----

    // ---- notifications ----
}
