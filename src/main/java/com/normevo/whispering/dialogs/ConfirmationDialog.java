/*
 * Shows a fixed acknowledgement that a request was received.
 */
package com.normevo.whispering.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.normevo.whispering.dialogs.abstracts.BaseDialog;

/**
 * Plain acknowledgement dialog with a single Ok button that closes it.
 */
public class ConfirmationDialog extends BaseDialog {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The positive button gets a null listener, so it simply closes the dialog with no further
        // action.
        return new AlertDialog.Builder(getActivity())
                .setTitle("Confirmation")
                .setMessage("Your request has been received.")
                .setPositiveButton("Ok", null)
                .create();
    }
}
