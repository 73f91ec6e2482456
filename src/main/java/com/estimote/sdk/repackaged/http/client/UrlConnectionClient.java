/*
 * Sends a Request over HttpURLConnection in three ordered steps. openConnection creates and
 * configures the connection, writeRequest sets the method, headers and any body, and readResponse
 * turns status, headers and body stream into an HttpResponse. The order matters: request
 * properties and streaming mode must be set before the output stream is opened, and the response
 * is read only after the body is written. openConnection is protected so a subclass can supply its
 * own connection.
 */
package com.estimote.sdk.repackaged.http.client;

import com.estimote.sdk.repackaged.http.mime.TypedInput;
import com.estimote.sdk.repackaged.http.mime.TypedOutput;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implementation of client which uses {@link java.net.HttpURLConnection}.
 */
@Instrumented
public class UrlConnectionClient implements Client {

    @Override
    public HttpResponse execute(Request request) throws IOException {
        HttpURLConnection connection = openConnection(request);
        writeRequest(connection, request);
        return readResponse(connection);
    }

    HttpResponse readResponse(HttpURLConnection connection) throws IOException {
        // Reading the status code sends the request if it has not gone out yet, then blocks until
        // the status line arrives.
        int status = connection.getResponseCode();
        String reason = connection.getResponseMessage();
        // A missing reason phrase is normalised to an empty string.
        if (reason == null) {
            reason = "";
        }

        List<Header> headers = new ArrayList<Header>();
        // Each value under a name becomes its own Header. HttpURLConnection reports the status
        // line under a null key, so that line shows up as a Header with a null name.
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            String name = field.getKey();
            for (String value : field.getValue()) {
                headers.add(new Header(name, value));
            }
        }

        String mimeType = connection.getContentType();
        // getContentLength returns -1 when the length is unknown or does not fit in an int.
        int length = connection.getContentLength();
        // For status 400 and above, getInputStream throws, so the error stream is read instead.
        // The error stream can be null when the server sent no body.
        InputStream stream = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        // The wrapper holds the live stream and the connection is not disconnected, so the caller
        // can still read the body.
        TypedInput responseBody = new UrlConnectionResponse(mimeType, length, stream);

        return new HttpResponse(connection.getURL().toString(), status, reason, headers,
                responseBody);
    }

    void writeRequest(HttpURLConnection connection, Request request) throws IOException {
        String method = request.getMethod();
        connection.setRequestMethod(method);
        connection.setDoInput(true);

        for (Header header : request.getHeaders()) {
            // addRequestProperty appends rather than replaces, so repeated header names are sent
            // as multiple values.
            connection.addRequestProperty(header.getName(), header.getValue());
        }

        TypedOutput body = request.getBody();
        if (body != null) {
            // Output must be enabled before getOutputStream can be used to send a body.
            connection.setDoOutput(true);
            connection.addRequestProperty("Content-Type", body.getMimeType());
            long length = body.getLength();

            // With a known length, fixed-length streaming sends the body without buffering it all,
            // and Content-Length is set explicitly. An unknown length (-1) switches to chunked
            // mode with 4096-byte chunks.
            if (length != -1) {
                connection.setFixedLengthStreamingMode((int) length);
                connection.addRequestProperty("Content-Length", String.valueOf(length));
            } else {
                connection.setChunkedStreamingMode(4096);
            }

            // Opening the output stream connects, so every property must already be set by this
            // point.
            body.writeTo(connection.getOutputStream());
        }
    }

    /** Create {@link HttpURLConnection} for the URL of the specified {@code request}. */
    protected HttpURLConnection openConnection(Request request) throws IOException {
        URL url = new URL(request.getUrl());
        // The connection is opened through the instrumentation library's wrapper; the cast holds
        // for http and https URLs.
        HttpURLConnection connection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());
        // Uses the same 15 s connect and 20 s read timeouts as DefaultClient.
        connection.setConnectTimeout(15 * 1000);
        connection.setReadTimeout(20 * 1000);
        return connection;
    }

    /**
     * Immutable holder for the response body. getStream returns the same live stream on every
     * call, so the body can be read only once.
     */
    private static class UrlConnectionResponse implements TypedInput {
        private final String mimeType;

        private final long contentLength;
        private final InputStream stream;

        private UrlConnectionResponse(String mimeType, long contentLength, InputStream stream) {
            this.mimeType = mimeType;
            this.contentLength = contentLength;
            this.stream = stream;
        }

        @Override
        public String getMimeType() {
            return mimeType;
        }

        @Override
        public long getLength() {
            return contentLength;
        }

        @Override
        public InputStream getStream() {
            return stream;
        }
    }
}
