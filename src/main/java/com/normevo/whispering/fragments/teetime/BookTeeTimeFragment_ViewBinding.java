/*
 * Connects BookTeeTimeFragment's view fields to the views under a layout root and later releases
 * them. The constructor looks up each id under source, checks it against the field's declared type
 * and assigns it; unbind then nulls every one of those same fields so the fragment stops
 * referencing the views. A field added to or removed from the fragment needs a matching line in
 * both the constructor and unbind, and its id must exist in the inflated layout, since every
 * lookup is required rather than optional.
 */
package com.normevo.whispering.fragments.teetime;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;

public class BookTeeTimeFragment_ViewBinding  implements Unbinder {
  /**
   * The fragment whose fields are filled; kept only so unbind can clear them, and set to null by
   * unbind to mark the bindings as released.
   */
  private BookTeeTimeFragment target;

  /**
   * source must be the root of the inflated booking layout; each findRequiredViewAsType call
   * throws an IllegalStateException naming the quoted field when the id is missing or the view has
   * another type, so a layout lacking any of these ids fails here instead of leaving a null field.
   */
  public BookTeeTimeFragment_ViewBinding(BookTeeTimeFragment target, View source) {
    this.target = target;

    // Field names and ids differ in places: many ids carry a "book" prefix that the field lacks,
    // such as bookBtnTbd bound to btnTbd below, so renaming an id means editing the R.id reference
    // here, not the field.
    target.linGolfers = Utils.findRequiredViewAsType(source, R.id.linGolfers, "field 'linGolfers'", LinearLayout.class);
    // Player labels are bound out of numeric order, 7 and 8 here and 5 and 6 further down; the
    // order has no effect because each lookup only reads source and writes one field.
    target.txtPlayer7 = Utils.findRequiredViewAsType(source, R.id.txtPlayer7, "field 'txtPlayer7'", AnyTextView.class);
    target.txtPlayer8 = Utils.findRequiredViewAsType(source, R.id.txtPlayer8, "field 'txtPlayer8'", AnyTextView.class);
    target.btnInviteBuddies = Utils.findRequiredViewAsType(source, R.id.btnInviteBuddies, "field 'btnInviteBuddies'", AnyButtonView.class);
    target.linInviteBuddies = Utils.findRequiredViewAsType(source, R.id.linInviteBuddies, "field 'linInviteBuddies'", LinearLayout.class);
    target.btnTbd = Utils.findRequiredViewAsType(source, R.id.bookBtnTbd, "field 'btnTbd'", AnyButtonView.class);
    target.linBtnLastPlay = Utils.findRequiredViewAsType(source, R.id.bookLinBtnLastPlay, "field 'linBtnLastPlay'", LinearLayout.class);
    target.txtLbGolfCourse = Utils.findRequiredViewAsType(source, R.id.bookTxtLbGolfCourse, "field 'txtLbGolfCourse'", AnyTextView.class);
    target.txtCourseTimingInfo = Utils.findRequiredViewAsType(source, R.id.bookTxtCourseTimingInfo, "field 'txtCourseTimingInfo'", AnyTextView.class);
    target.txtLableSelectGolfers = Utils.findRequiredViewAsType(source, R.id.bookTxtLableSelectGolfers, "field 'txtLableSelectGolfers'", AnyTextView.class);
    target.txtPlayer1 = Utils.findRequiredViewAsType(source, R.id.txtPlayer1, "field 'txtPlayer1'", AnyTextView.class);
    target.txtPlayer2 = Utils.findRequiredViewAsType(source, R.id.txtPlayer2, "field 'txtPlayer2'", AnyTextView.class);
    target.txtPlayer3 = Utils.findRequiredViewAsType(source, R.id.txtPlayer3, "field 'txtPlayer3'", AnyTextView.class);
    target.txtPlayer4 = Utils.findRequiredViewAsType(source, R.id.txtPlayer4, "field 'txtPlayer4'", AnyTextView.class);
    target.txtLableSelectHoles = Utils.findRequiredViewAsType(source, R.id.bookTxtLableSelectHoles, "field 'txtLableSelectHoles'", AnyTextView.class);
    target.txtHole1 = Utils.findRequiredViewAsType(source, R.id.txtHole1, "field 'txtHole1'", AnyTextView.class);
    target.txtHole2 = Utils.findRequiredViewAsType(source, R.id.txtHole2, "field 'txtHole2'", AnyTextView.class);
    // txtHole9 and txtHole18 use book-prefixed ids while txtHole1 and txtHole2 do not.
    target.txtHole9 = Utils.findRequiredViewAsType(source, R.id.bookTxtHole9, "field 'txtHole9'", AnyTextView.class);
    target.txtHole18 = Utils.findRequiredViewAsType(source, R.id.bookTxtHole18, "field 'txtHole18'", AnyTextView.class);
    target.txtSelectPlayers = Utils.findRequiredViewAsType(source, R.id.txtSelectPlayers, "field 'txtSelectPlayers'", AnyTextView.class);
    // Bound as an AnyButtonView, unlike the text fields around it; the fragment's field must have
    // a compatible type or the type check throws.
    target.txtSelectPlayerPop = Utils.findRequiredViewAsType(source, R.id.txtSelectPlayerPop, "field 'txtSelectPlayerPop'", AnyButtonView.class);
    target.linH2Members = Utils.findRequiredViewAsType(source, R.id.bookLinH2Members, "field 'linH2Members'", LinearLayout.class);
    target.txtAddMembers = Utils.findRequiredViewAsType(source, R.id.txtAddMembers, "field 'txtAddMembers'", AnyTextView.class);
    target.imgAddGuests = Utils.findRequiredViewAsType(source, R.id.bookImgAddGuests, "field 'imgAddGuests'", ImageView.class);
    target.linAddMembersName = Utils.findRequiredViewAsType(source, R.id.linAddMembersName, "field 'linAddMembersName'", LinearLayout.class);
    // The only editable input bound here; its label and container are bound separately as
    // txtLblComments and linComments.
    target.txtComments = Utils.findRequiredViewAsType(source, R.id.bookTxtComments, "field 'txtComments'", AnyEditTextView.class);
    target.txtBookNow = Utils.findRequiredViewAsType(source, R.id.bookTxtBookNow, "field 'txtBookNow'", AnyButtonView.class);
    target.txtPlayer5 = Utils.findRequiredViewAsType(source, R.id.txtPlayer5, "field 'txtPlayer5'", AnyTextView.class);
    target.txtPlayer6 = Utils.findRequiredViewAsType(source, R.id.txtPlayer6, "field 'txtPlayer6'", AnyTextView.class);
    target.txtLblComments = Utils.findRequiredViewAsType(source, R.id.bookTxtLblComments, "field 'txtLblComments'", AnyTextView.class);
    target.linComments = Utils.findRequiredViewAsType(source, R.id.bookLinComments, "field 'linComments'", LinearLayout.class);
    target.txtLottery = Utils.findRequiredViewAsType(source, R.id.bookTxtLottery, "field 'txtLottery'", AnyTextView.class);
    target.linLottery = Utils.findRequiredViewAsType(source, R.id.linLottery, "field 'linLottery'", LinearLayout.class);
    target.txtHoles1To9 = Utils.findRequiredViewAsType(source, R.id.bookTxtHoles1To9, "field 'txtHoles1To9'", AnyTextView.class);
    target.txtHoles1To18 = Utils.findRequiredViewAsType(source, R.id.bookTxtHoles1To18, "field 'txtHoles1To18'", AnyTextView.class);
    target.linCrossOver = Utils.findRequiredViewAsType(source, R.id.bookLinCrossOver, "field 'linCrossOver'", LinearLayout.class);
    target.linH2Golfers = Utils.findRequiredViewAsType(source, R.id.linH2Golfers, "field 'linH2Golfers'", LinearLayout.class);
    target.txtCrossOverDetails = Utils.findRequiredViewAsType(source, R.id.bookTxtCrossOverDetails, "field 'txtCrossOverDetails'", AnyTextView.class);
    target.txtLblHoles1To9 = Utils.findRequiredViewAsType(source, R.id.bookTxtLblHoles1To9, "field 'txtLblHoles1To9'", AnyTextView.class);
    target.txtLblHoles1To18 = Utils.findRequiredViewAsType(source, R.id.bookTxtLblHoles1To18, "field 'txtLblHoles1To18'", AnyTextView.class);
    target.linH2SelectHoles = Utils.findRequiredViewAsType(source, R.id.bookLinH2SelectHoles, "field 'linH2SelectHoles'", LinearLayout.class);
    target.linH2SelectLastPlay = Utils.findRequiredViewAsType(source, R.id.bookLinH2SelectLastPlay, "field 'linH2SelectLastPlay'", LinearLayout.class);
    // pickerGeneric is a CustomNumberPicker, while pickerGeneral and genericSinglePicker are bound
    // as LinearLayouts, so these are separate views of different types.
    target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.bookPickerGeneric, "field 'pickerGeneric'", CustomNumberPicker.class);
    target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.genericSinglePicker, "field 'genericSinglePicker'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.bookScrollView, "field 'scrollView'", ScrollView.class);
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.bookPickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
  }

  /**
   * Releases the view references; it may run only once per binding object, and afterwards every
   * bound field of the fragment is null, so fragment code reaching them later has to allow for
   * null.
   */
  @Override
  public void unbind() {
    // The local copy lets the field be cleared before the per-field nulling below, which still
    // needs the fragment.
    BookTeeTimeFragment target = this.target;
    // A second call finds the target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference is what makes the check above fail on any repeat call.
    this.target = null;

    // Nulls the same fields the constructor assigned, in the same order, so the two lists can be
    // compared line by line when editing.
    target.linGolfers = null;
    target.txtPlayer7 = null;
    target.txtPlayer8 = null;
    target.btnInviteBuddies = null;
    target.linInviteBuddies = null;
    target.btnTbd = null;
    target.linBtnLastPlay = null;
    target.txtLbGolfCourse = null;
    target.txtCourseTimingInfo = null;
    target.txtLableSelectGolfers = null;
    target.txtPlayer1 = null;
    target.txtPlayer2 = null;
    target.txtPlayer3 = null;
    target.txtPlayer4 = null;
    target.txtLableSelectHoles = null;
    target.txtHole1 = null;
    target.txtHole2 = null;
    target.txtHole9 = null;
    target.txtHole18 = null;
    target.txtSelectPlayers = null;
    target.txtSelectPlayerPop = null;
    target.linH2Members = null;
    target.txtAddMembers = null;
    target.imgAddGuests = null;
    target.linAddMembersName = null;
    target.txtComments = null;
    target.txtBookNow = null;
    target.txtPlayer5 = null;
    target.txtPlayer6 = null;
    target.txtLblComments = null;
    target.linComments = null;
    target.txtLottery = null;
    target.linLottery = null;
    target.txtHoles1To9 = null;
    target.txtHoles1To18 = null;
    target.linCrossOver = null;
    target.linH2Golfers = null;
    target.txtCrossOverDetails = null;
    target.txtLblHoles1To9 = null;
    target.txtLblHoles1To18 = null;
    target.linH2SelectHoles = null;
    target.linH2SelectLastPlay = null;
    target.pickerGeneric = null;
    target.genericSinglePicker = null;
    target.scrollView = null;
    target.pickerGeneral = null;
  }
}
