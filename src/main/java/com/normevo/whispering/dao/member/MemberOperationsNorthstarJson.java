/*
 * Sends member requests to the network. Each method turns its arguments into a request body or
 * string path values, asks the service returned by super.get(callback) for the matching call, and
 * enqueues it. The call is enqueued with super.getCallBack wrapped around parsing(callback,
 * Type.class), so the reply reaches the caller's OnFetchData read as that type. Every method
 * returns before any reply arrives, so results are only ever seen in the callback. The four
 * local-store methods keep no state. The roster, buddy-tag and friend calls read the current
 * member id from the Configuration singleton instead of taking it as an argument.
 */
package com.normevo.whispering.dao.member;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberCD;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.member.model.MemberPreferences;
import com.normevo.whispering.model.member.SettingsConfiguration;
import com.normevo.whispering.model.registration.GuestRegistration;
import com.normevo.whispering.model.registration.RegistrationProperties;

/**
 * JSON network backend; the local-store methods here do nothing or return null.
 */
public class MemberOperationsNorthstarJson extends NetworkOperations implements MemberOperationsProtocol {

    /**
     * Hands the client to NetworkOperations; this class keeps no fields of its own.
     */
    public MemberOperationsNorthstarJson(Client client) {
        super(client);
    }

    @Override
    public void validateMember(Member member, OnFetchData callback) {
        // The reply is read as a Member, not as the Boolean that the update, delete and log-out
        // calls below read.
        super.get(callback).validateMember(member).enqueue(super.getCallBack(parsing(callback, Member.class)));
    }

    @Override
    public void getAppSettingsConfigurations(int memberId, OnFetchData callback) {
        // The id is sent as its decimal string, for example memberId 42 goes out as "42"; every
        // int id in this class goes through the same Integer.toString conversion.
        super.get(callback).getAppSettingsConfigurations(Integer.toString(memberId))
                .enqueue(super.getCallBack(parsing(callback, SettingsConfiguration.class)));
    }

    @Override
    public void updateDeviceUniqueId(String encryptedMemberId, String deviceUniqueId, OnFetchData callback) {
        // Only the encrypted id and the device id are set on a fresh Member, so the body carries
        // just these two values and defaults in every other field.
        Member member = new Member();
        member.setEncryptedMemberId(encryptedMemberId);
        member.setDeviceUniqueId(deviceUniqueId);
        super.get(callback).updateDeviceUniqueId(member).enqueue(super.getCallBack(parsing(callback, Boolean.class)));
    }

    @Override
    public void updateDeviceToken(int memberId, String deviceToken, OnFetchData callback) {
        // Same shape as updateDeviceUniqueId, but keyed by the plain int memberId instead of the
        // encrypted id, and the token is set instead of the device id.
        Member member = new Member();
        member.setMemberId(memberId);
        member.setDeviceToken(deviceToken);
        super.get(callback).updateDeviceToken(member).enqueue(super.getCallBack(parsing(callback, Boolean.class)));
    }

    @Override
    public void logOutMember(int memberId, OnFetchData callback) {
        super.get(callback).logOutMember(Integer.toString(memberId)).enqueue(super.getCallBack(parsing(callback, Boolean.class)));
    }

    @Override
    public void getMemberPreferences(int memberId, OnFetchData callback) {
        super.get(callback).getMemberPreferences(Integer.toString(memberId))
                .enqueue(super.getCallBack(parsing(callback, MemberPreferences.class)));
    }

    @Override
    public void getRegistrationProperties(OnFetchData callback) {
        super.get(callback).getRegistrationProperties().enqueue(super.getCallBack(parsing(callback, RegistrationProperties.class)));
    }

    /**
     * The reply's payload is the club's message, which the caller shows.
     */
    @Override
    public void registerMember(GuestRegistration guestRegistration, OnFetchData callback) {
        super.get(callback).registerMember(guestRegistration).enqueue(super.getCallBack(parsing(callback, String.class)));
    }

    @Override
    public MemberCD getDefaultMember(int clientId) {
        // Returns null for every clientId, so code holding this backend must treat a missing
        // default member as the normal case.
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
    @Override
    public void getBuddiesForReservation(com.normevo.whispering.model.chat.BuddiesRequestForReservation request, OnFetchData callback) {
        super.get(callback).getBuddiesForReservation(request).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.model.chat.ModuleBuddiesSearch.class)));
    }

    @Override
    public void getBuddiesForReservationTeeTime(com.normevo.whispering.model.chat.BuddiesRequestForReservation request, OnFetchData callback) {
        // Calls the same getBuddiesForReservation endpoint with the same request as the method
        // above; only the class the reply is parsed into differs, ModuleBuddiesSearchTeeTime
        // instead of ModuleBuddiesSearch.
        super.get(callback).getBuddiesForReservation(request).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.model.chat.ModuleBuddiesSearchTeeTime.class)));
    }

    @Override
    public void getCustomMemberSettings(int memberId, OnFetchData callback) {
        super.get(callback).getCustomMemberSettings(Integer.toString(memberId)).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.model.member.MemberCustomPreferences.class)));
    }

    @Override
    public void loadMembersForTeeTimeReservation(com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearch search, OnFetchData callback) {
        super.get(callback).loadMembersForTeeTimeReservation(search).enqueue(super.getCallBack(parsing(callback, Member.class)));
    }

    @Override
    public void loadMembersForTeeTimeReservationBuddy(com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearch search, OnFetchData callback) {
        // The two tee-time searches take the same request type but call separate endpoints; both
        // read the reply as Member.
        super.get(callback).loadMembersForTeeTimeReservationBuddy(search).enqueue(super.getCallBack(parsing(callback, Member.class)));
    }

    @Override
    public void loadMembersForTeeTimeReservationSearch(com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearchMultiReservation search, OnFetchData callback) {
        // Takes the multi-reservation search type and reads the reply as MemberBuddy, not Member
        // like the two searches above.
        super.get(callback).loadMembersForTeeTimeReservationSearch(search).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.coredata.MemberBuddy.class)));
    }


    // ---- activities ----
    @Override
    public void loadMembersForActivityReservation(com.normevo.whispering.dao.activities.ReservationActivitiesMemberSearchRequest search, OnFetchData callback) {
        super.get(callback).loadMembersForActivityReservation(search).enqueue(super.getCallBack(parsing(callback, Member.class)));
    }

    // ---- events ----
    @Override
    public void loadMemberLocations(com.normevo.whispering.dao.member.model.MemberTrackerCriteria criteria, OnFetchData callback) {
        // The criteria object is sent as the body unchanged and the reply is read as
        // MemberLocation.
        super.get(callback).loadMemberLocations(criteria).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.dao.member.model.MemberLocation.class)));
    }

    @Override
    public void loadMembersForEvent(com.normevo.whispering.model.event.EventMemberSearch search, OnFetchData callback) {
        super.get(callback).loadMembersForEvent(search).enqueue(super.getCallBack(parsing(callback, Member.class)));
    }

    @Override
    public void loadVenues(OnFetchData callback) {
        // Takes no arguments besides the callback; the reply is read as the tracker model's Venue.
        super.get(callback).loadVenues().enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.dao.tracker.model.Venue.class)));
    }

    // ---- dining-spa ----
    @Override
    public void loadMembersForDiningReservation(com.normevo.whispering.dao.dining.model.DiningReservationMemberSearch search, OnFetchData callback) {
        super.get(callback).loadMembersForDiningReservation(search).enqueue(super.getCallBack(parsing(callback, Member.class)));
    }

    // ---- statements-payments ----

    // ---- profile-settings ----
    @Override
    public void getMember(int memberId, OnFetchData callback) {
        super.get(callback).getMember(Integer.toString(memberId)).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.coredata.MemberDetails.class)));
    }

    @Override
    public void getMember(String encryptedMemberId, OnFetchData callback) {
        // The int overload above calls getMember with the id as a string, while this one calls
        // getMemberByEncryptedId with the string as given; both read MemberDetails.
        super.get(callback).getMemberByEncryptedId(encryptedMemberId).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.coredata.MemberDetails.class)));
    }

    @Override
    public void saveMember(com.normevo.whispering.dao.member.model.MemberRequest request, OnFetchData callback) {
        super.get(callback).saveMember(request).enqueue(super.getCallBack(parsing(callback, Member.class)));
    }

    @Override
    public void updateMemberImage(com.normevo.whispering.dao.member.model.MemberRequest request, OnFetchData callback) {
        // saveMember and updateMemberImage send the same MemberRequest type to different
        // endpoints, and both read a Member back.
        super.get(callback).updateMemberImage(request).enqueue(super.getCallBack(parsing(callback, Member.class)));
    }

    @Override
    public void getMemberSettings(int memberId, OnFetchData callback) {
        super.get(callback).getMemberSettings(Integer.toString(memberId)).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.dao.settings.Settings.class)));
    }

    @Override
    public void getMemberSettings(int memberId, int settingType, OnFetchData callback) {
        // This two-int overload calls getMemberProfileSettings, not getMemberSettings, and reads
        // MemberProfileProperties instead of Settings; both ids go out as decimal strings.
        super.get(callback).getMemberProfileSettings(Integer.toString(memberId), Integer.toString(settingType)).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.model.MemberProfileProperties.class)));
    }

    @Override
    public void updateMemberSettings(com.normevo.whispering.model.member.MemberSettingRequest request, OnFetchData callback) {
        super.get(callback).updateMemberSettings(request).enqueue(super.getCallBack(parsing(callback, Boolean.class)));
    }

    @Override
    public void getAddressDetailProperties(int memberId, int type, OnFetchData callback) {
        // type is sent as a string beside memberId; this call reads AddressDetailProperties, while
        // getAddressList below reads Address for the same pair of arguments.
        super.get(callback).getAddressDetailProperties(Integer.toString(memberId), Integer.toString(type)).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.model.member.AddressDetailProperties.class)));
    }

    @Override
    public void getAddressList(int memberId, int type, OnFetchData callback) {
        super.get(callback).getAddressList(Integer.toString(memberId), Integer.toString(type)).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.model.member.Address.class)));
    }

    @Override
    public void getAddressTypes(OnFetchData callback) {
        super.get(callback).getAddressTypes().enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.model.member.AddressType.class)));
    }

    @Override
    public void saveAddress(com.normevo.whispering.model.member.MemberAddress memberAddress, OnFetchData callback) {
        // The saved address is read back as an Address, the same type that getAddressList and
        // loadBillingAddress read.
        super.get(callback).saveAddress(memberAddress).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.model.member.Address.class)));
    }

    @Override
    public void loadBillingAddress(int memberId, OnFetchData callback) {
        // The method name differs from the endpoint: this calls getBillingAddress and reads the
        // reply as an Address.
        super.get(callback).getBillingAddress(Integer.toString(memberId)).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.model.member.Address.class)));
    }

    @Override
    public void addNewEmployer(com.normevo.whispering.model.Employer employer, OnFetchData callback) {
        // Reads back the same type it sends, an Employer in and an Employer out; addNewOccupation
        // below does the same with Occupation.
        super.get(callback).addNewEmployer(employer).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.model.Employer.class)));
    }

    @Override
    public void addNewOccupation(com.normevo.whispering.model.Occupation occupation, OnFetchData callback) {
        super.get(callback).addNewOccupation(occupation).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.model.Occupation.class)));
    }

    @Override
    public void loadDependents(int memberId, int type, OnFetchData callback) {
        // Calls getDependents with memberId and type as strings, and each dependent is read as a
        // Member.
        super.get(callback).getDependents(Integer.toString(memberId), Integer.toString(type)).enqueue(super.getCallBack(parsing(callback, Member.class)));
    }

    @Override
    public void deleteDependant(Member member, OnFetchData callback) {
        // Sends the whole Member as the body and reads a Boolean back.
        super.get(callback).deleteDependant(member).enqueue(super.getCallBack(parsing(callback, Boolean.class)));
    }

    @Override
    public void getMemberCard(Integer memberId, OnFetchData callback) {
        // memberId is an Integer here, and Integer.toString unboxes it, so a null memberId throws
        // NullPointerException before any request is built.
        super.get(callback).getMemberCard(Integer.toString(memberId)).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.dao.member.model.MemberCardInformation.class)));
    }

    @Override
    public void checkInByMemberLocation(int memberId, int beaconId, OnFetchData callback) {
        // Both the member id and the beacon id go out as decimal strings; the reply is read as a
        // String.
        super.get(callback).checkInByMemberLocation(Integer.toString(memberId), Integer.toString(beaconId)).enqueue(super.getCallBack(parsing(callback, String.class)));
    }

    @Override
    public void getMemberCommittees(int memberId, OnFetchData callback) {
        super.get(callback).getMemberCommittees(Integer.toString(memberId)).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.dao.member.model.Committee.class)));
    }

    @Override
    public void getMemberEducations(int memberId, OnFetchData callback) {
        super.get(callback).getMemberEducations(Integer.toString(memberId)).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.dao.member.model.SchoolAffiliation.class)));
    }

    @Override
    public void getMemberInterests(int memberId, OnFetchData callback) {
        super.get(callback).getMemberInterests(Integer.toString(memberId)).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.model.member.memberinterests.Interest.class)));
    }

    @Override
    public void updateMemberInterests(com.normevo.whispering.model.member.memberinterests.InterestGroup interestGroup, OnFetchData callback) {
        super.get(callback).updateMemberInterests(interestGroup).enqueue(super.getCallBack(parsing(callback, Boolean.class)));
    }

    @Override
    public void loadMemberRosterItems(com.normevo.whispering.dao.member.model.MemberRosterQuery query, OnFetchData callback) {
        // The member id in the path comes from Configuration.getInstance().getMember(), not from
        // the query, so a member must be set there before the call; a null member throws
        // NullPointerException on getMemberId.
        super.get(callback).getRosterMembers(Integer.toString(com.normevo.whispering.dao.Configuration.getInstance().getMember().getMemberId()), query).enqueue(super.getCallBack(parsing(callback, Member.class)));
    }

    @Override
    public void loadMemberRosterItemsBuddies(com.normevo.whispering.dao.member.model.MemberRosterQuery query, OnFetchData callback) {
        // Takes its path id the same way as loadMemberRosterItems, but calls
        // getRosterMembersBuddies and reads MemberBuddy.
        super.get(callback).getRosterMembersBuddies(Integer.toString(com.normevo.whispering.dao.Configuration.getInstance().getMember().getMemberId()), query).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.coredata.MemberBuddy.class)));
    }

    @Override
    public void getBuddyTags(OnFetchData callback) {
        // The current member's id from Configuration is the only argument sent.
        super.get(callback).getBuddyTags(Integer.toString(com.normevo.whispering.dao.Configuration.getInstance().getMember().getMemberId())).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.model.chat.BuddyTags.class)));
    }

    @Override
    public void getFriendInfo(int buddyId, OnFetchData callback) {
        // Sends the current member's id first and buddyId second, both as decimal strings; the
        // reply is read as BuddyInfo.
        super.get(callback).getFriendInfo(Integer.toString(com.normevo.whispering.dao.Configuration.getInstance().getMember().getMemberId()), Integer.toString(buddyId)).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.model.chat.BuddyInfo.class)));
    }


    // ---- chat ----

    // ---- newhome ----

    // ---- notifications ----
    @Override
    public void loadMemberBeaconsNew(int memberId, OnFetchData callback) {
        // The method name differs from the endpoint: this calls getMemberBeacons, and each item of
        // the reply is read into a Beacon.
        super.get(callback).getMemberBeacons(Integer.toString(memberId)).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.dao.member.model.Beacon.class)));
    }

    @Override
    public void loadMemberLocationProperty(int memberId, OnFetchData callback) {
        // Calls getMemberLocationProperties and reads the reply as MemberLocationProperties.
        super.get(callback).getMemberLocationProperties(Integer.toString(memberId)).enqueue(super.getCallBack(parsing(callback, com.normevo.whispering.dao.member.model.MemberLocationProperties.class)));
    }
}
