/*
 * Binds and unbinds the view fields of GlancesFragmentNewDesign for ButterKnife. The constructor
 * looks up each id in the inflated source view and assigns the view to the matching fragment
 * field, and unbind clears the fields again. The fragment's setup in onViewCreated relies on these
 * fields already being set.
 */
package com.normevo.whispering.newdesign.front.glances;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;

public class GlancesFragmentNewDesign_ViewBinding implements Unbinder {
  private GlancesFragmentNewDesign target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or the view has another
   * type, naming the field in the message. A layout change therefore fails at binding instead of
   * leaving a null field. viewDivider is looked up without a type check because its field is a
   * plain View.
   */
  public GlancesFragmentNewDesign_ViewBinding(GlancesFragmentNewDesign target, View source) {
    this.target = target;

    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    target.txtWelcomeMessage = Utils.findRequiredViewAsType(source, R.id.txt_welcome_message, "field 'txtWelcomeMessage'", AnyTextView.class);
    target.txtBottomMessage = Utils.findRequiredViewAsType(source, R.id.txt_bottom_message, "field 'txtBottomMessage'", AnyTextView.class);
    target.linTopCenter = Utils.findRequiredViewAsType(source, R.id.lin_top_center, "field 'linTopCenter'", LinearLayout.class);
    target.linBottomTop = Utils.findRequiredViewAsType(source, R.id.lin_bottom_top, "field 'linBottomTop'", LinearLayout.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.txtInfoMessage = Utils.findRequiredViewAsType(source, R.id.txt_info_message, "field 'txtInfoMessage'", AnyTextView.class);
    target.recyclerViewTop = Utils.findRequiredViewAsType(source, R.id.recycler_view_top, "field 'recyclerViewTop'", RecyclerView.class);
    target.cardViewParent1 = Utils.findRequiredViewAsType(source, R.id.card_view_parent1, "field 'cardViewParent1'", CardView.class);
    target.recyclerViewBottom = Utils.findRequiredViewAsType(source, R.id.recycler_view_bottom, "field 'recyclerViewBottom'", RecyclerView.class);
    target.cardViewParent2 = Utils.findRequiredViewAsType(source, R.id.card_view_parent2, "field 'cardViewParent2'", CardView.class);
  }

  @Override
  public void unbind() {
    GlancesFragmentNewDesign target = this.target;
    // target also serves as the bound flag: it is nulled before the fields, so a second unbind
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgProfile = null;
    target.txtWelcomeMessage = null;
    target.txtBottomMessage = null;
    target.linTopCenter = null;
    target.linBottomTop = null;
    target.viewDivider = null;
    target.txtInfoMessage = null;
    target.recyclerViewTop = null;
    target.cardViewParent1 = null;
    target.recyclerViewBottom = null;
    target.cardViewParent2 = null;
  }
}
