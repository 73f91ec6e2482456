/*
 * Finds eight views in the side menu layout by id: the profile picture, the welcome and user name
 * labels, the menu list, the scroller image, the root layout, the member card image and the
 * header. It assigns them to SideMenuFragment's package-visible fields. Each lookup is required,
 * so a missing id or a view of the wrong type throws with the field named in the message. unbind
 * sets all eight fields back to null, and a second call throws.
 */
package com.normevo.whispering.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.ScrollListenerListView;

public class SideMenuFragment_ViewBinding implements Unbinder {
  private SideMenuFragment target;

  public SideMenuFragment_ViewBinding(SideMenuFragment target, View source) {
    this.target = target;

    target.profilePicture = Utils.findRequiredViewAsType(source, R.id.profile_picture, "field 'profilePicture'", RoundedImageView.class);
    target.txtLblWelcome = Utils.findRequiredViewAsType(source, R.id.txtLblWelcome, "field 'txtLblWelcome'", AnyTextView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", AnyTextView.class);
    target.listMenu = Utils.findRequiredViewAsType(source, R.id.list_menu, "field 'listMenu'", ScrollListenerListView.class);
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.view_scroller, "field 'viewScroll'", ImageView.class);
    target.relSideMenu = Utils.findRequiredViewAsType(source, R.id.rel_side_menu, "field 'relSideMenu'", RelativeLayout.class);
    target.imgMemberCard = Utils.findRequiredViewAsType(source, R.id.img_member_card, "field 'imgMemberCard'", ImageView.class);
    target.linHeader = Utils.findRequiredViewAsType(source, R.id.linHeader, "field 'linHeader'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SideMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.profilePicture = null;
    target.txtLblWelcome = null;
    target.txtUserName = null;
    target.listMenu = null;
    target.viewScroll = null;
    target.relSideMenu = null;
    target.imgMemberCard = null;
    target.linHeader = null;
  }
}
