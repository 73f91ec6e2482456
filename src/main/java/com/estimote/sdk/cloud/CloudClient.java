package com.estimote.sdk.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.estimote.sdk.DeviceId;
import com.estimote.sdk.EstimoteSdk;
import com.estimote.sdk.MacAddress;
import com.estimote.sdk.cloud.CloudCallback;
import com.estimote.sdk.cloud.model.BeaconInfo;
import com.estimote.sdk.cloud.model.Color2;
import com.estimote.sdk.cloud.model.DeviceData;
import com.estimote.sdk.cloud.model.DeviceModel;
import com.estimote.sdk.cloud.model.DeviceType;
import com.estimote.sdk.cloud.model.NearableType;
import com.estimote.sdk.cloud.model.Power;
import com.estimote.sdk.cloud.model.Telemetry;
import com.estimote.sdk.cloud.model.analytics.AnalyticsEvent;
import com.estimote.sdk.cloud.model.analytics.AnalyticsEventType;
import com.estimote.sdk.cloud.model.zone.Zone;
import com.estimote.sdk.connection.internal.secure.model.SecureValue;
import com.estimote.sdk.exception.CloudException;
import com.estimote.sdk.internal.Preconditions;
import com.estimote.sdk.internal.utils.Logger;
import com.estimote.sdk.repackaged.b.a.a.a.f_2;
import com.estimote.sdk.repackaged.b.a.a.a.g;
import com.estimote.sdk.repackaged.d.a.k;
import com.estimote.sdk.repackaged.e.a.b.e_2;
import com.estimote.sdk.repackaged.e.a.j;
import com.estimote.sdk.repackaged.e.a.m;
import com.estimote.sdk.repackaged.e.a.o;
import com.estimote.sdk.secure.SecureConfig;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Shared client for cloud calls. It keeps two service proxies on one base URL: one for single
 * requests and one for batch requests, which run on their own pool of five threads.
 */
public class CloudClient {

    private static CloudClient instance;

    private final Context context;
    private final CloudService service;
    private final CloudService batchService;

    /**
     * Both services share one JSON converter, one user agent and one set of preferences, so auth
     * headers and type adapters stay the same on both.
     */
    protected CloudClient(Context context, String BASE_URL) {
        this.context = context;
        f_2 gson = createGson();
        String userAgent = CloudHelper.getUserAgent(context);
        SharedPreferences prefs = CloudHelper.getPreferences(context);

        this.service = createRestAdapter(BASE_URL, gson, userAgent, prefs).a(CloudService.class);
        this.batchService = createBatchRestAdapter(BASE_URL, gson, userAgent, prefs).a(CloudService.class);
    }

    /**
     * Throws through Preconditions until the SDK has an application context. Once an instance
     * exists, later calls return it, even if they come in after the context changes.
     */
    public static CloudClient getInstance() {
        Preconditions.checkNotNull(EstimoteSdk.getApplicationContext(),
                "You need to initialize SDK first. EstimoteSDK.initialize(applicationContext, appId, appToken)");

        // The null check runs outside the lock and is not repeated inside it. Two threads that
        // race here can each build a client, and the last assignment wins.
        if (instance == null) {
            synchronized (CloudClient.class) {
                instance = new CloudClient(EstimoteSdk.getApplicationContext(), "https://cloud.example");
            }
        }
        return instance;
    }

    /**
     * True when a stored auth cookie exists or a non-empty app id is set. It matches the two paths
     * the request interceptor uses to authenticate.
     */
    public static boolean isAuthenticated() {
        return (EstimoteSdk.getApplicationContext() != null && hasAuthCookie(EstimoteSdk.getApplicationContext())) ||
                !TextUtils.isEmpty(EstimoteSdk.getAppId());
    }

    private m createRestAdapter(String baseUrl, f_2 gson, final String userAgent, final SharedPreferences prefs) {
        return new m.a_2()
                .a(getLogLevel())
                .a(new com.estimote.sdk.repackaged.e.a.c.c_2(gson))
                .a(createRequestInterceptor(userAgent, prefs))
                .a(createErrorHandler())
                .a(baseUrl)
                .a();
    }

    /**
     * Same setup as createRestAdapter, plus a fixed pool of five threads for running requests.
     * Each call makes a new pool.
     */
    private m createBatchRestAdapter(String baseUrl, f_2 gson, String userAgent, SharedPreferences prefs) {
        return new m.a_2()
                .a(getLogLevel())
                .a(Executors.newFixedThreadPool(5), null)
                .a(new com.estimote.sdk.repackaged.e.a.c.c_2(gson))
                .a(createRequestInterceptor(userAgent, prefs))
                .a(createErrorHandler())
                .a(baseUrl)
                .a();
    }

    /**
     * Adds headers to every request. A stored cookie takes precedence over app id and token Basic
     * auth. If neither is present, the request goes out without auth.
     */
    public static j createRequestInterceptor(final String userAgent,
                                                          final SharedPreferences prefs) {
        return new j() {
            @Override
            public void a(j.a_2 request) {
                request.a("Accept", "application/json");
                request.a("User-Agent", userAgent);
                if (prefs.contains("auth_cookie")) {
                    // The "-" default is only a fallback. The contains check above means the
                    // stored value is what gets read.
                    request.a("Cookie", prefs.getString("auth_cookie", "-"));
                } else if (!TextUtils.isEmpty(EstimoteSdk.getAppId())) {
                    // Basic credentials take the form "appId:appToken" before encoding, e.g.
                    // "abc:xyz".
                    String authString = com.estimote.sdk.repackaged.d.a.f_2.a(
                            EstimoteSdk.getAppId() + ":" + EstimoteSdk.getAppToken()).b();
                    request.a("Authorization", "Basic " + authString);
                }
            }
        };
    }

    /**
     * Builds a new converter with the SDK's custom adapters each time. Callers that serialise
     * payloads themselves must use this so the field formats match what the services send.
     */
    public static f_2 createGson() {
        return new g()
                .a(MacAddress.class, new JsonAdapters.MacAddressAdapter())
                .a(DeviceId.class, new JsonAdapters.DeviceIdAdapter())
                .a(DeviceModel.class, new JsonAdapters.DeviceModelAdapter())
                .a(Color2.class, new JsonAdapters.ColorAdapter())
                .a(Power.class, new JsonAdapters.PowerAdapter())
                .a(DeviceType.class, new JsonAdapters.DeviceTypeAdapter())
                .a(NearableType.class, new JsonAdapters.NearableTypeAdapter())
                .a(Date.class, new JsonAdapters.DateAdapter())
                .a(AnalyticsEventType.class, new JsonAdapters.AnalyticsEventTypeAdapter()) // used for analytics
                .a(UUID.class, new JsonAdapters.UuidAdapter())
                .a(SecureValue.class, new JsonAdapters.SecureValueAdapter())
                .a(SecureConfig.class, new JsonAdapters.SecureConfigAdapter())
                .a(Zone.class, new JsonAdapters.ZoneAdapter())
                .b();
    }

    public static m.c_2 getLogLevel() {
        return m.c_2.NONE;
    }

    /**
     * Turns an HTTP error body such as {"message": "..."} into a CloudException that carries the
     * status code. If there is no message key, or any parse failure occurs, including a missing
     * response, the original error is returned unchanged.
     */
    private com.estimote.sdk.repackaged.e.a.e_2 createErrorHandler() {
        return new com.estimote.sdk.repackaged.e.a.e_2() {
            @Override
            public Throwable a(o cause) {
                try {
                    final String json = k.a(k.a(
                            cause.b().e().a_())).p();
                    final Type mapType = new com.estimote.sdk.repackaged.b.a.a.a.c.a_2<Map<String, String>>() {
                    }.getType();
                    final Map<String, String> errorMap = new f_2().a(json, mapType);
                    // The code falls back to 0 when there is no response.
                    int code = cause.b() != null ? cause.b().b() : 0;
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

    public void postDeviceData(DeviceId device, DeviceData data, final CloudCallback<DeviceData> callback) {
        service.postDeviceData(device.getValue(), data, wrapCallback(callback));
    }

    public void fetchDevice(String id, final CloudCallback<DeviceData> callback) {
        service.getDevice(id, wrapCallback(callback));
    }

    /**
     * Sends without a caller callback. Failures are only logged and successes are ignored.
     */
    public void sendTelemetry(List<Telemetry> telemetry) {
        f_2 gson = createGson();
        // The list is serialised to a JSON string here instead of being handed to the service
        // converter.
        service.sendTelemetry(gson.a(telemetry), wrapCallback(new CloudCallback<Void>() {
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
        f_2 gson = createGson();
        service.sendAnalyticsEvents(gson.a(events), wrapCallback(callback));
    }

    /**
     * Looks up a beacon by the key "UUID:major:minor" with the UUID in upper case, e.g.
     * "B9407F30-...:100:7".
     */
    public void fetchBeacon(UUID proximityUUID, int major, int minor, CloudCallback<BeaconInfo> callback) {
        StringBuilder sb = new StringBuilder(30);
        sb.append(proximityUUID.toString().toUpperCase()).append(":").append(major).append(":").append(minor);
        service.getBeacon(sb.toString(), wrapCallback(callback));
    }

    // Callback wrapper intercepting responses and wrapping API exceptions to provide adequate throwables
    public static <T> com.estimote.sdk.repackaged.e.a.a_2<T> wrapCallback(final CloudCallback<T> callback) {
        // Calls success with the parsed body. A CloudException made by the error handler is passed
        // through as is; any other error is wrapped so callbacks only ever see CloudException.
        return new com.estimote.sdk.repackaged.e.a.a_2<T>() {
            @Override
            public void a(T t, e_2 response) {
                callback.success(t);
            }

            @Override
            public void a(o cause) {
                cause.printStackTrace();
                if (cause.getCause() instanceof CloudException) {
                    callback.failure((CloudException) cause.getCause());
                } else {
                    callback.failure(new CloudException(cause));
                }
            }
        };
    }

    public static boolean hasAuthCookie(Context context) {
        SharedPreferences prefs = CloudHelper.getPreferences(context);
        return prefs.contains("auth_cookie");
    }
}
