/*
 * Callbacks the roster presenter drives: redraw one buddy, rerun the search, and show or hide the
 * tag list, besides the inherited base operations.
 */
package com.normevo.whispering.fragments.user.buddiesroaster;

import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.fragments.abstracts.BaseViewOperations;
import com.normevo.whispering.model.chat.BuddyTags;

import java.util.ArrayList;

public interface BuddiesRosterVOps extends BaseViewOperations{
    void updateBuddy(MemberBuddy memberBuddy);

    void search();

    void hideTags();

    void showTags(ArrayList<BuddyTags> tags);
}
