/*
 * Binds the fragment's list and scroll views from the inflated layout, and clears them again on
 * unbind. findRequiredViewAsType throws if either id is missing or has the wrong view type. A
 * second unbind throws, because target is nulled on the first one.
 */
package com.normevo.whispering.fragments.statements.creditbook;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class MemberCreditBookFragment_ViewBinding implements Unbinder {
    private MemberCreditBookFragment target;

    public MemberCreditBookFragment_ViewBinding(MemberCreditBookFragment target, View source) {
        this.target = target;

        target.listData = Utils.findRequiredViewAsType(source, R.id.listData, "field 'listData'", RecyclerView.class);
        target.viewScroll = Utils.findRequiredViewAsType(source, R.id.viewScroll, "field 'viewScroll'", ImageView.class);
    }

    @Override
    public void unbind() {
        MemberCreditBookFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listData = null;
        target.viewScroll = null;
    }
}
