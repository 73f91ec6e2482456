/*
 * Holds one property entry as a property id, a detail id and a string value.
 */
package com.normevo.whispering.model.event;

public class EventTypesProperty {
    private int propertyDetailId;
    private int propertyId;
    /**
     * Null until setValue is called; neither id has a sentinel beyond the int default of 0.
     */
    private String value;


    public int getPropertyDetailId() {
        return propertyDetailId;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public String getValue() {
        return value;
    }

    public void setPropertyDetailId(int propertyDetailId) {
        this.propertyDetailId = propertyDetailId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
