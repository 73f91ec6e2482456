/*
 * Backs only the stored-login methods with the local database. getDefaultMember reads the logins
 * of a client, and saveMemberCD, updateMember and deleteMemberCD write through the DAO. Every
 * other method answers at once with Response.invalidDataSource(), calling the callback on the
 * caller's thread before it returns, so a caller routed here always gets that reply and never a
 * result. The DAO is obtained once per instance and shared by all methods.
 */
package com.normevo.whispering.dao.member;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberCD;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.chat.MemberDao;
import com.normevo.whispering.dao.sqlitedb.AppDatabase;
import com.normevo.whispering.model.registration.GuestRegistration;

import java.util.List;

/**
 * Local store backend over the Room MemberDao; calls that need the network report an invalid
 * data source.
 */
public class MemberOperationsCoreData implements MemberOperationsProtocol {
    /**
     * Final and set once in the constructor, so every call on this instance goes to the same DAO.
     */
    private final MemberDao memberDao;

    public MemberOperationsCoreData(Context context) {
        // Uses the Context only to reach the database and does not keep it.
        memberDao = AppDatabase.getDatabase(context).memberDao();
    }

    @Override
    public void validateMember(Member member, OnFetchData callback) {
        // Replies synchronously: the callback runs inside this call, so code after validateMember
        // already sees the callback's effects. A null callback throws NullPointerException here.
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void getAppSettingsConfigurations(int memberId, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void updateDeviceUniqueId(String encryptedMemberId, String deviceUniqueId, OnFetchData callback) {
        // Device updates fail the same way, so this backend stores neither the id nor the token.
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void updateDeviceToken(int memberId, String deviceToken, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void logOutMember(int memberId, OnFetchData callback) {
        // Logging out through this backend reaches no server and leaves the stored login rows
        // unchanged; only deleteMemberCD removes them.
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void getMemberPreferences(int memberId, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void getRegistrationProperties(OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void registerMember(GuestRegistration guestRegistration, OnFetchData callback) {
        // Registration also gets the invalid-source response, so the GuestRegistration is not
        // saved anywhere here.
        callback.receivedData(Response.invalidDataSource());
    }

    /**
     * The first stored login of the club, or null when there is none.
     */
    @Override
    public MemberCD getDefaultMember(int clientId) {
        // The result depends on the order of the DAO's query: with two stored logins for client 7,
        // the one listed first wins.
        List<MemberCD> members = memberDao.getMemberByClientId(clientId);
        // An empty list gives null, so callers must check before use, while a client with one
        // stored login gets that login.
        return members.isEmpty() ? null : members.get(0);
    }

    @Override
    public void saveMemberCD(MemberCD memberCD) {
        // Writes directly with no callback, and nothing here catches exceptions, so a DAO failure
        // reaches the caller.
        memberDao.addMember(memberCD);
    }

    @Override
    public void updateMember(MemberCD memberCD) {
        // Like saveMemberCD, passes the object straight to the DAO with no checks.
        memberDao.updateMember(memberCD);
    }

    @Override
    public void deleteMemberCD(MemberCD memberCD) {
        // The only method in this class that removes stored logins.
        memberDao.deleteMember(memberCD);
    }

    // ---- teetime ----
    @Override
    public void getBuddiesForReservation(com.normevo.whispering.model.chat.BuddiesRequestForReservation request, OnFetchData callback) {
        // Tee-time lookups get the invalid-source reply too, so buddy and member searches cannot
        // be served here.
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void getBuddiesForReservationTeeTime(com.normevo.whispering.model.chat.BuddiesRequestForReservation request, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void getCustomMemberSettings(int memberId, OnFetchData callback) {
        // Custom settings, like the other tee-time calls, are answered without touching memberDao.
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void loadMembersForTeeTimeReservation(com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearch search, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void loadMembersForTeeTimeReservationBuddy(com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearch search, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void loadMembersForTeeTimeReservationSearch(com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearchMultiReservation search, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }


    // ---- activities ----
    @Override
    public void loadMembersForActivityReservation(com.normevo.whispering.dao.activities.ReservationActivitiesMemberSearchRequest search, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    // ---- events ----
    @Override
    public void loadMemberLocations(com.normevo.whispering.dao.member.model.MemberTrackerCriteria criteria, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void loadMembersForEvent(com.normevo.whispering.model.event.EventMemberSearch search, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void loadVenues(OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    // ---- dining-spa ----
    @Override
    public void loadMembersForDiningReservation(com.normevo.whispering.dao.dining.model.DiningReservationMemberSearch search, OnFetchData callback) {
        // The reply is the same for every page and site of the dining search.
        callback.receivedData(Response.invalidDataSource());
    }

    // ---- statements-payments ----

    // ---- profile-settings ----
    @Override
    public void getMember(int memberId, OnFetchData callback) {
        // Both getMember overloads fail here, whether the id is an int or an encrypted string.
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void getMember(String encryptedMemberId, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void saveMember(com.normevo.whispering.dao.member.model.MemberRequest request, OnFetchData callback) {
        // Saving a profile or its image through this backend changes neither the server nor the
        // stored logins.
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void updateMemberImage(com.normevo.whispering.dao.member.model.MemberRequest request, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void getMemberSettings(int memberId, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void getMemberSettings(int memberId, int settingType, OnFetchData callback) {
        // The settingType variant answers exactly like the one above.
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void updateMemberSettings(com.normevo.whispering.model.member.MemberSettingRequest request, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void getAddressDetailProperties(int memberId, int type, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void getAddressList(int memberId, int type, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void getAddressTypes(OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void saveAddress(com.normevo.whispering.model.member.MemberAddress memberAddress, OnFetchData callback) {
        // Address writes and reads alike get the invalid-source reply, and this class keeps no
        // address data.
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void loadBillingAddress(int memberId, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void addNewEmployer(com.normevo.whispering.model.Employer employer, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void addNewOccupation(com.normevo.whispering.model.Occupation occupation, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void loadDependents(int memberId, int type, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void deleteDependant(Member member, OnFetchData callback) {
        // Does not touch the member table, unlike deleteMemberCD.
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void getMemberCard(Integer memberId, OnFetchData callback) {
        // A null memberId makes no difference, because the reply comes without the id ever being
        // read.
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void checkInByMemberLocation(int memberId, int beaconId, OnFetchData callback) {
        // Beacon check-ins cannot be made through this backend, and the callback gets the same
        // reply.
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void getMemberCommittees(int memberId, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void getMemberEducations(int memberId, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void getMemberInterests(int memberId, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void updateMemberInterests(com.normevo.whispering.model.member.memberinterests.InterestGroup interestGroup, OnFetchData callback) {
        // Interest updates are not written to the local database.
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void loadMemberRosterItems(com.normevo.whispering.dao.member.model.MemberRosterQuery query, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void loadMemberRosterItemsBuddies(com.normevo.whispering.dao.member.model.MemberRosterQuery query, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void getBuddyTags(OnFetchData callback) {
        // Buddy tags and friend info also fail at once.
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void getFriendInfo(int buddyId, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }


    // ---- chat ----

    // ---- newhome ----

    // ---- notifications ----
    @Override
    public void loadMemberBeaconsNew(int memberId, OnFetchData callback) {
        // Notification beacon loads get the invalid-source reply too.
        callback.receivedData(Response.invalidDataSource());
    }

    @Override
    public void loadMemberLocationProperty(int memberId, OnFetchData callback) {
        callback.receivedData(Response.invalidDataSource());
    }
}
