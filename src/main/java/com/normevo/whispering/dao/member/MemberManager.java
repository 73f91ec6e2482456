package com.normevo.whispering.dao.member;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberCD;
import com.normevo.whispering.dao.Operations;

/**
 * Entry point for member calls: network calls go to the backend of the club in Configuration,
 * the stored logins (MemberCD) to the local store.
 */
public class MemberManager {
    MemberOperationsProtocol operations;
    Context context;

    public MemberManager(Context context) {
        this.context = context;
        operations = Operations.getMemberOperations(context);
    }

    private MemberOperationsProtocol localOperations() {
        return Operations.getMemberOperations(Client.getCodeDataDataSourceSelector(), context);
    }

    public void validateMember(Member member, OnFetchData callback) {
        operations.validateMember(member, callback);
    }

    public void getAppSettingsConfigurations(int memberId, OnFetchData callback) {
        operations.getAppSettingsConfigurations(memberId, callback);
    }

    public void updateDeviceUniqueId(String encryptedMemberId, String deviceUniqueId, OnFetchData callback) {
        operations.updateDeviceUniqueId(encryptedMemberId, deviceUniqueId, callback);
    }

    public void updateDeviceToken(int memberId, String deviceToken, OnFetchData callback) {
        operations.updateDeviceToken(memberId, deviceToken, callback);
    }

    public void logOutMember(int memberId, OnFetchData callback) {
        operations.logOutMember(memberId, callback);
    }

    public MemberCD getDefaultMember(int clientId) {
        return localOperations().getDefaultMember(clientId);
    }

    public void saveMemberCD(MemberCD memberCD) {
        localOperations().saveMemberCD(memberCD);
    }

    public void updateMember(MemberCD memberCD) {
        localOperations().updateMember(memberCD);
    }

    public void deleteMemberCD(MemberCD memberCD) {
        localOperations().deleteMemberCD(memberCD);
    }

    public void deleteMemberExtended(MemberCD memberCD) {
        Operations.getMemberOperationsExtended(Client.getCodeDataDataSourceSelector(), context).deleteMemberExtended(memberCD);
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
