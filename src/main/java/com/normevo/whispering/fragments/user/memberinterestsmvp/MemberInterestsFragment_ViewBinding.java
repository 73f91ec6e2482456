/*
 * Fills the four view fields of MemberInterestsFragment by looking up their ids in the inflated
 * layout, and sets them back to null on unbind.
 */
package com.normevo.whispering.fragments.user.memberinterestsmvp;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class MemberInterestsFragment_ViewBinding implements Unbinder {
    private MemberInterestsFragment target;

    public MemberInterestsFragment_ViewBinding(MemberInterestsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the field in its message, when an id is missing
        // from the layout or has another view type.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
        target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MemberInterestsFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.scrollView = null;
        target.pickerGeneral = null;
        target.parentView = null;
    }
}
