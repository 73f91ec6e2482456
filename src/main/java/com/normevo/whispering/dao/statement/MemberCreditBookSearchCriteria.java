/*
 * Holds the filters passed to loadCreditBooks: the member, an issue date as text, a details
 * string, a number of expirable months and whether dependents' books are included.
 */
package com.normevo.whispering.dao.statement;

public class MemberCreditBookSearchCriteria {

    private String details;
    /**
     * Primitive int, so an unset value reads as 0 rather than null.
     */
    private int expirableMonths;
    /**
     * Boxed Boolean, so it has three states: true, false, or null when never set.
     */
    private Boolean includeDependentsBooks;
    private String issueDate;
    private int memberId;

    public String getDetails() {
        return details;
    }

    public int getExpirableMonths() {
        return expirableMonths;
    }

    public Boolean getIncludeDependentsBooks() {
        return includeDependentsBooks;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setExpirableMonths(int expirableMonths) {
        this.expirableMonths = expirableMonths;
    }

    public void setIncludeDependentsBooks(Boolean includeDependentsBooks) {
        this.includeDependentsBooks = includeDependentsBooks;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }
}
