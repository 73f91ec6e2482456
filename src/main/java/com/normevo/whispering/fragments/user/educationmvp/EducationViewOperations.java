/*
 * View contract for the education screen: loader control from BaseViewOperations plus delivery of
 * the member's school affiliation list.
 */
package com.normevo.whispering.fragments.user.educationmvp;

import com.normevo.whispering.dao.member.model.SchoolAffiliation;
import com.normevo.whispering.fragments.user.committeemvp.BaseViewOperations;

import java.util.ArrayList;

public interface EducationViewOperations extends BaseViewOperations {

    void showEducations(ArrayList<SchoolAffiliation> schoolAffiliations);
}
