package com.normevo.whispering.fragments.search;

/**
 * The player search of the multi-reservation tee sheet: the same search, for a reservation given
 * as a ReservationTeeTimeMemberSearchMultiReservation.
 */
public class GeneralBuddiesSearchFragmentMulti extends GeneralBuddiesSearchFragment {
}
