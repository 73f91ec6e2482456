/*
 * Displays a member profile supplied from outside. A caller passes MemberDetails to
 * setMemberDetails; getMember then reports it, and loadViews copies the name, number and type name
 * into the header texts. getDependants separately fetches a member's dependants by id and fills
 * the family list when the response arrives. The fragment starts no loading on its own here, so
 * the caller must set the details, and the views must be bound, before loadViews or getDependants
 * runs. The theming and listener hooks are empty.
 */
package com.normevo.whispering.fragments.user;

import android.support.v7.widget.LinearLayoutManager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.customviews.SlowRecyclerView;

import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberDetails;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.viewbinders.MyProfileFamilyBinder;

import java.util.ArrayList;

/**
 * The member's own profile with the family list; the views come from MyProfileFragment_ViewBinding.
 */
public class MyProfileFragment extends BaseFragment {

    /**
     * Views of the profile layout. In this class only txtUserName, txtMemberId, txtMemberInfo and
     * listUserFamilyMember are touched.
     */
    RoundedImageView profilePicture;
    AnyTextView txtMemberInfo;
    AnyTextView txtMemberId;
    AnyTextView txtPersonalTab;
    AnyTextView txtFamilyTab;
    ImageView viewScroll;
    ScrollListenerListView listUserInfo;
    AnyTextView btnEditProfile;
    ScrollListenerListView listUserFamilyMember;
    LinearLayout linTop;
    AnyTextView txtLblDescription;
    AnyTextView txtDescription;
    AnyEditTextView edtDescription;
    AnyTextView txtBusinessNo;
    AnyEditTextView edtBusinessNo;
    AnyTextView txtCellPhone;
    AnyEditTextView edtCellPhone;
    AnyTextView txtHomePhoneNo;
    AnyEditTextView edtHomePhoneNo;
    AnyTextView txtLblFaxPhone;
    AnyTextView txtFaxPhoneNo;
    AnyEditTextView edtFaxPhoneNo;
    AnyTextView txtLblEmployerName;
    AnyTextView txtEmployerName;
    AnyTextView txtLblPrefix;
    AnyTextView txtPrefix;
    AnyTextView txtLblSuffix;
    AnyTextView txtSuffix;
    AnyTextView txtLblMemberStatus;
    AnyTextView txtMemberStatus;
    AnyTextView txtOccupation;
    AnyTextView txtMeritalStatus;
    ScrollView scrollPersonal;
    AnyTextView txtLblBusiness;
    AnyTextView txtLblCellPhone;
    AnyTextView txtLblHomePhone;
    AnyTextView txtLblOccupation;
    AnyTextView txtGender;
    LinearLayout linTextFields;
    AnyTextView txtAddressTab;
    AnyTextView txtLblGender;
    AnyTextView txtLblMeritalStatus;
    LinearLayout linAddress;
    CustomNumberPicker picker;
    LinearLayout genericSinglePicker;
    NumberPicker pickerMonths;
    NumberPicker pickerDays;
    NumberPicker pickerYears;
    LinearLayout linDatePicker;
    RelativeLayout relativeMain;
    ImageView imgEdit;
    LinearLayout linMain;
    LinearLayout linBottom;
    ProgressBar prgImage;
    TextView centerIndicator;
    SlowRecyclerView listViewAddress;
    LinearLayout linAddressViewGroup;
    AnyTextView txtTypeName;
    AnyTextView txtLblEmailAddress;
    AnyTextView txtEmailAddress;
    AnyEditTextView edtEmailAddress;
    AnyTextView txtLblDateOfBirth;
    AnyTextView txtDateOfBirth;
    LinearLayout linEditAddressViewGroup;
    LinearLayout linEditAddress;
    LinearLayout linHeaderH1;
    LinearLayout linScrollParent;
    LinearLayout linDescription;
    LinearLayout linEmailAddress;
    LinearLayout linBussinessPhoneNo;
    LinearLayout linCellPhoneNo;
    LinearLayout linHomePhoneNo;
    LinearLayout linFaxPhoneNo;
    LinearLayout linEmployerName;
    LinearLayout linPrefix;
    LinearLayout linSuffix;
    LinearLayout linMemberStatus;
    LinearLayout linDateOfBirth;
    LinearLayout linOccupation;
    LinearLayout linGender;
    LinearLayout linMaritalStatus;
    RelativeLayout relDependants;
    RelativeLayout relAddress;
    RelativeLayout relRight;
    LinearLayout linProfile;
    RoundedImageView profilePictureRoaster;
    AnyTextView txtUserNameRoaser;
    LinearLayout linRoasterProfile;
    ImageView imgAddNewEmployer;
    ImageView imgAddNewOccupation;
    AnyTextView txtLblSinceDate;
    AnyTextView txtSinceDate;
    LinearLayout linDateSince;
    ImageView imgProfile;
    ImageView imgFamily;
    ImageView imgAddresses;
    ImageView imgCommittees;
    RelativeLayout relCommittees;
    ImageView imgEducation;
    RelativeLayout relEducation;
    LinearLayout linNewViews;
    AnyTextView txtTabDescription;
    AnyTextView txtUserName;
    AnyTextView txtLblMemberType;
    AnyTextView txtMemberType;
    LinearLayout linMemberType;
    View viewDescription;
    View viewEmailAddress;
    View viewBusineesNo;
    View viewCellPhoneNo;
    View viewFaxPhone;
    View viewEmployerName;
    View viewPrefix;
    View viewSuffix;
    View viewMemberStatus;
    View viewDateOfBirth;
    View viewOccupation;
    View viewGender;
    View viewMaritalStatus;
    View viewHomePhoneNo;
    View viewPersonal;
    View viewDependants;
    View viewAddress;
    View viewMemberSince;
    View viewDivider1;
    View viewDivider2;
    View viewCommittees;
    View viewDivider3;
    View viewEducations;
    View viewMemberType;

    /**
     * Null until setMemberDetails is called, so getMember may return null and loadViews then does
     * nothing.
     */
    private MemberDetails memberDetails;

    /**
     * Stores the reference as given; the header texts change only on the next loadViews call.
     */
    public void setMemberDetails(MemberDetails memberDetails) {
        this.memberDetails = memberDetails;
    }

    /**
     * Answers with the stored details, or null if none were set.
     */
    @Override
    public MemberDetails getMember() {
        return memberDetails;
    }

    /**
     * Shows the loaded member's name, number and type.
     */
    public void loadViews() {
        // The guard means a call before setMemberDetails leaves the header texts as they are.
        if (memberDetails != null) {
            txtUserName.setText(memberDetails.getFullName());
            txtMemberId.setText(memberDetails.getMemberNumber());
            txtMemberInfo.setText(memberDetails.getMemberTypeName());
        }
    }

    /**
     * Loads the member's dependants into the family list.
     */
    public void getDependants(int memberId) {
        showLoader();
        // The member id comes from the caller, not from memberDetails, and
        // Constants.MEMBER_PROFILE is passed along with it. A new MemberManager is built for each
        // call.
        new MemberManager(getActivity()).loadDependents(memberId, Constants.MEMBER_PROFILE, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // Only a valid, non-null response replaces the adapter; otherwise the family list
                // keeps what it showed. The loader is hidden in both cases. The result is cast to
                // an ArrayList of Member and wrapped in an ArrayListAdapter that renders through
                // MyProfileFamilyBinder, so each call rebuilds the whole list.
                if (response.isValid() && response.getResponse() != null) {
                    listUserFamilyMember.setAdapter(new ArrayListAdapter<Member>(getActivity(), (ArrayList<Member>) response.getResponse(),
                            new MyProfileFamilyBinder(getActivity(), null, true, null)));
                }
            }
        });
    }

    /**
     * Empty, so this fragment themes no views of its own.
     */
    @Override
    protected void applyFragmentTheme() {

    }

    /**
     * Empty, so this fragment registers no listeners of its own.
     */
    @Override
    protected void setEventListeners() {

    }
}
