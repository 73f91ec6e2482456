/*
 * Callback contract for a prompt offering okay, cancel and close-cross actions.
 */
package com.normevo.whispering.callbacks;

public interface OnClickListener {
    void onOkayPressed();
    void onCancelledPressed();

    void onCrossClicked();
}
