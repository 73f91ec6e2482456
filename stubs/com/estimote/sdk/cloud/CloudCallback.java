// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.cloud.CloudCallback.
package com.estimote.sdk.cloud;

import com.estimote.sdk.exception.CloudException;

/** Result of an asynchronous cloud call. */
public interface CloudCallback<T> {

    void success(T result);

    void failure(CloudException e);
}
