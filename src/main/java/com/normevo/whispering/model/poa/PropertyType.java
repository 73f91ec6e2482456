/*
 * Read-only label holder, filled reflectively; null when not sent.
 */
package com.normevo.whispering.model.poa;

/**
 * The kind of a property (villa, cottage ...).
 */
public class PropertyType {
    private String propertyType;

    public String getPropertyType() {
        return propertyType;
    }
}
