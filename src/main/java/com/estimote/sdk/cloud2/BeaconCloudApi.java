/*
 * Declares one asynchronous Retrofit call that posts a BeaconRequest as the JSON body, passes the
 * API key as the key query parameter, and delivers the decoded BeaconResponse to the callback.
 */
package com.estimote.sdk.cloud2;

import com.estimote.sdk.cloud.model.proximity.BeaconRequest;
import com.estimote.sdk.cloud.model.proximity.BeaconResponse;
import com.estimote.sdk.repackaged.retrofit.retrofit.http.Query;
import com.estimote.sdk.repackaged.retrofit.retrofit.Callback;
import com.estimote.sdk.repackaged.retrofit.retrofit.http.Body;
import com.estimote.sdk.repackaged.retrofit.retrofit.http.POST;

public interface BeaconCloudApi {

    @POST("/beaconinfo:getforobserved")
    void sendBeaconRequest(@Body BeaconRequest beaconRequest, @Query("key") String key, Callback<BeaconResponse> beaconCallback);
}
