// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.repackaged.http.client.Client.
package com.estimote.sdk.repackaged.http.client;

import java.io.IOException;

/** Runs one HTTP request. */
public interface Client {
    HttpResponse execute(Request request) throws IOException;
}
