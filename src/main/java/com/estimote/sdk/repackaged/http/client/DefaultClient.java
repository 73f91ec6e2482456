/*
 * Adapts the library's Request and HttpResponse types to OkHttp. execute converts a Request into
 * an OkHttp request (URL, method, wrapped body, headers) and runs it synchronously on the client
 * held by this instance. It then converts the OkHttp Response back into an HttpResponse with
 * copied headers and a streamed body. Bodies cross in both directions through anonymous adapters
 * that delegate to the underlying TypedOutput or ResponseBody rather than buffering them. The
 * client is fixed at construction: either supplied by the caller or created with a 15 s connect
 * and 20 s read timeout.
 */
package com.estimote.sdk.repackaged.http.client;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import okio.BufferedSink;
import com.estimote.sdk.repackaged.http.mime.TypedInput;
import com.estimote.sdk.repackaged.http.mime.TypedOutput;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DefaultClient implements Client {

    /**
     * Builds the client used by the no-argument constructor; 15000 ms is a 15 s connect timeout
     * and 20000 ms is a 20 s read timeout.
     */
    private static OkHttpClient createClient() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(15000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(20000L, TimeUnit.MILLISECONDS);
        return client;
    }

    private static RequestBody toRequestBody(final TypedOutput body) {
        // A missing body maps to a null RequestBody, so OkHttp sends the request without one.
        if (body == null) {
            return null;
        }
        // The media type is parsed once, outside the adapter, so every contentType call returns
        // the same parsed instance.
        final MediaType mediaType = MediaType.parse(body.getMimeType());
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Nothing is copied up front: the TypedOutput writes straight into the sink's
                // stream each time OkHttp asks for the body.
                body.writeTo(sink.outputStream());
            }

            @Override
            public long contentLength() {
                // The length comes from the TypedOutput as is; OkHttp treats -1 as an unknown
                // length.
                return body.getLength();
            }
        };
    }

    /**
     * The URL is taken from the request that the OkHttp response answers, not from the caller's
     * original Request object.
     */
    static HttpResponse toResponse(Response response) throws IOException {
        return new HttpResponse(response
                .request()
                .urlString(), response.code(), response.message(), toHeaders(response.headers()), toTypedInput(response
                .body()));
    }

    private static TypedInput toTypedInput(final ResponseBody body) throws IOException {
        // A body of zero length becomes a null TypedInput, so callers see no body. An unknown
        // length (-1) still gets a wrapper.
        return body.contentLength() == 0L ? null : new TypedInput() {
            @Override
            public String getMimeType() {
                MediaType mediaType = body.contentType();
                return mediaType == null ? null : mediaType.toString();
            }

            @Override
            public InputStream getStream() throws IOException {
                // Returns the response's own byte stream, so reading it consumes the body.
                return body.byteStream();
            }

            @Override
            public long getLength() {
                try {
                    return body.contentLength();
                } catch (IOException e) {
                    // getLength cannot throw, so a failure to read the length is reported as -1,
                    // the unknown-length value.
                    return -1;
                }
            }
        };
    }

    /**
     * Walks the headers by index, pairing name(i) with value(i), so order and repeats are kept:
     * two Set-Cookie lines become two Header entries.
     */
    private static List<Header> toHeaders(Headers headers) {
        int size = headers.size();
        List<Header> headerList = new ArrayList<Header>(size);
        for (int i = 0; i < size; i++) {
            String headerName = headers.name(i);
            String headerValue = headers.value(i);
            Header header = new Header(headerName, headerValue);
            headerList.add(header);
        }
        return headerList;
    }

    static com.squareup.okhttp.Request toRequest(Request request) {
        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder()
                .url(request.getUrl())
                .method(request.getMethod(), toRequestBody(request.getBody()));

        List<Header> headers = request.getHeaders();
        for (int i = 0, size = headers.size(); i < size; i++) {
            Header header = headers.get(i);
            String value = header.getValue();
            // OkHttp's builder rejects null header values, so a null value is sent as an empty
            // header instead.
            if (value == null) {
                value = "";
            }
            builder.addHeader(header.getName(), value);
        }

        return builder.build();
    }

    private final OkHttpClient client;

    public DefaultClient() {
        this(createClient());
    }

    public DefaultClient(OkHttpClient client) {
        // Rejecting null here makes the failure appear at construction rather than on the first
        // execute.
        if (client == null) {
            throw new NullPointerException("client == null");
        }
        this.client = client;
    }

    @Override
    public HttpResponse execute(Request request) throws IOException {
        OkHttpClient client = this.client;
        com.squareup.okhttp.Request request1 = toRequest(request);
        // Blocks the calling thread until the response arrives; the body is left open so the
        // returned TypedInput can stream it.
        Response response = client.newCall(request1).execute();

        return toResponse(response);
    }
}
