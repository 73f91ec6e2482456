/*
 * Passes the edited text to a click-style callback once each change to the text has been applied,
 * ignoring the before and during phases.
 */
package com.normevo.whispering.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.normevo.whispering.callbacks.OnItemClickCallback;

public class AddTextChangeListener implements TextWatcher{

    private final OnItemClickCallback callBack;

    public AddTextChangeListener(OnItemClickCallback callBack){
        this.callBack = callBack;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The callback may be null; the change is then dropped and no exception occurs.
        if(getCallBack() != null){
            getCallBack().onItemClicked(s);
        }
    }

    public OnItemClickCallback getCallBack() {
        return callBack;
    }
}
