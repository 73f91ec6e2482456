package com.normevo.whispering.dao.chat;

import com.normevo.whispering.model.chat.MessageResponse;

import java.util.List;

/**
 * Local message store; ownerId and rid scope most queries to one conversation for one user.
 */
public interface MessagesDao {
    void insertMessage(MessageResponse logs);

    void insertAllMessages(List<MessageResponse> allLogs);

    List<MessageResponse> findAllMessages();

    void deleteBuddyChatHistoryLocally(int ownerId, int buddyId, boolean fromMessage, int clientId);

    List<MessageResponse> getAllMessageHistory(int ownerId, int rid, boolean IS_GROUP, int type);

    /**
     * limit caps how many history rows are returned, where getAllMessageHistory has no cap.
     */
    List<MessageResponse> getMessagesHistory(int ownerId, int rid, boolean IS_GROUP, int type, int limit);

    List<MessageResponse> getAllDeletedMessagesForMe(int rid, int ownerId);

    /**
     * IS_GROUP is an int here but a boolean in the history queries.
     */
    void markDeleteLocally(int ownerId, int rid, int IS_GROUP, int type);

    void updateMessage(MessageResponse messageResponse);

    void deleteAll();

    void deleteGroupHistoryLocally(int groupId);
}
