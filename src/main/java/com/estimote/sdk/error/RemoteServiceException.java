/*
 * An error from a remote call that carries a status code and the response body text.
 */
package com.estimote.sdk.error;

import okio.Okio;
import com.estimote.sdk.repackaged.retrofit.retrofit.client.Response;
import com.estimote.sdk.repackaged.retrofit.retrofit.RetrofitError;

public class RemoteServiceException extends EstimoteException {
  public final int errorCode;
  public final String message;

  public RemoteServiceException(int errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
    this.message = message;
  }

  public RemoteServiceException(RetrofitError cause) {
    super(cause.getMessage(), cause);
    // The HTTP status is used when a response exists; otherwise the code is -1.
    errorCode = cause.getResponse() != null ? cause.getResponse().getStatus() : -1;
    message = readBody(cause.getResponse());
  }

  /**
   * Reads the whole body as UTF-8, consuming its stream. Any failure while reading, or a missing
   * response, gives null instead of throwing.
   */
  private static String readBody(Response response) {
    if (response != null) {
      try {
        return Okio.buffer(Okio.source(response.getBody().in())).readUtf8();
      } catch (Exception e) {
        return null;
      }
    }
    return null;
  }
}
