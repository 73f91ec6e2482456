package com.estimote.sdk.error;

import com.estimote.sdk.repackaged.d.a.k;
import com.estimote.sdk.repackaged.http.client.e_2;
import com.estimote.sdk.repackaged.e.a.o;

public class RemoteServiceException extends EstimoteException {
  public final int errorCode;
  public final String message;

  public RemoteServiceException(int errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
    this.message = message;
  }

  /**
   * errorCode is -1 when the cause has no response. message is the response body, or null when it
   * can't be read.
   */
  public RemoteServiceException(o cause) {
    super(cause.getMessage(), cause);
    errorCode = cause.b() != null ? cause.b().b() : -1;
    message = readBody(cause.b());
  }

  private static String readBody(e_2 response) {
    if (response != null) {
      // Any failure while reading the body yields null instead of propagating.
      try {
        return k.a(k.a(response.e().a_())).p();
      } catch (Exception e) {
        return null;
      }
    }
    return null;
  }
}
