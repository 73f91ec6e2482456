/*
 * Binds the fragment's view fields: the constructor looks up each field's view id in the inflated
 * layout and assigns it, and unbind clears the same fields. Each instance can be unbound once.
 */
package com.normevo.whispering.newdesign.front.menu;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyEditTextView;

public class MenuFragmentNewDesign_ViewBinding implements Unbinder {
    private MenuFragmentNewDesign target;

    public MenuFragmentNewDesign_ViewBinding(MenuFragmentNewDesign target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message that names the field if the id is missing
        // from the layout or the view has a different type.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
        target.edtSearchMenu = Utils.findRequiredViewAsType(source, R.id.edtSearchMenu, "field 'edtSearchMenu'", AnyEditTextView.class);
        target.linSearchBar = Utils.findRequiredViewAsType(source, R.id.linSearchBar, "field 'linSearchBar'", LinearLayout.class);
        target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
        target.txtEmptyView = Utils.findRequiredViewAsType(source, R.id.txtEmptyView, "field 'txtEmptyView'", TextView.class);
        target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MenuFragmentNewDesign target = this.target;
        // A second unbind throws here, because the target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so that any later call takes the error path
        // above.
        this.target = null;

        target.recycler = null;
        target.imgProfile = null;
        target.edtSearchMenu = null;
        target.linSearchBar = null;
        target.swipeToRefresh = null;
        target.txtEmptyView = null;
        target.linRoot = null;
    }
}
