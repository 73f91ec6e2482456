/*
 * Sits between DependantsFragment and MemberManager: it asks the manager to load or delete
 * dependants and turns each asynchronous Response into calls on the DependantsVOperations view.
 * Both requests show loaders first, and each callback hides them before acting on the result.
 */
package com.normevo.whispering.fragments.user.profile.dependants;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class DependantsPImpl {

    private final DependantsVOperations vOperations;
    private final MemberManager memberManager;
    private final Context context;


    public DependantsPImpl(Context context, DependantsVOperations memberView, MemberManager memberManager) {
        this.context = context;
        this.vOperations = memberView;
        this.memberManager = memberManager;
    }


    public void deleteDependant(final Member member) {
        try {
            vOperations.showLoaders();
            // On a valid response the row is removed and any non-null message is shown. The catch
            // covers only exceptions thrown while starting the request, not the later callback.
            memberManager.deleteDependant(member, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // An invalid response leaves the list unchanged and shows the server's message.
                    vOperations.hideLoaders();
                    if (response.isValid()) {
                        vOperations.removeMember(member);
                        if (response.getResponseMessage() != null) {
                            vOperations.showMessage(response.getResponseMessage());
                        }
                    } else {
                        vOperations.showMessage(response.getResponseMessage());
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
           vOperations.hideLoaders();
        }
    }


    public void getMemberDependants(int memberId,boolean isFromRoster) {
        vOperations.showLoaders();
        // The call type is MEMBER_PROFILE unless the view came from a roster, in which case it is
        // MEMBER_ROASTER. It is passed to loadDependents with the member id.
        int callType=Constants.MEMBER_PROFILE;
        if(isFromRoster){
            callType=Constants.MEMBER_ROASTER;
        }
        memberManager.loadDependents(memberId,callType,new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                vOperations.hideLoaders();
                // An invalid response only hides the loaders. A valid one with a null or empty
                // list goes to hideDependants instead of showDependants.
                if (response.isValid()) {
                    ArrayList<Member> memberList = (ArrayList<Member>) response.getResponse();
                    if (memberList != null && !memberList.isEmpty()) {
                        vOperations.showDependants(memberList);
                    } else {
                        vOperations.hideDependants();
                    }
                }
            }
        });

    }

}
