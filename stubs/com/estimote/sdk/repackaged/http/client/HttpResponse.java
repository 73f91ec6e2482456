// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.repackaged.http.client.HttpResponse.
package com.estimote.sdk.repackaged.http.client;

import com.estimote.sdk.repackaged.http.mime.TypedInput;

import java.util.List;

/** An HTTP response as the SDK's clients make it; nothing in the app reads its parts, so only the status is checked. */
public final class HttpResponse {

    /**
     * Stores nothing; Retrofit's Response also rejects a null url, reason or headers.
     */
    public HttpResponse(String url, int status, String reason, List<Header> headers, TypedInput body) {
        if (status < 200) {
            throw new IllegalArgumentException("Invalid status code: " + status);
        }
    }
}
