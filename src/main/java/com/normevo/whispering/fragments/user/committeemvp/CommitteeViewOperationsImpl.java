/*
 * Presenter that asks MemberManager for a member's committees and drives the view through
 * CommitteeViewOperations. loadCommittees shows the loader first. The OnFetchData callback hides
 * it whatever the result, then passes the list to showCommittees only when the response reports
 * itself valid.
 */
package com.normevo.whispering.fragments.user.committeemvp;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.member.model.Committee;

import java.util.ArrayList;

public class CommitteeViewOperationsImpl {

    CommitteeViewOperations committeeViewOperations;
    MemberManager memberManager;

    public CommitteeViewOperationsImpl(CommitteeViewOperations committeeViewOperations,MemberManager memberManager) {
        this.committeeViewOperations=committeeViewOperations;
        this.memberManager=memberManager;
    }

    public void loadCommittees(int memberId) {
        committeeViewOperations.showLoader();
        memberManager.getMemberCommittees(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response data) {
                // The loader is hidden before the validity check so that an invalid response still
                // clears it.
                committeeViewOperations.hideLoader();
                if(data.isValid()){
              // The payload is cast to ArrayList<Committee>, and the view ignores a null list.
              committeeViewOperations.showCommittees((ArrayList<Committee>)data.getResponse());
                }
            }
        });
    }
}
