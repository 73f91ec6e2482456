/*
 * Binds six view fields of MyReservationsFragment (a list, three text views and two layouts) by id
 * from an inflated layout. unbind clears those fields and the stored fragment, so a second unbind
 * throws.
 */
package com.normevo.whispering.fragments.reservations;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class MyReservationsFragment_ViewBinding implements Unbinder {
  private MyReservationsFragment target;

  /**
   * A missing id, or a view of another type, makes the lookup throw with the field named in the
   * message.
   */
  public MyReservationsFragment_ViewBinding(MyReservationsFragment target, View source) {
    this.target = target;

    target.listMyReservations = Utils.findRequiredViewAsType(source, R.id.listMyReservations, "field 'listMyReservations'", RecyclerView.class);
    target.txtEmptyView = Utils.findRequiredViewAsType(source, R.id.txtEmptyView, "field 'txtEmptyView'", TextView.class);
    target.txtMyReservations = Utils.findRequiredViewAsType(source, R.id.txtMyReservations, "field 'txtMyReservations'", TextView.class);
    target.txtMyLotteryRequests = Utils.findRequiredViewAsType(source, R.id.txtMyLotteryRequests, "field 'txtMyLotteryRequests'", TextView.class);
    target.linTabRoot = Utils.findRequiredViewAsType(source, R.id.linTabRoot, "field 'linTabRoot'", LinearLayout.class);
    target.wholeView = Utils.findRequiredViewAsType(source, R.id.wholeView, "field 'wholeView'", LinearLayout.class);
  }

  /**
   * target doubles as the bound flag: once it is null, every later call fails at once.
   */
  @Override
  public void unbind() {
    MyReservationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listMyReservations = null;
    target.txtEmptyView = null;
    target.txtMyReservations = null;
    target.txtMyLotteryRequests = null;
    target.linTabRoot = null;
    target.wholeView = null;
  }
}
