package com.normevo.whispering.newdesign.front.glances;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;

/**
 * Binds the layout views into the fragment's fields and clears them again on unbind.
 */
public class GlancesFragmentNewDesign_ViewBinding implements Unbinder {
  private GlancesFragmentNewDesign target;

  public GlancesFragmentNewDesign_ViewBinding(GlancesFragmentNewDesign target, View source) {
    this.target = target;

    target.imgProfile = b_2.a(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    target.txtWelcomeMessage = b_2.a(source, R.id.txt_welcome_message, "field 'txtWelcomeMessage'", AnyTextView.class);
    target.txtBottomMessage = b_2.a(source, R.id.txt_bottom_message, "field 'txtBottomMessage'", AnyTextView.class);
    target.linTopCenter = b_2.a(source, R.id.lin_top_center, "field 'linTopCenter'", LinearLayout.class);
    target.linBottomTop = b_2.a(source, R.id.lin_bottom_top, "field 'linBottomTop'", LinearLayout.class);
    // No type is given here, so this field only needs to be a View.
    target.viewDivider = b_2.a(source, R.id.view_divider, "field 'viewDivider'");
    target.txtInfoMessage = b_2.a(source, R.id.txt_info_message, "field 'txtInfoMessage'", AnyTextView.class);
    target.recyclerViewTop = b_2.a(source, R.id.recycler_view_top, "field 'recyclerViewTop'", RecyclerView.class);
    target.cardViewParent1 = b_2.a(source, R.id.card_view_parent1, "field 'cardViewParent1'", CardView.class);
    target.recyclerViewBottom = b_2.a(source, R.id.recycler_view_bottom, "field 'recyclerViewBottom'", RecyclerView.class);
    target.cardViewParent2 = b_2.a(source, R.id.card_view_parent2, "field 'cardViewParent2'", CardView.class);
  }

  @Override
  public void unbind() {
    GlancesFragmentNewDesign target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so that a repeated unbind hits the check above.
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
