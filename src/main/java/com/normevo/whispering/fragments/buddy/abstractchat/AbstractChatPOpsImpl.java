/*
 * Maps the target of an open chat, held as Object and either a GroupResponse or a BuddyResponse,
 * to the id and type codes that subclasses put into their socket events.
 */
package com.normevo.whispering.fragments.buddy.abstractchat;

import android.content.Context;

import com.normevo.whispering.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.chat.GroupResponse;

/**
 * Base of the presenters of one open chat: tells the chat's id and type (7 a buddy, by the buddy's
 * member id; 8 a group, by its group id) the server knows it by.
 */
public abstract class AbstractChatPOpsImpl extends ChatsAbstractOpsImpl {

    protected static final int CHAT_TYPE_BUDDY = 7;
    protected static final int CHAT_TYPE_GROUP = 8;

    public AbstractChatPOpsImpl(Context context) {
        super(context);
    }

    /**
     * Precondition: a non-null GroupResponse or BuddyResponse; anything else fails at the cast or
     * the call.
     */
    protected int getChatId(Object buddyOrGroup) {
        if (buddyOrGroup instanceof GroupResponse) {
            return ((GroupResponse) buddyOrGroup).getGroupId();
        }
        return ((BuddyResponse) buddyOrGroup).getMemberId();
    }

    /**
     * Unlike getChatId this never throws: null or any object that is not a group counts as a buddy
     * chat.
     */
    protected int getChatType(Object buddyOrGroup) {
        return buddyOrGroup instanceof GroupResponse ? CHAT_TYPE_GROUP : CHAT_TYPE_BUDDY;
    }
}
