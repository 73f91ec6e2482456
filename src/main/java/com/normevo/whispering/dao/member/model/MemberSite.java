/*
 * Read-only site id and name; unfilled, siteId reads 0 and siteName null.
 */
package com.normevo.whispering.dao.member.model;

/**
 * A site of the club the member may switch to.
 */
public class MemberSite {

    private int siteId;
    private String siteName;

    public int getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }
}
