/*
 * Only compile-time constants live here, so Java copies each value into the classes that use it,
 * and a changed value takes effect there only after those classes are rebuilt. Groups are marked
 * by the comments below.
 */
package com.normevo.whispering.dao;

/**
 * App-wide keys and codes: bundle and intent keys, setting types, status codes and fixed colours.
 */
public class Constants {

    /**
     * Used as the log tag by the adapter and picker code.
     */
    public static final String KEY_PACKAGE = "com.normevo.whispering";

    // Bundle and intent keys
    public static final String KEY_WEB_VIEW = "webview";
    public static final String KEY_FORGOT_PASSWORD = "key_forgot_password";
    public static final String KEY_EVENT = "key_event";
    public static final String KEY_EVENT_ID = "key_event_id";
    public static final String KEY_EVENT_IMAGE = "key_event_image";
    public static final String KEY_IMAGE_INFO = "key_image_info";
    public static final String KEY_IMAGE_INFO_GENERAL_PH = "key_image_info_general_ph";
    public static final String KEY_IS_DOCUMENT = "key_is_document";
    public static final String KEY_ANNOUNCEMENTS_DESC = "key_announcements_desc";

    // Login type of SettingsConfiguration.getLoginVia()
    public static final int TYPE_EMAIL = 1;

    // Member settings types
    public static final int MEMBER_DEFAULT = 0;
    public static final int MEMBER_PROFILE = 1;
    public static final int MEMBER_ROASTER = 2;
    public static final int MEMBER_ROASTER_LIST = 3;

    // Phone shown on a roster
    public static final int HOME_PHONE = 1;
    public static final int CELL_PHONE = 2;
    public static final int BUSINESS_PHONE = 3;

    // Event status
    public static final int EVENT_STATUS_OPEN_FOR_RESERVATIONS = 1;
    public static final int EVENT_STATUS_SOFT_CLOSE = 2;
    public static final int EVENT_STATUS_NO_REGISTRATION_REQUIERED = 3;

    // Guest status of an event attendee
    public static final String GUEST_STATUS_UNCHECKED = "Unchecked";
    public static final String GUEST_STATUS_WAITING = "Waiting";
    public static final String GUEST_STATUS_CHECKED_IN = "Checked In";
    public static final String GUEST_STATUS_CANCELLED = "Cancelled";
    public static final String GUEST_STATUS_NOSHOW = "No Show";

    /**
     * Compared as a plain int code.
     */
    public static final int SUCCESS = 1;
    public static final int TBD_ID = -1;

    public static final String SHOW_DOTS = "show_dots";
    public static final String HIDE_DOTS = "hide_dots";
    public static final String SETTINGS_APP_INFO = "App Info";
    public static final String ADD_NEW = "Add New";
    /**
     * With String.matches the whole string must be digits: "123" matches, "12a" and "" do not.
     */
    public static final String ONLY_NUMBERS_REGIX = "\\d+";

    /**
     * Used as the feed title's font colour.
     */
    public static final String TEE_SHEET_TOP_BAR_COLOR = "#1e3049";
    public static final String sheetBackgroundColor = "#eaeaea";
    /**
     * An android.resource URI naming a drawable in this package.
     */
    public static final String LOGO_HDPI = "android.resource://com.normevo.whispering/drawable/logo_header";

    // Key of the member fields kept encrypted on the device
    public static final String NSKEY = "nskey";

    /**
     * Plain lower-case file extensions without a dot.
     */
    public static final String[] MIME_TYPES = {"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt"};
}
