/*
 * A service request the member fills through setters (member id, text, type, area, images) before
 * sending. The concierge message and life-cycle status text have only getters, so they are filled
 * only when a request is decoded from a server reply and stay null on a request built on the
 * device. Nothing is checked here.
 */
package com.normevo.whispering.dao.conciergerequests;

import java.util.ArrayList;

/**
 * A member's service request: what is asked, its type and attached images; the server adds the
 * message and life-cycle status shown in the request list.
 */
public class ConciergeRequest {
    private int memberId;
    private String requestedText;
    /**
     * The list is stored and returned as the same object, so later changes the caller makes to it
     * show up in this request.
     */
    private ArrayList<Image> images;
    private RequestType requestType;
    private RequestArea requestArea;
    private String conciergeMessage;
    private String lifeCycleStatusText;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getRequestedText() {
        return requestedText;
    }

    public void setRequestedText(String requestedText) {
        this.requestedText = requestedText;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public void setImages(ArrayList<Image> images) {
        this.images = images;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    public String getConciergeMessage() {
        return conciergeMessage;
    }

    public String getLifeCycleStatusText() {
        return lifeCycleStatusText;
    }

    public RequestArea getRequestArea() {
        return requestArea;
    }

    public void setRequestArea(RequestArea requestArea) {
        this.requestArea = requestArea;
    }
}
