/*
 * Pairs the RequestHeader from the dining model package with the SpaReservation to create;
 * SpaManager.createSpaReservation hands it unchanged to the backend, which sends it as the
 * reservation request.
 */
package com.normevo.whispering.dao.spa;

import com.normevo.whispering.dao.dining.model.RequestHeader;

/**
 * The body of a spa reservation request.
 */
public class SpaReservationModelRequest {
    private RequestHeader requestHeader;
    private SpaReservation spaReservation;

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public SpaReservation getSpaReservation() {
        return spaReservation;
    }

    public void setSpaReservation(SpaReservation spaReservation) {
        this.spaReservation = spaReservation;
    }
}
