package com.normevo.whispering.fragments.clubactivity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;
import com.normevo.whispering.customviews.ScrollListenerListView;

/**
 * Assigns each bound field of the fragment from the inflated view, and clears them all again in
 * unbind.
 */
public class ClubActivityFragment_ViewBinding implements Unbinder {
  private ClubActivityFragment target;

  public ClubActivityFragment_ViewBinding(ClubActivityFragment target, View source) {
    this.target = target;

    // b_2.a looks up each id in source and casts it to the given class. The quoted field name is
    // passed with it to identify the field in any error.
    target.txtInfo = b_2.a(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
    target.listMembers = b_2.a(source, R.id.listMembers, "field 'listMembers'", ScrollListenerListView.class);
    target.swipeToRefresh = b_2.a(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    // The layout id painIce is bound to the pickerGeneric field. The id and field names differ on
    // purpose, so keep both when renaming.
    target.pickerGeneric = b_2.a(source, R.id.painIce, "field 'pickerGeneric'", CustomNumberPicker.class);
    target.genericSinglePicker = b_2.a(source, R.id.genericSinglePicker, "field 'genericSinglePicker'", LinearLayout.class);
    target.txtSearchQuery = b_2.a(source, R.id.txtSearchQuery, "field 'txtSearchQuery'", AnyTextView.class);
    target.linSeach = b_2.a(source, R.id.linSeach, "field 'linSeach'", LinearLayout.class);
    target.btnRemoveFilter = b_2.a(source, R.id.btnRemoveFilter, "field 'btnRemoveFilter'", AnyButtonView.class);
    target.txtLocation = b_2.a(source, R.id.txtLocation, "field 'txtLocation'", AnyTextView.class);
    target.imgCrossLocation = b_2.a(source, R.id.imgCrossLocation, "field 'imgCrossLocation'", ImageView.class);
    target.linEventLocations = b_2.a(source, R.id.linEventLocations, "field 'linEventLocations'", RelativeLayout.class);
    target.txtFrom = b_2.a(source, R.id.txtFrom, "field 'txtFrom'", AnyTextView.class);
    target.imgCrossFrom = b_2.a(source, R.id.imgCrossFrom, "field 'imgCrossFrom'", ImageView.class);
    target.linFrom = b_2.a(source, R.id.linFrom, "field 'linFrom'", RelativeLayout.class);
    target.txtTo = b_2.a(source, R.id.txtTo, "field 'txtTo'", AnyTextView.class);
    target.imgCrossTo = b_2.a(source, R.id.imgCrossTo, "field 'imgCrossTo'", ImageView.class);
    target.linTo = b_2.a(source, R.id.linTo, "field 'linTo'", RelativeLayout.class);
    target.txtSearch = b_2.a(source, R.id.txtSearch, "field 'txtSearch'", AnyButtonView.class);
    target.linH2Dialog = b_2.a(source, R.id.linH2Dialog, "field 'linH2Dialog'", LinearLayout.class);
    target.linUpComingEventsSearch = b_2.a(source, R.id.linUpComingEventsSearch, "field 'linUpComingEventsSearch'", LinearLayout.class);
    target.linSearchBar = b_2.a(source, R.id.linSearchBar, "field 'linSearchBar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClubActivityFragment target = this.target;
    // unbind can succeed only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any repeat call fails at the check
    // above instead of touching the fragment again.
    this.target = null;

    target.txtInfo = null;
    target.listMembers = null;
    target.swipeToRefresh = null;
    target.pickerGeneric = null;
    target.genericSinglePicker = null;
    target.txtSearchQuery = null;
    target.linSeach = null;
    target.btnRemoveFilter = null;
    target.txtLocation = null;
    target.imgCrossLocation = null;
    target.linEventLocations = null;
    target.txtFrom = null;
    target.imgCrossFrom = null;
    target.linFrom = null;
    target.txtTo = null;
    target.imgCrossTo = null;
    target.linTo = null;
    target.txtSearch = null;
    target.linH2Dialog = null;
    target.linUpComingEventsSearch = null;
    target.linSearchBar = null;
  }
}
