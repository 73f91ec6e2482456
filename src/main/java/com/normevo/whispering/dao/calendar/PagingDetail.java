/*
 * Read-only paging position decoded from the server; both values are 0 when the reply omits them.
 */
package com.normevo.whispering.dao.calendar;

/**
 * Which page a paged answer holds and how many pages there are.
 */
public class PagingDetail {
    private int currentPage;
    private int totalPages;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
