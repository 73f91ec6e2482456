/*
 * Lets list code render groups and buddies alike by converting each row to BuddyGroupsInfo.
 */
package com.normevo.whispering.dao.buddy;

/**
 * A row of the buddies-and-groups list: a group or a single buddy, shown through one displayable
 * form.
 */
public interface IBuddyGroup {
    BuddyGroupsInfo convertToDisplayable();
}
