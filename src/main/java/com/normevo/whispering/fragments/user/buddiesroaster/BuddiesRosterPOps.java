/*
 * Presenter actions for the roster: load buddy tags and act on one buddy.
 */
package com.normevo.whispering.fragments.user.buddiesroaster;

import com.normevo.whispering.coredata.MemberBuddy;

public interface BuddiesRosterPOps {
    void getBuddyTags();

    void manageBuddy(MemberBuddy memberBuddy, int privacy, int mode);
}
