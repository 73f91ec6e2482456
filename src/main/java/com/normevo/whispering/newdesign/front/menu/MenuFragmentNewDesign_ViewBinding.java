package com.normevo.whispering.newdesign.front.menu;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyEditTextView;

/**
 * Binds the fragment's views by id and releases them on unbind.
 */
public class MenuFragmentNewDesign_ViewBinding implements Unbinder {
    private MenuFragmentNewDesign target;

    public MenuFragmentNewDesign_ViewBinding(MenuFragmentNewDesign target, View source) {
        this.target = target;

        target.recycler = b_2.a(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.imgProfile = b_2.a(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
        target.edtSearchMenu = b_2.a(source, R.id.edtSearchMenu, "field 'edtSearchMenu'", AnyEditTextView.class);
        target.linSearchBar = b_2.a(source, R.id.linSearchBar, "field 'linSearchBar'", LinearLayout.class);
        target.swipeToRefresh = b_2.a(source, R.id.swipe_to_refresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
        target.txtEmptyView = b_2.a(source, R.id.txtEmptyView, "field 'txtEmptyView'", TextView.class);
        target.linRoot = b_2.a(source, R.id.linRoot, "field 'linRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MenuFragmentNewDesign target = this.target;
        // Unbind may run only once. A second call fails, since the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the destroyed view tree.
        target.recycler = null;
        target.imgProfile = null;
        target.edtSearchMenu = null;
        target.linSearchBar = null;
        target.swipeToRefresh = null;
        target.txtEmptyView = null;
        target.linRoot = null;
    }
}
