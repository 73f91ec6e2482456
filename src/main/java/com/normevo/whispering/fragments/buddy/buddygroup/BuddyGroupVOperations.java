package com.normevo.whispering.fragments.buddy.buddygroup;

import com.normevo.whispering.fragments.abstracts.BaseViewOperations;

import java.util.ArrayList;

/**
 * Lets BuddyGroupPImpl hand over the fetched list. Items are typed Object because groups and
 * buddies can appear together.
 */
public interface BuddyGroupVOperations extends BaseViewOperations {
    public void showGroups(ArrayList<Object> groups);

}
