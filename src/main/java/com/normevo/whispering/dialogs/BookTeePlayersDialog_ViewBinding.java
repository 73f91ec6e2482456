/*
 * Looks up the three views that BookTeePlayersDialog uses and writes them into its fields, then
 * nulls them on unbind so the dialog stops holding the view tree.
 */
package com.normevo.whispering.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;

public class BookTeePlayersDialog_ViewBinding implements Unbinder {
  private BookTeePlayersDialog target;

  public BookTeePlayersDialog_ViewBinding(BookTeePlayersDialog target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the layout lacks that id or has
    // another view type there.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.imgDismiss = Utils.findRequiredViewAsType(source, R.id.imgDismiss, "field 'imgDismiss'", ImageView.class);
    target.txtBookTeeTimeLable = Utils.findRequiredViewAsType(source, R.id.txtBookTeeTimeLable, "field 'txtBookTeeTimeLable'", AnyTextView.class);
  }

  @Override
  public void unbind() {
    BookTeePlayersDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of running again.
    this.target = null;

    target.recyclerView = null;
    target.imgDismiss = null;
    target.txtBookTeeTimeLable = null;
  }
}
