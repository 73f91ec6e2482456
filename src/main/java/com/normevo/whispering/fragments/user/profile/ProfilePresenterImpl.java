/*
 * Loads a member's profile settings and decides which profile tabs the view shows and which one is
 * selected. A fetch through MemberManager shows loaders, then on a valid reply shows the main
 * view, passes the properties to the view and runs manageProperties. manageProperties shows or
 * hides the optional tabs, picks long or short titles and selects the profile tab. handleTabClick
 * then moves the selection between tabs. Both methods share selectedType, which remembers the tab
 * that is currently selected.
 */
package com.normevo.whispering.fragments.user.profile;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.lookup.LookUpManager;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.model.MemberProfileProperties;

public class ProfilePresenterImpl {
    /**
     * Starts at 0, so the first click on any tab from 1 to 5 takes effect; manageProperties resets
     * it to 1.
     */
    private int selectedType;
    private final MemberManager memberManager;
    private final LookUpManager lookUpManager;
    private ProfileBaseViewOperations viewOperations;
    private Context context;
    /**
     * Last properties received from a successful fetch.
     */
    private MemberProfileProperties profileProperties;

    public ProfilePresenterImpl(Context context, ProfileBaseViewOperations viewOperations, MemberManager memberManager, LookUpManager lookUpManager) {
        this.context = context;
        this.viewOperations = viewOperations;
        this.memberManager = memberManager;
        this.lookUpManager = lookUpManager;
    }

    /**
     * The roster flag only changes which member type constant is sent; the reply is handled the
     * same way in both cases.
     */
    private void getMemberProperties(boolean isRoasterInvocation, int memberId) {
        viewOperations.showLoaders();
        int memberType = isRoasterInvocation ? Constants.MEMBER_ROASTER : Constants.MEMBER_PROFILE;
        memberManager.getMemberSettings(memberId, memberType, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Loaders are hidden before the result is checked, so they go away on both success
                // and failure.
                viewOperations.hideLoaders();
                // A reply must be valid and carry a payload; otherwise the user sees a message and
                // every view is hidden.
                if (response.isValid() && response.getResponse() != null) {
                    // The main view is shown and the properties are loaded into it before
                    // manageProperties adjusts the tabs, so tab visibility is applied on top of
                    // the filled view.
                    viewOperations.showMainView();
                    profileProperties = (MemberProfileProperties) response.getResponse();
                    viewOperations.loadMemberProperties(profileProperties);
                    manageProperties(profileProperties);
                } else {
                    viewOperations.showMessage("Unable to load properties");
                    viewOperations.hideAllViews();
                }
            }
        });
    }

    /**
     * Fetches the member's own profile settings (roster flag false).
     */
    public void getMemberProfileProperties(int memberId) {
        getMemberProperties(false, memberId);
    }

    /**
     * Same fetch, with the roster member type sent instead.
     */
    public void getMemberProfilePropertiesRoster(int memberId) {
        getMemberProperties(true, memberId);
    }

    public void handleTabClick(int type) {
        // A click on the tab that is already selected does nothing. A type outside 1 to 5 still
        // updates selectedType but makes no view call.
        if (selectedType != type) {
            selectedType = type;
            // 1 profile, 2 dependants, 3 addresses, 4 committees, 5 education
            switch (type) {
                case 1:
                    viewOperations.selectProfile();
                    viewOperations.unSelectDependants();
                    viewOperations.unSelectAddresses();
                    viewOperations.unSelectCommittee();
                    viewOperations.unSelectEducation();
                    // The tab's content is shown only after the selection state of all five tabs
                    // has been set.
                    viewOperations.showTabClick(1);
                    break;
                case 2:
                    viewOperations.unSelectProfile();
                    viewOperations.selectDependants();
                    viewOperations.unSelectAddresses();
                    viewOperations.unSelectCommittee();
                    viewOperations.unSelectEducation();
                    viewOperations.showTabClick(2);
                    break;

                case 3:
                    viewOperations.unSelectProfile();
                    viewOperations.unSelectDependants();
                    viewOperations.selectAddresses();
                    viewOperations.unSelectCommittee();
                    viewOperations.unSelectEducation();
                    viewOperations.showTabClick(3);
                    break;

                case 4:
                    viewOperations.unSelectProfile();
                    viewOperations.unSelectDependants();
                    viewOperations.unSelectAddresses();
                    viewOperations.selectCommittee();
                    viewOperations.unSelectEducation();
                    viewOperations.showTabClick(4);
                    break;

                case 5:
                    viewOperations.unSelectProfile();
                    viewOperations.unSelectDependants();
                    viewOperations.unSelectAddresses();
                    viewOperations.unSelectCommittee();
                    viewOperations.selectEduction();
                    viewOperations.showTabClick(5);
                    break;
            }
        }
    }

    public void manageProperties(MemberProfileProperties memberProperties) {

        // Counts the optional tabs that will be visible; the profile tab is always shown and is
        // not counted. Example: dependents true, address true, committee false, education true
        // gives 3.
        int tabCount = (memberProperties.isShowDependents()) ? 1 : 0;
        tabCount = memberProperties.isShowAddress() ? tabCount + 1 : tabCount;
        tabCount = memberProperties.isShowMemberCommittee() ? tabCount + 1 : tabCount;
        tabCount = memberProperties.isShowMemberEducation() ? tabCount + 1 : tabCount;

        // Three or four optional tabs give long titles. With the example count of 3 the flag is
        // true and the description is shown; a count of 2 keeps short titles and leaves the
        // description hidden.
        boolean showLongTitle = tabCount >= 3;
        // Hiding first resets the description on every call, so a reload with fewer tabs does not
        // leave it visible.
        viewOperations.hideTabDescription();
        if (showLongTitle)
            viewOperations.showTabDescription();

        // The profile tab is always shown, only its title length varies.
        if (showLongTitle)
            viewOperations.showProfile(true);
        else
            viewOperations.showProfile(false);

        // Each optional tab is either shown with the shared title length or hidden, depending on
        // its own flag.
        if (memberProperties.isShowDependents()) {
            if (showLongTitle)
                viewOperations.showDependants(true);
            else
                viewOperations.showDependants(false);
        } else {
            viewOperations.hideDependants();
        }

        if (memberProperties.isShowAddress()) {
            if (showLongTitle)
                viewOperations.showAddresses(true);
            else
                viewOperations.showAddresses(false);
        } else {
            viewOperations.hideAddresses();
        }

        if (memberProperties.isShowMemberCommittee()) {
            if (showLongTitle)
                viewOperations.showCommittees(true);
            else
                viewOperations.showCommittees(false);
        } else {
            viewOperations.hideCommittees();
        }

        if (memberProperties.isShowMemberEducation()) {
            if (showLongTitle)
                viewOperations.showEducation(true);
            else
                viewOperations.showEducation(false);
        } else {
            viewOperations.hideEducation();
        }

        //initially Profile should be selected
        selectedType = 1;
        // Marks the profile tab selected and shows its content; because selectedType is now 1, a
        // later click on the profile tab is ignored.
        viewOperations.selectProfile();
        viewOperations.showTabClick(1);

    }
}
