/*
 * Filter object filled through setters, then wrapped in a PublishableSearchCriteriaRequest for the
 * date and item searches. Nothing is checked or defaulted here: unset strings stay null and unset
 * page values stay 0, so the caller has to set every field the server needs.
 */
package com.normevo.whispering.dao.calendar;

import java.util.ArrayList;

/**
 * Filter of a calendar request: selected types, location name, title, a date range (MM/dd/yyyy,
 * an empty end date means open ended) and the page wanted.
 */
public class PublishableSearchCriteria {
    /**
     * Sent as PublishableType objects, each carrying its selected flag and list position along
     * with its name.
     */
    private ArrayList<PublishableType> publishableTypes;
    private String locationName;
    private String title;
    /**
     * Raised by the caller to fetch the next page; the PagingDetail in the answer reports the page
     * served and the total.
     */
    private int pageNumber;
    private int pageSize;
    private String startDate;
    private String endDate;

    public String getEndDate() {
        return endDate;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public ArrayList<PublishableType> getPublishableTypes() {
        return publishableTypes;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPublishableTypes(ArrayList<PublishableType> publishableTypes) {
        this.publishableTypes = publishableTypes;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
