/*
 * Declares an empty class with no fields or methods beyond the implicit constructor.
 */
package com.normevo.whispering.model.event;

public class ReservationDetails {
}
