/*
 * Connects each view field of an EventReservationScreen2Fragment to the view with the matching id
 * in an inflated layout, and later clears those fields again. The constructor does every lookup
 * against the given root view and keeps the fragment in target. unbind uses that reference once,
 * nulls it, and sets every bound field back to null. Binding must therefore come before unbind,
 * and a second unbind throws. The fragment's fields are assigned directly from here, so they
 * cannot be private there.
 */
package com.normevo.whispering.fragments.events;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.ScrollListenerListView;

/**
 * ButterKnife.bind finds this class by the fragment's class name plus the _ViewBinding suffix and
 * calls the constructor. The instance it returns as an Unbinder is what a caller uses later to
 * release the views.
 */
public class EventReservationScreen2Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value here as the sign that the
   * bindings were already released.
   */
  private EventReservationScreen2Fragment target;

  /**
   * source is the root of the fragment's inflated layout. Every lookup below searches under it by
   * id, so each listed id must exist in that layout.
   */
  public EventReservationScreen2Fragment_ViewBinding(EventReservationScreen2Fragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the description string, when
    // the id is absent or the view is not of the requested class. A layout change that drops or
    // retypes any of these views therefore fails here at bind time, not later through a null
    // field.
    target.txtEventName = Utils.findRequiredViewAsType(source, R.id.txtEventName, "field 'txtEventName'", AnyTextView.class);
    target.txtSelectDays = Utils.findRequiredViewAsType(source, R.id.txtSelectDays, "field 'txtSelectDays'", AnyTextView.class);
    target.lblSelectDays = Utils.findRequiredViewAsType(source, R.id.lblSelectDays, "field 'lblSelectDays'", AnyTextView.class);
    target.linParent = Utils.findRequiredViewAsType(source, R.id.linParent, "field 'linParent'", LinearLayout.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    target.txtLblName = Utils.findRequiredViewAsType(source, R.id.txtLblName, "field 'txtLblName'", AnyTextView.class);
    target.txtLblType = Utils.findRequiredViewAsType(source, R.id.txtLblType, "field 'txtLblType'", AnyTextView.class);
    target.txtLblCharges = Utils.findRequiredViewAsType(source, R.id.txtLblCharges, "field 'txtLblCharges'", AnyTextView.class);
    target.linPanel = Utils.findRequiredViewAsType(source, R.id.linPanel, "field 'linPanel'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.scrollBottom = Utils.findRequiredViewAsType(source, R.id.scrollBottom, "field 'scrollBottom'", ScrollView.class);
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.linBottom, "field 'linBottom'", LinearLayout.class);
    // listMyGuests is requested as the custom ScrollListenerListView type, so a plain ListView
    // under this id would fail the type check.
    target.listMyGuests = Utils.findRequiredViewAsType(source, R.id.listMyGuests, "field 'listMyGuests'", ScrollListenerListView.class);
    target.txtTotalCharges = Utils.findRequiredViewAsType(source, R.id.txtTotalCharges, "field 'txtTotalCharges'", AnyTextView.class);
    target.txtCharges = Utils.findRequiredViewAsType(source, R.id.txtCharges, "field 'txtCharges'", AnyTextView.class);
    target.linPanelBottom = Utils.findRequiredViewAsType(source, R.id.linPanelBottom, "field 'linPanelBottom'", LinearLayout.class);
    target.linPanelSecond = Utils.findRequiredViewAsType(source, R.id.linPanelSecond, "field 'linPanelSecond'", LinearLayout.class);
    // txtComments is the only editable text view bound here, which is why it is requested as
    // AnyEditTextView rather than AnyTextView.
    target.txtComments = Utils.findRequiredViewAsType(source, R.id.txtComments, "field 'txtComments'", AnyEditTextView.class);
    target.linCheckBox = Utils.findRequiredViewAsType(source, R.id.linCheckBox, "field 'linCheckBox'", LinearLayout.class);
    target.linCheckBoxPublish = Utils.findRequiredViewAsType(source, R.id.linCheckBoxPublish, "field 'linCheckBoxPublish'", LinearLayout.class);
    // The two check boxes and their wrapping LinearLayouts are bound separately, so the layout
    // must keep the containers and the boxes under distinct ids.
    target.checkBoxPublish = Utils.findRequiredViewAsType(source, R.id.checkBoxPublish, "field 'checkBoxPublish'", CheckBox.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.txtAddNew = Utils.findRequiredViewAsType(source, R.id.txtAddNew, "field 'txtAddNew'", AnyButtonView.class);
    target.txtCreateBtn = Utils.findRequiredViewAsType(source, R.id.txtCreateBtn, "field 'txtCreateBtn'", AnyButtonView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'txtCancel'", AnyButtonView.class);
    target.linBottomButtons = Utils.findRequiredViewAsType(source, R.id.linBottomButtons, "field 'linBottomButtons'", LinearLayout.class);
    target.imgBtnAddGuests = Utils.findRequiredViewAsType(source, R.id.imgBtnAddGuests, "field 'imgBtnAddGuests'", ImageView.class);
    target.txtLabelInfo = Utils.findRequiredViewAsType(source, R.id.txtLabelInfo, "field 'txtLabelInfo'", AnyTextView.class);
    target.lblComments = Utils.findRequiredViewAsType(source, R.id.lblComments, "field 'lblComments'", AnyTextView.class);
    // Unlike the other lin-prefixed containers, linH2QuickSelect is requested as a RelativeLayout,
    // and the layout must match that type.
    target.linH2QuickSelect = Utils.findRequiredViewAsType(source, R.id.linH2QuickSelect, "field 'linH2QuickSelect'", RelativeLayout.class);
    target.txtPublishLabelInfo = Utils.findRequiredViewAsType(source, R.id.txtPublishLabelInfo, "field 'txtPublishLabelInfo'", AnyTextView.class);
    target.imgShadown = Utils.findRequiredViewAsType(source, R.id.imgShadown, "field 'imgShadown'", ImageView.class);
    target.txtLblAddonCharges = Utils.findRequiredViewAsType(source, R.id.txtLblAddonCharges, "field 'txtLblAddonCharges'", AnyTextView.class);
    target.txtAddonCharges = Utils.findRequiredViewAsType(source, R.id.txtAddonCharges, "field 'txtAddonCharges'", AnyTextView.class);
    target.linPanelBottomOne = Utils.findRequiredViewAsType(source, R.id.linPanelBottomOne, "field 'linPanelBottomOne'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the reference to a local so the views below can still be nulled through it after the
    // field is cleared.
    EventReservationScreen2Fragment target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference means this binding object no longer keeps the fragment reachable.
    this.target = null;

    // Nulling each field releases the fragment's hold on the old view tree. Until the next bind,
    // any use of these fields in the fragment sees null.
    target.txtEventName = null;
    target.txtSelectDays = null;
    target.lblSelectDays = null;
    target.linParent = null;
    target.linRoot = null;
    target.txtLblName = null;
    target.txtLblType = null;
    target.txtLblCharges = null;
    target.linPanel = null;
    target.scrollView = null;
    target.scrollBottom = null;
    target.linBottom = null;
    target.listMyGuests = null;
    target.txtTotalCharges = null;
    target.txtCharges = null;
    target.linPanelBottom = null;
    target.linPanelSecond = null;
    target.txtComments = null;
    target.linCheckBox = null;
    target.linCheckBoxPublish = null;
    target.checkBoxPublish = null;
    target.checkBox = null;
    target.txtAddNew = null;
    target.txtCreateBtn = null;
    target.txtCancel = null;
    target.linBottomButtons = null;
    target.imgBtnAddGuests = null;
    target.txtLabelInfo = null;
    target.lblComments = null;
    target.linH2QuickSelect = null;
    target.txtPublishLabelInfo = null;
    target.imgShadown = null;
    target.txtLblAddonCharges = null;
    target.txtAddonCharges = null;
    target.linPanelBottomOne = null;
  }
}
