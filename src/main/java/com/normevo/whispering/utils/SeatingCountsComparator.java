/*
 * Compares two seating counts by their available seats, for sorting.
 */
package com.normevo.whispering.utils;

import com.normevo.whispering.model.event.EventSeatingCounts;

import java.util.Comparator;

/**
 * Orders the counts of one seating over several days by seats available, fewest first, so the
 * first entry is what the whole stay can still offer. A missing count counts as none available.
 */
public class SeatingCountsComparator implements Comparator<EventSeatingCounts> {
    @Override
    public int compare(EventSeatingCounts first, EventSeatingCounts second) {
        int firstAvailable = first.getAvailable() != null ? first.getAvailable() : 0;
        int secondAvailable = second.getAvailable() != null ? second.getAvailable() : 0;
        // Integer.compare avoids the overflow a subtraction could hit; 5 against a missing count
        // gives a positive result, so the missing one sorts first.
        return Integer.compare(firstAvailable, secondAvailable);
    }
}
