/*
 * Connects the views of an inflated layout to the view fields of an RTeeTimeFragment and undoes
 * that link on request, following ButterKnife's Unbinder contract. The constructor looks up each
 * id under the given root view, casts where a class is given, and writes the result into the
 * target field of the same name. unbind() later nulls every one of those fields and forgets the
 * target. A binder is built once per inflated hierarchy and can be unbound successfully only once.
 */
package com.normevo.whispering.fragments.teetime.multireservationteetime;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;

public class RTeeTimeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind(); that null is what makes a second
   * unbind() throw.
   */
  private RTeeTimeFragment target;

  /**
   * Every id below must exist under source; ButterKnife's Utils throws an IllegalStateException
   * that names the quoted field on the first missing id, so a layout edit that drops any of these
   * ids stops construction.
   */
  public RTeeTimeFragment_ViewBinding(RTeeTimeFragment target, View source) {
    // Assigned ahead of the lookups; a throwing lookup ends construction without returning a
    // binder, though target fields already filled keep their views.
    this.target = target;

    // findRequiredViewAsType casts to the class argument and throws when the widget in the layout
    // is of another type; most labels here are plain TextView, where
    // RTeeTimeFragmentView_ViewBinding expects AnyTextView for many of the same ids.
    target.txtLbGolfCourse = Utils.findRequiredViewAsType(source, R.id.txtLbGolfCourse, "field 'txtLbGolfCourse'", TextView.class);
    target.txtCourseTimingInfo = Utils.findRequiredViewAsType(source, R.id.txtCourseTimingInfo, "field 'txtCourseTimingInfo'", TextView.class);
    target.txtLableSelectGolfers = Utils.findRequiredViewAsType(source, R.id.txtLableSelectGolfers, "field 'txtLableSelectGolfers'", TextView.class);
    // findRequiredView skips the cast and returns a plain View, so viewDivider and dividerlastPlay
    // accept any widget class and their target fields must be declared as View or a supertype.
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
    target.dividerlastPlay = Utils.findRequiredView(source, R.id.dividerlastPlay, "field 'dividerlastPlay'");
    target.linH2Golfers = Utils.findRequiredViewAsType(source, R.id.linH2Golfers, "field 'linH2Golfers'", LinearLayout.class);
    target.txtLableSelectHoles = Utils.findRequiredViewAsType(source, R.id.txtLableSelectHoles, "field 'txtLableSelectHoles'", TextView.class);
    target.txtHole9 = Utils.findRequiredViewAsType(source, R.id.txtHole9, "field 'txtHole9'", TextView.class);
    target.txtHole18 = Utils.findRequiredViewAsType(source, R.id.txtHole18, "field 'txtHole18'", TextView.class);
    target.linH2SelectHoles = Utils.findRequiredViewAsType(source, R.id.linH2SelectHoles, "field 'linH2SelectHoles'", LinearLayout.class);
    target.txtLottery = Utils.findRequiredViewAsType(source, R.id.txtLottery, "field 'txtLottery'", TextView.class);
    target.linLottery = Utils.findRequiredViewAsType(source, R.id.linLottery, "field 'linLottery'", LinearLayout.class);
    target.txtSelectPlayers = Utils.findRequiredViewAsType(source, R.id.txtSelectPlayers, "field 'txtSelectPlayers'", TextView.class);
    // Among the plain widget types, btnInviteBuddies and btnTbd still require the project's
    // AnyButtonView, so those two ids must inflate that class.
    target.btnInviteBuddies = Utils.findRequiredViewAsType(source, R.id.btnInviteBuddies, "field 'btnInviteBuddies'", AnyButtonView.class);
    target.linInviteBuddies = Utils.findRequiredViewAsType(source, R.id.linInviteBuddies, "field 'linInviteBuddies'", LinearLayout.class);
    // btnLastReservations is looked up as a plain Button here, while the RTeeTimeFragmentView
    // binder expects AnyButtonView for the same id.
    target.btnLastReservations = Utils.findRequiredViewAsType(source, R.id.btnLastReservations, "field 'btnLastReservations'", Button.class);
    target.linBtnLastPlay = Utils.findRequiredViewAsType(source, R.id.linBtnLastPlay, "field 'linBtnLastPlay'", LinearLayout.class);
    target.linH2SelectLastPlay = Utils.findRequiredViewAsType(source, R.id.linH2SelectLastPlay, "field 'linH2SelectLastPlay'", LinearLayout.class);
    target.txtCrossOverDetails = Utils.findRequiredViewAsType(source, R.id.txtCrossOverDetails, "field 'txtCrossOverDetails'", TextView.class);
    target.txtLblHoles1To9 = Utils.findRequiredViewAsType(source, R.id.txtLblHoles1To9, "field 'txtLblHoles1To9'", TextView.class);
    target.txtHoles1To9 = Utils.findRequiredViewAsType(source, R.id.txtHoles1To9, "field 'txtHoles1To9'", TextView.class);
    target.txtLblHoles1To18 = Utils.findRequiredViewAsType(source, R.id.txtLblHoles1To18, "field 'txtLblHoles1To18'", TextView.class);
    target.txtHoles1To18 = Utils.findRequiredViewAsType(source, R.id.txtHoles1To18, "field 'txtHoles1To18'", TextView.class);
    target.linCrossOver = Utils.findRequiredViewAsType(source, R.id.linCrossOver, "field 'linCrossOver'", LinearLayout.class);
    target.txtAddMembers = Utils.findRequiredViewAsType(source, R.id.txtAddMembers, "field 'txtAddMembers'", TextView.class);
    target.btnTbd = Utils.findRequiredViewAsType(source, R.id.btnTbd, "field 'btnTbd'", AnyButtonView.class);
    target.imgAddGuests = Utils.findRequiredViewAsType(source, R.id.imgAddGuests, "field 'imgAddGuests'", ImageView.class);
    target.linH2Members = Utils.findRequiredViewAsType(source, R.id.linH2Members, "field 'linH2Members'", LinearLayout.class);
    target.txtLblComments = Utils.findRequiredViewAsType(source, R.id.txtLblComments, "field 'txtLblComments'", TextView.class);
    // The only editable input bound here; its text lives in an EditText.
    target.txtComments = Utils.findRequiredViewAsType(source, R.id.txtComments, "field 'txtComments'", EditText.class);
    target.txtBookNow = Utils.findRequiredViewAsType(source, R.id.txtBookNow, "field 'txtBookNow'", Button.class);
    target.linComments = Utils.findRequiredViewAsType(source, R.id.linComments, "field 'linComments'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The picker is looked up as android.widget.NumberPicker, not the CustomNumberPickerTeeTime
    // used by the RTeeTimeFragmentView binder; the inflated widget must be an instance of
    // NumberPicker for this cast to pass.
    target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.pickerGeneric, "field 'pickerGeneric'", NumberPicker.class);
    target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.genericSinglePicker, "field 'genericSinglePicker'", LinearLayout.class);
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
    target.recyclerPlayerTeeTimes = Utils.findRequiredViewAsType(source, R.id.recyclerPlayerTeeTimes, "field 'recyclerPlayerTeeTimes'", RecyclerView.class);
    // Eight player slots are bound individually, so all eight ids must be present in the layout
    // regardless of how many players are in use.
    target.txtPlayer1 = Utils.findRequiredViewAsType(source, R.id.txtPlayer1, "field 'txtPlayer1'", TextView.class);
    target.txtPlayer2 = Utils.findRequiredViewAsType(source, R.id.txtPlayer2, "field 'txtPlayer2'", TextView.class);
    target.txtPlayer3 = Utils.findRequiredViewAsType(source, R.id.txtPlayer3, "field 'txtPlayer3'", TextView.class);
    target.txtPlayer4 = Utils.findRequiredViewAsType(source, R.id.txtPlayer4, "field 'txtPlayer4'", TextView.class);
    target.txtPlayer5 = Utils.findRequiredViewAsType(source, R.id.txtPlayer5, "field 'txtPlayer5'", TextView.class);
    target.txtPlayer6 = Utils.findRequiredViewAsType(source, R.id.txtPlayer6, "field 'txtPlayer6'", TextView.class);
    target.txtPlayer7 = Utils.findRequiredViewAsType(source, R.id.txtPlayer7, "field 'txtPlayer7'", TextView.class);
    target.txtPlayer8 = Utils.findRequiredViewAsType(source, R.id.txtPlayer8, "field 'txtPlayer8'", TextView.class);
    target.linGolfers = Utils.findRequiredViewAsType(source, R.id.linGolfers, "field 'linGolfers'", LinearLayout.class);
    target.checkLinkGroups = Utils.findRequiredViewAsType(source, R.id.checkLinkGroups, "field 'checkLinkGroups'", CheckBox.class);
    target.checkBreakLinkAllow = Utils.findRequiredViewAsType(source, R.id.checkBreakLinkAllow, "field 'checkBreakLinkAllow'", CheckBox.class);
    target.linLinkBreak = Utils.findRequiredViewAsType(source, R.id.linLinkBreak, "field 'linLinkBreak'", LinearLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.linAllGolfers = Utils.findRequiredViewAsType(source, R.id.linAllGolfers, "field 'linAllGolfers'", RelativeLayout.class);
    target.relRoot = Utils.findRequiredViewAsType(source, R.id.relRoot, "field 'relRoot'", RelativeLayout.class);
    target.linGolfInfo = Utils.findRequiredViewAsType(source, R.id.linGolfInfo, "field 'linGolfInfo'", LinearLayout.class);
    // Another untyped lookup like viewDivider; viewDividerSpace and linTopView are bound only by
    // this binder, not by the RTeeTimeFragmentView one.
    target.viewDividerSpace = Utils.findRequiredView(source, R.id.viewDividerSpace, "field 'viewDividerSpace'");
    target.linTopView = Utils.findRequiredViewAsType(source, R.id.linTopView, "field 'linTopView'", LinearLayout.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    // Final lookup; a failure here still leaves every earlier field assigned on the target.
    target.cardViewMemberSearch = Utils.findRequiredViewAsType(source, R.id.cardViewMemberSearch, "field 'cardViewMemberSearch'", CardView.class);
  }

  /**
   * Releases the bindings; only the first call succeeds, and any later call throws.
   */
  @Override
  public void unbind() {
    RTeeTimeFragment target = this.target;
    // The local copy keeps the check and the clearing on one reference; a repeated call sees null
    // and throws IllegalStateException rather than returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binder stops referring to the fragment even if
    // the binder stays reachable.
    this.target = null;

    // Each constructor assignment is reversed here in the same order so the views can be collected
    // once nothing else holds them; a field added above needs a matching null here, or the
    // fragment keeps a stale view.
    target.txtLbGolfCourse = null;
    target.txtCourseTimingInfo = null;
    target.txtLableSelectGolfers = null;
    target.viewDivider = null;
    target.dividerlastPlay = null;
    target.linH2Golfers = null;
    target.txtLableSelectHoles = null;
    target.txtHole9 = null;
    target.txtHole18 = null;
    target.linH2SelectHoles = null;
    target.txtLottery = null;
    target.linLottery = null;
    target.txtSelectPlayers = null;
    target.btnInviteBuddies = null;
    target.linInviteBuddies = null;
    target.btnLastReservations = null;
    target.linBtnLastPlay = null;
    target.linH2SelectLastPlay = null;
    target.txtCrossOverDetails = null;
    target.txtLblHoles1To9 = null;
    target.txtHoles1To9 = null;
    target.txtLblHoles1To18 = null;
    target.txtHoles1To18 = null;
    target.linCrossOver = null;
    target.txtAddMembers = null;
    target.btnTbd = null;
    target.imgAddGuests = null;
    target.linH2Members = null;
    target.txtLblComments = null;
    target.txtComments = null;
    target.txtBookNow = null;
    target.linComments = null;
    target.scrollView = null;
    target.pickerGeneric = null;
    target.genericSinglePicker = null;
    target.pickerGeneral = null;
    target.recyclerPlayerTeeTimes = null;
    target.txtPlayer1 = null;
    target.txtPlayer2 = null;
    target.txtPlayer3 = null;
    target.txtPlayer4 = null;
    target.txtPlayer5 = null;
    target.txtPlayer6 = null;
    target.txtPlayer7 = null;
    target.txtPlayer8 = null;
    target.linGolfers = null;
    target.checkLinkGroups = null;
    target.checkBreakLinkAllow = null;
    target.linLinkBreak = null;
    target.btnCancel = null;
    target.linAllGolfers = null;
    target.relRoot = null;
    target.linGolfInfo = null;
    target.viewDividerSpace = null;
    target.linTopView = null;
    target.txtDate = null;
    // From here on the fragment must not dereference these fields until it is bound again to a
    // newly inflated hierarchy.
    target.cardViewMemberSearch = null;
  }
}
