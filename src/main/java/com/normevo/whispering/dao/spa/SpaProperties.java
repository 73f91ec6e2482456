package com.normevo.whispering.dao.spa;

/**
 * Spa settings of the club.
 */
public class SpaProperties {
}
