/*
 * Declares what a recent-chats screen offers the code driving it: showing or hiding the chat list,
 * separate friend and group pickers for a chosen RecentMessage, a typing indicator fed by a
 * SocketResponse, and a count image.
 */
package com.normevo.whispering.fragments.buddy.recentchats;

import com.normevo.whispering.fragments.abstracts.BaseViewOperations;
import com.normevo.whispering.model.chat.RecentMessage;
import com.normevo.whispering.model.chat.SocketResponse;

import java.util.ArrayList;

public interface RecentChatVOps extends BaseViewOperations {

    void showRecentChats(ArrayList<RecentMessage> recentMessages);

    void hideRecentChats();

    void showFriendPicker(RecentMessage recentMessage);

    void showGroupPicker(RecentMessage recentMessage);

    void hideAllPickers();

    void hideFriendPicker();

    void hideGroupPicker();

    void showTyping(SocketResponse socketResponse);

    void showRecentCountImage(int recentCount);
}
