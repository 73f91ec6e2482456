// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.exception.EstimoteCloudException (named CloudException by its callers).
package com.estimote.sdk.exception;

import com.estimote.sdk.repackaged.retrofit.retrofit.RetrofitError;

/** A failed cloud call; statusCode is the HTTP status, or 0 when no response came back. */
public class CloudException extends Exception {

    public final int statusCode;

    public CloudException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public CloudException(Throwable cause) {
        super(cause.getMessage(), cause);
        this.statusCode = cause instanceof RetrofitError && ((RetrofitError) cause).getResponse() != null
                ? ((RetrofitError) cause).getResponse().getStatus() : 0;
    }
}
