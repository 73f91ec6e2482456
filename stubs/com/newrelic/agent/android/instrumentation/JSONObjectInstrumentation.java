// Stand-in for the New Relic Android agent (not served): com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation.
package com.newrelic.agent.android.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the call on to the JSONObject constructor; the agent would also time it.
 */
public final class JSONObjectInstrumentation {

    private JSONObjectInstrumentation() {
    }

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }
}
