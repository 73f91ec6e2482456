// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.repackaged.http.client.HttpResponse.
package com.estimote.sdk.repackaged.http.client;

import com.estimote.sdk.repackaged.http.mime.TypedInput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An HTTP response: URL, status, reason, headers and an optional body. */
public final class HttpResponse {
    private final String url;
    private final int status;
    private final String reason;
    private final List<Header> headers;
    private final TypedInput body;

    public HttpResponse(String url, int status, String reason, List<Header> headers, TypedInput body) {
        if (status < 200) {
            throw new IllegalArgumentException("Invalid status code: " + status);
        }
        this.url = url;
        this.status = status;
        this.reason = reason;
        this.headers = Collections.unmodifiableList(new ArrayList<>(headers));
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public TypedInput getBody() {
        return body;
    }
}
