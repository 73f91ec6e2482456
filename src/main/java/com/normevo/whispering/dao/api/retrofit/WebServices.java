/*
 * Declares the HTTP calls the app can make, one method per endpoint, for Retrofit to implement.
 * Calling a method sends nothing: it returns a Call that runs once, through execute() for a
 * blocking result or enqueue() for a callback, and must be cloned to run again. @Path arguments
 * fill the braces in the annotation's path. @Body objects become the request body through the
 * Retrofit instance's converter. The one @Header argument adds a header to that call alone.
 * Several methods are overloads that share a name but reach different endpoints, and Java chooses
 * among them by argument type.
 */
package com.normevo.whispering.dao.api.retrofit;

import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.events.EventReservation;
import com.normevo.whispering.dao.events.EventSearchCriteria;
import com.normevo.whispering.dao.events.UpcomingEventCriteria;
import com.normevo.whispering.dao.notification.NotificationWrapper;
import com.normevo.whispering.model.registration.GuestRegistration;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Club and central server calls (Retrofit 2.0.0-beta2). Paths are resolved against the services
 * root handed to WebServiceFactory, and every call returns the shared dao Response wrapper.
 */
public interface WebServices {

    // client, theme and ping
    @GET("client/get-client/{companyId}")
    Call<Response> getClient(@Path("companyId") String companyId);

    /**
     * Central server lookup of a club by its club ID, authorised by the app's API key.
     */
    @GET("client/get-client-by-unique-id/{clientCriteria}")
    Call<Response> dynamicCallGet(@Header("ApiKey") String apiKey, @Path("clientCriteria") String clientCriteria);

    /**
     * Takes no arguments; the last path segment is written into the annotation, as in
     * getClientFontFamily, so changing it means editing the path string here.
     */
    @GET("theme/get-mobile-app-theme/2")
    Call<Response> getAppTheme();

    @GET("theme/get-font-families/2")
    Call<Response> getClientFontFamily();

    /**
     * A GET with nothing to fill in, so it can be sent before any member id is known.
     */
    @GET("ping/simple")
    Call<Response> ping();

    // member
    @POST("member/validate-member")
    Call<Response> validateMember(@Body Member member);

    @GET("app-configuration/get-app-settings-configurations/{memberId}")
    Call<Response> getAppSettingsConfigurations(@Path("memberId") String memberId);

    /**
     * Uses the same Member body type as validateMember and updateDeviceToken; only the path tells
     * the three requests apart.
     */
    @POST("member/update-device-unique-id")
    Call<Response> updateDeviceUniqueId(@Body Member member);

    @POST("member/update-device-token")
    Call<Response> updateDeviceToken(@Body Member member);

    /**
     * A GET, so it carries no body; the member is named only by the path segment.
     */
    @GET("member/log-out-member/{memberId}")
    Call<Response> logOutMember(@Path("memberId") String memberId);

    @GET("member/get-member-preferences/{memberId}")
    Call<Response> getMemberPreferences(@Path("memberId") String memberId);

    @GET("member/get-registration-properties")
    Call<Response> getRegistrationProperties();

    @POST("member/register-member")
    Call<Response> registerMember(@Body GuestRegistration guestRegistration);

    /**
     * The path takes memberId and then beaconId; swapping the two arguments still compiles, since
     * both are Strings, but builds a different URL.
     */
    @GET("member/update-member-location/{memberId}/{beaconId}")
    Call<Response> updateMemberLocation(@Path("memberId") String memberId, @Path("beaconId") String beaconId);

    // look-ups
    @GET("lookup/get-countries")
    Call<Response> getCountries();

    @GET("lookup/get-genders")
    Call<Response> getGenders();

    @GET("lookup/get-marital-statuses")
    Call<Response> getMaritalStatuses();

    @GET("lookup/get-prefixes")
    Call<Response> getPrefixes();

    @GET("lookup/get-suffixes")
    Call<Response> getSuffixes();

    // menus and home
    @GET("app-configuration/get-guest-menu-items")
    Call<Response> getGuestMenuItems();

    /**
     * Member menu items need a memberId, unlike getGuestMenuItems above, which takes none.
     */
    @GET("app-configuration/get-menu-items/{memberId}")
    Call<Response> getMenuItems(@Path("memberId") String memberId);

    @GET("app-views/get-home-page-data/{memberId}")
    Call<Response> getHomePageData(@Path("memberId") String memberId);

    @GET("app-views/get-home-info/{memberId}")
    Call<Response> getHomeInfo(@Path("memberId") String memberId);

    /**
     * Keyed by an event id rather than a member id, unlike the other app-views calls.
     */
    @GET("app-views/get-connect-event-description/{eventId}")
    Call<Response> getNSConnectEventDescription(@Path("eventId") String eventId);

    // app configuration
    @GET("app-configuration/get-statement-properties/{id}")
    Call<Response> getStatemenetProperties(@Path("id") String id);

    // announcements
    @GET("announcement/get-announcements/{memberId}")
    Call<Response> getAnnouncements(@Path("memberId") String memberId);

    @GET("announcement/get-today-announcements/{memberId}")
    Call<Response> getTodayAnnouncements(@Path("memberId") String memberId);

    // campaigns
    @GET("campaign/get-campaign-categories/{siteId}")
    Call<Response> getCampaignsCategories(@Path("siteId") int siteId);

    // events
    @POST("event/cancel-event-reservation")
    Call<Response> cancelEventReservations(@Body EventReservation eventReservation);

    /**
     * createEventReservation, cancelEventReservations and deleteEventReservations all post an
     * EventReservation, so the path alone tells them apart.
     */
    @POST("event/create-event-reservation")
    Call<Response> createEventReservation(@Body EventReservation eventReservation);

    @POST("event/delete-event-reservation")
    Call<Response> deleteEventReservations(@Body EventReservation eventReservation);

    /**
     * This overload posts an UpcomingEventCriteria body, while the next one sends a GET with
     * siteId in the path, both to event/get-filtered-events; the argument type decides which
     * request goes out.
     */
    @POST("event/get-filtered-events")
    Call<Response> getFilteredEvents(@Body UpcomingEventCriteria eventCriteria);

    /**
     * A String argument selects this GET overload; a bare null argument does not compile, because
     * it matches both overloads equally.
     */
    @GET("event/get-filtered-events/{siteId}")
    Call<Response> getFilteredEvents(@Path("siteId") String siteId);

    @GET("event/get-event-detail/{eventId}")
    Call<Response> getEventDetail(@Path("eventId") String eventId);

    @GET("event/get-event-properties/{id}")
    Call<Response> getEventProperties(@Path("id") String id);

    @GET("event/get-event-reservations-of-member/{eventId}/{memberId}")
    Call<Response> getEventReservationsOfMember(@Path("eventId") String eventId, @Path("memberId") String memberId);

    @GET("event/get-event-types/{siteId}")
    Call<Response> getEventTypes(@Path("siteId") String siteId);

    /**
     * Posts an EventSearchCriteria, a different criteria type from the UpcomingEventCriteria sent
     * by getFilteredEvents.
     */
    @POST("event/get-events")
    Call<Response> getEvents(@Body EventSearchCriteria criteria);

    @GET("event/get-filtered-events-with-member-reservations/{memberId}")
    Call<Response> getFilteredEventsWithMemberReservations(@Path("memberId") String memberId);

    /**
     * Three String path values in the order eventId, memberId, siteId; the compiler cannot catch a
     * swap among them.
     */
    @GET("event/get-published-events-reservations/{eventId}/{memberId}/{siteId}")
    Call<Response> getPublishedEventsReservations(@Path("eventId") String eventId, @Path("memberId") String memberId, @Path("siteId") String siteId);

    @GET("event/get-quick-select-of-event/{eventId}/{memberId}")
    Call<Response> getQuickSelectOfEvent(@Path("eventId") String eventId, @Path("memberId") String memberId);

    /**
     * Looks a reservation up by its id alone, with no member id in the path.
     */
    @GET("event/get-reservation-by-reservation-id/{reservationId}")
    Call<Response> getReservationByReservationId(@Path("reservationId") String reservationId);

    @GET("event/get-upcoming-events-properties")
    Call<Response> getUpComingEventsProperties();

    /**
     * getUpComingEvents is keyed on siteId and the with-member-reservations variant below on
     * memberId; both are Strings, so passing the wrong id still compiles.
     */
    @GET("event/get-upcoming-events/{siteId}")
    Call<Response> getUpComingEvents(@Path("siteId") String siteId);

    @GET("event/get-upcoming-events-with-member-reservations/{memberId}")
    Call<Response> getUpComingEventsWithMemberReservations(@Path("memberId") String memberId);

    /**
     * Mixes a path value with a body: the event id goes in the URL, and the attendee data goes in
     * a free-form HashMap whose keys no type here checks.
     */
    @POST("event/get-validated-attendee/{eventId}")
    Call<Response> getValidatedAttendee(@Path("eventId") String eventId, @Body HashMap<String, Object> attendeeRequest);

    /**
     * Sends the same EventReservation type the reservation calls use, not a map like
     * getValidatedAttendee.
     */
    @POST("event/validate-attendee")
    Call<Response> validateAttendee(@Body EventReservation eventReservation);

    // notifications
    @GET("notification/delete-all-notifications/{memberId}")
    Call<Response> deleteAllNotifications(@Path("memberId") String memberId);

    /**
     * Needs both the id and a type string in the path; deleteNotifications below sends a whole
     * selection in a NotificationWrapper instead.
     */
    @GET("notification/delete-notification/{id}/{type}")
    Call<Response> deleteNotification(@Path("id") String id, @Path("type") String type);

    @POST("notification/delete-notifications")
    Call<Response> deleteNotifications(@Body NotificationWrapper notificationWrapper);

    @GET("notification/get-notification-detail/{id}")
    Call<Response> getNotificationDetail(@Path("id") String id);

    @GET("notification/get-notification-setting-categories/{memberId}")
    Call<Response> getNotificationSettingCategories(@Path("memberId") String memberId);

    @GET("notification/get-unread-notifications/{memberId}")
    Call<Response> getUnReadNotifications(@Path("memberId") String memberId);

    @GET("notification/get-notifications/{memberId}")
    Call<Response> getNotifications(@Path("memberId") String memberId);

    /**
     * readAllNotifications and deleteAllNotifications are GETs that carry only the memberId, with
     * no body.
     */
    @GET("notification/read-all-notifications/{memberId}")
    Call<Response> readAllNotifications(@Path("memberId") String memberId);

    @GET("notification/read-single-notification/{id}")
    Call<Response> readSingleNotification(@Path("id") String id);

    /**
     * Batch counterpart of readSingleNotification: the selection travels in a NotificationWrapper
     * body rather than in the path.
     */
    @POST("notification/read-specific-notifications")
    Call<Response> readSpecificNotifications(@Body NotificationWrapper notificationWrapper);

    /**
     * The settings go as a HashMap<String, Object>, so the request holds whatever keys the caller
     * puts in, and nothing here checks them.
     */
    @POST("notification/save-notification-settings")
    Call<Response> saveNotificationSettings(@Body HashMap<String, Object> notificationSettings);

    // ---- teetime ----
    @POST("tee-time/get-buddies-for-reservation")
    Call<Response> getBuddiesForReservation(@Body com.normevo.whispering.model.chat.BuddiesRequestForReservation request);

    @GET("tee-time/get-custom-member-settings/{memberId}")
    Call<Response> getCustomMemberSettings(@Path("memberId") String memberId);

    /**
     * loadMembersForTeeTimeReservation and loadMembersForTeeTimeReservationSearch post to the same
     * tee-time/search-members path with different body types, while the Buddy variant sends this
     * same type to search-buddies.
     */
    @POST("tee-time/search-members")
    Call<Response> loadMembersForTeeTimeReservation(@Body com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearch search);

    @POST("tee-time/search-buddies")
    Call<Response> loadMembersForTeeTimeReservationBuddy(@Body com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearch search);

    @POST("tee-time/search-members")
    Call<Response> loadMembersForTeeTimeReservationSearch(@Body com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearchMultiReservation search);

    /**
     * A String body is handed to the converter like any other body object, so how it looks on the
     * wire depends on that converter; the same holds for the other String bodies in this section.
     */
    @POST("tee-time/cancel-lottery-requests")
    Call<Response> cancelLotteryRequests(@Body String lotteryRequestIds);

    /**
     * Overloaded with the sports checkReservationLockAvailability further down; a
     * TeeTimeReservationRequest argument selects this tee-time path.
     */
    @POST("tee-time/check-reservation-lock-availability")
    Call<Response> checkReservationLockAvailability(@Body com.normevo.whispering.dao.teetime.TeeTimeReservationRequest reservationRequest);

    @POST("tee-time/delete-guest")
    Call<Response> deleteGuestFromTeetime(@Body com.normevo.whispering.coredata.MemberBuddy memberBuddy);

    @POST("tee-time/get-advance-booking-timer")
    Call<Response> getAdvanceBookingTimer(@Body String date);

    @GET("tee-time/get-available-players-count/{reservationId}")
    Call<Response> getAvailablePlayersCountOnSlot(@Path("reservationId") String reservationId);

    @POST("tee-time/get-caddie-allowed")
    Call<Response> getCaddieAllowed(@Body com.normevo.whispering.dao.teetime.CourseResourceSearchCriteriaSlotTime criteria);

    @POST("tee-time/get-earliest-and-latest-timings")
    Call<Response> getEarliestAndLatestTimings(@Body com.normevo.whispering.dao.teetime.LotteryCriteria lotteryCriteria);

    @POST("tee-time/get-max-players-member-rule")
    Call<Response> getMaxPlayersMemberRule(@Body com.normevo.whispering.dao.teetime.TeeTimeReservationRequest reservationRequest);

    /**
     * A POST with two path values and the date as a String body, converted the same way as the
     * body of cancelLotteryRequests.
     */
    @POST("tee-time/get-member-interest-cart/{memberId}/{courseId}")
    Call<Response> getMemberInterestCart(@Path("memberId") String memberId, @Path("courseId") String courseId, @Body String date);

    @GET("tee-time/get-tee-slot/{memberId}/{reservationId}")
    Call<Response> getTeeSlot(@Path("memberId") String memberId, @Path("reservationId") String reservationId);

    @POST("tee-time/get-tee-slot-criteria")
    Call<Response> getTeeSlotCriteria(@Body com.normevo.whispering.dao.teetime.TeeSlotPropertyCriteria criteria);

    @POST("tee-time/get-course-resources")
    Call<Response> loadCourseResources(@Body com.normevo.whispering.dao.teetime.CourseResourceSearchCriteria criteria);

    @GET("tee-time/get-courses")
    Call<Response> loadCourses();

    @POST("tee-time/get-course-view")
    Call<Response> loadCourseView(@Body com.normevo.whispering.dao.teetime.CourseViewSearchCriteria criteria);

    @GET("tee-time/get-last-three-reservations/{memberId}")
    Call<Response> loadLastThreeReservations(@Path("memberId") String memberId);

    /**
     * Two path values plus the time as a String body, the same mix as getMemberInterestCart.
     */
    @POST("tee-time/get-lottery-alternate-timings/{memberId}/{lotteryId}")
    Call<Response> loadLotteryAlternateTimings(@Path("memberId") String memberId, @Path("lotteryId") String lotteryId, @Body String time);

    @GET("tee-time/get-properties")
    Call<Response> loadProperties();

    @POST("tee-time/get-tee-time-data")
    Call<Response> loadTeeTimeData(@Body com.normevo.whispering.dao.teetime.TeeTimeDataCriteria criteria);

    @GET("tee-time/remove-client/{clientId}/{moduleId}")
    Call<Response> removeClient(@Path("clientId") String clientId, @Path("moduleId") String moduleId);

    /**
     * Sends a whole ArrayList as the body, so several lottery entries go in one request;
     * requestLottery below sends a single LotteryReservationTeeTime.
     */
    @POST("tee-time/request-lotteries")
    Call<Response> requestLotteries(@Body java.util.ArrayList<com.normevo.whispering.dao.teetime.LotteryReservationTeeTimeExtended> lotteryReservations);

    @POST("tee-time/request-lottery")
    Call<Response> requestLottery(@Body com.normevo.whispering.dao.teetime.LotteryReservationTeeTime lotteryReservation);

    /**
     * reserve posts a single TeeTimeReservationRequest, while reserveNewTime and
     * unlockForReservationForTeeTime take the multi-reservation request type, so the two request
     * types are not interchangeable.
     */
    @POST("tee-time/reserve")
    Call<Response> reserve(@Body com.normevo.whispering.dao.teetime.TeeTimeReservationRequest reservationRequest);

    @POST("tee-time/reserve-multiple")
    Call<Response> reserveNewTime(@Body com.normevo.whispering.dao.teetime.TeeTimeMultiReservationRequest reservationRequest);

    /**
     * Given its own name, apart from the two unlockForReservation overloads below, which go to the
     * activity and sports paths with other body types.
     */
    @POST("tee-time/unlock-reservation")
    Call<Response> unlockForReservationForTeeTime(@Body com.normevo.whispering.dao.teetime.TeeTimeMultiReservationRequest reservationRequest);

    @POST("tee-time/update-external-guest")
    Call<Response> updateExternalGuest(@Body com.normevo.whispering.coredata.MemberBuddy memberBuddy);


    // ---- activities ----
    @POST("member/get-members-for-activity")
    Call<Response> loadMembersForActivityReservation(@Body com.normevo.whispering.dao.activities.ReservationActivitiesMemberSearchRequest search);

    @POST("activity/get-activities")
    Call<Response> getActivities(@Body com.normevo.whispering.dao.activities.ActivitiesCriteria criteria);

    /**
     * activityId comes first in this path, while getActivityByActivityId below puts memberId
     * first; both are Strings, so a swap compiles.
     */
    @GET("activity/get-properties/{activityId}/{memberId}")
    Call<Response> getActivityProperties(@Path("activityId") String activityId, @Path("memberId") String memberId);

    @POST("activity/get-area-view")
    Call<Response> getActivityView(@Body com.normevo.whispering.dao.activities.ActivityViewSearchCriteria criteria);

    @POST("activity/get-scheduled-trainers")
    Call<Response> getScheduledTrainers(@Body com.normevo.whispering.dao.activities.ScheduledTrainerCriteria criteria);

    /**
     * Posts a TrainerViewSearchCriteria, whose int trainerId and timePeriod go out as 0 unless
     * set.
     */
    @POST("activity/get-trainer-view")
    Call<Response> getTrainerView(@Body com.normevo.whispering.dao.activities.TrainerViewSearchCriteria criteria);

    /**
     * getSlotDurations, reserveActivity, checkDurationAvailability and the activity
     * unlockForReservation all share the ActivitiesReservationRequest body; only the path differs.
     */
    @POST("activity/get-slot-durations")
    Call<Response> getSlotDurations(@Body com.normevo.whispering.dao.activities.ActivitiesReservationRequest request);

    @GET("activity/get-reservation/{memberId}/{reservationId}")
    Call<Response> getActivityReservationById(@Path("memberId") String memberId, @Path("reservationId") String reservationId);

    @GET("activity/get-activity/{memberId}/{activityId}")
    Call<Response> getActivityByActivityId(@Path("memberId") String memberId, @Path("activityId") String activityId);

    @POST("activity/reserve")
    Call<Response> reserveActivity(@Body com.normevo.whispering.dao.activities.ActivitiesReservationRequest request);

    @POST("activity/check-duration-availability")
    Call<Response> checkDurationAvailability(@Body com.normevo.whispering.dao.activities.ActivitiesReservationRequest request);

    /**
     * The body holds an ActivityReservation and a RequestHeader, and either stays null unless the
     * caller sets it.
     */
    @POST("activity/get-trainers")
    Call<Response> getTrainers(@Body com.normevo.whispering.dao.activities.SportsReservationRequestTrainer request);

    @POST("activity/get-area-resources")
    Call<Response> getAreaResources(@Body com.normevo.whispering.dao.activities.ActivityResourceSearchCriteria criteria);

    @GET("activity/get-waivers/{activityId}")
    Call<Response> getActivityWaivers(@Path("activityId") String activityId);

    /**
     * Overload of the tee-time checkReservationLockAvailability; a SportsReservationRequest
     * argument routes the call to the sports path instead.
     */
    @POST("sports/check-reservation-lock-availability")
    Call<Response> checkReservationLockAvailability(@Body com.normevo.whispering.dao.activities.SportsReservationRequest request);

    /**
     * continueReservation, lockForReservation and the sports unlockForReservation share
     * SportsReservationRequest as their body type.
     */
    @POST("sports/continue-reservation")
    Call<Response> continueReservation(@Body com.normevo.whispering.dao.activities.SportsReservationRequest request);

    @POST("sports/get-activity-reservation-view")
    Call<Response> getActivityReservationView(@Body com.normevo.whispering.dao.activities.extend.ActivityReservationViewSearchCriteria criteria);

    @POST("sports/lock-for-reservation")
    Call<Response> lockForReservation(@Body com.normevo.whispering.dao.activities.SportsReservationRequest request);

    /**
     * The body is the SheetRequestHeader alone, with no reservation data.
     */
    @POST("sports/request-for-updates")
    Call<Response> requestForUpdates(@Body com.normevo.whispering.dao.teetime.SheetRequestHeader sheetRequestHeader);

    /**
     * Overloaded: an ActivitiesReservationRequest selects activity/unlock-for-reservation, and a
     * SportsReservationRequest selects the sports path on the next declaration; a bare null
     * argument would not compile, because it matches both.
     */
    @POST("activity/unlock-for-reservation")
    Call<Response> unlockForReservation(@Body com.normevo.whispering.dao.activities.ActivitiesReservationRequest request);

    @POST("sports/unlock-for-reservation")
    Call<Response> unlockForReservation(@Body com.normevo.whispering.dao.activities.SportsReservationRequest request);

    // ---- events ----
    @POST("campaign/update-campaign-category")
    Call<Response> updateCampaignCategory(@Body com.normevo.whispering.dao.campaign.CampaignCategory campaignCategory);

    @GET("calendar/get-calendar-event-types/{memberId}")
    Call<Response> getCalendarEventTypes(@Path("memberId") String memberId);

    /**
     * getCalendarEventDates and getCalendarEvents post the same PublishableSearchCriteriaRequest
     * type to different paths, so one criteria object can be sent to both.
     */
    @POST("calendar/get-calendar-event-dates")
    Call<Response> getCalendarEventDates(@Body com.normevo.whispering.dao.calendar.PublishableSearchCriteriaRequest searchCriteriaRequest);

    @POST("calendar/get-calendar-events")
    Call<Response> getCalendarEvents(@Body com.normevo.whispering.dao.calendar.PublishableSearchCriteriaRequest searchCriteriaRequest);

    @GET("location/get-event-locations")
    Call<Response> getEventLocations();

    /**
     * Member locations are requested with a MemberTrackerCriteria body, not a memberId path value.
     */
    @POST("member/get-member-locations")
    Call<Response> loadMemberLocations(@Body com.normevo.whispering.dao.member.model.MemberTrackerCriteria criteria);

    /**
     * Each member search under member/ (activity, event, dining) has its own body type, so a
     * search object built for one area cannot be passed to another.
     */
    @POST("member/get-members-for-event")
    Call<Response> loadMembersForEvent(@Body com.normevo.whispering.model.event.EventMemberSearch search);

    @GET("tracker/get-venues")
    Call<Response> loadVenues();

    // ---- dining-spa ----
    @POST("member/get-members-for-dining")
    Call<Response> loadMembersForDiningReservation(@Body com.normevo.whispering.dao.dining.model.DiningReservationMemberSearch search);

    @GET("concierge/get-todays-reservations/{memberId}")
    Call<Response> getTodaysMemberReservations(@Path("memberId") String memberId);

    @GET("concierge/get-club-activity-reservations/{memberId}")
    Call<Response> getClubActivityReservations(@Path("memberId") String memberId);

    @POST("concierge/cancel-reservation")
    Call<Response> cancelConciergeReservation(@Body com.normevo.whispering.model.concierge.ConciergeReservation reservation);

    /**
     * Request types are fetched with a RequestTypeCriteria body, while getRequestAreas below takes
     * no arguments.
     */
    @POST("concierge-request/get-request-types")
    Call<Response> getRequestTypes(@Body com.normevo.whispering.dao.conciergerequests.RequestTypeCriteria criteria);

    @GET("concierge-request/get-request-areas")
    Call<Response> getRequestAreas();

    @POST("concierge-request/create-service-request")
    Call<Response> createServiceRequest(@Body com.normevo.whispering.dao.conciergerequests.ConciergeRequest request);

    @GET("concierge-request/get-service-requests/{memberId}")
    Call<Response> getServiceRequests(@Path("memberId") String memberId);

    @GET("spa/get-spa-sites")
    Call<Response> getAllSpaSites();

    /**
     * Spa searches and bookings use separate types: SlotSearchCriteria for the slot search and
     * SpaReservationModelRequest for the booking.
     */
    @POST("spa/get-time-slots")
    Call<Response> getSpaTimeSlots(@Body com.normevo.whispering.dao.spa.SlotSearchCriteria criteria);

    @POST("spa/create-reservation")
    Call<Response> createSpaReservation(@Body com.normevo.whispering.dao.spa.SpaReservationModelRequest request);

    /**
     * Uses the memberId-then-reservationId path order shared by getDiningReservation,
     * getActivityReservationById and getTeeSlot.
     */
    @GET("spa/get-reservation/{memberId}/{reservationId}")
    Call<Response> getSpaReservationById(@Path("memberId") String memberId, @Path("reservationId") String reservationId);

    @GET("dining/get-reservation/{memberId}/{reservationId}")
    Call<Response> getDiningReservation(@Path("memberId") String memberId, @Path("reservationId") String reservationId);

    /**
     * The slot search takes UnreservedDiningSlotSearchCriteria, and the booking below posts a
     * DiningReservation.
     */
    @POST("dining/get-unreserved-slots")
    Call<Response> getUnreservedDiningSlots(@Body com.normevo.whispering.dao.dining.model.UnreservedDiningSlotSearchCriteria criteria);

    @POST("dining/create-reservation")
    Call<Response> createDiningReservation(@Body com.normevo.whispering.dao.dining.model.DiningReservation reservation);

    @GET("parking/get-parkings-for-fencing/{memberId}")
    Call<Response> getParkingsForFencing(@Path("memberId") String memberId);

    @POST("parking/member-entered-parking")
    Call<Response> memberEnteredParkingRegion(@Body com.normevo.whispering.dao.parking.ParkingRequest request);

    @GET("shuttle/get-shuttles/{memberId}")
    Call<Response> getShuttles(@Path("memberId") String memberId);

    /**
     * acquireShuttle and leaveShuttle post the same ShuttleRequest type to different paths, so one
     * request object can go to either.
     */
    @POST("shuttle/acquire-shuttle")
    Call<Response> acquireShuttle(@Body com.normevo.whispering.dao.shuttledriver.ShuttleRequest request);

    @POST("shuttle/leave-shuttle")
    Call<Response> leaveShuttle(@Body com.normevo.whispering.dao.shuttledriver.ShuttleRequest request);

    @GET("shuttle/get-shuttle-locations/{memberId}")
    Call<Response> getShuttleLocations(@Path("memberId") String memberId);

    /**
     * Location updates use their own ShuttleLocationRequest rather than ShuttleRequest.
     */
    @POST("shuttle/update-shuttle-location")
    Call<Response> updateShuttleLocation(@Body com.normevo.whispering.dao.shuttledriver.ShuttleLocationRequest request);

    // ---- statements-payments ----
    @GET("statement/get-recent-activity/{memberId}")
    Call<Response> loadRecentActivity(@Path("memberId") String memberId);

    @GET("statement/get-recent-minimums/{memberId}")
    Call<Response> loadRecentMinimums(@Path("memberId") String memberId);

    /**
     * The statement date goes as MM-dd-yyyy, a path value can't hold slashes.
     */
    @GET("statement/get-statement/{memberId}/{statementDate}")
    Call<Response> loadStatement(@Path("memberId") String memberId, @Path("statementDate") String statementDate);

    /**
     * Takes only the memberId, while loadStatement above also needs a statementDate in the path.
     */
    @GET("statement/get-statements/{memberId}")
    Call<Response> loadStatements(@Path("memberId") String memberId);

    @POST("statement/get-statement-bytes")
    Call<Response> loadStatementBytes(@Body com.normevo.whispering.dao.statement.PrintService printService);

    @POST("statement/get-credit-books")
    Call<Response> loadCreditBooks(@Body com.normevo.whispering.dao.statement.MemberCreditBookSearchCriteria criteria);

    /**
     * detailType names the kind of detail (bill-run-charge, check, payment, rooms-folio ...).
     */
    @GET("statement/get-transaction-detail/{detailType}/{transactionId}")
    Call<Response> loadStatementTransactionDetail(@Path("detailType") String detailType, @Path("transactionId") String transactionId);

    @GET("payment/get-payment-properties")
    Call<Response> loadPaymentProperties();

    @GET("payment/get-payment-instruments/{memberId}")
    Call<Response> loadPaymentInstruments(@Path("memberId") String memberId);

    @GET("payment/get-due-payments/{memberId}")
    Call<Response> loadDuePayments(@Path("memberId") String memberId);

    @GET("payment/get-credit-card-types/{memberId}")
    Call<Response> loadCreditCardTypes(@Path("memberId") String memberId);

    @GET("payment/get-bank-account-types")
    Call<Response> loadBankAccountTypes();

    /**
     * createCreditCardAccount and createCreditCardEFTAccount send the same MemberCreditCardAccount
     * type, so the path alone tells the two requests apart.
     */
    @POST("payment/create-credit-card-account")
    Call<Response> createCreditCardAccount(@Body com.normevo.whispering.model.payment.MemberCreditCardAccount account);

    @POST("payment/create-credit-card-eft-account")
    Call<Response> createCreditCardEFTAccount(@Body com.normevo.whispering.model.payment.MemberCreditCardAccount account);

    @POST("payment/create-ach-account")
    Call<Response> createACHAccount(@Body com.normevo.whispering.model.payment.MemberACHAccount account);

    /**
     * getSurcharge and makePayment take the same PaymentGroup type, so one object can be sent
     * unchanged to both.
     */
    @POST("payment/get-surcharge")
    Call<Response> getSurcharge(@Body com.normevo.whispering.model.payment.PaymentGroup paymentGroup);

    @POST("payment/make-payment")
    Call<Response> makePayment(@Body com.normevo.whispering.model.payment.PaymentGroup paymentGroup);

    // ---- profile-settings ----
    @GET("member/get-member/{memberId}")
    Call<Response> getMember(@Path("memberId") String memberId);

    /**
     * Takes an encrypted member id in the path rather than the plain id getMember uses.
     */
    @GET("member/get-member-by-encrypted-id/{encryptedMemberId}")
    Call<Response> getMemberByEncryptedId(@Path("encryptedMemberId") String encryptedMemberId);

    /**
     * saveMember and updateMemberImage both post a MemberRequest and differ only by path.
     */
    @POST("member/save-member")
    Call<Response> saveMember(@Body com.normevo.whispering.dao.member.model.MemberRequest request);

    @POST("member/update-member-image")
    Call<Response> updateMemberImage(@Body com.normevo.whispering.dao.member.model.MemberRequest request);

    @GET("member/get-member-settings/{memberId}")
    Call<Response> getMemberSettings(@Path("memberId") String memberId);

    /**
     * settingType is a free String, and nothing here limits which values it takes.
     */
    @GET("member/get-member-profile-settings/{memberId}/{settingType}")
    Call<Response> getMemberProfileSettings(@Path("memberId") String memberId, @Path("settingType") String settingType);

    @POST("member/update-member-settings")
    Call<Response> updateMemberSettings(@Body com.normevo.whispering.model.member.MemberSettingRequest request);

    /**
     * getAddressDetailProperties and getAddressList both take memberId and then type, both
     * Strings.
     */
    @GET("member/get-address-detail-properties/{memberId}/{type}")
    Call<Response> getAddressDetailProperties(@Path("memberId") String memberId, @Path("type") String type);

    @GET("member/get-address-list/{memberId}/{type}")
    Call<Response> getAddressList(@Path("memberId") String memberId, @Path("type") String type);

    @GET("member/get-address-types")
    Call<Response> getAddressTypes();

    @POST("member/save-address")
    Call<Response> saveAddress(@Body com.normevo.whispering.model.member.MemberAddress memberAddress);

    @GET("member/get-billing-address/{memberId}")
    Call<Response> getBillingAddress(@Path("memberId") String memberId);

    @POST("member/add-new-employer")
    Call<Response> addNewEmployer(@Body com.normevo.whispering.model.Employer employer);

    @POST("member/add-new-occupation")
    Call<Response> addNewOccupation(@Body com.normevo.whispering.model.Occupation occupation);

    /**
     * Same memberId-then-type order as the address calls above.
     */
    @GET("member/get-dependents/{memberId}/{type}")
    Call<Response> getDependents(@Path("memberId") String memberId, @Path("type") String type);

    /**
     * Posts a whole Member body, like validateMember, rather than putting a dependant id in the
     * path.
     */
    @POST("member/delete-dependant")
    Call<Response> deleteDependant(@Body Member member);

    @GET("member/get-member-card/{memberId}")
    Call<Response> getMemberCard(@Path("memberId") String memberId);

    /**
     * memberId comes first and beaconId second, the same order as updateMemberLocation.
     */
    @GET("member/check-in-by-member-location/{memberId}/{beaconId}")
    Call<Response> checkInByMemberLocation(@Path("memberId") String memberId, @Path("beaconId") String beaconId);

    @GET("member/get-member-committees/{memberId}")
    Call<Response> getMemberCommittees(@Path("memberId") String memberId);

    @GET("member/get-member-educations/{memberId}")
    Call<Response> getMemberEducations(@Path("memberId") String memberId);

    @GET("member/get-member-interests/{memberId}")
    Call<Response> getMemberInterests(@Path("memberId") String memberId);

    /**
     * Posts an InterestGroup, while getMemberInterests above only reads.
     */
    @POST("member/update-member-interests")
    Call<Response> updateMemberInterests(@Body com.normevo.whispering.model.member.memberinterests.InterestGroup interestGroup);

    /**
     * memberId goes in the path and the query in the body; getRosterMembersBuddies below has the
     * same shape with a different path.
     */
    @POST("member/get-roster-members/{memberId}")
    Call<Response> getRosterMembers(@Path("memberId") String memberId, @Body com.normevo.whispering.dao.member.model.MemberRosterQuery query);

    @POST("member/get-roster-members-buddies/{memberId}")
    Call<Response> getRosterMembersBuddies(@Path("memberId") String memberId, @Body com.normevo.whispering.dao.member.model.MemberRosterQuery query);

    @GET("buddy/get-buddy-tags/{memberId}")
    Call<Response> getBuddyTags(@Path("memberId") String memberId);

    /**
     * Two String path values, memberId first and then buddyId.
     */
    @GET("buddy/get-friend-info/{memberId}/{buddyId}")
    Call<Response> getFriendInfo(@Path("memberId") String memberId, @Path("buddyId") String buddyId);

    @GET("lookup/get-employers/{memberId}")
    Call<Response> getEmployers(@Path("memberId") String memberId);

    @GET("lookup/get-occupations")
    Call<Response> getOccupations();


    // ---- chat ----
    @GET("buddy/get-buddies-and-groups/{memberId}/{type}")
    Call<Response> getBuddyAndGroups(@Path("memberId") String memberId, @Path("type") String type);

    @POST("buddy/get-event-shareable")
    Call<Response> getEventShareable(@Body com.normevo.whispering.dao.buddy.Socializable socializable);

    @GET("buddy/get-chat-configurations/{memberId}")
    Call<Response> getChatConfigurations(@Path("memberId") String memberId);

    // ---- newhome ----

    // ---- notifications ----
    @GET("member/get-member-beacons/{memberId}")
    Call<Response> getMemberBeacons(@Path("memberId") String memberId);

    @GET("member/get-member-location-properties/{memberId}")
    Call<Response> getMemberLocationProperties(@Path("memberId") String memberId);

    /**
     * A new endpoint is added as another annotated method returning Call<Response>, with no other
     * registration, because Retrofit builds the implementation from these declarations.
     */
    @POST("bug-report/file-bug-report")
    Call<Response> fileBugReport(@Body com.normevo.whispering.dao.bugreport.BugReport bugReport);

}
