/*
 * Holds one property number string, null until set; Assignment shows it in its summary.
 */
package com.normevo.whispering.model.poa;

public class Property {
    private String propertyNumber;

    public String getPropertyNumber() {
        return propertyNumber;
    }

    public void setPropertyNumber(String propertyNumber) {
        this.propertyNumber = propertyNumber;
    }
}
