// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.cloud.model.analytics.AnalyticsEventType.
package com.estimote.sdk.cloud.model.analytics;

/** Proximity reported in an analytics event; value is its name on the wire and in the store. */
public enum AnalyticsEventType {
    IMMEDIATE("immediate"), NEAR("near"), FAR("far"), UNKNOWN("unknown");

    public final String value;

    AnalyticsEventType(String value) {
        this.value = value;
    }

    /** Unlisted text gives UNKNOWN. */
    public static AnalyticsEventType fromValue(String value) {
        for (AnalyticsEventType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
