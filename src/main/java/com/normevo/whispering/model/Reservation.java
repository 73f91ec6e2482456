/*
 * Abstract base holding the fields shared by stay reservations; subclasses add the kind-specific
 * parts, and every field here is read-only, so values come from outside. The folios and the
 * deposit describe the money side of the stay.
 */
package com.normevo.whispering.model;

import com.normevo.whispering.model.accounting.Deposit;
import com.normevo.whispering.model.accounting.Folio;

import java.util.List;

/**
 * A stay booked through the club (a room or a property): who, when, its confirmation code, and
 * what was billed and paid on it.
 */
public abstract class Reservation {
    private String fullName;
    private String confirmationCode;
    /**
     * MM/dd/yyyy
     */
    private String checkInDate;
    private String checkOutDate;
    private boolean guestCard;
    /**
     * One stay may carry several folios, each rendered on its own by
     * Folio.getStatementTransactionDetailView; the list may be null.
     */
    private List<Folio> folios;
    private Deposit deposit;

    public String getFullName() {
        return fullName;
    }

    public String getConfirmationCode() {
        return confirmationCode;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public boolean isGuestCard() {
        return guestCard;
    }

    public List<Folio> getFolios() {
        return folios;
    }

    public Deposit getDeposit() {
        return deposit;
    }
}
