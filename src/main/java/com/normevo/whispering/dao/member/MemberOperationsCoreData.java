package com.normevo.whispering.dao.member;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberCD;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.chat.MemberDao;
import com.normevo.whispering.dao.sqlitedb.AppDatabase;

import java.util.List;

/**
 * Local store backend over the Room MemberDao; calls that need the network report an invalid
 * data source.
 */
public class MemberOperationsCoreData implements MemberOperationsProtocol {
    private final MemberDao memberDao;

    public MemberOperationsCoreData(Context context) {
        memberDao = AppDatabase.getDatabase(context).memberDao();
    }

    @Override
    public void validateMember(Member member, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void getAppSettingsConfigurations(int memberId, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void updateDeviceUniqueId(String encryptedMemberId, String deviceUniqueId, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void updateDeviceToken(int memberId, String deviceToken, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void logOutMember(int memberId, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    /**
     * The first stored login of the club, or null when there is none.
     */
    @Override
    public MemberCD getDefaultMember(int clientId) {
        List<MemberCD> members = memberDao.getMemberByClientId(clientId);
        return members.isEmpty() ? null : members.get(0);
    }

    @Override
    public void saveMemberCD(MemberCD memberCD) {
        memberDao.addMember(memberCD);
    }

    @Override
    public void updateMember(MemberCD memberCD) {
        memberDao.updateMember(memberCD);
    }

    @Override
    public void deleteMemberCD(MemberCD memberCD) {
        memberDao.deleteMember(memberCD);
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
