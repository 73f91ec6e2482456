/*
 * Binds the nine view fields of SettingsNotificationsTutorialFragment from the inflated layout. On
 * unbind it sets them all back to null, so the fragment keeps no views after its view is gone.
 */
package com.normevo.whispering.fragments.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;

public class SettingsNotificationsTutorialFragment_ViewBinding implements Unbinder {
  private SettingsNotificationsTutorialFragment target;

  /**
   * Must run on the UI thread. Every lookup is required, so a layout missing any of these ids, or
   * holding a view of another type, fails here at bind time rather than later when the field is
   * used.
   */
  @UiThread
  public SettingsNotificationsTutorialFragment_ViewBinding(SettingsNotificationsTutorialFragment target,
      View source) {
    this.target = target;

    target.txtInfo1 = Utils.findRequiredViewAsType(source, R.id.txtInfo1, "field 'txtInfo1'", AnyTextView.class);
    target.txtInfo2 = Utils.findRequiredViewAsType(source, R.id.txtInfo2, "field 'txtInfo2'", AnyTextView.class);
    target.txtStep1 = Utils.findRequiredViewAsType(source, R.id.txtStep1, "field 'txtStep1'", AnyTextView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
    target.txtStep1Info = Utils.findRequiredViewAsType(source, R.id.txtStep1Info, "field 'txtStep1Info'", AnyTextView.class);
    target.txtStep2 = Utils.findRequiredViewAsType(source, R.id.txtStep2, "field 'txtStep2'", AnyTextView.class);
    target.imgStep2 = Utils.findRequiredViewAsType(source, R.id.imgStep2, "field 'imgStep2'", ImageView.class);
    target.txtStep2Info = Utils.findRequiredViewAsType(source, R.id.txtStep2Info, "field 'txtStep2Info'", AnyTextView.class);
    target.txtGoToDetails = Utils.findRequiredViewAsType(source, R.id.txtGoToDetails, "field 'txtGoToDetails'", AnyTextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before its fields, so a second unbind call hits the null check and
    // throws instead of clearing twice.
    SettingsNotificationsTutorialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtInfo1 = null;
    target.txtInfo2 = null;
    target.txtStep1 = null;
    target.imgEmpty = null;
    target.txtStep1Info = null;
    target.txtStep2 = null;
    target.imgStep2 = null;
    target.txtStep2Info = null;
    target.txtGoToDetails = null;
  }
}
