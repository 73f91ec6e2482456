/*
 * Binds the fragment's five @BindView fields to views looked up in the inflated layout, and clears
 * them again on unbind.
 */
package com.normevo.whispering.fragments.compaign;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;

public class CampaignCategoryFragment_ViewBinding implements Unbinder {
  private CampaignCategoryFragment target;

  public CampaignCategoryFragment_ViewBinding(CampaignCategoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
    // layout change surfaces at bind time.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", LinearLayout.class);
    target.txtSection = Utils.findRequiredViewAsType(source, R.id.txt_section, "field 'txtSection'", AnyTextView.class);
    target.linSectionInfo = Utils.findRequiredViewAsType(source, R.id.lin_section_info, "field 'linSectionInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CampaignCategoryFragment target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.scrollView = null;
    target.parentView = null;
    target.txtSection = null;
    target.linSectionInfo = null;
  }
}
