// Stand-in for the New Relic Android agent (not served): com.newrelic.agent.android.instrumentation.okhttp2.OkHttp2Instrumentation.
package com.newrelic.agent.android.instrumentation.okhttp2;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

/**
 * Hands each call on to the OkHttp 2 call it wraps; the agent would also record the request.
 */
public final class OkHttp2Instrumentation {

    private OkHttp2Instrumentation() {
    }

    public static Request build(Request.Builder builder) {
        return builder.build();
    }

    public static ResponseBody body(Response response) {
        return response.body();
    }
}
