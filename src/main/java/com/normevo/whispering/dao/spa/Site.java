/*
 * Read-only site record. The providers list has no initializer, so it is null unless something
 * outside these methods fills it.
 */
package com.normevo.whispering.dao.spa;

/**
 * A site of the club (spa or dining location), with the spa providers who work there.
 */
public class Site {
    private int siteId;
    private String siteName;
    private java.util.ArrayList<Provider> providers;

    public int getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public java.util.ArrayList<Provider> getProviders() {
        return providers;
    }
}
