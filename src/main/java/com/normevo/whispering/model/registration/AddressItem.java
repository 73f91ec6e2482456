/*
 * Holds two boolean flags for one registration form field. Both start true and change only through
 * their setters, with no other logic.
 */
package com.normevo.whispering.model.registration;

public class AddressItem
{
    private boolean showField = true;
    private boolean priority = true;


    public boolean isPriority() {
        return priority;
    }


    public boolean isShowField() {
        return showField;
    }


    public void setPriority(boolean priority) {
        this.priority = priority;
    }


    public void setShowField(boolean showField) {
        this.showField = showField;
    }
}
