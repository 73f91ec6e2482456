/*
 * Declares the view calls that ProfilePresenterImpl makes to drive the profile screen. Through
 * them it shows or hides each tab, marks one tab selected, toggles the tab description and hands
 * over the loaded MemberProfileProperties.
 */
package com.normevo.whispering.fragments.user.profile;

import com.normevo.whispering.fragments.abstracts.BaseViewOperations;
import com.normevo.whispering.model.MemberProfileProperties;

public interface ProfileBaseViewOperations extends BaseViewOperations {
    /**
     * isLongTitle is true when the presenter counts three or more optional tabs as visible.
     */
    void showProfile(boolean isLongTitle);

    void showDependants(boolean isLongTitle);

    void showAddresses(boolean isLongTitle);

    void showCommittees(boolean isLongTitle);

    void showEducation(boolean isLongTitle);

    void selectProfile();

    void selectDependants();

    void selectAddresses();

    void selectCommittee();

    void selectEduction();

    void unSelectProfile();

    void unSelectDependants();

    void unSelectAddresses();

    void unSelectCommittee();

    void unSelectEducation();

    /**
     * selType is the tab number the presenter uses: 1 profile, 2 dependants, 3 addresses, 4
     * committees, 5 education.
     */
    void showTabClick(int selType);

    void showMainView();

    void showTabDescription();

    void hideTabDescription();

    void hideDependants();

    void hideAddresses();

    void hideCommittees();

    void hideEducation();

    void hideAllViews();

    void loadMemberProperties(MemberProfileProperties profileProperties);
}
