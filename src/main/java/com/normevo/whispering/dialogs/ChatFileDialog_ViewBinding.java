/*
 * Binds ChatFileDialog's view fields to the views in its inflated layout and clears them again.
 * ButterKnife.bind creates it with the fragment and its root view, and the fragment keeps it as
 * its Unbinder.
 */
package com.normevo.whispering.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;

public class ChatFileDialog_ViewBinding implements Unbinder {
  private ChatFileDialog target;

  /**
   * Each lookup finds the view by ID and casts it; a missing view or a wrong type throws an
   * exception naming the field, so the layout must contain all eight IDs.
   */
  public ChatFileDialog_ViewBinding(ChatFileDialog target, View source) {
    this.target = target;

    target.imgPreview = Utils.findRequiredViewAsType(source, R.id.imgViewPreview, "field 'imgPreview'", ImageView.class);
    target.edtCaption = Utils.findRequiredViewAsType(source, R.id.edtCaption, "field 'edtCaption'", AnyEditTextView.class);
    target.btnUpload = Utils.findRequiredViewAsType(source, R.id.btnUpload, "field 'btnUpload'", AnyButtonView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", AnyButtonView.class);
    target.txtReceiverName = Utils.findRequiredViewAsType(source, R.id.txtReceiverName, "field 'txtReceiverName'", AnyTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.imgVideoPreview = Utils.findRequiredViewAsType(source, R.id.imgViewVideo, "field 'imgVideoPreview'", ImageView.class);
    target.txtDocument = Utils.findRequiredViewAsType(source, R.id.txtDocument, "field 'txtDocument'", AnyTextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target before nulling the fields makes a second unbind throw instead of passing
    // silently; nulling them drops the fragment's references to the destroyed views.
    ChatFileDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPreview = null;
    target.edtCaption = null;
    target.btnUpload = null;
    target.btnCancel = null;
    target.txtReceiverName = null;
    target.progressBar = null;
    target.imgVideoPreview = null;
    target.txtDocument = null;
  }
}
