/*
 * Builds the loading overlay each time its view is created, taking the spinner colour from the
 * theme that BaseDialog copies in onCreate.
 */
package com.normevo.whispering.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.normevo.whispering.R;
import com.normevo.whispering.dialogs.abstracts.BaseDialog;

/**
 * The loader shown while a request is on its way: a spinner in the club's accent colour on a
 * clear window that cannot be dismissed by the user.
 */
public class LoadingDialog extends BaseDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not cancelable, so back presses and taps outside leave it up, and whoever shows it must
        // dismiss it when the request ends.
        setCancelable(false);
        // The title feature must be requested before the dialog's content is set, which is why
        // this runs before the layout is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.dialog_loading, container, false);
        // Without a theme or theme manager, the spinner keeps the colour defined in the layout
        // instead of failing.
        if (themeManager != null && theme != null) {
            themeManager.setProgressbarColor(getActivity(), (ProgressBar) view.findViewById(R.id.progressBar), theme.getAccentColor());
        }
        return view;
    }
}
