/*
 * OkHttp 2 interceptor. Once its level is above NONE, it rebuilds each request with time,
 * authorization and member session headers taken from Utilities. It then logs a start line, times
 * the rest of the chain, and logs a status line with the elapsed milliseconds and body size. At
 * NONE the request passes through untouched and no headers are added. The level is volatile and
 * read once per call, so a setLevel from another thread takes effect from the next request on.
 */
package com.normevo.whispering.dao.api.retrofit;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.normevo.whispering.model.member.MemberSession;
import com.normevo.whispering.utils.Utilities;
import com.squareup.okhttp.Connection;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSource;

/***
 * Adds the time, authorization and member session headers to every request
 * when a level other than NONE is set, and logs the request and response lines.
 */
@Instrumented
public final class CustomHttpInterceptor implements com.squareup.okhttp.Interceptor {

    private String encryptionString = null;
    private String timeStamp;
    /**
     * Default charset for decoding logged bodies when the content type names none.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Available logging levels.
     */
    public enum Level {
        /**
         * Only NONE behaves differently. BASIC, HEADERS and BODY all add the headers and log just
         * the start and status lines, because both logging flags are true only at NONE.
         */
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    public interface Logger {
        void log(String message);

        /**
         * A {@link Logger} that discards every message.
         */
        Logger DEFAULT = new Logger() {
            @Override
            public void log(String message) {
            }
        };
    }

    /**
     * Starts at NONE, so a new interceptor adds no headers and logs nothing until setLevel is
     * called.
     */
    private volatile Level level = Level.NONE;
    private final Logger logger;

    /**
     * Set only by the no-arg constructor; the Logger constructor leaves both null.
     */
    MemberSession memberSession;
    Gson gson;
    public CustomHttpInterceptor() {
        // Delegates with the no-op logger, so every log line is discarded unless the Logger
        // constructor is used.
        this(Logger.DEFAULT);
        memberSession=new MemberSession();
        gson=new Gson();
    }

    public CustomHttpInterceptor(Logger logger) {
        this.logger = logger;
    }

    /**
     * Change the level at which this interceptor logs.
     */
    public void setLevel(Level level) {
        this.level = level;
    }

    /**
     * Any protocol other than HTTP/1.0, such as HTTP/2, is printed as "HTTP/1.1".
     */
    private static String protocol(Protocol protocol) {
        return protocol == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1";
    }

    private static String requestPath(HttpUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        // Path "/api/items" with query "id=3" gives "/api/items?id=3"; with no query, only the
        // path is returned.
        return query != null ? (path + '?' + query) : path;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Copied to a local so that one request sees a single level even if setLevel runs during
        // it.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        // Header and body logging stay off for every active level.
        boolean logBody = level == Level.NONE;
        boolean logHeaders = logBody || level == Level.NONE;
        //Added headers to request
        Request.Builder originalRequestBuilder = request.newBuilder()
                .tag("calls")
                .header("RequestUTCTime", Utilities.getUTCdatetimeAsString())
                .header("Authorization", Utilities.getEncryptedAuthKey())
                .header("memberSession", Utilities.getMemberSession());
        // header() replaces any existing value of the same name, so caller-set values for these
        // three headers are overwritten. The instanceof test holds for any non-null builder, so
        // the request is built through OkHttp2Instrumentation.build.
        request = (Request) (!(originalRequestBuilder instanceof Request.Builder) ? originalRequestBuilder.build() : OkHttp2Instrumentation.build(originalRequestBuilder));

        RequestBody requestBody = request.body();
        Connection connection = chain.connection();
        // When the chain has no connection, the log line falls back to HTTP/1.1.
        Protocol protocol = connection != null ? connection.getProtocol() : Protocol.HTTP_1_1;

        // For example: "--> GET /api/items?id=3 HTTP/1.1".
        String requestStartMessage =
                "--> " + request.method() + ' ' + requestPath(request.httpUrl()) + ' ' + protocol(protocol);
        // logHeaders is false at each active level, so a request with a body gets its length
        // appended, for example " (120-byte body)". An unknown length prints as -1.
        if (!logHeaders && requestBody != null) {
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        logger.log(requestStartMessage);

        if (logHeaders) {
            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                logger.log(headers.name(i) + ": " + headers.value(i));
            }

            String requestEndMessage = "--> END " + request.method();
            if (logBody && requestBody != null) {
                Buffer requestBuffer = new Buffer();
                requestBody.writeTo(requestBuffer);

                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    contentType.charset(UTF8);
                }

                logger.log("");
                logger.log(requestBuffer.readString(charset));

                requestEndMessage += " (" + requestBody.contentLength() + "-byte body)";
            }
            logger.log(requestEndMessage);
        }

        // Timing covers only the rest of the chain, not the header setup above.
        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        // The variable is always an okhttp Response, so the body comes from
        // OkHttp2Instrumentation.body.
        ResponseBody responseBody = !(response instanceof Response) ? response.body() : OkHttp2Instrumentation.body(response);

        // For example: "<-- HTTP/1.1 200 OK (85ms, 512-byte body)". contentLength is read without
        // consuming the body.
        logger.log("<-- "
                + protocol(response.protocol())
                + ' ' + response.code()
                + ' ' + response.message()
                + " (" + tookMs + "ms" + (!logHeaders ? ", " + responseBody.contentLength() + "-byte body" : "")
                + ')');

        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                logger.log(headers.name(i) + ": " + headers.value(i));
            }

            String responseEndMessage = "<-- END HTTP";
            if (logBody) {
                BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();

                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }


                // Bodies of length zero are not printed; an unknown length (-1) still is.
                if (responseBody.contentLength() != 0) {
                    logger.log("");
                    // Reading from a clone leaves the buffered bytes in place for the caller to
                    // consume.
                    logger.log(buffer.clone().readString(charset));
                }

                // buffer.size() counts the bytes actually buffered, which can differ from the
                // declared content length.
                responseEndMessage += " (" + buffer.size() + "-byte body)";
            }
            logger.log(responseEndMessage);
        }

        // Returns the response from the chain, with its body still unread by this interceptor.
        return response;
    }
}
