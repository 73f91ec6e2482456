/*
 * Connects LotteryTimeFragment's view fields to views in its inflated layout by id and clears them
 * again. The constructor looks up six ids, each required and type-checked, and throws with the
 * field name if a view is missing. unbind nulls those fields and the stored target, so a second
 * call throws IllegalStateException.
 */
package com.normevo.whispering.fragments.teetime.lotterymvp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class LotteryTimeFragment_ViewBinding implements Unbinder {
  private LotteryTimeFragment target;

  public LotteryTimeFragment_ViewBinding(LotteryTimeFragment target, View source) {
    this.target = target;

    target.linParent = Utils.findRequiredViewAsType(source, R.id.lin_parent, "field 'linParent'", RelativeLayout.class);
    target.linEmptyView = Utils.findRequiredViewAsType(source, R.id.lin_empty_view, "field 'linEmptyView'", LinearLayout.class);
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.picker_general, "field 'pickerGeneral'", LinearLayout.class);
    target.txtLblMemberType = Utils.findRequiredViewAsType(source, R.id.txtLblMemberType, "field 'txtLblMemberType'", TextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
  }

  @Override
  public void unbind() {
    LotteryTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linParent = null;
    target.linEmptyView = null;
    target.pickerGeneral = null;
    target.txtLblMemberType = null;
    target.imgDelete = null;
    target.btnDone = null;
  }
}
