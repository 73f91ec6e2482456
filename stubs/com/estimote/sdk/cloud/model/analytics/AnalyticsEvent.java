// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.cloud.model.analytics.AnalyticsEvent.
package com.estimote.sdk.cloud.model.analytics;

import com.google.gson.annotations.SerializedName;

/** One proximity event for a beacon region ("uuid:major:minor"). */
public class AnalyticsEvent {

    @SerializedName("timestamp") public long timestamp;
    @SerializedName("foreground") public boolean foreground;
    @SerializedName("region") public String region;
    @SerializedName("location") public GeoLocation location;
    @SerializedName("device_id") public String deviceId;
    @SerializedName("event_type") public AnalyticsEventType eventType;

    public static class GeoLocation {
        @SerializedName("latitude") public final double latitude;
        @SerializedName("longitude") public final double longitude;

        public GeoLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
