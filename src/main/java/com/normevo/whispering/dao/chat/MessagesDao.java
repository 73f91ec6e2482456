package com.normevo.whispering.dao.chat;

import com.normevo.whispering.model.chat.MessageResponse;

import java.util.List;

/**
 * Local message store; the client (conversationId) and the logged-in member scope most queries.
 */
public interface MessagesDao {
    void insertMessage(MessageResponse logs);

    void insertAllMessages(List<MessageResponse> allLogs);

    List<MessageResponse> findAllMessages();

    void deleteBuddyChatHistoryLocally(int conversationId, int userid, boolean groupMsg, int friendId);

    List<MessageResponse> getAllMessageHistory(int loginMemberId, int toFriendId, boolean isGroupMsg, int conversationId);

    /**
     * Only the rows older than lastMessageId, where getAllMessageHistory returns them all.
     */
    List<MessageResponse> getMessagesHistory(int userid, int conversationId, boolean groupMsg, int friendId, int lastMessageId);

    List<MessageResponse> getAllDeletedMessagesForMe(int conversationId, int loginMemberId);

    void markDeleteLocally(int status, int conversationId, int loginMemberId, int messageId);

    void updateMessage(MessageResponse messageResponse);

    void deleteAll();

    void deleteGroupHistoryLocally(int groupId);
}
