/*
 * The level gates everything. At NONE, the default, each request passes through unchanged. BASIC,
 * HEADERS and BODY all take the same path: the request is rebuilt, and two log lines wrap
 * chain.proceed.
 */
package com.normevo.whispering.dao.api.retrofit;

import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.utils.Utilities;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 3 twin of CustomHttpInterceptor for the new-design calls: at any level other than NONE
 * it adds the time, authorization and member session headers and logs the request and response
 * lines.
 */
public final class Http3LoggingInterceptor implements Interceptor {

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    /**
     * This is volatile so that a setLevel call on one thread is seen by the next intercept on
     * another; each intercept reads the level only once.
     */
    private volatile Level level = Level.NONE;

    public Http3LoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        // Request.Builder.header replaces any earlier value with the same name, so these three
        // override whatever the caller set.
        request = request.newBuilder()
                .header("RequestUTCTime", Utilities.getUTCdatetimeAsString())
                .header("Authorization", Utilities.getEncryptedAuthKey())
                .header("memberSession", Utilities.getMemberSession())
                .build();
        Utilities.log(Constants.KEY_PACKAGE, "--> " + request.method() + ' ' + request.url());
        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        // The timing stops when proceed returns with the response headers; the body is not read
        // here, so the time to download it is not counted.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        Utilities.log(Constants.KEY_PACKAGE, "<-- " + response.code() + ' ' + response.message() + " (" + tookMs + "ms)");
        return response;
    }
}
