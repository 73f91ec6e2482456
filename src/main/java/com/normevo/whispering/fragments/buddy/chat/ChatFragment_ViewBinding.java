/*
 * Connects every view field of ChatFragment to its view in the inflated chat layout, and clears
 * those fields again on unbind, in ButterKnife's binding form. The constructor does all lookups at
 * once, so the given layout must hold every id listed or binding stops at the first one missing.
 * unbind nulls the same fields so the fragment no longer holds views of a destroyed layout.
 */
package com.normevo.whispering.fragments.buddy.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is set in the constructor and nulled by unbind, which is how a repeated
   * unbind is detected.
   */
  private ChatFragment target;

  /**
   * source is the root view of the chat layout; all ids below are looked up beneath it, and the
   * fields are set directly on the fragment.
   */
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted "field ..." text only names the field in that error.
    target.recyclerMessages = Utils.findRequiredViewAsType(source, R.id.recyclerMessages, "field 'recyclerMessages'", RecyclerView.class);
    target.edtChatBox = Utils.findRequiredViewAsType(source, R.id.edtChatBox, "field 'edtChatBox'", AnyEditTextView.class);
    target.btnSendChat = Utils.findRequiredViewAsType(source, R.id.btnSendChat, "field 'btnSendChat'", ImageView.class);
    // linInner and layoutChatbox are both plain LinearLayouts, so swapping their ids in the layout
    // would not fail here.
    target.linInner = Utils.findRequiredViewAsType(source, R.id.linInner, "field 'linInner'", LinearLayout.class);
    target.layoutChatbox = Utils.findRequiredViewAsType(source, R.id.layoutChatbox, "field 'layoutChatbox'", LinearLayout.class);
    target.txtTyping = Utils.findRequiredViewAsType(source, R.id.txtTyping, "field 'txtTyping'", AnyTextView.class);
    target.relBackground = Utils.findRequiredViewAsType(source, R.id.relBackground, "field 'relBackground'", RelativeLayout.class);
    target.picImage = Utils.findRequiredViewAsType(source, R.id.picImage, "field 'picImage'", ImageView.class);
    target.txtSectionHeading = Utils.findRequiredViewAsType(source, R.id.txtSectionHeading, "field 'txtSectionHeading'", AnyTextView.class);
    // The dividers use findRequiredView without a type, so any View class passes and only a
    // missing id fails.
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.linContainerSection = Utils.findRequiredViewAsType(source, R.id.linContainerSection, "field 'linContainerSection'", LinearLayout.class);
    target.txtCamera = Utils.findRequiredViewAsType(source, R.id.txtCamera, "field 'txtCamera'", AnyTextView.class);
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.linCamera = Utils.findRequiredViewAsType(source, R.id.linCamera, "field 'linCamera'", LinearLayout.class);
    target.txtPhotoGallery = Utils.findRequiredViewAsType(source, R.id.txtPhotoGallery, "field 'txtPhotoGallery'", AnyTextView.class);
    target.divider3 = Utils.findRequiredView(source, R.id.divider3, "field 'divider3'");
    target.linPhotoGallery = Utils.findRequiredViewAsType(source, R.id.linPhotoGallery, "field 'linPhotoGallery'", LinearLayout.class);
    target.txtRecordVideo = Utils.findRequiredViewAsType(source, R.id.txtRecordVideo, "field 'txtRecordVideo'", AnyTextView.class);
    target.divider4 = Utils.findRequiredView(source, R.id.divider4, "field 'divider4'");
    target.linRecordVideo = Utils.findRequiredViewAsType(source, R.id.linRecordVideo, "field 'linRecordVideo'", LinearLayout.class);
    target.txtImportVideo = Utils.findRequiredViewAsType(source, R.id.txtImportVideo, "field 'txtImportVideo'", AnyTextView.class);
    target.divider5 = Utils.findRequiredView(source, R.id.divider5, "field 'divider5'");
    target.linImportVideo = Utils.findRequiredViewAsType(source, R.id.linImportVideo, "field 'linImportVideo'", LinearLayout.class);
    target.txtDocument = Utils.findRequiredViewAsType(source, R.id.txtDocument, "field 'txtDocument'", AnyTextView.class);
    target.divider6 = Utils.findRequiredView(source, R.id.divider6, "field 'divider6'");
    target.linDocument = Utils.findRequiredViewAsType(source, R.id.linDocument, "field 'linDocument'", LinearLayout.class);
    target.txtDeleteChat = Utils.findRequiredViewAsType(source, R.id.txtDeleteChat, "field 'txtDeleteChat'", AnyTextView.class);
    // The delete-chat container is bound in the same way as the media rows above it, so the layout
    // must include it even when the option is never shown.
    target.linContainerDeleteChat = Utils.findRequiredViewAsType(source, R.id.linContainerDeleteChat, "field 'linContainerDeleteChat'", LinearLayout.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'txtCancel'", AnyTextView.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    target.viewGeneric = Utils.findRequiredViewAsType(source, R.id.viewGeneric, "field 'viewGeneric'", LinearLayout.class);
    target.txtNothingToType = Utils.findRequiredViewAsType(source, R.id.txtNothingToType, "field 'txtNothingToType'", AnyTextView.class);
    target.linSecondRoot = Utils.findRequiredViewAsType(source, R.id.linSecondRoot, "field 'linSecondRoot'", LinearLayout.class);
    // disabledView, like the dividers, is bound as a plain View.
    target.disabledView = Utils.findRequiredView(source, R.id.disabledView, "field 'disabledView'");
    target.divider7 = Utils.findRequiredView(source, R.id.divider7, "field 'divider7'");
  }

  /**
   * Must be called at most once per binding, after which the fragment's view fields are all null
   * again.
   */
  @Override
  public void unbind() {
    ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second call fails on the check above.
    this.target = null;

    // Every field bound in the constructor is nulled here; a field added to one list must be added
    // to the other, or it keeps a stale view.
    target.recyclerMessages = null;
    target.edtChatBox = null;
    target.btnSendChat = null;
    target.linInner = null;
    target.layoutChatbox = null;
    target.txtTyping = null;
    target.relBackground = null;
    target.picImage = null;
    target.txtSectionHeading = null;
    target.divider1 = null;
    target.linContainerSection = null;
    target.txtCamera = null;
    target.divider2 = null;
    target.linCamera = null;
    target.txtPhotoGallery = null;
    target.divider3 = null;
    target.linPhotoGallery = null;
    target.txtRecordVideo = null;
    target.divider4 = null;
    target.linRecordVideo = null;
    target.txtImportVideo = null;
    target.divider5 = null;
    target.linImportVideo = null;
    target.txtDocument = null;
    target.divider6 = null;
    target.linDocument = null;
    target.txtDeleteChat = null;
    target.linContainerDeleteChat = null;
    target.txtCancel = null;
    target.linRoot = null;
    target.viewGeneric = null;
    target.txtNothingToType = null;
    target.linSecondRoot = null;
    target.disabledView = null;
    target.divider7 = null;
  }
}
