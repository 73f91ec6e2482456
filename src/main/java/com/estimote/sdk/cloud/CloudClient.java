/*
 * Talks to the cloud REST API through Retrofit-style adapters: the constructor builds two
 * CloudService proxies that share one Gson setup, request interceptor logic and error handler.
 * Every request carries JSON Accept and User-Agent headers, plus either the stored auth cookie or
 * Basic credentials built from the app id and token. The public fetch and send methods forward to
 * the service and wrap each CloudCallback with wrapCallback, so callers see only success values or
 * CloudException. getInstance needs the SDK to be initialized first, because it reads the
 * application context and the base URL from shared preferences.
 */
package com.estimote.sdk.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.estimote.sdk.DeviceId;
import com.estimote.sdk.EstimoteSdk;
import com.estimote.sdk.MacAddress;
import com.estimote.sdk.cloud.CloudCallback;
import com.estimote.sdk.model.BeaconInfo;
import com.estimote.sdk.model.Color;
import com.estimote.sdk.model.NearableInfo;
import com.estimote.sdk.model.NearableType;
import com.estimote.sdk.model.Power;
import com.estimote.sdk.model.SensorInfo;
import com.estimote.sdk.cloud.model.analytics.AnalyticsEvent;
import com.estimote.sdk.cloud.model.analytics.AnalyticsEventType;
import com.estimote.sdk.exception.CloudException;
import com.estimote.sdk.util.Preconditions;
import com.estimote.sdk.logging.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import okio.Okio;
import com.estimote.sdk.repackaged.retrofit.retrofit.client.Response;
import com.estimote.sdk.repackaged.retrofit.retrofit.RequestInterceptor;
import com.estimote.sdk.repackaged.retrofit.retrofit.RestAdapter;
import com.estimote.sdk.repackaged.retrofit.retrofit.RetrofitError;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class CloudClient {

    /**
     * Created lazily by getInstance and reused after that.
     */
    private static CloudClient instance;

    private final Context context;
    /**
     * Proxy that all of this class's request methods call.
     */
    private final CloudService service;
    /**
     * Same API, but its adapter runs HTTP calls on a fixed pool of five threads.
     */
    private final CloudService batchService;

    /**
     * Both adapters get the same Gson, User-Agent and preferences, so their headers,
     * authentication and JSON mapping match.
     */
    protected CloudClient(Context context, String BASE_URL) {
        this.context = context;
        Gson gson = createGson();
        String userAgent = HttpInfo.buildUserAgent(context);
        SharedPreferences prefs = HttpInfo.getPreferences(context);

        this.service = createRestAdapter(BASE_URL, gson, userAgent, prefs).create(CloudService.class);
        this.batchService = createBatchRestAdapter(BASE_URL, gson, userAgent, prefs).create(CloudService.class);
    }

    public static CloudClient getInstance() {
        // Fails fast when the SDK has no application context yet, before any preferences are read.
        Preconditions.checkNotNull(EstimoteSdk.getAppContext(),
                "You need to initialize SDK first. EstimoteSDK.initialize(applicationContext, appId, appToken)");

        if (instance == null) {
            synchronized (CloudClient.class) {
                // The base URL comes from the cloud_base_url preference, with a built-in default.
                // It is read only when the instance is first created, so later changes to the
                // preference do not affect this instance.
                instance = new CloudClient(EstimoteSdk.getAppContext(), HttpInfo.getPreferences(EstimoteSdk.getAppContext()).getString("cloud_base_url", "https://cloud.example"));
            }
        }
        return instance;
    }

    /**
     * True when a stored auth cookie exists or an app id is set; either one lets the request
     * interceptor attach credentials.
     */
    public static boolean isAuthenticated() {
        return (EstimoteSdk.getAppContext() != null && hasAuthCookie(EstimoteSdk.getAppContext())) ||
                !TextUtils.isEmpty(EstimoteSdk.getAppId());
    }

    private RestAdapter createRestAdapter(String baseUrl, Gson gson, final String userAgent, final SharedPreferences prefs) {
        return new RestAdapter.Builder()
                .setLogLevel(getLogLevel())
                .setConverter(new com.estimote.sdk.repackaged.retrofit.retrofit.converter.GsonConverter(gson))
                .setRequestInterceptor(createRequestInterceptor(userAgent, prefs))
                .setErrorHandler(createErrorHandler())
                .setEndpoint(baseUrl)
                .build();
    }

    /**
     * Differs from createRestAdapter only in its HTTP executor: a fixed pool of five threads, so
     * at most five of its requests run at once.
     */
    private RestAdapter createBatchRestAdapter(String baseUrl, Gson gson, String userAgent, SharedPreferences prefs) {
        return new RestAdapter.Builder()
                .setLogLevel(getLogLevel())
                .setExecutors(Executors.newFixedThreadPool(5), null)
                .setConverter(new com.estimote.sdk.repackaged.retrofit.retrofit.converter.GsonConverter(gson))
                .setRequestInterceptor(createRequestInterceptor(userAgent, prefs))
                .setErrorHandler(createErrorHandler())
                .setEndpoint(baseUrl)
                .build();
    }

    public static RequestInterceptor createRequestInterceptor(final String userAgent,
                                                          final SharedPreferences prefs) {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestInterceptor.RequestFacade request) {
                request.addHeader("Accept", "application/json");
                request.addHeader("User-Agent", userAgent);
                // A stored cookie takes precedence. Basic credentials are sent only when there is
                // no cookie and the app id is non-empty; a request with neither goes out without
                // credentials.
                if (prefs.contains("auth_cookie")) {
                    request.addHeader("Cookie", prefs.getString("auth_cookie", "-"));
                } else if (!TextUtils.isEmpty(EstimoteSdk.getAppId())) {
                    // The header value is the base64 of the UTF-8 string appId:appToken.
                    String authString = okio.ByteString.encodeUtf8(
                            EstimoteSdk.getAppId() + ":" + EstimoteSdk.getAppToken()).base64();
                    request.addHeader("Authorization", "Basic " + authString);
                }
            }
        };
    }

    /**
     * Registers adapters that map SDK value types to and from their JSON forms. The same
     * configuration serves the converter and the pre-serialization of telemetry and analytics
     * payloads.
     */
    public static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(MacAddress.class, new TypeAdapters.MacAddressAdapter())
                .registerTypeAdapter(DeviceId.class, new TypeAdapters.DeviceIdAdapter())
                .registerTypeAdapter(Color.class, new TypeAdapters.ColorAdapter())
                .registerTypeAdapter(Power.class, new TypeAdapters.PowerAdapter())
                .registerTypeAdapter(NearableType.class, new TypeAdapters.NearableTypeAdapter())
                .registerTypeAdapter(Date.class, new TypeAdapters.DateAdapter())
                .registerTypeAdapter(AnalyticsEventType.class, new TypeAdapters.AnalyticsEventTypeAdapter()) // used for analytics
                .registerTypeAdapter(UUID.class, new TypeAdapters.UuidAdapter())
                .create();
    }

    public static RestAdapter.LogLevel getLogLevel() {
        // Request and response logging stays off for both adapters.
        return RestAdapter.LogLevel.NONE;
    }

    private com.estimote.sdk.repackaged.retrofit.retrofit.ErrorHandler createErrorHandler() {
        return new com.estimote.sdk.repackaged.retrofit.retrofit.ErrorHandler() {
            @Override
            public Throwable handleError(RetrofitError cause) {
                // Reads the error body as a flat map of strings. If there is no response, no body,
                // or the body is not such JSON, the catch returns the original error.
                try {
                    final String json = Okio.buffer(Okio.source(
                            cause.getResponse().getBody().in())).readUtf8();
                    final Type mapType = new com.google.gson.reflect.TypeToken<Map<String, String>>() {
                    }.getType();
                    final Map<String, String> errorMap = new Gson().fromJson(json, mapType);
                    int code = cause.getResponse() != null ? cause.getResponse().getStatus() : 0;
                    // For example, a 404 whose body is {"message":"Not found"} yields
                    // CloudException(404, "Not found"); a body without a message key keeps the
                    // RetrofitError.
                    if (errorMap.containsKey("message")) {
                        return new CloudException(code, errorMap.get("message"));
                    } else {
                        return cause;
                    }
                } catch (Exception e) {
                    return cause;
                }
            }
        };
    }

    public void fetchOwnedDevices(final CloudCallback<List<BeaconInfo>> callback) {
        service.getOwnedDevices(wrapCallback(callback));
    }

    public void postDeviceData(DeviceId device, NearableInfo data, final CloudCallback<NearableInfo> callback) {
        // The device id is sent in the request as its hex string.
        service.postDeviceData(device.toHexString(), data, wrapCallback(callback));
    }

    public void fetchDevice(String id, final CloudCallback<NearableInfo> callback) {
        service.getDevice(id, wrapCallback(callback));
    }

    public void sendTelemetry(List<SensorInfo> telemetry) {
        // The list is serialized here to a JSON string with the shared type adapters and handed to
        // the service as one string.
        Gson gson = createGson();
        // Fire-and-forget: success is ignored and failures are only logged, so callers get no
        // result.
        service.sendTelemetry(gson.toJson(telemetry), wrapCallback(new CloudCallback<Void>() {
            @Override
            public void success(Void nul) {
            }

            @Override
            public void failure(CloudException e) {
                Logger.warn("Unable to send telemetry data " + e.getMessage());
            }
        }));
    }

    public void sendAnalyticsEvents(List<AnalyticsEvent> events, CloudCallback<Void> callback) {
        Gson gson = createGson();
        // Events are serialized the same way as telemetry, so their fields go through the
        // registered adapters.
        service.sendAnalyticsEvents(gson.toJson(events), wrapCallback(callback));
    }

    public void fetchBeacon(UUID proximityUUID, int major, int minor, CloudCallback<BeaconInfo> callback) {
        StringBuilder sb = new StringBuilder(30);
        // Builds the key UUID:major:minor with the UUID in upper case; for major 100 and minor 7
        // the key is <UPPER-CASE-UUID>:100:7.
        sb.append(proximityUUID.toString().toUpperCase()).append(":").append(major).append(":").append(minor);
        service.getBeacon(sb.toString(), wrapCallback(callback));
    }

    // Callback wrapper intercepting responses and wrapping API exceptions to provide adequate throwables
    public static <T> com.estimote.sdk.repackaged.retrofit.retrofit.Callback<T> wrapCallback(final CloudCallback<T> callback) {
        // On success the Response is dropped and only the body is passed on; on failure the caller
        // always receives a CloudException.
        return new com.estimote.sdk.repackaged.retrofit.retrofit.Callback<T>() {
            @Override
            public void success(T t, Response response) {
                callback.success(t);
            }

            @Override
            public void failure(RetrofitError cause) {
                // Prints the stack trace of every failure before translating it.
                cause.printStackTrace();
                // When the error handler's CloudException arrives as the cause, it is passed on
                // unchanged with its status and message. Any other error is wrapped whole in a new
                // CloudException.
                if (cause.getCause() instanceof CloudException) {
                    callback.failure((CloudException) cause.getCause());
                } else {
                    callback.failure(new CloudException(cause));
                }
            }
        };
    }

    public static boolean hasAuthCookie(Context context) {
        SharedPreferences prefs = HttpInfo.getPreferences(context);
        // Checks only that the auth_cookie key exists, not its value.
        return prefs.contains("auth_cookie");
    }
}
