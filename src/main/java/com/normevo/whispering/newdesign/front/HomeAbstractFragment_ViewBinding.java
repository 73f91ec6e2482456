/*
 * Fills each bound view field of HomeAbstractFragment by finding its id in the inflated layout and
 * casting it to the field's type, and clears those fields again in unbind. ButterKnife.bind(this,
 * view) in onCreateView is what builds this object. The fragment's code must run after that call
 * and before unbind, since the fields are null outside that window.
 */
package com.normevo.whispering.newdesign.front;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;

public class HomeAbstractFragment_ViewBinding implements Unbinder {
  private HomeAbstractFragment target;

  public HomeAbstractFragment_ViewBinding(HomeAbstractFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here; the quoted field name appears in that
    // error.
    target.frameChildContent = Utils.findRequiredViewAsType(source, R.id.frame_child_content, "field 'frameChildContent'", FrameLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.linBottomView = Utils.findRequiredViewAsType(source, R.id.lin_bottom_view, "field 'linBottomView'", LinearLayout.class);
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
    target.txtHomeLabel = Utils.findRequiredViewAsType(source, R.id.txt_home_label, "field 'txtHomeLabel'", AnyTextView.class);
    target.lingHome = Utils.findRequiredViewAsType(source, R.id.ling_home, "field 'lingHome'", LinearLayout.class);
    target.imgFeed = Utils.findRequiredViewAsType(source, R.id.img_feed, "field 'imgFeed'", ImageView.class);
    target.txtFeed = Utils.findRequiredViewAsType(source, R.id.txt_feed, "field 'txtFeed'", AnyTextView.class);
    target.linFeed = Utils.findRequiredViewAsType(source, R.id.lin_feed, "field 'linFeed'", RelativeLayout.class);
    target.imgMenu = Utils.findRequiredViewAsType(source, R.id.img_menu, "field 'imgMenu'", ImageView.class);
    target.imgFeedIcon = Utils.findRequiredViewAsType(source, R.id.img_feed_icon, "field 'imgFeedIcon'", ImageView.class);
    target.txtMenu = Utils.findRequiredViewAsType(source, R.id.txt_menu, "field 'txtMenu'", AnyTextView.class);
    target.linMenu = Utils.findRequiredViewAsType(source, R.id.lin_menu, "field 'linMenu'", RelativeLayout.class);
    target.imgNewDot = Utils.findRequiredViewAsType(source, R.id.img_new_dot, "field 'imgNewDot'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeAbstractFragment target = this.target;
    // A second unbind throws instead of passing silently; target is cleared first, so this object
    // holds no reference to the fragment afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are cleared, any view access in the fragment throws NullPointerException, which
    // its try blocks catch and log.
    target.frameChildContent = null;
    target.container = null;
    target.linBottomView = null;
    target.imgHome = null;
    target.txtHomeLabel = null;
    target.lingHome = null;
    target.imgFeed = null;
    target.txtFeed = null;
    target.linFeed = null;
    target.imgMenu = null;
    target.imgFeedIcon = null;
    target.txtMenu = null;
    target.linMenu = null;
    target.imgNewDot = null;
  }
}
