/*
 * View side of the open checks screen, called by CheckPOpsImpl to display fetched checks or the
 * empty state.
 */
package com.normevo.whispering.newdesign.front.check;

import com.normevo.whispering.fragments.abstracts.BaseViewOperations;
import com.normevo.whispering.model.newdesign.openchecks.MemberCheck;

import java.util.ArrayList;

public interface CheckVOps extends BaseViewOperations {
    void showMemberChecks(ArrayList<MemberCheck> memberChecks);

    void showEmptyView();
}
