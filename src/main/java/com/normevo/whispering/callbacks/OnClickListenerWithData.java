/*
 * Like the plain click listener, except the okay action also carries a result object.
 */
package com.normevo.whispering.callbacks;

public interface OnClickListenerWithData {
    void onOkayPressed(Object object);
    void onCancelledPressed();
    void onCrossClicked();
}
