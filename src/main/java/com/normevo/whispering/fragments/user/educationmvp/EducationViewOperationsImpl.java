/*
 * Presenter that asks MemberManager for a member's education entries and drives the view through
 * EducationViewOperations. loadEducations shows the loader first. The OnFetchData callback hides
 * it whatever the outcome and forwards the list to showEducations only when the response reports
 * itself valid.
 */
package com.normevo.whispering.fragments.user.educationmvp;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.member.model.SchoolAffiliation;

import java.util.ArrayList;

public class EducationViewOperationsImpl {

    EducationViewOperations educationViewOperations;
    MemberManager memberManager;

    public EducationViewOperationsImpl(EducationViewOperations committeeViewOperations, MemberManager memberManager) {
        this.educationViewOperations =committeeViewOperations;
        this.memberManager=memberManager;
    }

    public void loadEducations(int memberId) {
        educationViewOperations.showLoader();
        memberManager.getMemberEducations(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response data) {
                // The loader is hidden before the validity check so that an invalid response still
                // clears it.
                educationViewOperations.hideLoader();
                if(data.isValid()){
                    // The payload is cast to ArrayList<SchoolAffiliation>, and the view skips a
                    // null list.
                    educationViewOperations.showEducations((ArrayList<SchoolAffiliation>)data.getResponse());
                }
            }
        });
    }
}
