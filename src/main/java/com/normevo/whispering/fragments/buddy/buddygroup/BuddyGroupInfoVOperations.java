/*
 * Callbacks through which the group-info screen receives its info text, exit-label visibility and
 * participant count.
 */
package com.normevo.whispering.fragments.buddy.buddygroup;

import com.normevo.whispering.fragments.abstracts.BaseViewOperations;

public interface BuddyGroupInfoVOperations extends BaseViewOperations {
    public void showGroupInfo(String info);
    public void showExitLabel(boolean showLabel);
    public void showGroupCount(String participants);
}
