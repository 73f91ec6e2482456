/*
 * Connects the six view fields of EventReservationsListFragment to views by id in its inflated
 * layout and nulls them again on unbind. The constructor must run first, and unbind works only
 * once.
 */
package com.normevo.whispering.fragments.events;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.ScrollListenerListView;

public class EventReservationsListFragment_ViewBinding implements Unbinder {
  private EventReservationsListFragment target;

  public EventReservationsListFragment_ViewBinding(EventReservationsListFragment target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing under source
    // or the view has another type. That makes the list, the header and all four labels required.
    target.txtLblWelcome = Utils.findRequiredViewAsType(source, R.id.txtLblWelcome, "field 'txtLblWelcome'", AnyTextView.class);
    target.txtLblDate = Utils.findRequiredViewAsType(source, R.id.txtLblDate, "field 'txtLblDate'", AnyTextView.class);
    target.txtLblname = Utils.findRequiredViewAsType(source, R.id.txtLblname, "field 'txtLblname'", AnyTextView.class);
    target.txtLblStatus = Utils.findRequiredViewAsType(source, R.id.txtLblStatus, "field 'txtLblStatus'", AnyTextView.class);
    target.listResrvations = Utils.findRequiredViewAsType(source, R.id.listResrvations, "field 'listResrvations'", ScrollListenerListView.class);
    target.linHeader = Utils.findRequiredViewAsType(source, R.id.linHeader, "field 'linHeader'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EventReservationsListFragment target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's bound fields stay null until it is bound again.
    target.txtLblWelcome = null;
    target.txtLblDate = null;
    target.txtLblname = null;
    target.txtLblStatus = null;
    target.listResrvations = null;
    target.linHeader = null;
  }
}
