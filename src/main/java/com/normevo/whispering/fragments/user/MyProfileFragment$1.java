/*
 * On a member-details fetch, hides the fragment's loader; a valid response then stores the member
 * details, loads the views, and requests dependants for that member's id.
 */
package com.normevo.whispering.fragments.user;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.MemberDetails;
import com.normevo.whispering.dao.Response;

class MyProfileFragment$1 implements OnFetchData {

    /**
     * The fragment this callback acts on; it must be assigned before receivedData runs.
     */
    MyProfileFragment fragment;

    @Override
    public void receivedData(Response response) {
        this.fragment.hideLoader();

        if (response.isValid()) {
            this.fragment.setMemberDetails( (MemberDetails) response.getResponse());
            this.fragment.loadViews();
            this.fragment.getDependants(this.fragment.getMember().getMemberId());
        }
    }
}
