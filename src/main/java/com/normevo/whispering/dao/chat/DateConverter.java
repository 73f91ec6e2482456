/*
 * Converts between Date and an epoch-millisecond Long in both directions, passing null through as
 * null.
 */
package com.normevo.whispering.dao.chat;

import java.util.Date;

class DateConverter {
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
