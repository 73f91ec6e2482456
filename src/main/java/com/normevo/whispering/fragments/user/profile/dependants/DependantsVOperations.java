/*
 * Callbacks through which DependantsPImpl hands loaded dependants to a view, removes a deleted
 * one, or reports that there are none.
 */
package com.normevo.whispering.fragments.user.profile.dependants;

import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.fragments.abstracts.BaseViewOperations;

import java.util.ArrayList;

public interface DependantsVOperations extends BaseViewOperations {

    void showDependants(ArrayList<Member> memberList);

    void removeMember(Member member);

    void hideDependants();
}
