/*
 * Looks up 31 views by ID in a fragment's inflated layout and stores each one in a field of that
 * fragment, using ButterKnife helpers. The constructor does all the lookups at once, and unbind
 * later sets the same fields back to null. The target reference is the only state between the two
 * calls. It also serves as the guard that lets unbind run only once per binding.
 */
package com.normevo.whispering.fragments.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;
import com.normevo.whispering.customviews.ScrollListenerListView;

/**
 * Implements ButterKnife's Unbinder, so whoever creates the binding can keep the returned object
 * and call unbind when the fragment's views go away.
 */
public class UpComingEventsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call. Being null afterwards is what tells
   * unbind that the bindings were already cleared.
   */
  private UpComingEventsFragment target;

  /**
   * Source must be the root of the fragment's inflated layout. If any of the IDs below is absent,
   * or its view is not of the requested class, the lookup throws. The constructor then stops part
   * way, leaving the earlier fields set and the later ones untouched.
   */
  public UpComingEventsFragment_ViewBinding(UpComingEventsFragment target, View source) {
    this.target = target;

    // The quoted string names the receiving field and is used only in the lookup's error message.
    // The class argument fixes the cast, so these IDs must be an ImageView, a
    // ScrollListenerListView, and so on, as listed.
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.view_scroll, "field 'viewScroll'", ImageView.class);
    target.listUpComingEvents = Utils.findRequiredViewAsType(source, R.id.listUpComingEvents, "field 'listUpComingEvents'", ScrollListenerListView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    target.txtEventTitle = Utils.findRequiredViewAsType(source, R.id.txt_event_title, "field 'txtEventTitle'", AnyEditTextView.class);
    target.txtEventLocation = Utils.findRequiredViewAsType(source, R.id.txt_event_location, "field 'txtEventLocation'", AnyTextView.class);
    target.txtFrom = Utils.findRequiredViewAsType(source, R.id.txt_from, "field 'txtFrom'", AnyTextView.class);
    target.txtTo = Utils.findRequiredViewAsType(source, R.id.txt_to, "field 'txtTo'", AnyTextView.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txtSearch'", AnyButtonView.class);
    target.txtSearchQuery = Utils.findRequiredViewAsType(source, R.id.txt_search_query, "field 'txtSearchQuery'", AnyTextView.class);
    target.linUpComingEventsSearch = Utils.findRequiredViewAsType(source, R.id.lin_up_coming_events_search, "field 'linUpComingEventsSearch'", LinearLayout.class);
    target.linSeach = Utils.findRequiredViewAsType(source, R.id.lin_seach, "field 'linSeach'", LinearLayout.class);
    target.imgCrossLocation = Utils.findRequiredViewAsType(source, R.id.img_cross_location, "field 'imgCrossLocation'", ImageView.class);
    target.imgCrossFrom = Utils.findRequiredViewAsType(source, R.id.img_cross_from, "field 'imgCrossFrom'", ImageView.class);
    target.imgCrossTo = Utils.findRequiredViewAsType(source, R.id.img_cross_to, "field 'imgCrossTo'", ImageView.class);
    target.linEventLocations = Utils.findRequiredViewAsType(source, R.id.lin_event_locations, "field 'linEventLocations'", RelativeLayout.class);
    target.linFrom = Utils.findRequiredViewAsType(source, R.id.lin_from, "field 'linFrom'", RelativeLayout.class);
    target.linTo = Utils.findRequiredViewAsType(source, R.id.lin_to, "field 'linTo'", RelativeLayout.class);
    target.linLocationPicker = Utils.findRequiredViewAsType(source, R.id.lin_location_picker, "field 'linLocationPicker'", LinearLayout.class);
    // Bound as plain NumberPicker. The generic picker below is bound as the project's
    // CustomNumberPicker, so each layout element must match the class used for it here.
    target.pickerMonths = Utils.findRequiredViewAsType(source, R.id.picker_months, "field 'pickerMonths'", NumberPicker.class);
    target.pickerDays = Utils.findRequiredViewAsType(source, R.id.picker_days, "field 'pickerDays'", NumberPicker.class);
    target.pickerYears = Utils.findRequiredViewAsType(source, R.id.picker_years, "field 'pickerYears'", NumberPicker.class);
    target.linDatePicker = Utils.findRequiredViewAsType(source, R.id.lin_date_picker, "field 'linDatePicker'", LinearLayout.class);
    target.relRoot = Utils.findRequiredViewAsType(source, R.id.rel_root, "field 'relRoot'", RelativeLayout.class);
    target.linH2Dialog = Utils.findRequiredViewAsType(source, R.id.lin_h2_dialog, "field 'linH2Dialog'", LinearLayout.class);
    target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.picker_generic, "field 'pickerGeneric'", CustomNumberPicker.class);
    target.txtEventType = Utils.findRequiredViewAsType(source, R.id.txt_event_type, "field 'txtEventType'", AnyTextView.class);
    target.linEventType = Utils.findRequiredViewAsType(source, R.id.lin_event_type, "field 'linEventType'", RelativeLayout.class);
    target.imgCrossType = Utils.findRequiredViewAsType(source, R.id.img_cross_type, "field 'imgCrossType'", ImageView.class);
    target.btnRemoveFilter = Utils.findRequiredViewAsType(source, R.id.btn_remove_filter, "field 'btnRemoveFilter'", AnyButtonView.class);
    target.imgHideSearchBar = Utils.findRequiredViewAsType(source, R.id.img_hide_search_bar, "field 'imgHideSearchBar'", ImageView.class);
    // Needs the fragment's fields to be visible from this package, since they are written directly
    // rather than through setters.
    target.relativeRoot = Utils.findRequiredViewAsType(source, R.id.relative_root, "field 'relativeRoot'", RelativeLayout.class);
  }

  /**
   * Clears every binding made by the constructor. After this call, any of the fragment's view
   * fields reads as null.
   */
  @Override
  public void unbind() {
    UpComingEventsFragment target = this.target;
    // A second call finds target already null and fails with IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding object no longer points at the fragment
    // even while the cleanup runs.
    this.target = null;

    // Nulls each of the 31 fields the constructor assigned, in the same order. A field added to
    // the constructor needs a matching line here, or the fragment keeps that view after unbind.
    target.viewScroll = null;
    target.listUpComingEvents = null;
    target.imgEmpty = null;
    target.txtEventTitle = null;
    target.txtEventLocation = null;
    target.txtFrom = null;
    target.txtTo = null;
    target.txtSearch = null;
    target.txtSearchQuery = null;
    target.linUpComingEventsSearch = null;
    target.linSeach = null;
    target.imgCrossLocation = null;
    target.imgCrossFrom = null;
    target.imgCrossTo = null;
    target.linEventLocations = null;
    target.linFrom = null;
    target.linTo = null;
    target.linLocationPicker = null;
    target.pickerMonths = null;
    target.pickerDays = null;
    target.pickerYears = null;
    target.linDatePicker = null;
    target.relRoot = null;
    target.linH2Dialog = null;
    target.pickerGeneric = null;
    target.txtEventType = null;
    target.linEventType = null;
    target.imgCrossType = null;
    target.btnRemoveFilter = null;
    target.imgHideSearchBar = null;
    target.relativeRoot = null;
  }
}
