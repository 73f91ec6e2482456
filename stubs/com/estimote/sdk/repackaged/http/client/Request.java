// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.repackaged.http.client.Request.
package com.estimote.sdk.repackaged.http.client;

import com.estimote.sdk.repackaged.http.mime.TypedOutput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An HTTP request: method, URL, headers and an optional body. */
public final class Request {
    private final String method;
    private final String url;
    private final List<Header> headers;
    private final TypedOutput body;

    /**
     * Unlike Retrofit's Request, a null method or url is accepted here instead of throwing
     * NullPointerException.
     */
    public Request(String method, String url, List<Header> headers, TypedOutput body) {
        this.method = method;
        this.url = url;
        this.headers = headers == null ? Collections.<Header>emptyList() : Collections.unmodifiableList(new ArrayList<>(headers));
        this.body = body;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public TypedOutput getBody() {
        return body;
    }
}
