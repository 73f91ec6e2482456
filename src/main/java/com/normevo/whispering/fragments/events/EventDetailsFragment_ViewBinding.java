/*
 * Binds seventeen fields of EventDetailsFragment to views in its layout and clears them on unbind.
 * Each typed lookup finds the view by id and casts it to the field's type, throwing if the view is
 * missing or of another type. Several fields read ids that differ from their own names, so a
 * layout change to those ids affects the field noted at its line. After unbind the target
 * reference is null and a second call throws.
 */
package com.normevo.whispering.fragments.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyTextView;

public class EventDetailsFragment_ViewBinding implements Unbinder {
  private EventDetailsFragment target;

  @UiThread
  public EventDetailsFragment_ViewBinding(EventDetailsFragment target, View source) {
    this.target = target;

    // imgEvent is filled from id viewDots, not from an id of its own name.
    target.imgEvent = Utils.findRequiredViewAsType(source, R.id.viewDots, "field 'imgEvent'", ImageView.class);
    target.txtEventLocation = Utils.findRequiredViewAsType(source, R.id.txtEventLocation, "field 'txtEventLocation'", AnyTextView.class);
    // viewScroll is bound as an ImageView under id viewScroll, separate from the ScrollView bound
    // to scrollView below.
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.viewScroll, "field 'viewScroll'", ImageView.class);
    target.txtEventName = Utils.findRequiredViewAsType(source, R.id.txtEventName, "field 'txtEventName'", AnyTextView.class);
    target.edtEventDetails = Utils.findRequiredViewAsType(source, R.id.edtEventDetails, "field 'edtEventDetails'", AnyTextView.class);
    target.txtFullTextView = Utils.findRequiredViewAsType(source, R.id.txtFullTextView, "field 'txtFullTextView'", AnyTextView.class);
    // txtSchedule reads id txtSelectdays, and the next line binds txtSeatings to id txtTimings.
    target.txtSchedule = Utils.findRequiredViewAsType(source, R.id.txtSelectdays, "field 'txtSchedule'", AnyTextView.class);
    target.txtSeatings = Utils.findRequiredViewAsType(source, R.id.txtTimings, "field 'txtSeatings'", AnyTextView.class);
    target.txtAvailable = Utils.findRequiredViewAsType(source, R.id.txtAvailable, "field 'txtAvailable'", AnyTextView.class);
    // txtViewReservations and btnReserve are both AnyButtonView, so those ids must be buttons of
    // that type in the layout.
    target.txtViewReservations = Utils.findRequiredViewAsType(source, R.id.txtViewReservations, "field 'txtViewReservations'", AnyButtonView.class);
    target.btnReserve = Utils.findRequiredViewAsType(source, R.id.btnReserve, "field 'btnReserve'", AnyButtonView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.linTwoButtons = Utils.findRequiredViewAsType(source, R.id.linTwoButtons, "field 'linTwoButtons'", LinearLayout.class);
    target.txtLblStatus = Utils.findRequiredViewAsType(source, R.id.txtLblStatus, "field 'txtLblStatus'", AnyTextView.class);
    target.linH2 = Utils.findRequiredViewAsType(source, R.id.linH2, "field 'linH2'", LinearLayout.class);
    target.linH2InfoBackgorund = Utils.findRequiredViewAsType(source, R.id.linH2InfoBackgorund, "field 'linH2InfoBackgorund'", LinearLayout.class);
    // Uses the untyped lookup, so viewDivider is held as a plain View with no cast check.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so a repeated unbind hits the check above instead of
    // touching the fragment again.
    this.target = null;

    target.imgEvent = null;
    target.txtEventLocation = null;
    target.viewScroll = null;
    target.txtEventName = null;
    target.edtEventDetails = null;
    target.txtFullTextView = null;
    target.txtSchedule = null;
    target.txtSeatings = null;
    target.txtAvailable = null;
    target.txtViewReservations = null;
    target.btnReserve = null;
    target.scrollView = null;
    target.linTwoButtons = null;
    target.txtLblStatus = null;
    target.linH2 = null;
    target.linH2InfoBackgorund = null;
    target.viewDivider = null;
  }
}
