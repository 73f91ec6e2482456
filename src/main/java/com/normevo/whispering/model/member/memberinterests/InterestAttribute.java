/*
 * Attribute read from the server, with value as its one settable field, null until the payload or
 * setValue fills it. getValues returns the stored list itself, so selecting an entry through it
 * changes this attribute directly.
 */
package com.normevo.whispering.model.member.memberinterests;

import java.util.ArrayList;

/**
 * A field of an interest: its data type (2 date, 3/4/5 text, radio or picker, 6 radio or picker),
 * the value the member gave and the values it may take.
 */
public class InterestAttribute {

    private String name;
    private int dataType;
    private String value;
    private ArrayList<InterestAttributeValue> values;

    public int getDataType() {
        return dataType;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ArrayList<InterestAttributeValue> getValues() {
        return values;
    }
}
