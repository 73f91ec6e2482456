/*
 * Assigns each view field of CreateNewRequestFragment from the inflated layout and clears the same
 * fields again on unbind. The constructor runs for each ButterKnife.bind call and looks every
 * field up by id, checking its type where the field is narrower than View. A missing id or a view
 * of another type makes the lookup throw, so the layout must contain all nineteen views. unbind
 * nulls the stored target and every field it set.
 */
package com.normevo.whispering.fragments.myrequests;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;

public class CreateNewRequestFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as released.
   */
  private CreateNewRequestFragment target;

  public CreateNewRequestFragment_ViewBinding(CreateNewRequestFragment target, View source) {
    this.target = target;

    // The quoted field description is used in the error raised when the view is absent or of
    // another type.
    target.linImages = Utils.findRequiredViewAsType(source, R.id.lin_images, "field 'linImages'", LinearLayout.class);
    target.txtRequestAreaName = Utils.findRequiredViewAsType(source, R.id.txt_request_area_name, "field 'txtRequestAreaName'", AnyTextView.class);
    target.linRequestArea = Utils.findRequiredViewAsType(source, R.id.lin_request_area, "field 'linRequestArea'", LinearLayout.class);
    target.pickerRequestArea = Utils.findRequiredViewAsType(source, R.id.picker_request_area, "field 'pickerRequestArea'", CustomNumberPicker.class);
    target.linRequestAreaPicker = Utils.findRequiredViewAsType(source, R.id.lin_request_area_picker, "field 'linRequestAreaPicker'", LinearLayout.class);
    target.txtRequestTypeName = Utils.findRequiredViewAsType(source, R.id.txt_request_type_name, "field 'txtRequestTypeName'", AnyTextView.class);
    target.linRequestType = Utils.findRequiredViewAsType(source, R.id.lin_request_type, "field 'linRequestType'", LinearLayout.class);
    target.pickerRequestTypePicker = Utils.findRequiredViewAsType(source, R.id.picker_request_type_picker, "field 'pickerRequestTypePicker'", CustomNumberPicker.class);
    target.linRequestTypePicker = Utils.findRequiredViewAsType(source, R.id.lin_request_type_picker, "field 'linRequestTypePicker'", LinearLayout.class);
    target.txtLblComments = Utils.findRequiredViewAsType(source, R.id.txt_lbl_comments, "field 'txtLblComments'", AnyTextView.class);
    target.txtComments = Utils.findRequiredViewAsType(source, R.id.txt_comments, "field 'txtComments'", AnyEditTextView.class);
    target.linComments = Utils.findRequiredViewAsType(source, R.id.lin_comments, "field 'linComments'", LinearLayout.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", AnyButtonView.class);
    target.imgCaptureImage = Utils.findRequiredViewAsType(source, R.id.img_capture_image, "field 'imgCaptureImage'", ImageView.class);
    // The two dividers are plain View fields, so the lookup does no type check.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.viewCameraDivider = Utils.findRequiredView(source, R.id.view_camera_divider, "field 'viewCameraDivider'");
    target.scrollHorizontal = Utils.findRequiredViewAsType(source, R.id.scroll_horizontal, "field 'scrollHorizontal'", HorizontalScrollView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    target.imgCaptured = Utils.findRequiredViewAsType(source, R.id.img_captured, "field 'imgCaptured'", ImageView.class);
  }

  @Override
  public void unbind() {
    CreateNewRequestFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its fragment reference before clearing the fields.
    this.target = null;

    // Nulling the fields lets the detached views be garbage-collected once nothing else holds
    // them.
    target.linImages = null;
    target.txtRequestAreaName = null;
    target.linRequestArea = null;
    target.pickerRequestArea = null;
    target.linRequestAreaPicker = null;
    target.txtRequestTypeName = null;
    target.linRequestType = null;
    target.pickerRequestTypePicker = null;
    target.linRequestTypePicker = null;
    target.txtLblComments = null;
    target.txtComments = null;
    target.linComments = null;
    target.btnConfirm = null;
    target.imgCaptureImage = null;
    target.viewDivider = null;
    target.viewCameraDivider = null;
    target.scrollHorizontal = null;
    target.imgDelete = null;
    target.imgCaptured = null;
  }
}
