/*
 * Identifies the requesting client and member to the server. It travels as sheetRequestHeader
 * inside TeeTimeMultiReservationRequest, and Jackson writes every field, including firstLanding,
 * which has no getter.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * Names the sheet a client shows, so the server can push its changes to it.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class SheetRequestHeader {
    private int clientId;
    /**
     * Boxed, so it is null after the no-arg constructor, unlike clientId, which defaults to 0. The
     * int constructor always sets it.
     */
    private Integer memberId;
    private String lastRequest;
    private boolean firstLanding;

    public SheetRequestHeader() {
    }

    public SheetRequestHeader(int memberId) {
        this.memberId = memberId;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getLastRequest() {
        return lastRequest;
    }

    public void setLastRequest(String lastRequest) {
        this.lastRequest = lastRequest;
    }

    public void setFirstLanding(boolean firstLanding) {
        this.firstLanding = firstLanding;
    }

}
