/*
 * Binds the views of an inflated layout to the view fields of an RTeeTimeFragmentView and later
 * releases them through ButterKnife's Unbinder contract. The constructor takes the target and a
 * root view, finds each view by its R.id under that root and stores it in the target field of the
 * same name. unbind() nulls each of those fields again and drops the binder's own reference to the
 * target. The constructor needs a layout that already contains every id, and unbind() can succeed
 * only once per binder.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPickerTeeTime;

public class RTeeTimeFragmentView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind() runs and null afterwards; unbind() treats that null
   * as its already-cleared signal, so nothing else should reset it.
   */
  private RTeeTimeFragmentView target;

  /**
   * source must be the root of a hierarchy holding every id below; ButterKnife's Utils throws an
   * IllegalStateException naming the quoted field as soon as one id is missing, so removing or
   * renaming any of these ids in the layout makes construction fail instead of leaving a null
   * field.
   */
  public RTeeTimeFragmentView_ViewBinding(RTeeTimeFragmentView target, View source) {
    // Stored before any lookup; if a later lookup throws, the constructor never returns, so no
    // caller gets a binder to unbind, while the target fields assigned before the failing lookup
    // stay set.
    this.target = target;

    // findRequiredViewAsType also casts the found view to the class argument and throws if the
    // inflated widget is of another type, so each class here must match the layout, and the target
    // field must be assignable from it.
    target.txtLbGolfCourse = Utils.findRequiredViewAsType(source, R.id.txtLbGolfCourse, "field 'txtLbGolfCourse'", AnyTextView.class);
    target.txtCourseTimingInfo = Utils.findRequiredViewAsType(source, R.id.txtCourseTimingInfo, "field 'txtCourseTimingInfo'", AnyTextView.class);
    target.txtLableSelectGolfers = Utils.findRequiredViewAsType(source, R.id.txtLableSelectGolfers, "field 'txtLableSelectGolfers'", AnyTextView.class);
    target.linH2Golfers = Utils.findRequiredViewAsType(source, R.id.linH2Golfers, "field 'linH2Golfers'", LinearLayout.class);
    target.txtLableSelectHoles = Utils.findRequiredViewAsType(source, R.id.txtLableSelectHoles, "field 'txtLableSelectHoles'", AnyTextView.class);
    target.txtHole9 = Utils.findRequiredViewAsType(source, R.id.txtHole9, "field 'txtHole9'", AnyTextView.class);
    target.txtHole18 = Utils.findRequiredViewAsType(source, R.id.txtHole18, "field 'txtHole18'", AnyTextView.class);
    target.linH2SelectHoles = Utils.findRequiredViewAsType(source, R.id.linH2SelectHoles, "field 'linH2SelectHoles'", LinearLayout.class);
    target.txtLottery = Utils.findRequiredViewAsType(source, R.id.txtLottery, "field 'txtLottery'", AnyTextView.class);
    target.linLottery = Utils.findRequiredViewAsType(source, R.id.linLottery, "field 'linLottery'", LinearLayout.class);
    target.txtSelectPlayers = Utils.findRequiredViewAsType(source, R.id.txtSelectPlayers, "field 'txtSelectPlayers'", AnyTextView.class);
    target.btnInviteBuddies = Utils.findRequiredViewAsType(source, R.id.btnInviteBuddies, "field 'btnInviteBuddies'", AnyButtonView.class);
    target.linInviteBuddies = Utils.findRequiredViewAsType(source, R.id.linInviteBuddies, "field 'linInviteBuddies'", LinearLayout.class);
    target.btnLastReservations = Utils.findRequiredViewAsType(source, R.id.btnLastReservations, "field 'btnLastReservations'", AnyButtonView.class);
    target.linBtnLastPlay = Utils.findRequiredViewAsType(source, R.id.linBtnLastPlay, "field 'linBtnLastPlay'", LinearLayout.class);
    target.linH2SelectLastPlay = Utils.findRequiredViewAsType(source, R.id.linH2SelectLastPlay, "field 'linH2SelectLastPlay'", LinearLayout.class);
    // The cross-over block and txtDate are looked up as plain TextView, while the earlier labels
    // expect the project's AnyTextView; the widget inflated for each id has to be an instance of
    // the class named on its line.
    target.txtCrossOverDetails = Utils.findRequiredViewAsType(source, R.id.txtCrossOverDetails, "field 'txtCrossOverDetails'", TextView.class);
    target.txtLblHoles1To9 = Utils.findRequiredViewAsType(source, R.id.txtLblHoles1To9, "field 'txtLblHoles1To9'", TextView.class);
    target.txtHoles1To9 = Utils.findRequiredViewAsType(source, R.id.txtHoles1To9, "field 'txtHoles1To9'", TextView.class);
    target.txtLblHoles1To18 = Utils.findRequiredViewAsType(source, R.id.txtLblHoles1To18, "field 'txtLblHoles1To18'", TextView.class);
    target.txtHoles1To18 = Utils.findRequiredViewAsType(source, R.id.txtHoles1To18, "field 'txtHoles1To18'", TextView.class);
    target.linCrossOver = Utils.findRequiredViewAsType(source, R.id.linCrossOver, "field 'linCrossOver'", LinearLayout.class);
    target.txtAddMembers = Utils.findRequiredViewAsType(source, R.id.txtAddMembers, "field 'txtAddMembers'", AnyTextView.class);
    target.btnTbd = Utils.findRequiredViewAsType(source, R.id.btnTbd, "field 'btnTbd'", AnyButtonView.class);
    target.imgAddGuests = Utils.findRequiredViewAsType(source, R.id.imgAddGuests, "field 'imgAddGuests'", ImageView.class);
    target.linH2Members = Utils.findRequiredViewAsType(source, R.id.linH2Members, "field 'linH2Members'", LinearLayout.class);
    target.linAddMembersName = Utils.findRequiredViewAsType(source, R.id.linAddMembersName, "field 'linAddMembersName'", LinearLayout.class);
    target.txtLblComments = Utils.findRequiredViewAsType(source, R.id.txtLblComments, "field 'txtLblComments'", AnyTextView.class);
    // The only editable field in this binder, typed as EditText.
    target.txtComments = Utils.findRequiredViewAsType(source, R.id.txtComments, "field 'txtComments'", EditText.class);
    target.txtBookNow = Utils.findRequiredViewAsType(source, R.id.txtBookNow, "field 'txtBookNow'", Button.class);
    target.linComments = Utils.findRequiredViewAsType(source, R.id.linComments, "field 'linComments'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // Here the picker id must hold a CustomNumberPickerTeeTime, whereas
    // RTeeTimeFragment_ViewBinding looks up the same id as android.widget.NumberPicker; each
    // binder works only with a layout whose widget for that id is an instance of its own class.
    target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.pickerGeneric, "field 'pickerGeneric'", CustomNumberPickerTeeTime.class);
    target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.genericSinglePicker, "field 'genericSinglePicker'", LinearLayout.class);
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
    target.recyclerPlayerTeeTimes = Utils.findRequiredViewAsType(source, R.id.recyclerPlayerTeeTimes, "field 'recyclerPlayerTeeTimes'", RecyclerView.class);
    // Eight fixed player slots are bound one by one, so the layout must define all eight ids even
    // when fewer players are shown.
    target.txtPlayer1 = Utils.findRequiredViewAsType(source, R.id.txtPlayer1, "field 'txtPlayer1'", AnyTextView.class);
    target.txtPlayer2 = Utils.findRequiredViewAsType(source, R.id.txtPlayer2, "field 'txtPlayer2'", AnyTextView.class);
    target.txtPlayer3 = Utils.findRequiredViewAsType(source, R.id.txtPlayer3, "field 'txtPlayer3'", AnyTextView.class);
    target.txtPlayer4 = Utils.findRequiredViewAsType(source, R.id.txtPlayer4, "field 'txtPlayer4'", AnyTextView.class);
    target.txtPlayer5 = Utils.findRequiredViewAsType(source, R.id.txtPlayer5, "field 'txtPlayer5'", AnyTextView.class);
    target.txtPlayer6 = Utils.findRequiredViewAsType(source, R.id.txtPlayer6, "field 'txtPlayer6'", AnyTextView.class);
    target.txtPlayer7 = Utils.findRequiredViewAsType(source, R.id.txtPlayer7, "field 'txtPlayer7'", AnyTextView.class);
    target.txtPlayer8 = Utils.findRequiredViewAsType(source, R.id.txtPlayer8, "field 'txtPlayer8'", AnyTextView.class);
    target.linGolfers = Utils.findRequiredViewAsType(source, R.id.linGolfers, "field 'linGolfers'", LinearLayout.class);
    target.checkLinkGroups = Utils.findRequiredViewAsType(source, R.id.checkLinkGroups, "field 'checkLinkGroups'", CheckBox.class);
    target.checkBreakLinkAllow = Utils.findRequiredViewAsType(source, R.id.checkBreakLinkAllow, "field 'checkBreakLinkAllow'", CheckBox.class);
    target.linLinkBreak = Utils.findRequiredViewAsType(source, R.id.linLinkBreak, "field 'linLinkBreak'", LinearLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.linAllGolfers = Utils.findRequiredViewAsType(source, R.id.linAllGolfers, "field 'linAllGolfers'", RelativeLayout.class);
    target.relRoot = Utils.findRequiredViewAsType(source, R.id.relRoot, "field 'relRoot'", RelativeLayout.class);
    target.linGolfInfo = Utils.findRequiredViewAsType(source, R.id.linGolfInfo, "field 'linGolfInfo'", LinearLayout.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    // The one lookup without a type check: findRequiredView returns a plain View, so the target
    // field must be declared as View or a supertype, and any widget class in the layout is
    // accepted for this id.
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
    // Last lookup; if it fails, every field above has already been assigned on the target even
    // though construction throws.
    target.cardViewMemberSearch = Utils.findRequiredViewAsType(source, R.id.cardViewMemberSearch, "field 'cardViewMemberSearch'", CardView.class);
  }

  /**
   * Releases the bindings; a second call on the same binder throws.
   */
  @Override
  public void unbind() {
    RTeeTimeFragmentView target = this.target;
    // Reading this.target into a local first lets the check and the clearing use the same
    // reference; a repeated call finds null and fails with IllegalStateException instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder no longer refers to the target even if the binder
    // object itself stays reachable.
    this.target = null;

    // Each field assigned in the constructor is nulled here in the same order, so the views can be
    // collected once nothing else holds them; any field added to the constructor needs a matching
    // line here, or the target keeps pointing at a stale view.
    target.txtLbGolfCourse = null;
    target.txtCourseTimingInfo = null;
    target.txtLableSelectGolfers = null;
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
    target.linAddMembersName = null;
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
    target.txtDate = null;
    target.viewDivider = null;
    // After this line the target must not dereference any of these fields until a new binder is
    // created for a fresh view hierarchy.
    target.cardViewMemberSearch = null;
  }
}
