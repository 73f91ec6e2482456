/*
 * Binds the seven view fields of an ApiAiChatFragment to the views under source by resource id,
 * and clears them again in unbind. Every lookup is required and checked against the listed class,
 * so the layout must hold each id with a matching view. unbind works once and throws
 * IllegalStateException on a repeat; afterwards the fragment's fields are all null.
 */
package com.normevo.whispering.fragments.apiai;

import ai.api.ui.AIButton;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyEditTextView;

public class ApiAiChatFragment_ViewBinding implements Unbinder {
  private ApiAiChatFragment target;

  public ApiAiChatFragment_ViewBinding(ApiAiChatFragment target, View source) {
    this.target = target;

    target.resultTextView = Utils.findRequiredViewAsType(source, R.id.resultTextView, "field 'resultTextView'", TextView.class);
    target.micButton = Utils.findRequiredViewAsType(source, R.id.micButton, "field 'micButton'", AIButton.class);
    // The layout id bottom_container maps to the field bottomContainer; this is the only binding
    // here whose id and field name differ.
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'bottomContainer'", LinearLayout.class);
    target.imgCross = Utils.findRequiredViewAsType(source, R.id.imgCross, "field 'imgCross'", ImageView.class);
    target.recyclerChat = Utils.findRequiredViewAsType(source, R.id.recyclerChat, "field 'recyclerChat'", RecyclerView.class);
    target.edtChat = Utils.findRequiredViewAsType(source, R.id.edtChat, "field 'edtChat'", AnyEditTextView.class);
    target.imgSend = Utils.findRequiredViewAsType(source, R.id.imgSend, "field 'imgSend'", Button.class);
  }

  @Override
  public void unbind() {
    ApiAiChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultTextView = null;
    target.micButton = null;
    target.bottomContainer = null;
    target.imgCross = null;
    target.recyclerChat = null;
    target.edtChat = null;
    target.imgSend = null;
  }
}
