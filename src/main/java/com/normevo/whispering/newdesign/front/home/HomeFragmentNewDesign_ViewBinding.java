/*
 * Looks up each view of the home screen layout by id and stores it in a field of
 * HomeFragmentNewDesign, then clears those same fields when asked. The constructor does all the
 * lookups at once, against a root view the caller passes in. unbind is the Butterknife Unbinder
 * method, and it drops every reference again. The two methods work as a pair: unbind nulls the
 * same fields the constructor set, in the same order, so a field added to one must be added to the
 * other.
 */
package com.normevo.whispering.newdesign.front.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.PrimaryTextView;
import com.normevo.whispering.customviews.TitleTextView;

public class HomeFragmentNewDesign_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled. It stays non-null from construction until the
   * first unbind, and unbind uses a null value here as its marker that the bindings are already
   * gone.
   */
  private HomeFragmentNewDesign target;

  /**
   * Each lookup goes through a Butterknife "required" helper. Such a helper fails when the id is
   * missing from the layout, and the typed ones also fail when the view is of the wrong class. So
   * source must be the inflated root that holds every id listed below. The string passed with each
   * id names the field, so an error message says which binding failed.
   */
  public HomeFragmentNewDesign_ViewBinding(HomeFragmentNewDesign target, View source) {
    this.target = target;

    target.linUI = Utils.findRequiredViewAsType(source, R.id.lin_UI, "field 'linUI'", LinearLayout.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    target.txtWelcomeMessage = Utils.findRequiredViewAsType(source, R.id.txtWelcomeMessage, "field 'txtWelcomeMessage'", PrimaryTextView.class);
    target.txtBottomMessage = Utils.findRequiredViewAsType(source, R.id.txtBottomMessage, "field 'txtBottomMessage'", TitleTextView.class);
    target.linTopCenter = Utils.findRequiredViewAsType(source, R.id.lin_top_center, "field 'linTopCenter'", LinearLayout.class);
    target.linBottomTop = Utils.findRequiredViewAsType(source, R.id.lin_bottom_top, "field 'linBottomTop'", LinearLayout.class);
    target.linBottomBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom_bottom, "field 'linBottomBottom'", LinearLayout.class);
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
    target.linTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.linLogo = Utils.findRequiredViewAsType(source, R.id.lin_logo, "field 'linLogo'", LinearLayout.class);
    target.linEmpty = Utils.findRequiredViewAsType(source, R.id.lin_empty, "field 'linEmpty'", LinearLayout.class);
    target.txtValue1 = Utils.findRequiredViewAsType(source, R.id.txt_value1, "field 'txtValue1'", TitleTextView.class);
    target.txtValue1Description = Utils.findRequiredViewAsType(source, R.id.txt_value1_description, "field 'txtValue1Description'", PrimaryTextView.class);
    target.linPart1 = Utils.findRequiredViewAsType(source, R.id.lin_part1, "field 'linPart1'", LinearLayout.class);
    target.txtValue2 = Utils.findRequiredViewAsType(source, R.id.txt_value2, "field 'txtValue2'", TitleTextView.class);
    target.txtValue2Description = Utils.findRequiredViewAsType(source, R.id.txt_value2_description, "field 'txtValue2Description'", PrimaryTextView.class);
    target.linPart2 = Utils.findRequiredViewAsType(source, R.id.lin_part2, "field 'linPart2'", LinearLayout.class);
    target.txtValue3 = Utils.findRequiredViewAsType(source, R.id.txt_value3, "field 'txtValue3'", TitleTextView.class);
    target.txtValue3Description = Utils.findRequiredViewAsType(source, R.id.txt_value3_description, "field 'txtValue3Description'", PrimaryTextView.class);
    target.linPart3 = Utils.findRequiredViewAsType(source, R.id.lin_part3, "field 'linPart3'", LinearLayout.class);
    target.imgBell = Utils.findRequiredViewAsType(source, R.id.img_bell, "field 'imgBell'", ImageView.class);
    target.imgGlances = Utils.findRequiredViewAsType(source, R.id.img_glances, "field 'imgGlances'", ImageView.class);
    target.linRight = Utils.findRequiredViewAsType(source, R.id.lin_right, "field 'linRight'", LinearLayout.class);
    // The view under img_red_circle is bound as a TextView despite the "img" prefix, so the field
    // in the fragment must be declared with a type that a TextView can be assigned to.
    target.imgRedCircle = Utils.findRequiredViewAsType(source, R.id.img_red_circle, "field 'imgRedCircle'", TextView.class);
    target.imgDefaultBanner = Utils.findRequiredViewAsType(source, R.id.img_default_banner, "field 'imgDefaultBanner'", ImageView.class);
    // The untyped findRequiredView checks only that the id exists and returns a plain View, with
    // no cast. This one, and the other dummy, animation and divider bindings, can be any view
    // class in the layout.
    target.viewDummy = Utils.findRequiredView(source, R.id.view_dummy, "field 'viewDummy'");
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'imgCheck'", ImageView.class);
    target.viewDummy1 = Utils.findRequiredView(source, R.id.view_dummy1, "field 'viewDummy1'");
    target.imgRedCircleCheck = Utils.findRequiredViewAsType(source, R.id.img_red_circle_check, "field 'imgRedCircleCheck'", TextView.class);
    target.viewAnimation = Utils.findRequiredView(source, R.id.view_animation, "field 'viewAnimation'");
    target.linDivider1 = Utils.findRequiredView(source, R.id.lin_divider1, "field 'linDivider1'");
    target.linDivider2 = Utils.findRequiredView(source, R.id.lin_divider2, "field 'linDivider2'");
    target.linDivider3 = Utils.findRequiredView(source, R.id.lin_divider3, "field 'linDivider3'");
    target.linVideo = Utils.findRequiredViewAsType(source, R.id.lin_video, "field 'linVideo'", LinearLayout.class);
    target.imgWeather = Utils.findRequiredViewAsType(source, R.id.img_weather, "field 'imgWeather'", ImageView.class);
    target.txtDegrees = Utils.findRequiredViewAsType(source, R.id.txtDegrees, "field 'txtDegrees'", PrimaryTextView.class);
    target.txtHumidity = Utils.findRequiredViewAsType(source, R.id.txt_humidity, "field 'txtHumidity'", TextView.class);
    target.txtWinds = Utils.findRequiredViewAsType(source, R.id.txt_winds, "field 'txtWinds'", TextView.class);
    target.linRow1 = Utils.findRequiredViewAsType(source, R.id.lin_row1, "field 'linRow1'", LinearLayout.class);
    target.txtClubsName = Utils.findRequiredViewAsType(source, R.id.txt_clubsName, "field 'txtClubsName'", TextView.class);
    target.txtOtherInfo = Utils.findRequiredViewAsType(source, R.id.txt_otherInfo, "field 'txtOtherInfo'", TextView.class);
    target.linH2Bg = Utils.findRequiredViewAsType(source, R.id.lin_h2_bg, "field 'linH2Bg'", LinearLayout.class);
    target.linWeather = Utils.findRequiredViewAsType(source, R.id.lin_weather, "field 'linWeather'", LinearLayout.class);
    target.relParent = Utils.findRequiredViewAsType(source, R.id.relParent, "field 'relParent'", RelativeLayout.class);
    target.relChecks = Utils.findRequiredViewAsType(source, R.id.rel_checks, "field 'relChecks'", RelativeLayout.class);
    // The full-screen video surface is an ExoPlayer PlayerView, so the fragment's field must be of
    // that type.
    target.videoFullScreenPlayer = Utils.findRequiredViewAsType(source, R.id.video_full_screen_player, "field 'videoFullScreenPlayer'", PlayerView.class);
  }

  /**
   * Meant to be called once, when the fragment's view is torn down, so the fragment stops holding
   * views from a layout that is gone.
   */
  @Override
  public void unbind() {
    HomeFragmentNewDesign target = this.target;
    // A second call fails here instead of quietly doing nothing, which exposes a double teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared before the fields are, so even if a later assignment
    // throws, a repeat call still fails at the check above.
    this.target = null;

    // Every field set in the constructor is reset to null, so any code that reads these views
    // after unbind must check for null.
    target.linUI = null;
    target.imgProfile = null;
    target.txtWelcomeMessage = null;
    target.txtBottomMessage = null;
    target.linTopCenter = null;
    target.linBottomTop = null;
    target.linBottomBottom = null;
    target.linBottom = null;
    target.linTop = null;
    target.imgLogo = null;
    target.linLogo = null;
    target.linEmpty = null;
    target.txtValue1 = null;
    target.txtValue1Description = null;
    target.linPart1 = null;
    target.txtValue2 = null;
    target.txtValue2Description = null;
    target.linPart2 = null;
    target.txtValue3 = null;
    target.txtValue3Description = null;
    target.linPart3 = null;
    target.imgBell = null;
    target.imgGlances = null;
    target.linRight = null;
    target.imgRedCircle = null;
    target.imgDefaultBanner = null;
    target.viewDummy = null;
    target.imgCheck = null;
    target.viewDummy1 = null;
    target.imgRedCircleCheck = null;
    target.viewAnimation = null;
    target.linDivider1 = null;
    target.linDivider2 = null;
    target.linDivider3 = null;
    target.linVideo = null;
    target.imgWeather = null;
    target.txtDegrees = null;
    target.txtHumidity = null;
    target.txtWinds = null;
    target.linRow1 = null;
    target.txtClubsName = null;
    target.txtOtherInfo = null;
    target.linH2Bg = null;
    target.linWeather = null;
    target.relParent = null;
    target.relChecks = null;
    target.videoFullScreenPlayer = null;
  }
}
