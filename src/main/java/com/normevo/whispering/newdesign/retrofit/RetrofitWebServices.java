/*
 * Declares the Retrofit endpoints, as paths relative to the base URL from RetrofitBaseInstance,
 * for valet parking, the feed, glances, the menu and point-of-sale checks. Each method returns an
 * unexecuted Call of the shared Response wrapper. A caller runs it with execute or enqueue, and
 * RetrofitCallback can be passed to enqueue because it implements Callback<Response>. POST methods
 * send their argument as a JSON body through the Jackson converter, and GET methods carry an
 * integer id in the path.
 */
package com.normevo.whispering.newdesign.retrofit;

import com.normevo.whispering.dao.Response;
import com.normevo.whispering.model.newdesign.feed.FeedRequest;
import com.normevo.whispering.model.newdesign.feed.FeedRequestCriteria;
import com.normevo.whispering.model.newdesign.feed.MemberFeedPreferenceRequest;
import com.normevo.whispering.model.newdesign.openchecks.CheckRequest;
import com.normevo.whispering.model.newdesign.openchecks.PaymentRequest;
import com.normevo.whispering.model.newdesign.valetparking.SurveyFeedback;
import com.normevo.whispering.model.newdesign.valetparking.ValetParkingRequest;
import com.normevo.whispering.newdesign.front.glances.MemberGlanceCriteria;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RetrofitWebServices {

    @POST("valet-parking/add-request")
    Call<Response> addRequest(@Body ValetParkingRequest valetParkingRequest);

    @POST("valet-parking/add-member-experience")
    Call<Response> addMemberExperience(@Body SurveyFeedback surveyFeedback);

    /**
     * The id fills the path segment, so memberId 42 requests valet-parking/get-status/42.
     */
    @GET("valet-parking/get-status/{memberId}")
    Call<Response> getParkingStatus(@Path("memberId") int memberId);

    @POST ("app-views/get-feed-view")
    Call<Response> getFeedView(@Body FeedRequestCriteria criteria);

    @GET ("app-views/get-feed-post-types")
    Call<Response> getPostTypes();

    @POST ("app-views/add-feed")
    Call<Response> addFeed(@Body FeedRequest request);

    /**
     * Deletion uses a GET, so the feed id travels only in the path and no body is sent.
     */
    @GET ("app-views/delete-feed/{feedId}")
    Call<Response> deleteFeed(@Path("feedId") int feedId);

    @POST ("app-views/add-member-feed-preference")
    Call<Response> addFeedPreferences(@Body MemberFeedPreferenceRequest info);

    /**
     * Same path pattern as get-status: memberId 7 requests
     * app-configuration/get-menu-items-with-categories/7.
     */
    @GET ("app-configuration/get-menu-items-with-categories/{memberId}")
    Call<Response> getMenuWithCategories(@Path("memberId") int memberId);


    @POST("pos/do-check-payment")
    Call<Response> quickPayment(@Body PaymentRequest paymentRequest);


    @POST ("app-views/add-member-glances")
    Call<Response> addMemberGlances(@Body MemberGlanceCriteria memberGlanceCriteria);


    @GET("app-views/get-glance-view/{memberId}")
    Call<Response> getMemberGlances(@Path("memberId") int memberId);


    /**
     * Checks are fetched by POST, with the CheckRequest as the JSON body instead of a path id.
     */
    @POST("pos/get-member-checks")
    Call<Response> getMemberChecks(@Body CheckRequest checkRequest);
}
