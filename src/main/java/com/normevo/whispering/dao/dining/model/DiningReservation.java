package com.normevo.whispering.dao.dining.model;

/**
 * A dining reservation as the server sends it (passed on as JSON).
 */
public class DiningReservation {
}
