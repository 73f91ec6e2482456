/*
 * Groups a member's id and name with that member's list of credit books, as a plain holder with
 * getters and setters.
 */
package com.normevo.whispering.dao.statement;

import java.util.List;

public class MemberCreditBook {
    /**
     * Package-private and without an initializer, so it is null until setCreditBooks is called;
     * the getter hands back the same list object, not a copy.
     */
    List<CreditBook> creditBooks;
    private Integer memberId;
    private String memberName;

    public List<CreditBook> getCreditBooks() {
        return creditBooks;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setCreditBooks(List<CreditBook> creditBooks) {
        this.creditBooks = creditBooks;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

}
