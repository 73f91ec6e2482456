/*
 * Request body for updateShuttleLocation: a RequestHeader from the dining model paired with one
 * ShuttleLocation. Both start null and are filled through the setters before the call.
 */
package com.normevo.whispering.dao.shuttledriver;

import com.normevo.whispering.dao.dining.model.RequestHeader;

/**
 * A driver reporting the shuttle's place.
 */
public class ShuttleLocationRequest {
    private RequestHeader requestHeader;
    private ShuttleLocation shuttleLocation;

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public ShuttleLocation getShuttleLocation() {
        return shuttleLocation;
    }

    public void setShuttleLocation(ShuttleLocation shuttleLocation) {
        this.shuttleLocation = shuttleLocation;
    }
}
