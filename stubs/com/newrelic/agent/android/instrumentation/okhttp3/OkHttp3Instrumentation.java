// Stand-in for the New Relic Android agent (not served): com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation.
package com.newrelic.agent.android.instrumentation.okhttp3;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Hands each call on to the OkHttp 3 call it wraps; the agent would also record the request.
 */
public final class OkHttp3Instrumentation {

    private OkHttp3Instrumentation() {
    }

    public static Request build(Request.Builder builder) {
        return builder.build();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }
}
