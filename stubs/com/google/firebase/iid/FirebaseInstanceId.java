// Stand-in for Firebase Instance ID (not served): com.google.firebase.iid.FirebaseInstanceId.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Issues this installation's push token. With no push service to register with, the token is a
 * random id made on first request and kept for the life of the process.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        if (token == null) {
            // Never null here, unlike the real one before registration completes.
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}
