/*
 * Callback with two okay-style actions that each carry an object, plus a close-cross action.
 */
package com.normevo.whispering.callbacks;

public interface OnClickListenerWithDataExtended {
    void onOkayPressed(Object object);
    void onOkay1Pressed(Object object);
    void onCrossClicked();
}
