/*
 * Holds Failure, which names three unmet conditions: location permission, location disabled and
 * Bluetooth disabled.
 */
package com.estimote.sdk;

public class Requirements {
    public enum Failure {
        LOCATION_PERMISSION,
        LOCATION_DISABLED,
        BLUETOOTH_DISABLED;

        private Failure() {
        }
    }
}
