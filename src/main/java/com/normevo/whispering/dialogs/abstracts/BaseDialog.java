/*
 * Gives every dialog fragment the app-wide theme and theme manager, copied from BaseApplication in
 * onCreate, so subclasses can use them from onCreateView on.
 */
package com.normevo.whispering.dialogs.abstracts;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.theme.Theme;
import com.normevo.whispering.theme.ThemeManager;

/**
 * Base of the app's dialog fragments; gives them the club's theme.
 */
public abstract class BaseDialog extends DialogFragment {

    protected ThemeManager themeManager;
    protected Theme theme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = BaseApplication.theme;
        themeManager = BaseApplication.themeManager;
    }

    /**
     * Returns the view's text with surrounding whitespace trimmed, so input made only of spaces
     * comes back as an empty string.
     */
    public String getText(TextView textView) {
        return textView.getText().toString().trim();
    }
}
