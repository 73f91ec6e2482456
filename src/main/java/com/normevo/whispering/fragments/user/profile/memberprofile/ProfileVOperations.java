/*
 * Callbacks the profile presenter calls on its screen: lists to fill the lookup pickers, the
 * member to display or edit, switches for the edit action, and a request to reload the member.
 */
package com.normevo.whispering.fragments.user.profile.memberprofile;

import com.normevo.whispering.coredata.MemberDetails;
import com.normevo.whispering.dao.lookup.MaritalStatus;
import com.normevo.whispering.fragments.abstracts.BaseViewOperations;
import com.normevo.whispering.model.Employer;
import com.normevo.whispering.model.MemberPart;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.model.Occupation;

import java.util.ArrayList;

public interface ProfileVOperations extends BaseViewOperations {

    /**
     * Paired with enableEditProfile around the employer lookup; editing stays disabled if that
     * lookup fails.
     */
    void disableEditProfile();
    void loadEmployers(ArrayList<Employer> employers);

    /**
     * Receives the full cached list, with the newly added employer first.
     */
    void showNewEmployerAdded(ArrayList<Employer> employers);

    void enableEditProfile();

    void loadGenders(ArrayList<MemberPart> genders);

    void loadPrefixes(ArrayList<MemberPart> prefixes);

    void loadSuffixes(ArrayList<MemberPart> suffixes);

    void loadMaritalStatus(ArrayList<MaritalStatus> maritalStatuses);

    void loadOccupations(ArrayList<Occupation> occupations);

    void hideAllViews();

    void showNewOccupationAdded(ArrayList<Occupation> occupations);

    void showEditProfile(MemberDetails member, MemberProfileProperties profileProperties);

    void showMember(MemberDetails member, MemberProfileProperties profileProperties);

    /**
     * Called when a REFRESH web socket event arrives; the view decides how to fetch the member
     * again.
     */
    void loadMemberInfo();
}
