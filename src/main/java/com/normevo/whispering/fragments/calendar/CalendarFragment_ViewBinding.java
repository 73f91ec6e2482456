/*
 * Connects the calendar fragment's view fields to an inflated layout and later disconnects them.
 * The constructor searches the source view for each id, casts the view to the field's type and
 * assigns it to the fragment. unbind() detaches the fragment and nulls the same fields. unbind()
 * works once per binding; a second call throws IllegalStateException because the target has
 * already been cleared.
 */
package com.normevo.whispering.fragments.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;
import com.normevo.whispering.customviews.calendar.CalendarSideView;

/**
 * Holds the fragment between binding and unbinding, so the fields assigned in the constructor can
 * be cleared later from the same object.
 */
public class CalendarFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). After that, null marks the bindings as cleared.
   */
  private CalendarFragment target;

  /**
   * source is the root view searched for every id. Each lookup is required, so if the layout lacks
   * any of these ids, or holds the wrong view type, the constructor throws an exception naming the
   * quoted field instead of leaving that field null.
   */
  public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
    this.target = target;

    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", RelativeLayout.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    target.imgMenu = Utils.findRequiredViewAsType(source, R.id.img_menu, "field 'imgMenu'", ImageView.class);
    target.txtMonthInfo = Utils.findRequiredViewAsType(source, R.id.txt_month_info, "field 'txtMonthInfo'", AnyTextView.class);
    target.linToolBar = Utils.findRequiredViewAsType(source, R.id.lin_toolbar, "field 'linToolBar'", RelativeLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", AnyEditTextView.class);
    target.txtSite = Utils.findRequiredViewAsType(source, R.id.txt_site, "field 'txtSite'", AnyEditTextView.class);
    target.linSearchContainer = Utils.findRequiredViewAsType(source, R.id.lin_search_container, "field 'linSearchContainer'", LinearLayout.class);
    target.calendarSideView = Utils.findRequiredViewAsType(source, R.id.calendar_side_view, "field 'calendarSideView'", CalendarSideView.class);
    target.linSideView = Utils.findRequiredViewAsType(source, R.id.linSideView, "field 'linSideView'", LinearLayout.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", AnyButtonView.class);
    target.listRecyclerEvents = Utils.findRequiredViewAsType(source, R.id.list_recycler_events, "field 'listRecyclerEvents'", RecyclerView.class);
    target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.pickerGeneric, "field 'pickerGeneric'", CustomNumberPicker.class);
    target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.generic_single_picker, "field 'genericSinglePicker'", LinearLayout.class);
    target.txtSection = Utils.findRequiredViewAsType(source, R.id.txt_section, "field 'txtSection'", AnyTextView.class);
    target.linRecycler = Utils.findRequiredViewAsType(source, R.id.lin_recycler, "field 'linRecycler'", LinearLayout.class);
    target.linSectionDate = Utils.findRequiredViewAsType(source, R.id.lin_section_date, "field 'linSectionDate'", LinearLayout.class);
    target.btnRemoveFilter = Utils.findRequiredViewAsType(source, R.id.btn_remove_filter, "field 'btnRemoveFilter'", AnyButtonView.class);
    // viewDivider is looked up as a plain View with no cast, so a view of any type with this id is
    // accepted.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
  }

  @Override
  public void unbind() {
    // The fragment is copied into a local so that this.target can be cleared before its fields are
    // nulled.
    CalendarFragment target = this.target;
    // This check rejects a repeated unbind, because the next line clears this.target on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the view hierarchy. The
    // fragment must not use these fields again until a new binding is made.
    target.linRoot = null;
    target.imgSearch = null;
    target.imgMenu = null;
    target.txtMonthInfo = null;
    target.linToolBar = null;
    target.edtSearch = null;
    target.txtSite = null;
    target.linSearchContainer = null;
    target.calendarSideView = null;
    target.linSideView = null;
    target.btnSearch = null;
    target.listRecyclerEvents = null;
    target.pickerGeneric = null;
    target.genericSinglePicker = null;
    target.txtSection = null;
    target.linRecycler = null;
    target.linSectionDate = null;
    target.btnRemoveFilter = null;
    target.viewDivider = null;
  }
}
