/*
 * Binds MessagesDetailsFragment's list view from the inflated layout, and releases it on unbind.
 */
package com.normevo.whispering.fragments.statements;

import com.normevo.whispering.R;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.customviews.ScrollListenerListView;

public class MessagesDetailsFragment_ViewBinding implements Unbinder {
    private MessagesDetailsFragment target;

    public MessagesDetailsFragment_ViewBinding(MessagesDetailsFragment target, View source) {
        this.target = target;
        target.listAllMessages = Utils.findRequiredViewAsType(source, R.id.listAllMessages, "field 'listAllMessages'", ScrollListenerListView.class);
    }

    /**
     * Clearing target makes a repeated unbind throw instead of passing silently. Nulling the field
     * drops the fragment's reference to the list view.
     */
    @Override
    public void unbind() {
        MessagesDetailsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.listAllMessages = null;
    }
}
