/*
 * Query object holding the search text, page size, page number and siteId. The query and pageSize
 * come from the constructor, and pageSize cannot be changed afterwards.
 */
package com.normevo.whispering.dao.dining.model;

/**
 * A member search for a dining reservation, one page at a time.
 */
public class DiningReservationMemberSearch {
    private String query;
    private int pageSize;
    /**
     * pageNumber and siteId start at 0 until their setters run, so a new search carries page 0 and
     * site 0 unless they are set.
     */
    private int pageNumber;
    private int siteId;

    public DiningReservationMemberSearch(String query, int pageSize) {
        this.query = query;
        this.pageSize = pageSize;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }
}
