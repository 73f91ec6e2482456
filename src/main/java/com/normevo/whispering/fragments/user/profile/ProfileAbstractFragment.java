/*
 * Hosts a member profile screen with five tabs (profile, dependants, addresses, committees,
 * education). Each tab swaps its own child fragment into frameChildContent. onCreate builds the
 * member and lookup managers and chooses the member, either from JSON arguments on the roster path
 * or from the configured current member. onViewCreated creates ProfilePresenterImpl, which loads
 * profile properties through the roster call or the normal call. The presenter then drives this
 * class through ProfileBaseViewOperations: show and hide calls set up tab labels, icons and
 * clicks, select and unSelect calls toggle each tab's accent underline, and showTabClick turns an
 * index from 1 to 5 into a child fragment swap. Child fragments read the member back through
 * getMember.
 */
package com.normevo.whispering.fragments.user.profile;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberDetails;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.nextgenpicker.NextGenPicker;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.lookup.LookUpManager;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.user.profile.address.AddressesFragment;
import com.normevo.whispering.fragments.user.profile.dependants.DependantsFragment;
import com.normevo.whispering.fragments.user.profile.memberprofile.MemberProfileFragment;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

/**
 * Marks the class for the New Relic agent's instrumentation.
 */
@Instrumented
public class ProfileAbstractFragment extends BaseFragment implements View.OnClickListener, ProfileBaseViewOperations {


    @BindView(R.id.viewTab)
    View viewTab;


    @BindView(R.id.txtPersonal)
    AnyTextView txtPersonal;

    @BindView(R.id.txtDependants)
    AnyTextView txtDependants;

    @BindView(R.id.txtAddress)
    AnyTextView txtAddress;

    @BindView(R.id.txtCommettees)
    AnyTextView txtCommettees;

    @BindView(R.id.txtEducation)
    AnyTextView txtEducation;

    @BindView(R.id.imgDependants)
    ImageView imgDependants;

    @BindView(R.id.imgAddress)
    ImageView imgAddress;

    @BindView(R.id.imgProfile)
    ImageView imgProfile;

    @BindView(R.id.imgCommittees)
    ImageView imgCommittees;

    @BindView(R.id.imgEducation)
    ImageView imgEducation;

    @BindView(R.id.relDependantsTab)
    RelativeLayout relDependantsTab;

    @BindView(R.id.relPersonalTab)
    RelativeLayout relPersonalTab;

    @BindView(R.id.viewDependantsTab)
    View viewDependantsTab;

    @BindView(R.id.viewPerosonalTab)
    View viewPerosonalTab;

    @BindView(R.id.viewAddressTab)
    View viewAddressTab;

    @BindView(R.id.viewProfile)
    View viewProfile;

    @BindView(R.id.relAddresses)
    RelativeLayout relAddresses;

    @BindView(R.id.viewScroll)
    ImageView viewScroll;

    @BindView(R.id.linH1Bg)
    LinearLayout linH1Bg;

    @BindView(R.id.frameChildContent)
    FrameLayout frameChildContent;

    @BindView(R.id.relCommittees)
    RelativeLayout relCommittees;

    @BindView(R.id.viewCommittees)
    View viewCommittees;

    @BindView(R.id.relEducation)
    RelativeLayout relEducation;

    @BindView(R.id.viewEducations)
    View viewEducations;


    @BindView(R.id.viewDividerCommittees)
    View viewDividerCommittees;

    @BindView(R.id.viewDividerEducation)
    View viewDividerEducation;
    /**
     * Set only from the KEY_FROM_ROASTER argument. It chooses the roster properties call in
     * initPresenters and is passed on to the profile child fragment.
     */
    private boolean fromRoaster;

    @BindView(R.id.txtTabDescription)
    AnyTextView txtTabDescription;

    View view;
    @BindView(R.id.pickerGeneral)
    public LinearLayout pickerGeneral;
    public NextGenPicker nextGenPicker;

    private ProfilePresenterImpl presenter;
    /**
     * Tab indices used here, in showTabClick and in presenter.handleTabClick: 1 is profile, 2 is
     * dependants, 3 is addresses, 4 is committees and 5 is education.
     */
    private int selectedTab;
    /**
     * Set in onCreate through getArgumentsData. Child tabs read it through getMember, and
     * initPresenters dereferences it.
     */
    private MemberDetails member;
    /**
     * Null until the presenter calls loadMemberProperties, so every reader here checks for null or
     * serializes it as it is.
     */
    private MemberProfileProperties properties;
    /**
     * True after switching to the profile or dependants tab, and false after switching to any
     * other tab.
     */
    private boolean tabbedProfile = false;

    public MemberManager memberManager;

    public LookUpManager lookUpManager;


    /**
     * The header starts hidden and only appears when the presenter calls showMainView.
     */
    private void initViews() {
        linH1Bg.setVisibility(View.GONE);
    }

    public static BaseFragment newInstance() {
        return new ProfileAbstractFragment();
    }

    @Override
    protected void applyFragmentTheme() {
        // Each icon is passed to themeManager together with a color code from the theme's
        // typography; the returned values are not kept.
        Drawable homeIcon = getDrawable(R.drawable.ic_person_24dp);
        themeManager.getColoredDrawable(homeIcon, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable addIcon = getDrawable(R.drawable.ic_add_24dp);
        themeManager.getColoredDrawable(addIcon, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable add = getDrawable(R.drawable.ic_add_circle_outline_24dp);
        Drawable left = getDrawable(R.drawable.ic_arrow_left_24dp);
        themeManager.getColoredDrawable(add, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        themeManager.getColoredDrawable(left, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        homeIcon = getDrawable(R.drawable.ic_group_24dp);
        themeManager.getColoredDrawable(homeIcon, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        homeIcon = getDrawable(R.drawable.ic_account_balance_wallet_24dp);
        themeManager.getColoredDrawable(homeIcon, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        addIcon = getDrawable(R.drawable.ic_clear_24dp);
        themeManager.getColoredDrawable(addIcon, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        themeManager.applySecondaryColor(linH1Bg);


        // Groups the five tab labels so that a single call gives them all the secondary font
        // color.
        ArrayList<Object> grouped = new ArrayList<>();
        grouped.add(txtPersonal);
        grouped.add(txtDependants);
        grouped.add(txtAddress);
        grouped.add(txtEducation);
        grouped.add(txtCommettees);

        themeManager.applyGroupSecondaryFontColor(grouped);
        // Divider lines get the divider color, while the per-tab underline views below get the
        // accent color.
        themeManager.applyDividerColor(viewTab);
        themeManager.applyDividerColor(viewProfile);
        themeManager.applyDividerColor(viewDividerCommittees);
        themeManager.applyDividerColor(viewDividerEducation);
        themeManager.applyAccentColor(viewPerosonalTab);
        themeManager.applyAccentColor(viewDependantsTab);
        themeManager.applyAccentColor(viewAddressTab);
        themeManager.applyAccentColor(viewCommittees);
        themeManager.applyAccentColor(viewEducations);
        themeManager.applySecondaryFontColor(txtTabDescription);
        themeManager.applySecondaryColor(txtTabDescription);
    }

    /**
     * The roster path is chosen when the KEY_FROM_ROASTER key is present, even if its value is
     * false. In that case KEY_MEMBER is parsed with gson into a Member and converted to
     * MemberDetails. For example, arguments {KEY_FROM_ROASTER: true, KEY_MEMBER: member JSON} give
     * fromRoaster true and the member from the JSON. With no arguments, fromRoaster stays false
     * and the member comes from Configuration.
     */
    public void getArgumentsData() {

        if (getArguments() != null && getArguments().containsKey("KEY_FROM_ROASTER")) {
            fromRoaster = getArguments().getBoolean("KEY_FROM_ROASTER");
            String memberJson = getArguments().getString("KEY_MEMBER");
            Member member = gson.fromJson(memberJson, Member.class);
            MemberDetails memberDetails=Utilities.converMemberToMemberDetails(member);
            setMember(memberDetails);

        } else {
            Member configuration = Configuration.getInstance().getMember();
            MemberDetails memberDetails=Utilities.converMemberToMemberDetails(configuration);
            setMember(memberDetails);
        }

    }

    @Override
    public MemberDetails getMember() {
        return member;
    }

    public MemberProfileProperties getProperties() {
        return properties;
    }

    @Override
    public void hideAddresses() {
        // The null check skips the change when the view field is not bound.
        if (relAddresses != null)
            relAddresses.setVisibility(View.GONE);
    }

    @Override
    public void hideAllViews() {
        // Hides only the header; any exception is logged rather than thrown.
        try {
            linH1Bg.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideCommittees() {
        try {
            relCommittees.setVisibility(View.GONE);
            viewDividerCommittees.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideDependants() {
        if (relDependantsTab != null)
            relDependantsTab.setVisibility(View.GONE);
    }

    @Override
    public void hideEducation() {
        try {
            relEducation.setVisibility(View.GONE);
            viewDividerEducation.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideLoaders() {
        // Delegates to the loader of the BaseFragment superclass.
        hideLoader();
    }

    @Override
    public void hideTabDescription() {
        try {
            txtTabDescription.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Needs the member and both managers from onCreate, because the member's id is dereferenced
     * here and the managers are handed to the presenter. The roster flag chooses which properties
     * request is sent.
     */
    public void initPresenters() {
        presenter = new ProfilePresenterImpl(getActivity(), this, memberManager, lookUpManager);
        if (!isFromRoaster()) {
            presenter.getMemberProfileProperties(getMember().getMemberId());
        } else {
            presenter.getMemberProfilePropertiesRoster(getMember().getMemberId());
        }
    }

    public boolean isFromRoaster() {
        return fromRoaster;
    }

    public boolean isTabbedProfile() {
        return tabbedProfile;
    }

    /**
     * Stores the properties for later use: the dependants label logic reads them, and
     * manageProfile serializes them.
     */
    @Override
    public void loadMemberProperties(MemberProfileProperties properties) {
        this.properties = properties;
    }

    /**
     * Puts the addresses child into frameChildContent and updates the header text. The addresses
     * fragment gets no arguments.
     */
    public void manageAddresses() {
        txtTabDescription.setText(getString(R.string.addresses));
        BaseFragment addresses = AddressesFragment.newInstance();
        replaceFragment(addresses, frameChildContent.getId(), false);
        setTabbedProfile(false);
    }

    public void manageCommittee() {
        // The committee child reads the member itself from this parent through getMember.
        txtTabDescription.setText(getString(R.string.committees));
        BaseFragment fragment = CommitteeFragment.newInstance();
        replaceFragment(fragment, frameChildContent.getId(), false);
        setTabbedProfile(false);
    }

    public void manageDependants() {
        // A custom dependants label wins over the default one. For example, a label "Children"
        // makes the header "Children", while a null or empty label gives R.string.dependants.
        if (getProperties() != null && getProperties().getDependentLabel() != null && !getProperties().getDependentLabel().isEmpty())
            txtTabDescription.setText(getProperties().getDependentLabel());
        else txtTabDescription.setText(getString(R.string.dependants));
        BaseFragment fragment = DependantsFragment.newInstance();
        replaceFragment(fragment, frameChildContent.getId(), false);
        setTabbedProfile(true);
    }

    /**
     * The education child also reads the member from this parent, in its own onViewCreated.
     */
    public void manageEducation() {
        txtTabDescription.setText(getString(R.string.education));
        BaseFragment fragment = EducationFragment.newInstance();
        replaceFragment(fragment, frameChildContent.getId(), false);
        setTabbedProfile(false);
    }

    /**
     * Unlike the other tabs, the profile child gets the member, the roster flag and the properties
     * as Bundle arguments. If properties is still null, gson.toJson writes the string "null". Any
     * failure while building or swapping the fragment is only logged.
     */
    public void manageProfile() {

        try {
            txtTabDescription.setText(getString(R.string.profile));
            MemberProfileFragment memberProfileFragment = new MemberProfileFragment();
            Bundle bundle = new Bundle();
            bundle.putString("KEY_MEMBER", gson.toJson(member));
            bundle.putBoolean("KEY_FROM_ROASTER", fromRoaster);
            bundle.putString("key_member_profile_propertie", gson.toJson(properties));
            memberProfileFragment.setArguments(bundle);
            replaceFragment(memberProfileFragment, frameChildContent.getId(), false);
            setTabbedProfile(true);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes the simple class name "ProfileAbstractFragment" so the bottom menu can be set for
        // this screen.
        handleBottomMenu(ProfileAbstractFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The managers must exist before getArgumentsData and before onViewCreated, where
        // initPresenters passes them to the presenter.
        super.onCreate(savedInstanceState);
        memberManager = new MemberManager(getActivity());
        lookUpManager = new LookUpManager(getActivity());
        getArgumentsData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Applies the top bar on every resume, then sends the refresh broadcast.
        setCustomTopBar(getCustomTopBar());
        sendRefreshBroadCast();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Creates the presenter first and then hides the header, which stays hidden until
        // showMainView.
        super.onViewCreated(view, savedInstanceState);
        initPresenters();
        initViews();
    }

    @Override
    protected void setEventListeners() {

    }

    @Override
    public void selectAddresses() {
        // Records index 3 and shows the addresses underline; unSelectAddresses hides it again.
        setSelectedTab(3);
        viewAddressTab.setVisibility(View.VISIBLE);
    }

    @Override
    public void selectCommittee() {
        // Records index 4 and shows the committees underline.
        setSelectedTab(4);
        viewCommittees.setVisibility(View.VISIBLE);
    }

    @Override
    public void selectDependants() {
        // Records index 2 and shows the dependants underline.
        setSelectedTab(2);
        viewDependantsTab.setVisibility(View.VISIBLE);
    }

    @Override
    public void selectEduction() {
        // Records index 5 and shows the education underline.
        setSelectedTab(5);
        viewEducations.setVisibility(View.VISIBLE);
    }

    @Override
    public void selectProfile() {
        try {
            // Records index 1 and shows the personal tab underline; any exception is logged.
            setSelectedTab(1);
            viewPerosonalTab.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void sendRefreshBroadCast() {
        try {
            // If sending fails, for example when getActivity returns null, the exception is logged
            // rather than passed up.
            Intent pushNotification = new Intent("com.whispering.refresh");
            // local broadcast to the app's refresh receivers
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(pushNotification);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }


    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        // The title is replaced only when the main activity has title text; otherwise the top bar
        // keeps its current title.
        if (getMainActivity().getTitleText() != null)
            topBar.setTitle(getMainActivity().getTitleText());
    }


    public void setMember(MemberDetails member) {
        this.member = member;
    }


    /**
     * Only stores the index; visibility of the underlines is handled by the select and unSelect
     * methods.
     */
    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public void setTabbedProfile(boolean tabbedProfile) {
        this.tabbedProfile = tabbedProfile;
    }

    @Override
    public void showAddresses(boolean showAddresses) {

        // When the flag is true, the text label is swapped for the icon and the header is set to
        // the addresses title. The click handler and the address-type lookup run whatever the flag
        // is.
        try {
            if (showAddresses) {
                imgAddress.setVisibility(View.VISIBLE);
                txtAddress.setVisibility(View.GONE);
                txtTabDescription.setText(getString(R.string.addresses));
            }
            relAddresses.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.handleTabClick(3);
                }
            });
            // Hides the addresses tab when the server returns no address types. For example, a
            // null or empty list calls hideAddresses, and a list with one entry keeps the tab.
            memberManager.getAddressTypes(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // The response payload is expected to be an ArrayList.
                    ArrayList<?> addressTypes = (ArrayList<?>) response.getResponse();
                    if (addressTypes == null) {
                        hideAddresses();
                    } else {
                        if (addressTypes.isEmpty()) {
                            hideAddresses();
                        }
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showCommittees(boolean showCommittees) {
        try {
            // When true, the icon replaces the text label and the header shows the committees
            // title; the click handler is always wired to tab 4.
            if (showCommittees) {
                imgCommittees.setVisibility(View.VISIBLE);
                txtCommettees.setVisibility(View.GONE);
                txtTabDescription.setText(getString(R.string.committees));
            }
            relCommittees.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.handleTabClick(4);

                }
            });

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    @Override
    public void showDependants(boolean showDependants) {
        try {
            // A custom dependants label is applied to both the tab label and the header, whatever
            // the flag is.
            if (getProperties() != null && getProperties().getDependentLabel() != null && !getProperties().getDependentLabel().isEmpty()) {
                txtDependants.setText(getProperties().getDependentLabel());
                txtTabDescription.setText(getProperties().getDependentLabel());
            }
            // When true, the icon replaces the text label; the click handler is always wired to
            // tab 2.
            if (showDependants) {
                imgDependants.setVisibility(View.VISIBLE);
                txtDependants.setVisibility(View.GONE);
            }

            relDependantsTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.handleTabClick(2);
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    @Override
    public void showEducation(boolean showEducation) {
        try {
            // When true, the icon replaces the text label and the header shows the education
            // title; the click handler is always wired to tab 5.
            if (showEducation) {
                imgEducation.setVisibility(View.VISIBLE);
                txtEducation.setVisibility(View.GONE);
                txtTabDescription.setText(getString(R.string.education));
            }
            relEducation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.handleTabClick(5);
                }
            });

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void showMainView() {
        try {
            // Reveals the header that initViews hid; any exception is logged.
            linH1Bg.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    @Override
    public void showMessage(String message) {
        // Shows the message in the info dialog from the base class.
        showInfoDialog(message);
    }

    @Override
    public void showProfile(boolean showProfile) {
        try {
            // Unlike the other tabs, this does not change the header text; the click handler is
            // always wired to tab 1.
            if (showProfile) {
                imgProfile.setVisibility(View.VISIBLE);
                txtPersonal.setVisibility(View.GONE);
            }

            relPersonalTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.handleTabClick(1);
                }
            });

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }


    }

    @Override
    public void showTabClick(int index) {
        // Maps a tab index to its child fragment swap. For example, 3 runs manageAddresses, and
        // any value outside 1 to 5 does nothing because there is no default case.
        switch (index) {

            case 1:
                manageProfile();
                break;
            case 2:
                manageDependants();
                break;
            case 3:
                manageAddresses();
                break;
            case 4:
                manageCommittee();
                break;
            case 5:
                manageEducation();
                break;

        }

    }

    @Override
    public void showTabDescription() {
        // Makes visible the header that hideTabDescription hides.
        txtTabDescription.setVisibility(View.VISIBLE);
    }

    @Override
    public void unSelectAddresses() {
        // The unSelect methods hide only the accent underline and leave selectedTab unchanged.
        viewAddressTab.setVisibility(View.GONE);
    }

    @Override
    public void unSelectCommittee() {
        viewCommittees.setVisibility(View.GONE);

    }

    @Override
    public void unSelectDependants() {
        viewDependantsTab.setVisibility(View.GONE);
    }

    @Override
    public void unSelectEducation() {
        viewEducations.setVisibility(View.GONE);
    }

    @Override
    public void unSelectProfile() {
        viewPerosonalTab.setVisibility(View.GONE);
    }


}
