/*
 * View contract for the committee screen: loader control plus delivery of the fetched committee
 * list.
 */
package com.normevo.whispering.fragments.user.committeemvp;

import com.normevo.whispering.dao.member.model.Committee;

import java.util.ArrayList;

public interface CommitteeViewOperations extends  BaseViewOperations{

    void showCommittees(ArrayList<Committee> committee);
}
