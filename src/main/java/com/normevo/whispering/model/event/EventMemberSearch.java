/*
 * Extends Event with search and paging fields: a member id, query text, a page number and a page
 * size. Two constructors copy an existing Event through Event's copy constructor. The third starts
 * from Event's no-argument constructor.
 */
package com.normevo.whispering.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson skips any property named description when reading or writing this type, although this
 * class declares no such field itself.
 */
@JsonIgnoreProperties("description")
public class EventMemberSearch  extends Event
{
    private int memberId;
    /**
     * Paging starts at page 0 with 20 records. The one-argument constructor keeps 20, while the
     * other two replace it with the given count, which is not range-checked.
     */
    private int pageNumber=0;
    private int numberOfRecords=20;
    private String query;

    public EventMemberSearch (Event event) {
        super(event);
    }

    public EventMemberSearch(Event event, String query, int numberOfRecords) {
        super(event);
        this.query = query;
        this.numberOfRecords = numberOfRecords;
    }

    public EventMemberSearch(String query, int numberOfRecords) {
        this.query = query;
        this.numberOfRecords = numberOfRecords;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getNumberOfRecords() {
        return numberOfRecords;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public String getQuery() {
        return query;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setNumberOfRecords(int numberOfRecords) {
        this.numberOfRecords = numberOfRecords;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
