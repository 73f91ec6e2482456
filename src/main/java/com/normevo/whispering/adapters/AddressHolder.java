/*
 * Pairs an address name, fixed at construction, with a selection flag that can be changed later
 * through setSelected.
 */
package com.normevo.whispering.adapters;

public class AddressHolder {
    private String addressName;
    private boolean selected =false;
    public AddressHolder(String addressName, boolean selected) {
        this.addressName = addressName;
        this.selected = selected;
    }

    public String getAddressName() {
        return addressName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
