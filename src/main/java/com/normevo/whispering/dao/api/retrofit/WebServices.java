package com.normevo.whispering.dao.api.retrofit;

import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.events.EventReservation;
import com.normevo.whispering.dao.events.EventSearchCriteria;
import com.normevo.whispering.dao.events.UpcomingEventCriteria;
import com.normevo.whispering.dao.notification.NotificationWrapper;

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

    @GET("theme/get-mobile-app-theme/2")
    Call<Response> getAppTheme();

    @GET("theme/get-font-families/2")
    Call<Response> getClientFontFamily();

    @GET("ping/simple")
    Call<Response> ping();

    // member
    @POST("member/validate-member")
    Call<Response> validateMember(@Body Member member);

    @GET("app-configuration/get-app-settings-configurations/{memberId}")
    Call<Response> getAppSettingsConfigurations(@Path("memberId") String memberId);

    @POST("member/update-device-unique-id")
    Call<Response> updateDeviceUniqueId(@Body Member member);

    @POST("member/update-device-token")
    Call<Response> updateDeviceToken(@Body Member member);

    @GET("member/log-out-member/{memberId}")
    Call<Response> logOutMember(@Path("memberId") String memberId);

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

    @GET("app-configuration/get-menu-items/{memberId}")
    Call<Response> getMenuItems(@Path("memberId") String memberId);

    @GET("app-views/get-home-page-data/{memberId}")
    Call<Response> getHomePageData(@Path("memberId") String memberId);

    @GET("app-views/get-home-info/{memberId}")
    Call<Response> getHomeInfo(@Path("memberId") String memberId);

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

    @POST("event/create-event-reservation")
    Call<Response> createEventReservation(@Body EventReservation eventReservation);

    @POST("event/delete-event-reservation")
    Call<Response> deleteEventReservations(@Body EventReservation eventReservation);

    @POST("event/get-filtered-events")
    Call<Response> getFilteredEvents(@Body UpcomingEventCriteria eventCriteria);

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

    @POST("event/get-events")
    Call<Response> getEvents(@Body EventSearchCriteria criteria);

    @GET("event/get-filtered-events-with-member-reservations/{memberId}")
    Call<Response> getFilteredEventsWithMemberReservations(@Path("memberId") String memberId);

    @GET("event/get-published-events-reservations/{eventId}/{memberId}/{siteId}")
    Call<Response> getPublishedEventsReservations(@Path("eventId") String eventId, @Path("memberId") String memberId, @Path("siteId") String siteId);

    @GET("event/get-quick-select-of-event/{eventId}/{memberId}")
    Call<Response> getQuickSelectOfEvent(@Path("eventId") String eventId, @Path("memberId") String memberId);

    @GET("event/get-reservation-by-reservation-id/{reservationId}")
    Call<Response> getReservationByReservationId(@Path("reservationId") String reservationId);

    @GET("event/get-upcoming-events-properties")
    Call<Response> getUpComingEventsProperties();

    @GET("event/get-upcoming-events/{siteId}")
    Call<Response> getUpComingEvents(@Path("siteId") String siteId);

    @GET("event/get-upcoming-events-with-member-reservations/{memberId}")
    Call<Response> getUpComingEventsWithMemberReservations(@Path("memberId") String memberId);

    @POST("event/get-validated-attendee/{eventId}")
    Call<Response> getValidatedAttendee(@Path("eventId") String eventId, @Body HashMap<String, Object> attendeeRequest);

    @POST("event/validate-attendee")
    Call<Response> validateAttendee(@Body EventReservation eventReservation);

    // notifications
    @GET("notification/delete-all-notifications/{memberId}")
    Call<Response> deleteAllNotifications(@Path("memberId") String memberId);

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

    @GET("notification/read-all-notifications/{memberId}")
    Call<Response> readAllNotifications(@Path("memberId") String memberId);

    @GET("notification/read-single-notification/{id}")
    Call<Response> readSingleNotification(@Path("id") String id);

    @POST("notification/read-specific-notifications")
    Call<Response> readSpecificNotifications(@Body NotificationWrapper notificationWrapper);

    @POST("notification/save-notification-settings")
    Call<Response> saveNotificationSettings(@Body HashMap<String, Object> notificationSettings);

    // ---- teetime ----
    @GET("tee-time/cancel-lottery-requests")
    Call<Response> cancelLotteryRequests(@retrofit.http.Query("lotteryRequestIds") String lotteryRequestIds);

    @POST("tee-time/check-reservation-lock-availability")
    Call<Response> checkReservationLockAvailability(@Body com.normevo.whispering.dao.teetime.TeeTimeReservationRequest reservationRequest);

    @POST("tee-time/delete-guest")
    Call<Response> deleteGuestFromTeetime(@Body com.normevo.whispering.coredata.MemberBuddy memberBuddy);

    @GET("tee-time/get-advance-booking-timer")
    Call<Response> getAdvanceBookingTimer(@retrofit.http.Query("date") String date);

    @GET("tee-time/get-available-players-count/{reservationId}")
    Call<Response> getAvailablePlayersCountOnSlot(@Path("reservationId") String reservationId);

    @POST("tee-time/get-caddie-allowed")
    Call<Response> getCaddieAllowed(@Body com.normevo.whispering.dao.teetime.CourseResourceSearchCriteriaSlotTime criteria);

    @POST("tee-time/get-earliest-and-latest-timings")
    Call<Response> getEarliestAndLatestTimings(@Body com.normevo.whispering.dao.teetime.LotteryCriteria lotteryCriteria);

    @POST("tee-time/get-max-players-member-rule")
    Call<Response> getMaxPlayersMemberRule(@Body com.normevo.whispering.dao.teetime.TeeTimeReservationRequest reservationRequest);

    @GET("tee-time/get-member-interest-cart/{memberId}/{courseId}")
    Call<Response> getMemberInterestCart(@Path("memberId") String memberId, @Path("courseId") String courseId, @retrofit.http.Query("date") String date);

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

    @GET("tee-time/get-lottery-alternate-timings/{memberId}/{lotteryId}")
    Call<Response> loadLotteryAlternateTimings(@Path("memberId") String memberId, @Path("lotteryId") String lotteryId, @retrofit.http.Query("time") String time);

    @GET("tee-time/get-properties")
    Call<Response> loadProperties();

    @POST("tee-time/get-tee-time-data")
    Call<Response> loadTeeTimeData(@Body com.normevo.whispering.dao.teetime.TeeTimeDataCriteria criteria);

    @GET("tee-time/remove-client/{clientId}/{moduleId}")
    Call<Response> removeClient(@Path("clientId") String clientId, @Path("moduleId") String moduleId);

    @POST("tee-time/request-lotteries")
    Call<Response> requestLotteries(@Body java.util.ArrayList<com.normevo.whispering.dao.teetime.LotteryReservationTeeTimeExtended> lotteryReservations);

    @POST("tee-time/request-lottery")
    Call<Response> requestLottery(@Body com.normevo.whispering.dao.teetime.LotteryReservationTeeTime lotteryReservation);

    @POST("tee-time/reserve")
    Call<Response> reserve(@Body com.normevo.whispering.dao.teetime.TeeTimeReservationRequest reservationRequest);

    @POST("tee-time/reserve-multiple")
    Call<Response> reserveNewTime(@Body com.normevo.whispering.dao.teetime.TeeTimeMultiReservationRequest reservationRequest);

    @POST("tee-time/unlock-reservation")
    Call<Response> unlockForReservationForTeeTime(@Body com.normevo.whispering.dao.teetime.TeeTimeMultiReservationRequest reservationRequest);

    @POST("tee-time/update-external-guest")
    Call<Response> updateExternalGuest(@Body com.normevo.whispering.coredata.MemberBuddy memberBuddy);


    // ---- activities ----

    // ---- events ----
    @POST("campaign/update-campaign-category")
    Call<Response> updateCampaignCategory(@Body com.normevo.whispering.dao.campaign.CampaignCategory campaignCategory);

    @GET("calendar/get-calendar-event-types/{memberId}")
    Call<Response> getCalendarEventTypes(@Path("memberId") String memberId);

    @POST("calendar/get-calendar-event-dates")
    Call<Response> getCalendarEventDates(@Body com.normevo.whispering.dao.calendar.PublishableSearchCriteriaRequest searchCriteriaRequest);

    @POST("calendar/get-calendar-events")
    Call<Response> getCalendarEvents(@Body com.normevo.whispering.dao.calendar.PublishableSearchCriteriaRequest searchCriteriaRequest);

    // ---- dining-spa ----

    // ---- statements-payments ----

    // ---- profile-settings ----

    // ---- chat ----
    @GET("buddy/get-buddies-and-groups/{memberId}/{type}")
    Call<Response> getBuddyAndGroups(@Path("memberId") String memberId, @Path("type") String type);

    @POST("buddy/get-event-shareable")
    Call<Response> getEventShareable(@Body com.normevo.whispering.dao.buddy.Socializable socializable);

    @GET("buddy/get-chat-configurations/{memberId}")
    Call<Response> getChatConfigurations(@Path("memberId") String memberId);

    // ---- newhome ----

    // ---- notifications ----

}
