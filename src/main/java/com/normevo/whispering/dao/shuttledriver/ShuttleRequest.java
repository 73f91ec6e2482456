/*
 * Body for acquireShuttle and leaveShuttle: a RequestHeader from the dining model plus the Shuttle
 * concerned. Both are null until set.
 */
package com.normevo.whispering.dao.shuttledriver;

import com.normevo.whispering.dao.dining.model.RequestHeader;

/**
 * A driver taking or leaving a shuttle.
 */
public class ShuttleRequest {
    private RequestHeader requestHeader;
    private Shuttle shuttle;

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public Shuttle getShuttle() {
        return shuttle;
    }

    public void setShuttle(Shuttle shuttle) {
        this.shuttle = shuttle;
    }
}
