/*
 * Read-only name and code pair; with no initializers or setters, an unfilled field reads as null.
 */
package com.normevo.whispering.dao.member.model;

/**
 * One scan card of a member: its name and the code drawn as a barcode.
 */
public class MemberCard {

    private String cardName;
    private String cardCode;

    public String getCardCode() {
        return cardCode;
    }

    public String getCardName() {
        return cardName;
    }
}
