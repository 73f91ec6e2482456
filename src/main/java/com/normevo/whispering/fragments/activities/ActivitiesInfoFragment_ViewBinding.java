/*
 * Binds twenty-two views from an ActivitiesInfoFragment layout into the fragment's fields, and
 * nulls them in unbind. The layout mixes camel-case ids such as linDates' neighbours with
 * snake-case ones such as lin_dates, center_indicator and list_data. Each line therefore pairs one
 * id with one field name. Binding stops with an IllegalStateException at the first id that is
 * missing or of the wrong class.
 */
package com.normevo.whispering.fragments.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;
import com.normevo.whispering.customviews.ScrollListenerListView;

public class ActivitiesInfoFragment_ViewBinding implements Unbinder {
    private ActivitiesInfoFragment target;

    /**
     * Runs on the UI thread with the inflated layout as source.
     */
    @UiThread
    public ActivitiesInfoFragment_ViewBinding(ActivitiesInfoFragment target, View source) {
        this.target = target;

        // The lookups are independent; their order only decides which fields are already set when
        // one fails.
        target.linHorizontalDatePicker = Utils.findRequiredViewAsType(source, R.id.linHorizontalDatePicker, "field 'linHorizontalDatePicker'", LinearLayout.class);
        // Bound as a plain TextView, so any TextView subclass with this id is accepted.
        target.centerIndicator = Utils.findRequiredViewAsType(source, R.id.center_indicator, "field 'centerIndicator'", TextView.class);
        target.linDates = Utils.findRequiredViewAsType(source, R.id.lin_dates, "field 'linDates'", LinearLayout.class);
        target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", AnyTextView.class);
        target.linCourseView = Utils.findRequiredViewAsType(source, R.id.linCourseView, "field 'linCourseView'", LinearLayout.class);
        target.txtActivity = Utils.findRequiredViewAsType(source, R.id.txtActivity, "field 'txtActivity'", AnyTextView.class);
        target.linActivityView = Utils.findRequiredViewAsType(source, R.id.linActivityView, "field 'linActivityView'", LinearLayout.class);
        target.txtMorning = Utils.findRequiredViewAsType(source, R.id.txtMorning, "field 'txtMorning'", AnyTextView.class);
        target.txtMidday = Utils.findRequiredViewAsType(source, R.id.txtMidday, "field 'txtMidday'", AnyTextView.class);
        target.txtEvening = Utils.findRequiredViewAsType(source, R.id.txtEvening, "field 'txtEvening'", AnyTextView.class);
        target.linCourseTimeSlots = Utils.findRequiredViewAsType(source, R.id.linCourseTimeSlots, "field 'linCourseTimeSlots'", LinearLayout.class);
        // The view with id list_data must be a ScrollListenerListView; a plain ListView would fail
        // the cast.
        target.listData = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'listData'", ScrollListenerListView.class);
        // Two RecyclerViews are bound, from recycler_view and list_horizontal_locations; mixing up
        // the ids would swap which field each list lands in.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // SwipeRefreshLayout comes from the support library, so the layout must use that class for
        // swipe_to_refresh.
        target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
        // Uses the same picker_generic and genericSinglePicker ids, with the same types, as
        // ActivitiesInfoDetailsFragment_ViewBinding.
        target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.picker_generic, "field 'pickerGeneric'", CustomNumberPicker.class);
        target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.genericSinglePicker, "field 'genericSinglePicker'", LinearLayout.class);
        target.txtAll = Utils.findRequiredViewAsType(source, R.id.txtAll, "field 'txtAll'", AnyTextView.class);
        target.txtSection = Utils.findRequiredViewAsType(source, R.id.txtSection, "field 'txtSection'", AnyTextView.class);
        target.linSectionInfo = Utils.findRequiredViewAsType(source, R.id.linSectionInfo, "field 'linSectionInfo'", LinearLayout.class);
        target.linMemberRule = Utils.findRequiredViewAsType(source, R.id.linMemberRule, "field 'linMemberRule'", LinearLayout.class);
        target.listHorizontalLocations = Utils.findRequiredViewAsType(source, R.id.list_horizontal_locations, "field 'listHorizontalLocations'", RecyclerView.class);
        target.linHorizontalLocations = Utils.findRequiredViewAsType(source, R.id.linHorizontalLocations, "field 'linHorizontalLocations'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitiesInfoFragment target = this.target;
        // Nulling this.target first makes any second unbind throw instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each of the twenty-two fields set in the constructor is cleared here. A new binding line
        // needs a matching null line.
        target.linHorizontalDatePicker = null;
        target.centerIndicator = null;
        target.linDates = null;
        target.txtLocation = null;
        target.linCourseView = null;
        target.txtActivity = null;
        target.linActivityView = null;
        target.txtMorning = null;
        target.txtMidday = null;
        target.txtEvening = null;
        target.linCourseTimeSlots = null;
        target.listData = null;
        target.recyclerView = null;
        target.swipeToRefresh = null;
        target.pickerGeneric = null;
        target.genericSinglePicker = null;
        target.txtAll = null;
        target.txtSection = null;
        target.linSectionInfo = null;
        target.linMemberRule = null;
        target.listHorizontalLocations = null;
        target.linHorizontalLocations = null;
    }
}
