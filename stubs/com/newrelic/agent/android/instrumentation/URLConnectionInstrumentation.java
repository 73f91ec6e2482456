// Stand-in for the New Relic Android agent (not served): com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation.
package com.newrelic.agent.android.instrumentation;

import java.net.URLConnection;

/**
 * Returns the connection as it is; the agent would wrap it to record the request.
 */
public final class URLConnectionInstrumentation {

    private URLConnectionInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
