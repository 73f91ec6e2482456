package com.normevo.whispering.dao.spa;

/**
 * A site of the club (spa or dining location).
 */
public class Site {
    private int siteId;
    private String siteName;

    public int getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }
}
