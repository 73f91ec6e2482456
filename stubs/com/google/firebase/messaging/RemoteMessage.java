// Stand-in for Firebase Cloud Messaging (not served): com.google.firebase.messaging.RemoteMessage.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * One push message, read from the bundle it arrived in: "from" is the sender, keys starting with
 * "gcm.n." are the notification part, and the other strings (less the transport's own
 * "google."/"gcm." keys, collapse_key and message_type) are the data map.
 */
public final class RemoteMessage {

    private static final String KEY_FROM = "from";
    private static final String NOTIFICATION_PREFIX = "gcm.n.";

    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString(KEY_FROM);
    }

    public Map<String, String> getData() {
        if (data == null) {
            data = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !KEY_FROM.equals(key) && !key.startsWith("gcm.")
                        && !key.startsWith("google.") && !"collapse_key".equals(key) && !"message_type".equals(key)) {
                    data.put(key, (String) value);
                }
            }
        }
        return data;
    }

    /** Null when the message has no notification part. */
    public Notification getNotification() {
        String body = bundle.getString(NOTIFICATION_PREFIX + "body");
        return body != null ? new Notification(body) : null;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
