/*
 * Binds the questionnaire fragment's container layout and scroll view from an inflated view by id,
 * failing if either is missing or of another type; unbind sets both fields back to null and clears
 * the target, so a second call throws.
 */
package com.normevo.whispering.fragments.events;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class EventQuestionnaireFragment_ViewBinding implements Unbinder {
    private EventQuestionnaireFragment target;

    public EventQuestionnaireFragment_ViewBinding(EventQuestionnaireFragment target, View source) {
        this.target = target;

        target.linParentViewGroup = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'linParentViewGroup'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        EventQuestionnaireFragment target = this.target;
        // The null target marks a binding that was already cleared, so unbind works only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linParentViewGroup = null;
        target.scrollView = null;
    }
}
