/*
 * Describes one page of a roster search: the page size, the page number, the query text and a flag
 * for ordering by new members. The constructors differ only in which values the caller supplies;
 * the missing ones default to a page size of 25, page 1 and an empty query.
 */
package com.normevo.whispering.dao.member.model;

public class MemberRosterQuery {

    private int pageSize;
    private int pageNumber;
    private String query;
    /**
     * None of the constructors sets this flag, so it stays false until setOrderByNewMember is
     * called.
     */
    private boolean orderByNewMember;


    public MemberRosterQuery(int pageSize, int pageNumber, String query) {
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        this.query = query;
    }

    /**
     * The page size is fixed at 25 here, so MemberRosterQuery(3, "smith") asks for page 3 with 25
     * rows per page.
     */
    public MemberRosterQuery(int pageNumber, String query) {
        pageSize=25;
        this.pageNumber = pageNumber;
        this.query = query;
    }

    /**
     * The query defaults to an empty string, not null, so callers can read getQuery without a null
     * check.
     */
    public MemberRosterQuery() {
        pageSize=25;
        this.pageNumber = 1;
        this.query = "";
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getQuery() {
        return query;
    }

    public boolean isOrderByNewMember() {
        return orderByNewMember;
    }

    public void setOrderByNewMember(boolean orderByNewMember) {
        this.orderByNewMember = orderByNewMember;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }


    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
