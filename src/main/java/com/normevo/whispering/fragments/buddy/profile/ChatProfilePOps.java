/*
 * Operations the chat profile view calls on: loading a buddy or group profile, relationship and
 * membership changes keyed by a RecentMessage, removing a participant, renaming a group, toggling
 * a buddy tag, and turning a picked media object into a File. The isGroup flag of handleProfile
 * says which kind of profile object is passed.
 */
package com.normevo.whispering.fragments.buddy.profile;

import com.normevo.whispering.model.chat.BuddyTags;
import com.normevo.whispering.model.chat.GroupResponse;
import com.normevo.whispering.model.chat.RecentMessage;

import java.io.File;

public interface ChatProfilePOps {
    void handleProfile(Object profile, boolean isGroup);

    void block(RecentMessage chatMessage);

    void unBlock(RecentMessage chatMessage);

    void unFriend(RecentMessage chatMessage);

    void deleteGroup(RecentMessage chatMessage);

    void leaveGroup(RecentMessage chatMessage);

    void removeGroupMember(int groupId, int groupRecipientId);

    void changeGroupName(GroupResponse groupResponse,String groupName,String groupPicture);

    void updateTag(BuddyTags buddyTags, int buddyId);

    File getFile(Object mediaFile, int method);
}
