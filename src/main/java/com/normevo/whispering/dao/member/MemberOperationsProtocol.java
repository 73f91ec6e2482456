package com.normevo.whispering.dao.member;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberCD;

/**
 * Member data access with one local store backend (the stored login of each club) and one JSON
 * network backend; results of network methods come back through OnFetchData.
 */
public interface MemberOperationsProtocol {
    void validateMember(Member member, OnFetchData callback);

    void getAppSettingsConfigurations(int memberId, OnFetchData callback);

    void updateDeviceUniqueId(String encryptedMemberId, String deviceUniqueId, OnFetchData callback);

    void updateDeviceToken(int memberId, String deviceToken, OnFetchData callback);

    void logOutMember(int memberId, OnFetchData callback);

    MemberCD getDefaultMember(int clientId);

    void saveMemberCD(MemberCD memberCD);

    void updateMember(MemberCD memberCD);

    void deleteMemberCD(MemberCD memberCD);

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
