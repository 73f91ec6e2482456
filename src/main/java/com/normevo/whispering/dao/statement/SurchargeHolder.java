/*
 * Holds one breakdown row of one to three texts, chosen by constructor. The fields cannot change
 * afterwards, and any text the chosen constructor does not take stays null, so a row built from
 * one text returns null from getContentTwo and getContentThree.
 */
package com.normevo.whispering.dao.statement;

/**
 * Up to three texts of one row of the surcharge breakdown.
 */
public class SurchargeHolder {
    private String contentOne;
    private String contentTwo;
    private String contentThree;

    public SurchargeHolder(String contentOne) {
        this.contentOne = contentOne;
    }

    public SurchargeHolder(String contentOne, String contentTwo) {
        this.contentOne = contentOne;
        this.contentTwo = contentTwo;
    }

    public SurchargeHolder(String contentOne, String contentTwo, String contentThree) {
        this.contentOne = contentOne;
        this.contentTwo = contentTwo;
        this.contentThree = contentThree;
    }

    public String getContentOne() {
        return contentOne;
    }

    public String getContentTwo() {
        return contentTwo;
    }

    public String getContentThree() {
        return contentThree;
    }
}
