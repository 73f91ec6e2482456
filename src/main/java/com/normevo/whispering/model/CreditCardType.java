/*
 * A read-only id and card type name. Nothing here assigns them, so an unfilled instance has id 0
 * and a null name.
 */
package com.normevo.whispering.model;

/**
 * A card brand the club accepts, as listed by the server for the card entry form.
 */
public class CreditCardType {
    private int creditCardTypeId;
    private String creditCardTypeName;

    public int getCreditCardTypeId() {
        return creditCardTypeId;
    }

    public String getCreditCardTypeName() {
        return creditCardTypeName;
    }
}
