/*
 * Routes each member call to one of two kinds of backend. Network-style calls use the
 * MemberOperationsProtocol that Operations.getMemberOperations(context) returns once in the
 * constructor, and they report only through their callback. The stored-login calls
 * getDefaultMember, saveMemberCD, updateMember and deleteMemberCD take no callback and resolve a
 * backend on every call through Client.getCodeDataDataSourceSelector(). deleteMemberExtended takes
 * a third route, an extended operations object chosen by the same selector. Callers should
 * therefore expect no callback from the stored-login methods and no return value from the rest.
 */
package com.normevo.whispering.dao.member;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberCD;
import com.normevo.whispering.dao.Operations;
import com.normevo.whispering.model.registration.GuestRegistration;

/**
 * Entry point for member calls: network calls go to the backend of the club in Configuration,
 * the stored logins (MemberCD) to the local store.
 */
public class MemberManager {
    /**
     * Fixed at construction, so this manager never switches its callback-based backend afterwards,
     * even if the selection in Operations changes.
     */
    MemberOperationsProtocol operations;
    /**
     * Kept for localOperations and deleteMemberExtended, which need it to resolve their backend on
     * each call.
     */
    Context context;

    public MemberManager(Context context) {
        this.context = context;
        operations = Operations.getMemberOperations(context);
    }

    /**
     * Looks up the backend again on every call, so the chosen source follows the current value of
     * the selector; this class caches nothing between calls.
     */
    private MemberOperationsProtocol localOperations() {
        return Operations.getMemberOperations(Client.getCodeDataDataSourceSelector(), context);
    }

    /**
     * Forwards the member to the configured backend, and whatever that backend reports reaches
     * only the callback.
     */
    public void validateMember(Member member, OnFetchData callback) {
        operations.validateMember(member, callback);
    }

    public void getAppSettingsConfigurations(int memberId, OnFetchData callback) {
        operations.getAppSettingsConfigurations(memberId, callback);
    }

    /**
     * Takes the member id in its encrypted string form rather than as an int, unlike
     * updateDeviceToken below.
     */
    public void updateDeviceUniqueId(String encryptedMemberId, String deviceUniqueId, OnFetchData callback) {
        operations.updateDeviceUniqueId(encryptedMemberId, deviceUniqueId, callback);
    }

    public void updateDeviceToken(int memberId, String deviceToken, OnFetchData callback) {
        operations.updateDeviceToken(memberId, deviceToken, callback);
    }

    public void logOutMember(int memberId, OnFetchData callback) {
        operations.logOutMember(memberId, callback);
    }

    public void getMemberPreferences(int memberId, OnFetchData callback) {
        operations.getMemberPreferences(memberId, callback);
    }

    public void getRegistrationProperties(OnFetchData callback) {
        operations.getRegistrationProperties(callback);
    }

    public void registerMember(GuestRegistration guestRegistration, OnFetchData callback) {
        operations.registerMember(guestRegistration, callback);
    }

    /**
     * Returns the stored login directly instead of through a callback. When the selector picks
     * MemberOperationsCoreData, this is the first stored member of clientId, or null when there is
     * none.
     */
    public MemberCD getDefaultMember(int clientId) {
        return localOperations().getDefaultMember(clientId);
    }

    /**
     * saveMemberCD, updateMember and deleteMemberCD each resolve the local backend again. A save
     * followed by an update can therefore reach different backends if the selector changed between
     * them.
     */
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
        // Uses the extended operations object from Operations rather than localOperations, though
        // it is chosen by the same selector and context.
        Operations.getMemberOperationsExtended(Client.getCodeDataDataSourceSelector(), context).deleteMemberExtended(memberCD);
    }

    // ---- teetime ----
    public void getBuddiesForReservation(com.normevo.whispering.model.chat.BuddiesRequestForReservation request, OnFetchData callback) {
        // Tee-time calls pass their request and search objects on unchanged, and each variant maps
        // to the backend method of the same name.
        operations.getBuddiesForReservation(request, callback);
    }

    public void getBuddiesForReservationTeeTime(com.normevo.whispering.model.chat.BuddiesRequestForReservation request, OnFetchData callback) {
        operations.getBuddiesForReservationTeeTime(request, callback);
    }

    public void getCustomMemberSettings(int memberId, OnFetchData callback) {
        operations.getCustomMemberSettings(memberId, callback);
    }

    public void loadMembersForTeeTimeReservation(com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearch search, OnFetchData callback) {
        operations.loadMembersForTeeTimeReservation(search, callback);
    }

    public void loadMembersForTeeTimeReservationBuddy(com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearch search, OnFetchData callback) {
        operations.loadMembersForTeeTimeReservationBuddy(search, callback);
    }

    /**
     * Takes the multi-reservation search type, unlike the two loaders above, which share
     * ReservationTeeTimeMemberSearch.
     */
    public void loadMembersForTeeTimeReservationSearch(com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearchMultiReservation search, OnFetchData callback) {
        operations.loadMembersForTeeTimeReservationSearch(search, callback);
    }


    // ---- activities ----
    public void loadMembersForActivityReservation(com.normevo.whispering.dao.activities.ReservationActivitiesMemberSearchRequest search, OnFetchData callback) {
        operations.loadMembersForActivityReservation(search, callback);
    }

    // ---- events ----
    public void loadMemberLocations(com.normevo.whispering.dao.member.model.MemberTrackerCriteria criteria, OnFetchData callback) {
        // Event calls forward their criteria or search unchanged, and loadVenues needs no input.
        operations.loadMemberLocations(criteria, callback);
    }

    public void loadMembersForEvent(com.normevo.whispering.model.event.EventMemberSearch search, OnFetchData callback) {
        operations.loadMembersForEvent(search, callback);
    }

    public void loadVenues(OnFetchData callback) {
        operations.loadVenues(callback);
    }

    // ---- dining-spa ----
    public void loadMembersForDiningReservation(com.normevo.whispering.dao.dining.model.DiningReservationMemberSearch search, OnFetchData callback) {
        // The dining search carries its own page number and site, so the caller controls paging
        // through that object.
        operations.loadMembersForDiningReservation(search, callback);
    }

    // ---- statements-payments ----

    // ---- profile-settings ----
    public void getMember(int memberId, OnFetchData callback) {
        // There are two overloads, one with an int id and one with an encrypted string id. Java
        // picks by argument type, so passing "42" as a String reaches the encrypted form.
        operations.getMember(memberId, callback);
    }

    public void getMember(String encryptedMemberId, OnFetchData callback) {
        operations.getMember(encryptedMemberId, callback);
    }

    public void saveMember(com.normevo.whispering.dao.member.model.MemberRequest request, OnFetchData callback) {
        // saveMember and updateMemberImage take the same MemberRequest type, and both hand it on
        // whole.
        operations.saveMember(request, callback);
    }

    public void updateMemberImage(com.normevo.whispering.dao.member.model.MemberRequest request, OnFetchData callback) {
        operations.updateMemberImage(request, callback);
    }

    public void getMemberSettings(int memberId, OnFetchData callback) {
        operations.getMemberSettings(memberId, callback);
    }

    /**
     * The extra settingType is passed on as given, while the overload above passes none.
     */
    public void getMemberSettings(int memberId, int settingType, OnFetchData callback) {
        operations.getMemberSettings(memberId, settingType, callback);
    }

    public void updateMemberSettings(com.normevo.whispering.model.member.MemberSettingRequest request, OnFetchData callback) {
        operations.updateMemberSettings(request, callback);
    }

    /**
     * Address calls take a type code that is passed through unread here.
     */
    public void getAddressDetailProperties(int memberId, int type, OnFetchData callback) {
        operations.getAddressDetailProperties(memberId, type, callback);
    }

    public void getAddressList(int memberId, int type, OnFetchData callback) {
        operations.getAddressList(memberId, type, callback);
    }

    public void getAddressTypes(OnFetchData callback) {
        operations.getAddressTypes(callback);
    }

    public void saveAddress(com.normevo.whispering.model.member.MemberAddress memberAddress, OnFetchData callback) {
        operations.saveAddress(memberAddress, callback);
    }

    public void loadBillingAddress(int memberId, OnFetchData callback) {
        operations.loadBillingAddress(memberId, callback);
    }

    public void addNewEmployer(com.normevo.whispering.model.Employer employer, OnFetchData callback) {
        operations.addNewEmployer(employer, callback);
    }

    public void addNewOccupation(com.normevo.whispering.model.Occupation occupation, OnFetchData callback) {
        operations.addNewOccupation(occupation, callback);
    }

    public void loadDependents(int memberId, int type, OnFetchData callback) {
        operations.loadDependents(memberId, type, callback);
    }

    /**
     * Takes a coredata Member rather than an id and hands the whole object on.
     */
    public void deleteDependant(Member member, OnFetchData callback) {
        operations.deleteDependant(member, callback);
    }

    /**
     * The only call here that takes a boxed Integer id, so null can be passed through.
     */
    public void getMemberCard(Integer memberId, OnFetchData callback) {
        operations.getMemberCard(memberId, callback);
    }

    /**
     * Passes memberId and beaconId together as plain ints.
     */
    public void checkInByMemberLocation(int memberId, int beaconId, OnFetchData callback) {
        operations.checkInByMemberLocation(memberId, beaconId, callback);
    }

    public void getMemberCommittees(int memberId, OnFetchData callback) {
        operations.getMemberCommittees(memberId, callback);
    }

    public void getMemberEducations(int memberId, OnFetchData callback) {
        operations.getMemberEducations(memberId, callback);
    }

    public void getMemberInterests(int memberId, OnFetchData callback) {
        operations.getMemberInterests(memberId, callback);
    }

    public void updateMemberInterests(com.normevo.whispering.model.member.memberinterests.InterestGroup interestGroup, OnFetchData callback) {
        operations.updateMemberInterests(interestGroup, callback);
    }

    /**
     * Both roster loaders take a MemberRosterQuery, and the Buddies variant calls a separate
     * backend method with the same query.
     */
    public void loadMemberRosterItems(com.normevo.whispering.dao.member.model.MemberRosterQuery query, OnFetchData callback) {
        operations.loadMemberRosterItems(query, callback);
    }

    public void loadMemberRosterItemsBuddies(com.normevo.whispering.dao.member.model.MemberRosterQuery query, OnFetchData callback) {
        operations.loadMemberRosterItemsBuddies(query, callback);
    }

    public void getBuddyTags(OnFetchData callback) {
        operations.getBuddyTags(callback);
    }

    public void getFriendInfo(int buddyId, OnFetchData callback) {
        operations.getFriendInfo(buddyId, callback);
    }


    // ---- chat ----

    // ---- newhome ----

    // ---- notifications ----
    public void loadMemberBeaconsNew(int memberId, OnFetchData callback) {
        // Notification calls forward memberId only, and any result reaches the callback.
        operations.loadMemberBeaconsNew(memberId, callback);
    }

    public void loadMemberLocationProperty(int memberId, OnFetchData callback) {
        operations.loadMemberLocationProperty(memberId, callback);
    }
}
