/*
 * Integer and string constants shared by newer screens: request status codes, feed preference
 * actions, feed types, a degree sign and index values.
 */
package com.normevo.whispering.dao;

public class NewDesignsConstants {

    /**
     * Status codes 1 to 4 with NONE as 0. Feed preference codes reuse 1 to 7, so a value alone
     * does not say which set it belongs to.
     */
    public static final int REQUESTED = 1;
    public static final int ARRIVED = 2;
    public static final int DEPARTED = 3;
    public static final int PENDING = 4;
    public static final int NONE = 0;
    public static final int FEED_PREFERENCE_LIKE = 1;
    public static final int FEED_PREFERENCE_UNLIKE = 2;
    public static final int FEED_PREFERENCE_HIDE = 3;
    public static final int FEED_PREFERENCE_UNHIDE = 4;
    public static final int FEED_PREFERENCE_PIN = 5;
    public static final int FEED_PREFERENCE_UNPIN = 6;
    public static final int FEED_PREFERENCE_SHARE = 7;
    /**
     * Feed type codes start at 3; no type constant here uses 0 to 2.
     */
    public static final int FEED_TYPE_NOTIFICATION = 3;
    public static final int FEED_TYPE_STATEMENT_NOTIFICATION = 4;
    public static final int FEED_TYPE_ANNOUNCEMENTS = 5;
    public static final int FEED_TYPE_CAMPAIGN = 6;
    public static String DEGREE = "°";
    /**
     * Static but not final, so these can be reassigned. DEFAULT and HOME both start at 0.
     */
    public static int DEFAULT = 0;
    public static int HOME = 0;
    public static int FEED = 1;
    public static int  MENU = 2;





}
