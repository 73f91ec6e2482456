/*
 * Rewrites a date text from one pattern to another, with US month and day names.
 */
package com.normevo.whispering.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formatting helpers for what the screens show.
 */
public class UIHelper {

    /**
     * The date written in one pattern rewritten in another, e.g. "12/15/2026" from "MM/dd/yyyy"
     * to "MMMM dd yyyy" gives "December 15 2026"; a date that doesn't parse comes back as it was.
     */
    public static String getFormattedDate(String date, String fromFormat, String toFormat) {
        // A null date gives an empty text.
        if (date == null) {
            return "";
        }
        try {
            return new SimpleDateFormat(toFormat, Locale.US).format(new SimpleDateFormat(fromFormat, Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
