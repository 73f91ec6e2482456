/*
 * Binds forty-three views of MemberSearchFragment's layout into the fragment's fields by resource
 * id and clears all of them again on unbind. The constructor must be given the inflated root that
 * contains every id, since each lookup is required. unbind may be called once: it nulls its own
 * target before clearing the fields, so a repeat call finds null and throws. The fragment should
 * treat the fields as usable only between the two calls.
 */
package com.normevo.whispering.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.SwitchPlus;

public class MemberSearchFragment_ViewBinding implements Unbinder {

    /**
     * The constructor sets this and unbind clears it; its null state marks the binding as already
     * released.
     */
    private MemberSearchFragment target;

    public MemberSearchFragment_ViewBinding(MemberSearchFragment target, View source) {
        this.target = target;

        // The two RecyclerViews use the support-library class, so the layout must declare
        // android.support.v7.widget.RecyclerView or a subclass for the type check to pass.
        target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
        target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
        target.linNoOfMembers = Utils.findRequiredViewAsType(source, R.id.lin_no_of_members, "field 'linNoOfMembers'", LinearLayout.class);
        // Field and id names differ here: edtTxtMemberSearch is bound to edt_members_search.
        // Renaming either side, in the layout or in the fragment, must keep this pairing.
        target.edtTxtMemberSearch = Utils.findRequiredViewAsType(source, R.id.edt_members_search, "field 'edtTxtMemberSearch'", AnyEditTextView.class);
        target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
        target.txtNoOfMembers = Utils.findRequiredViewAsType(source, R.id.txt_no_of_members, "field 'txtNoOfMembers'", TextView.class);
        target.relAddExtGuest = Utils.findRequiredViewAsType(source, R.id.rel_add_ext_guest, "field 'relAddExtGuest'", RelativeLayout.class);
        target.imgContacts = Utils.findRequiredViewAsType(source, R.id.img_contacts, "field 'imgContacts'", ImageView.class);
        // Most text inputs bind as AnyEditTextView, while these two checkboxes and btnAddGuest use
        // the platform CheckBox and Button classes. The class passed to each lookup must match the
        // layout's view, or binding throws.
        target.checkBoxAdult = Utils.findRequiredViewAsType(source, R.id.checkbox_adult, "field 'checkBoxAdult'", CheckBox.class);
        target.checkBoxChild = Utils.findRequiredViewAsType(source, R.id.checkbox_child, "field 'checkBoxChild'", CheckBox.class);
        target.btnAddGuest = Utils.findRequiredViewAsType(source, R.id.btn_add_guest, "field 'btnAddGuest'", Button.class);
        target.edtTextGuestName = Utils.findRequiredViewAsType(source, R.id.edt_text_guest_name, "field 'edtTextGuestName'", AnyEditTextView.class);
        target.edtTextGuestEmail = Utils.findRequiredViewAsType(source, R.id.edt_text_guest_email, "field 'edtTextGuestEmail'", AnyEditTextView.class);
        target.linAdultChild = Utils.findRequiredViewAsType(source, R.id.lin_adults_childs, "field 'linAdultChild'", LinearLayout.class);
        // linSearch and the other fields bound with findRequiredView get no type check and are
        // held as plain View, so any view type under that id is accepted.
        target.linSearch = Utils.findRequiredView(source, R.id.lin_search, "field 'linSearch'");
        target.txtViewAddExtGuest = Utils.findRequiredViewAsType(source, R.id.txt_view_add_ext_guest, "field 'txtViewAddExtGuest'", AnyTextView.class);
        target.linAdditionalGuests = Utils.findRequiredViewAsType(source, R.id.lin_additional_guests, "field 'linAdditionalGuests'", LinearLayout.class);
        target.linRootElement = Utils.findRequiredViewAsType(source, R.id.lin_root_element, "field 'linRootElement'", LinearLayout.class);
        // The segment controls come in triples for members, buddies and guests: a text label, a
        // plain View and a RelativeLayout container, with divider views between them.
        target.txtMembersTab = Utils.findRequiredViewAsType(source, R.id.txt_members_tab, "field 'txtMembersTab'", AnyTextView.class);
        target.viewMembersTab = Utils.findRequiredView(source, R.id.view_members_tab, "field 'viewMembersTab'");
        target.relMembers = Utils.findRequiredViewAsType(source, R.id.rel_members, "field 'relMembers'", RelativeLayout.class);
        target.dividerCenter = Utils.findRequiredView(source, R.id.divider_center, "field 'dividerCenter'");
        target.txtBuddies = Utils.findRequiredViewAsType(source, R.id.txt_buddies, "field 'txtBuddies'", AnyTextView.class);
        target.viewBuddies = Utils.findRequiredView(source, R.id.view_buddies, "field 'viewBuddies'");
        target.relBuddies = Utils.findRequiredViewAsType(source, R.id.rel_buddies, "field 'relBuddies'", RelativeLayout.class);
        target.linSegments = Utils.findRequiredViewAsType(source, R.id.lin_segments, "field 'linSegments'", LinearLayout.class);
        target.txtGuests = Utils.findRequiredViewAsType(source, R.id.txt_guests, "field 'txtGuests'", AnyTextView.class);
        target.viewGuests = Utils.findRequiredView(source, R.id.view_guests, "field 'viewGuests'");
        target.relGuests = Utils.findRequiredViewAsType(source, R.id.rel_guests, "field 'relGuests'", RelativeLayout.class);
        target.dividerCenterSecond = Utils.findRequiredView(source, R.id.divider_center_second, "field 'dividerCenterSecond'");
        target.linGuests = Utils.findRequiredViewAsType(source, R.id.lin_guests, "field 'linGuests'", LinearLayout.class);
        // edtPhoneNo maps to edit_txt_phone_no, whose prefix differs from the edt_ ids used for
        // the other inputs.
        target.edtPhoneNo = Utils.findRequiredViewAsType(source, R.id.edit_txt_phone_no, "field 'edtPhoneNo'", AnyEditTextView.class);
        // btnAddGuestNew and btnAddBuddy use AnyButtonView, unlike btnAddGuest above, which binds
        // as a platform Button.
        target.btnAddGuestNew = Utils.findRequiredViewAsType(source, R.id.btn_add_guest_new, "field 'btnAddGuestNew'", AnyButtonView.class);
        target.btnAddBuddy = Utils.findRequiredViewAsType(source, R.id.btn_add_buddy, "field 'btnAddBuddy'", AnyButtonView.class);
        // checkBoxSelectAll maps to chkBox_select_all. Resource ids are case-sensitive
        // identifiers, so the layout must keep the capital B.
        target.checkBoxSelectAll = Utils.findRequiredViewAsType(source, R.id.chkBox_select_all, "field 'checkBoxSelectAll'", CheckBox.class);
        target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txt_label, "field 'txtLabel'", AnyTextView.class);
        target.relAddBuddy = Utils.findRequiredViewAsType(source, R.id.rel_add_buddy, "field 'relAddBuddy'", RelativeLayout.class);
        target.relSearch = Utils.findRequiredViewAsType(source, R.id.rel_search, "field 'relSearch'", RelativeLayout.class);
        target.txtMemberType = Utils.findRequiredViewAsType(source, R.id.txt_member_type, "field 'txtMemberType'", AnyTextView.class);
        target.txtImage = Utils.findRequiredViewAsType(source, R.id.txt_image, "field 'txtImage'", AnyTextView.class);
        // imgSaveForFuture is bound as SwitchPlus, not ImageView, and its id
        // img_Save_for_future_usage mixes case. pickerGeneral below is a LinearLayout.
        target.imgSaveForFuture = Utils.findRequiredViewAsType(source, R.id.img_Save_for_future_usage, "field 'imgSaveForFuture'", SwitchPlus.class);
        target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.picker_general, "field 'pickerGeneral'", LinearLayout.class);
        target.linForFutureUsage = Utils.findRequiredViewAsType(source, R.id.lin_for_future_usage, "field 'linForFutureUsage'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MemberSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared in the same order they were bound, though the order has no
        // effect. Every bound field must appear here, or the fragment keeps a reference to a view
        // from a destroyed layout.
        target.recyclerView1 = null;
        target.recyclerView2 = null;
        target.linNoOfMembers = null;
        target.edtTxtMemberSearch = null;
        target.imgSearch = null;
        target.txtNoOfMembers = null;
        target.relAddExtGuest = null;
        target.imgContacts = null;
        target.checkBoxAdult = null;
        target.checkBoxChild = null;
        target.btnAddGuest = null;
        target.edtTextGuestName = null;
        target.edtTextGuestEmail = null;
        target.linAdultChild = null;
        target.linSearch = null;
        target.txtViewAddExtGuest = null;
        target.linAdditionalGuests = null;
        target.linRootElement = null;
        target.txtMembersTab = null;
        target.viewMembersTab = null;
        target.relMembers = null;
        target.dividerCenter = null;
        target.txtBuddies = null;
        target.viewBuddies = null;
        target.relBuddies = null;
        target.linSegments = null;
        target.txtGuests = null;
        target.viewGuests = null;
        target.relGuests = null;
        target.dividerCenterSecond = null;
        target.linGuests = null;
        target.edtPhoneNo = null;
        target.btnAddGuestNew = null;
        target.btnAddBuddy = null;
        target.checkBoxSelectAll = null;
        target.txtLabel = null;
        target.relAddBuddy = null;
        target.relSearch = null;
        target.txtMemberType = null;
        target.txtImage = null;
        target.imgSaveForFuture = null;
        target.pickerGeneral = null;
        target.linForFutureUsage = null;
    }
}
