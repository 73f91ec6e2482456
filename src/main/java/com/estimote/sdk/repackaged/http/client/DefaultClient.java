package com.estimote.sdk.repackaged.http.client;

import com.estimote.sdk.repackaged.c.a.a.a.o;
import com.estimote.sdk.repackaged.c.a.a.a.q;
import com.estimote.sdk.repackaged.c.a.a.a.r;
import com.estimote.sdk.repackaged.c.a.a.a.t;
import com.estimote.sdk.repackaged.c.a.a.a.u;
import com.estimote.sdk.repackaged.c.a.a.a.v;
import com.estimote.sdk.repackaged.c.a.a.a.w;
import com.estimote.sdk.repackaged.d.a.d_2;
import com.estimote.sdk.repackaged.http.mime.TypedInput;
import com.estimote.sdk.repackaged.http.mime.TypedOutput;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DefaultClient implements Client {

    /**
     * Builds the client for the no-argument constructor. The values 15000 and 20000 ms match the
     * connect and read timeouts that UrlConnectionClient sets.
     */
    private static r createClient() {
        r client = new r();
        client.a(15000L, TimeUnit.MILLISECONDS);
        client.b(20000L, TimeUnit.MILLISECONDS);
        return client;
    }

    /**
     * A null body stays null, so a request without a body gets no request body here.
     */
    private static u toRequestBody(final TypedOutput body) {
        if (body == null) {
            return null;
        }
        final q mediaType = q.a(body.getMimeType());
        return new u() {
            @Override
            public q a() {
                return mediaType;
            }

            @Override
            public void a(d_2 sink) throws IOException {
                body.writeTo(sink.d());
            }

            @Override
            public long b() {
                return body.getLength();
            }
        };
    }

    /**
     * Argument order matches the HttpResponse constructor: URL, status, reason, headers, body.
     */
    static HttpResponse toResponse(v response) {
        return new HttpResponse(response
                .a()
                .c(), response.c(), response.d(), toHeaders(response.f()), toTypedInput(response
                .g()));
    }

    private static TypedInput toTypedInput(final w body) {
        // When body.b() is 0, the response gets no TypedInput at all, so callers must handle a
        // null body.
        return body.b() == 0L ? null : new TypedInput() {
            @Override
            public String getMimeType() {
                q mediaType = body.a();
                return mediaType == null ? null : mediaType.toString();
            }

            @Override
            public InputStream getStream() {
                return body.c();
            }

            @Override
            public long getLength() {
                return body.b();
            }
        };
    }

    /**
     * Headers are copied by index, so their order and any repeated names are kept.
     */
    private static List<Header> toHeaders(o headers) {
        int size = headers.a();
        List<Header> headerList = new ArrayList<Header>(size);
        for (int i = 0; i < size; i++) {
            String headerName = headers.a(i);
            String headerValue = headers.b(i);
            Header header = new Header(headerName, headerValue);
            headerList.add(header);
        }
        return headerList;
    }

    static t toRequest(Request request) {
        t.a_2 builder = new t.a_2()
                .a(request.getUrl())
                .a(request.getMethod(), toRequestBody(request.getBody()));

        List<Header> headers = request.getHeaders();
        for (int i = 0, size = headers.size(); i < size; i++) {
            Header header = headers.get(i);
            String value = header.getValue();
            // A null header value becomes an empty string, so the builder never receives null.
            if (value == null) {
                value = "";
            }
            builder.b(header.getName(), value);
        }

        return builder.a();
    }

    private final r client;

    public DefaultClient() {
        this(createClient());
    }

    /**
     * Rejects null at construction rather than failing on the first execute.
     */
    public DefaultClient(r client) {
        if (client == null) {
            throw new NullPointerException("client == null");
        }
        this.client = client;
    }

    @Override
    public HttpResponse execute(Request request) throws IOException {
        r client = this.client;
        t request1 = toRequest(request);
        v response = client.a(request1).a();

        return toResponse(response);
    }
}
