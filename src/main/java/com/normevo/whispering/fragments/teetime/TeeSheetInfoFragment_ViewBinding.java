/*
 * Wires the views of a TeeSheetInfoFragment layout onto that fragment's fields and later releases
 * them. The constructor looks up each view in the given root by its resource id and assigns it to
 * the matching field, so the fragment can use them once binding has run. unbind reverses this by
 * dropping its own reference first and then setting every field it filled back to null, which lets
 * the view tree be released while the fragment itself lives on. Binding must come before unbind,
 * and unbind may run only once per binding.
 */
package com.normevo.whispering.fragments.teetime;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.ScrollListenerListView;

public class TeeSheetInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it stays set from construction until unbind, and null afterwards
   * marks the binding as spent.
   */
  private TeeSheetInfoFragment target;

  /**
   * source must be the root of the inflated layout holding every id below; each lookup is
   * required, so a missing id or a view of another class stops binding with an exception whose
   * message names the field from the quoted description.
   */
  public TeeSheetInfoFragment_ViewBinding(TeeSheetInfoFragment target, View source) {
    this.target = target;

    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txt_teetime_location, "field 'txtLocation'", TextView.class);
    target.txtAll = Utils.findRequiredViewAsType(source, R.id.txt_teetime_all, "field 'txtAll'", TextView.class);
    target.txtMorning = Utils.findRequiredViewAsType(source, R.id.txt_teetime_morning, "field 'txtMorning'", TextView.class);
    target.txtAfterNoon = Utils.findRequiredViewAsType(source, R.id.txt_teetime_afternoon, "field 'txtAfterNoon'", TextView.class);
    target.txtAvailable = Utils.findRequiredViewAsType(source, R.id.txt_teetime_available, "field 'txtAvailable'", TextView.class);
    // listData is checked against the app's ScrollListenerListView, so the layout must use that
    // class at this id; a plain ListView would fail the type check.
    target.listData = Utils.findRequiredViewAsType(source, R.id.list_teetime_sheet_info, "field 'listData'", ScrollListenerListView.class);
    target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.general_single_picker, "field 'genericSinglePicker'", LinearLayout.class);
    target.linCourseTimeSlots = Utils.findRequiredViewAsType(source, R.id.lin_course_timeslots, "field 'linCourseTimeSlots'", LinearLayout.class);
    target.linCourseView = Utils.findRequiredViewAsType(source, R.id.lin_course_view, "field 'linCourseView'", LinearLayout.class);
    // Only pickerGeneric is bound as a NumberPicker; genericSinglePicker and pickerGeneral on
    // their own ids are bound as LinearLayout, so no picker methods are reachable through those
    // two fields.
    target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.picker_generic_teetime, "field 'pickerGeneric'", NumberPicker.class);
    target.listViewDates = Utils.findRequiredViewAsType(source, R.id.list_view_dates, "field 'listViewDates'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_viewteetime, "field 'recyclerView'", RecyclerView.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefreshteetime2, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.linCourse = Utils.findRequiredViewAsType(source, R.id.lin_course, "field 'linCourse'", LinearLayout.class);
    target.txtSection = Utils.findRequiredViewAsType(source, R.id.txt_section, "field 'txtSection'", TextView.class);
    target.linSectionInfo = Utils.findRequiredViewAsType(source, R.id.lin_section_info, "field 'linSectionInfo'", LinearLayout.class);
    target.linMemberRule = Utils.findRequiredViewAsType(source, R.id.lin_member_rule, "field 'linMemberRule'", LinearLayout.class);
    target.linDates = Utils.findRequiredViewAsType(source, R.id.lin_dates, "field 'linDates'", LinearLayout.class);
    target.txtLabelCourse = Utils.findRequiredViewAsType(source, R.id.txt_label_course, "field 'txtLabelCourse'", TextView.class);
    target.txtLabelCourseCondition = Utils.findRequiredViewAsType(source, R.id.txt_label_course_condition, "field 'txtLabelCourseCondition'", TextView.class);
    target.txtCourseCondition = Utils.findRequiredViewAsType(source, R.id.txt_course_condition, "field 'txtCourseCondition'", TextView.class);
    target.linCourseViewRestriction = Utils.findRequiredViewAsType(source, R.id.lin_course_viewcourserestriction, "field 'linCourseViewRestriction'", LinearLayout.class);
    target.txtCourseRestriction = Utils.findRequiredViewAsType(source, R.id.txt_course_restriction, "field 'txtCourseRestriction'", TextView.class);
    target.linCourseViewCondition = Utils.findRequiredViewAsType(source, R.id.lin_course_viewcoursecondition, "field 'linCourseViewCondition'", LinearLayout.class);
    target.linCourseCondition = Utils.findRequiredViewAsType(source, R.id.lin_course_condition, "field 'linCourseCondition'", LinearLayout.class);
    target.linConditionRoot = Utils.findRequiredViewAsType(source, R.id.lin_condition_root, "field 'linConditionRoot'", LinearLayout.class);
    target.linRootCourse = Utils.findRequiredViewAsType(source, R.id.lin_root_course, "field 'linRootCourse'", LinearLayout.class);
    target.listHorizontalLocations = Utils.findRequiredViewAsType(source, R.id.list_horizontal_locations, "field 'listHorizontalLocations'", RecyclerView.class);
    target.linHorizontalLocations = Utils.findRequiredViewAsType(source, R.id.lin_horizontal_locations, "field 'linHorizontalLocations'", LinearLayout.class);
    target.imgCross = Utils.findRequiredViewAsType(source, R.id.img_location_cross, "field 'imgCross'", ImageView.class);
    target.imgArrowRight = Utils.findRequiredViewAsType(source, R.id.img_arrow_right_teetime, "field 'imgArrowRight'", ImageView.class);
    target.btnBookMultipleSlots = Utils.findRequiredViewAsType(source, R.id.btn_book_multiple_slots, "field 'btnBookMultipleSlots'", Button.class);
    target.linMultiSelectionSlots = Utils.findRequiredViewAsType(source, R.id.lin_multi_selection_slots, "field 'linMultiSelectionSlots'", LinearLayout.class);
    target.txtSlotInformation = Utils.findRequiredViewAsType(source, R.id.txt_slot_information, "field 'txtSlotInformation'", TextView.class);
    target.linTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
    target.cardViewMemberSearch = Utils.findRequiredViewAsType(source, R.id.cv_member_search, "field 'cardViewMemberSearch'", CardView.class);
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.general_tee_time_picker, "field 'pickerGeneral'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local first so the fragment's fields below can still be cleared
    // after this.target is nulled.
    TeeSheetInfoFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first also keeps the binding object from holding the fragment once
    // unbind returns.
    this.target = null;

    // Each field assigned in the constructor is nulled here, so the views are no longer reachable
    // through the fragment; any field added to the constructor needs a matching line in this list.
    target.txtLocation = null;
    target.txtAll = null;
    target.txtMorning = null;
    target.txtAfterNoon = null;
    target.txtAvailable = null;
    target.listData = null;
    target.genericSinglePicker = null;
    target.linCourseTimeSlots = null;
    target.linCourseView = null;
    target.pickerGeneric = null;
    target.listViewDates = null;
    target.recyclerView = null;
    target.swipeToRefresh = null;
    target.linCourse = null;
    target.txtSection = null;
    target.linSectionInfo = null;
    target.linMemberRule = null;
    target.linDates = null;
    target.txtLabelCourse = null;
    target.txtLabelCourseCondition = null;
    target.txtCourseCondition = null;
    target.linCourseViewRestriction = null;
    target.txtCourseRestriction = null;
    target.linCourseViewCondition = null;
    target.linCourseCondition = null;
    target.linConditionRoot = null;
    target.linRootCourse = null;
    target.listHorizontalLocations = null;
    target.linHorizontalLocations = null;
    target.imgCross = null;
    target.imgArrowRight = null;
    target.btnBookMultipleSlots = null;
    target.linMultiSelectionSlots = null;
    target.txtSlotInformation = null;
    target.linTop = null;
    target.cardViewMemberSearch = null;
    target.pickerGeneral = null;
  }
}
