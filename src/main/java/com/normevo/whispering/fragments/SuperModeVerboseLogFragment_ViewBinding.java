/*
 * Wires the verbose log fragment's views. The constructor looks up five views by id in the given
 * root, checks each one's type and stores it in the matching field of the target fragment, and
 * unbind sets those same fields back to null. A missing or mistyped view makes the lookup throw,
 * with the field named in the message.
 */
package com.normevo.whispering.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.ScrollListenerListView;

public class SuperModeVerboseLogFragment_ViewBinding implements Unbinder {
  private SuperModeVerboseLogFragment target;

  public SuperModeVerboseLogFragment_ViewBinding(SuperModeVerboseLogFragment target, View source) {
    this.target = target;

    target.listVerbose = Utils.findRequiredViewAsType(source, R.id.list_verbose, "field 'listVerbose'", ScrollListenerListView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    target.txtData = Utils.findRequiredViewAsType(source, R.id.txt_data, "field 'txtData'", AnyTextView.class);
    target.scrollFull = Utils.findRequiredViewAsType(source, R.id.scroll_full, "field 'scrollFull'", ScrollView.class);
    target.btnPause = Utils.findRequiredViewAsType(source, R.id.btn_pause, "field 'btnPause'", Button.class);
  }

  @Override
  public void unbind() {
    SuperModeVerboseLogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before the fields are cleared means a second unbind call hits the guard
    // above and throws.
    this.target = null;

    target.listVerbose = null;
    target.imgEmpty = null;
    target.txtData = null;
    target.scrollFull = null;
    target.btnPause = null;
  }
}
