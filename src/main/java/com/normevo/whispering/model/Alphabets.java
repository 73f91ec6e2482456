/*
 * Carries one label that nothing in this class assigns.
 */
package com.normevo.whispering.model;

/**
 * One letter of an alphabet strip.
 */
public class Alphabets {

    private String label;

    public String getLabel() {
        return label;
    }
}
