/*
 * Robolectric tests of the SDK's cloud side against a local cloud server that is started before
 * each test and stopped after it. One test points the SDK at that server and loads the owned
 * devices. It then records proximity events and checks that they are kept in SQLite and leave as
 * one batch once the hundredth stored event arrives. The other two tests build Retrofit clients by
 * hand, with executors that run on the calling thread, to check the device API's paths and answers
 * and the method and URL of an EID lookup.
 */
package com.estimote.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.estimote.sdk.cloud.CloudCallback;
import com.estimote.sdk.cloud.CloudClient;
import com.estimote.sdk.cloud.DeviceApi;
import com.estimote.sdk.cloud.HttpInfo;
import com.estimote.sdk.cloud.analytics.AnalyticsManager;
import com.estimote.sdk.cloud.analytics.SqliteEventStore;
import com.estimote.sdk.cloud.model.analytics.AnalyticsEventType;
import com.estimote.sdk.cloud.model.proximity.BeaconRequest;
import com.estimote.sdk.cloud.model.proximity.BeaconResponse;
import com.estimote.sdk.cloud.model.proximity.FrameInfo;
import com.estimote.sdk.cloud.model.proximity.FrameType;
import com.estimote.sdk.cloud2.BeaconCloudApi;
import com.estimote.sdk.exception.CloudException;
import com.estimote.sdk.model.BeaconInfo;
import com.estimote.sdk.model.NearableInfo;
import com.estimote.sdk.repackaged.retrofit.retrofit.Callback;
import com.estimote.sdk.repackaged.retrofit.retrofit.RestAdapter;
import com.estimote.sdk.repackaged.retrofit.retrofit.RetrofitError;
import com.estimote.sdk.repackaged.retrofit.retrofit.client.Client;
import com.estimote.sdk.repackaged.retrofit.retrofit.client.Header;
import com.estimote.sdk.repackaged.retrofit.retrofit.client.Request;
import com.estimote.sdk.repackaged.retrofit.retrofit.client.Response;
import com.estimote.sdk.repackaged.retrofit.retrofit.converter.GsonConverter;
import com.google.gson.JsonArray;

import estimotecloud.EstimoteCloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Proximity events of an owned beacon are stored in SQLite and sent in a batch of 100 to the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    /**
     * A fresh server for each test: startCloud runs before every test and stopCloud after it, so
     * no server state carries over.
     */
    private EstimoteCloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new EstimoteCloudServer().start();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms between checks, so it gives
     * up after about 5 seconds plus the checks' own time. It returns quietly on timeout; the
     * assertions that follow are what fail.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void eventsAreStoredAndSentInABatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EstimoteSdk.initialize(app, "whispering-app", "club-token");
        // Stored in the SDK's preferences before the manager is fetched, so the manager's cloud
        // calls go to the local server's URL.
        HttpInfo.getPreferences(app).edit().putString("cloud_base_url", cloud.getUrl()).commit();
        AnalyticsManager analytics = AnalyticsManager.getInstance(app);
        final boolean[] synced = {false};
        // The device list is loaded first because the counts below expect events of a beacon
        // outside that list to be left out.
        analytics.refreshKnownDevices(new CloudCallback<Void>() {
            @Override
            public void success(Void result) {
                synced[0] = true;
            }

            @Override
            public void failure(CloudException e) {
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return synced[0];
            }
        });

        Beacon frontDesk = new Beacon(UUID.fromString("B9407F30-F5F8-466E-AFF9-25556B57FE6D"),
                MacAddress.fromString("C1:A2:B3:C4:D5:E6"), 100, 7, -59, -60);
        Beacon unknown = new Beacon(UUID.fromString("B9407F30-F5F8-466E-AFF9-25556B57FE6D"),
                MacAddress.fromString("C1:A2:B3:C4:D5:FF"), 300, 1, -59, -60);
        final SqliteEventStore store = new SqliteEventStore(app);
        // One event for the beacon that is not among the owned devices, then 99 for an owned one;
        // only the 99 are stored, as the count asserts.
        analytics.recordEvent(unknown, AnalyticsEventType.NEAR);
        for (int i = 0; i < 99; i++) {
            analytics.recordEvent(frontDesk, AnalyticsEventType.NEAR);
        }
        assertEquals(99, store.count2());

        // The hundredth stored event sets off the upload, and the store is then polled until it is
        // empty again.
        analytics.recordEvent(frontDesk, AnalyticsEventType.IMMEDIATE);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return store.count2() == 0;
            }
        });

        JsonArray sent = cloud.getAnalyticsEvents();
        assertEquals(100, sent.size());
        // The region string joins UUID, major and minor with colons. It is upper-cased because the
        // expected UUID is upper case. The first event sent is the first owned one, not the
        // skipped one.
        assertEquals("B9407F30-F5F8-466E-AFF9-25556B57FE6D:100:7", sent.get(0).getAsJsonObject().get("region").getAsString().toUpperCase());
        // Events keep their order, so index 99 is the last one recorded, the IMMEDIATE one.
        assertEquals("immediate", sent.get(99).getAsJsonObject().get("event_type").getAsString());
        assertEquals(0, store.count2());
    }

    /** Runs a cloud call and its callback on the caller's thread. */
    private static final Executor NOW = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Running inline means a Retrofit callback has already fired when the API call
            // returns, so Answer.result can be read on the next line.
            command.run();
        }
    };

    /** Keeps what a call to the cloud stand-in answered; a failed call fails the test. */
    private static class Answer<T> implements Callback<T> {
        /**
         * Null until success runs; with NOW as both executors, that happens before the call that
         * was given this Answer returns.
         */
        T result;

        @Override
        public void success(T t, Response response) {
            result = t;
        }

        @Override
        public void failure(RetrofitError e) {
            // Thrown inside the callback, which runs on the test thread through NOW, so the test
            // fails at the API call itself.
            throw new AssertionError(e);
        }
    }

    @Test
    public void deviceApiReachesTheCloudPaths() {
        Application app = RuntimeEnvironment.getApplication();
        EstimoteSdk.initialize(app, "whispering-app", "club-token");
        // Uses the SDK client's converter and request interceptor, but with synchronous executors
        // and the local server's URL as the endpoint.
        DeviceApi api = new RestAdapter.Builder().setExecutors(NOW, NOW)
                .setConverter(new GsonConverter(CloudClient.createGson()))
                .setRequestInterceptor(CloudClient.createRequestInterceptor("test", HttpInfo.getPreferences(app)))
                .setEndpoint(cloud.getUrl()).build().create(DeviceApi.class);

        Answer<List<BeaconInfo>> owned = new Answer<>();
        api.listDevices(owned);
        assertEquals(2, owned.result.size());
        Answer<BeaconInfo> beacon = new Answer<>();
        api.fetchBeacon("B9407F30-F5F8-466E-AFF9-25556B57FE6D:100:8", beacon);
        assertEquals("Pro shop", beacon.result.name);

        NearableInfo nearable = new NearableInfo();
        nearable.name = "Locker key";
        // The registration's answer is not read; the following getDevice checks that the name sent
        // was stored under the identifier.
        api.registerDevice("1122334455667788", nearable, new Answer<NearableInfo>());
        Answer<NearableInfo> device = new Answer<>();
        api.getDevice("1122334455667788", device);
        assertEquals("Locker key", device.result.name);
        assertEquals("1122334455667788", device.result.identifier);
    }

    @Test
    public void eidLookupIsPostedWithTheKey() {
        final Request[] sent = {null};
        // No server is involved: the stub Client records the request and answers 200 with no body,
        // so only what is sent is checked.
        BeaconCloudApi api = new RestAdapter.Builder().setExecutors(NOW, NOW)
                .setConverter(new GsonConverter(com.estimote.sdk.cloud2.CloudClient.createService()))
                .setClient(new Client() {
                    @Override
                    public Response execute(Request request) {
                        sent[0] = request;
                        return new Response(request.getUrl(), 200, "OK", Collections.<Header>emptyList(), null);
                    }
                })
                .setEndpoint("http://127.0.0.1/v1beta1/").build().create(BeaconCloudApi.class);

        BeaconRequest.RequestItem item = new BeaconRequest.RequestItem();
        item.frameInfo = new FrameInfo();
        item.frameInfo.type = FrameType.EDDYSTONE_EID;
        item.frameInfo.eid = "0a1b2c3d4e5f6a7b";
        BeaconRequest request = new BeaconRequest();
        request.items = Collections.singletonList(item);
        // The key is passed as an argument and must end up as the key query parameter, as the
        // asserted URL shows.
        api.sendBeaconRequest(request, "club-key", new Answer<BeaconResponse>());

        assertEquals("POST", sent[0].getMethod());
        assertEquals("http://127.0.0.1/v1beta1/beaconinfo:getforobserved?key=club-key", sent[0].getUrl());
    }
}
