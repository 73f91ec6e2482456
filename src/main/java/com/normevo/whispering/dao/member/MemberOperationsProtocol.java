/*
 * Declares the member operations each backend implements. Every method that takes an OnFetchData
 * returns nothing, and its result arrives later through that callback. Only getDefaultMember
 * returns a value directly. It, together with saveMemberCD, updateMember and deleteMemberCD, acts
 * on the local store, so a backend without one may leave them empty, as the JSON backend does.
 */
package com.normevo.whispering.dao.member;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberCD;
import com.normevo.whispering.model.registration.GuestRegistration;

/**
 * Member data access with one local store backend (the stored login of each club) and one JSON
 * network backend; results of network methods come back through OnFetchData.
 */
public interface MemberOperationsProtocol {
    void validateMember(Member member, OnFetchData callback);

    void getAppSettingsConfigurations(int memberId, OnFetchData callback);

    /**
     * Keyed by the encrypted member id, while updateDeviceToken below takes the plain int id.
     */
    void updateDeviceUniqueId(String encryptedMemberId, String deviceUniqueId, OnFetchData callback);

    void updateDeviceToken(int memberId, String deviceToken, OnFetchData callback);

    void logOutMember(int memberId, OnFetchData callback);

    void getMemberPreferences(int memberId, OnFetchData callback);

    void getRegistrationProperties(OnFetchData callback);

    void registerMember(GuestRegistration guestRegistration, OnFetchData callback);

    /**
     * Synchronous: returns the stored login for clientId directly, and may return null, as the
     * JSON backend does for every id.
     */
    MemberCD getDefaultMember(int clientId);

    /**
     * The local-store writes take a MemberCD and report nothing back, so callers cannot tell from
     * the call whether anything was written.
     */
    void saveMemberCD(MemberCD memberCD);

    void updateMember(MemberCD memberCD);

    void deleteMemberCD(MemberCD memberCD);

    // ---- teetime ----
    void getBuddiesForReservation(com.normevo.whispering.model.chat.BuddiesRequestForReservation request, OnFetchData callback);

    /**
     * Takes the same request type as getBuddiesForReservation; in the JSON backend both reach the
     * same endpoint, and only the result type handed to the callback differs.
     */
    void getBuddiesForReservationTeeTime(com.normevo.whispering.model.chat.BuddiesRequestForReservation request, OnFetchData callback);

    void getCustomMemberSettings(int memberId, OnFetchData callback);

    void loadMembersForTeeTimeReservation(com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearch search, OnFetchData callback);

    void loadMembersForTeeTimeReservationBuddy(com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearch search, OnFetchData callback);

    /**
     * Uses the multi-reservation search type, unlike the two tee-time searches above, which share
     * ReservationTeeTimeMemberSearch.
     */
    void loadMembersForTeeTimeReservationSearch(com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearchMultiReservation search, OnFetchData callback);


    // ---- activities ----
    void loadMembersForActivityReservation(com.normevo.whispering.dao.activities.ReservationActivitiesMemberSearchRequest search, OnFetchData callback);

    // ---- events ----
    void loadMemberLocations(com.normevo.whispering.dao.member.model.MemberTrackerCriteria criteria, OnFetchData callback);

    void loadMembersForEvent(com.normevo.whispering.model.event.EventMemberSearch search, OnFetchData callback);

    void loadVenues(OnFetchData callback);

    // ---- dining-spa ----
    void loadMembersForDiningReservation(com.normevo.whispering.dao.dining.model.DiningReservationMemberSearch search, OnFetchData callback);

    // ---- statements-payments ----

    // ---- profile-settings ----
    void getMember(int memberId, OnFetchData callback);

    /**
     * Overload by encrypted id; the overload above takes the plain int member id.
     */
    void getMember(String encryptedMemberId, OnFetchData callback);

    void saveMember(com.normevo.whispering.dao.member.model.MemberRequest request, OnFetchData callback);

    void updateMemberImage(com.normevo.whispering.dao.member.model.MemberRequest request, OnFetchData callback);

    void getMemberSettings(int memberId, OnFetchData callback);

    /**
     * Adds a settingType argument; in the JSON backend this overload reaches a different endpoint
     * and result type than the one-argument overload.
     */
    void getMemberSettings(int memberId, int settingType, OnFetchData callback);

    void updateMemberSettings(com.normevo.whispering.model.member.MemberSettingRequest request, OnFetchData callback);

    void getAddressDetailProperties(int memberId, int type, OnFetchData callback);

    void getAddressList(int memberId, int type, OnFetchData callback);

    void getAddressTypes(OnFetchData callback);

    void saveAddress(com.normevo.whispering.model.member.MemberAddress memberAddress, OnFetchData callback);

    void loadBillingAddress(int memberId, OnFetchData callback);

    void addNewEmployer(com.normevo.whispering.model.Employer employer, OnFetchData callback);

    void addNewOccupation(com.normevo.whispering.model.Occupation occupation, OnFetchData callback);

    void loadDependents(int memberId, int type, OnFetchData callback);

    void deleteDependant(Member member, OnFetchData callback);

    /**
     * Takes Integer rather than int, so a null argument compiles, but the JSON backend unboxes it
     * and throws NullPointerException.
     */
    void getMemberCard(Integer memberId, OnFetchData callback);

    void checkInByMemberLocation(int memberId, int beaconId, OnFetchData callback);

    void getMemberCommittees(int memberId, OnFetchData callback);

    void getMemberEducations(int memberId, OnFetchData callback);

    void getMemberInterests(int memberId, OnFetchData callback);

    void updateMemberInterests(com.normevo.whispering.model.member.memberinterests.InterestGroup interestGroup, OnFetchData callback);

    /**
     * No member id parameter here or in the next three methods: the JSON backend takes the current
     * member's id from Configuration, so one must be set before calling.
     */
    void loadMemberRosterItems(com.normevo.whispering.dao.member.model.MemberRosterQuery query, OnFetchData callback);

    void loadMemberRosterItemsBuddies(com.normevo.whispering.dao.member.model.MemberRosterQuery query, OnFetchData callback);

    void getBuddyTags(OnFetchData callback);

    /**
     * buddyId is the only id passed; the caller's own id is supplied by the backend.
     */
    void getFriendInfo(int buddyId, OnFetchData callback);


    // ---- chat ----

    // ---- newhome ----

    // ---- notifications ----
    void loadMemberBeaconsNew(int memberId, OnFetchData callback);

    void loadMemberLocationProperty(int memberId, OnFetchData callback);
}
