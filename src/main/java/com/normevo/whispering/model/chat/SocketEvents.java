/*
 * Request payloads the app writes to the chat socket, one class per kind of request. GetChatEvent
 * holds the three fields every request carries, and each subclass adds only what its action needs,
 * so a serialized subclass holds the base fields plus its own. GeneralChatEvent adds the chat id
 * and chat type and is extended for paging, typing and muting. GroupEvents adds a group id and is
 * extended for participant changes. Every field is set once in a constructor and has no getter, so
 * these objects are only built and handed over for writing.
 */
package com.normevo.whispering.model.chat;

import java.util.ArrayList;

/**
 * Requests written to the chat socket as JSON. Every request names its module (123 chat, 21 tee
 * sheet, 210 activity sheet), the club's validation code and the action asked for.
 */
public class SocketEvents {

    /**
     * Base of every request. No field here or in a subclass has a getter, so reflection is the
     * only way the values leave the object, and renaming a field changes what is written.
     */
    public static class GetChatEvent {
        private int moduleId;
        private String validationCode;
        private int action;

        /**
         * Arguments go straight into fields with no checks, so a null validation code is kept as
         * null.
         */
        public GetChatEvent(int moduleId, String validationCode, int action) {
            this.moduleId = moduleId;
            this.validationCode = validationCode;
            this.action = action;
        }
    }

    /**
     * Adds the id of one invitation to the common fields.
     */
    public static class InvitationEvent extends GetChatEvent {
        private int invitationId;

        public InvitationEvent(int moduleId, String validationCode, int action, int invitationId) {
            super(moduleId, validationCode, action);
            this.invitationId = invitationId;
        }
    }

    public static class InviteBuddy extends GetChatEvent {
        private int memberId;
        /**
         * The list is stored by reference, not copied, so adding to it after construction changes
         * this request too.
         */
        private ArrayList<Integer> tagIds;
        private int privacy;
        private int mode;

        public InviteBuddy(int moduleId, String validationCode, int action, int memberId, ArrayList<Integer> tagIds, int privacy, int mode) {
            super(moduleId, validationCode, action);
            this.memberId = memberId;
            this.tagIds = tagIds;
            this.privacy = privacy;
            this.mode = mode;
        }
    }

    public static class BuddyActions extends GetChatEvent {
        private int buddyId;

        /**
         * Takes buddyId before action, unlike most constructors here, so swapping the two int
         * arguments compiles but sends the wrong values.
         */
        public BuddyActions(int moduleId, String validationCode, int buddyId, int action) {
            super(moduleId, validationCode, action);
            this.buddyId = buddyId;
        }
    }

    public static class UpdateTagEvent extends GetChatEvent {
        private int buddyId;
        private int tagId;
        private boolean active;

        /**
         * Uses the same buddyId-before-action order as BuddyActions, with tagId and active after
         * action.
         */
        public UpdateTagEvent(int moduleId, String validationCode, int buddyId, int action, int tagId, boolean active) {
            super(moduleId, validationCode, action);
            this.buddyId = buddyId;
            this.tagId = tagId;
            this.active = active;
        }
    }

    /**
     * Carries one message. recipientId and groupMsg are stored independently, so nothing here ties
     * the id to a buddy or to a group.
     */
    public static class SendMessage extends GetChatEvent {
        private String message;
        private int recipientId;
        private int messageType;
        private boolean groupMsg;

        public SendMessage(int moduleId, String validationCode, int action, String message, int recipientId, int messageType, boolean groupMsg) {
            super(moduleId, validationCode, action);
            this.message = message;
            this.recipientId = recipientId;
            this.messageType = messageType;
            this.groupMsg = groupMsg;
        }
    }

    /**
     * A request about one chat: id is the buddy's member id (chatType 7) or the group id (8).
     */
    public static class GeneralChatEvent extends GetChatEvent {
        private int id;
        private int chatType;

        public GeneralChatEvent(int moduleId, String validationCode, int action, int id, int chatType) {
            super(moduleId, validationCode, action);
            this.id = id;
            this.chatType = chatType;
        }
    }

    /**
     * One page of a chat's history: the messages older than lastMessageId (0 for the newest).
     */
    public static class GetMessages extends GeneralChatEvent {
        private int lastMessageId;

        public GetMessages(int moduleId, String validationCode, int action, int id, int chatType, int lastMessageId) {
            super(moduleId, validationCode, action, id, chatType);
            this.lastMessageId = lastMessageId;
        }
    }

    /**
     * Typing started (typing true) or stopped in one chat.
     */
    public static class TypingEvent extends GeneralChatEvent {
        private boolean typing;

        public TypingEvent(int moduleId, String validationCode, int action, int id, int chatType, boolean typing) {
            super(moduleId, validationCode, action, id, chatType);
            this.typing = typing;
        }
    }

    public static class DeleteMessages extends GetChatEvent {
        /**
         * The ids are held by reference, as with the other lists here, and an empty list is stored
         * as it is.
         */
        private ArrayList<Integer> messageIds;
        private int status;

        public DeleteMessages(int moduleId, String validationCode, int action, ArrayList<Integer> messageIds, int status) {
            super(moduleId, validationCode, action);
            this.messageIds = messageIds;
            this.status = status;
        }
    }

    /**
     * Has no group id, unlike the other group requests, which all carry one.
     */
    public static class AddGroupEvent extends GetChatEvent {
        private String groupName;
        private ArrayList<Integer> memberIds;
        private String groupPicture;
        private boolean adminGroup;

        public AddGroupEvent(int moduleId, String validationCode, int action, String groupName, ArrayList<Integer> memberIds, String groupPicture, boolean adminGroup) {
            super(moduleId, validationCode, action);
            this.groupName = groupName;
            this.memberIds = memberIds;
            this.groupPicture = groupPicture;
            this.adminGroup = adminGroup;
        }
    }

    /**
     * Sends the name and the picture together in one request for the group given by groupId.
     */
    public static class UpdateGroupName extends GetChatEvent {
        private int groupId;
        private String groupName;
        private String groupPicture;

        public UpdateGroupName(int moduleId, String validationCode, int action, int groupId, String groupName, String groupPicture) {
            super(moduleId, validationCode, action);
            this.groupId = groupId;
            this.groupName = groupName;
            this.groupPicture = groupPicture;
        }
    }

    /**
     * Base of the requests about an existing group; subclasses add the participant or participants
     * concerned.
     */
    public static class GroupEvents extends GetChatEvent {
        private int groupId;

        public GroupEvents(int moduleId, String validationCode, int action, int groupId) {
            super(moduleId, validationCode, action);
            this.groupId = groupId;
        }
    }

    public static class RemoveParticipant extends GroupEvents {
        private int groupRecipientId;

        public RemoveParticipant(int moduleId, String validationCode, int action, int groupId, int groupRecipientId) {
            super(moduleId, validationCode, action, groupId);
            this.groupRecipientId = groupRecipientId;
        }
    }

    /**
     * Members to add, kept by reference like every list in these requests.
     */
    public static class AddParticipants extends GroupEvents {
        private ArrayList<Integer> memberIds;

        public AddParticipants(int moduleId, String validationCode, int action, int groupId, ArrayList<Integer> memberIds) {
            super(moduleId, validationCode, action, groupId);
            this.memberIds = memberIds;
        }
    }

    public static class ToggleMuteGeneral extends GeneralChatEvent {
        /**
         * The notify flag sent with a mute toggle for the chat given by id and chatType.
         */
        private boolean notify;

        public ToggleMuteGeneral(int moduleId, String validationCode, int action, int id, int chatType, boolean notify) {
            super(moduleId, validationCode, action, id, chatType);
            this.notify = notify;
        }
    }

    /**
     * Adds nothing to the common fields, so the module id, validation code and action alone make
     * up the request.
     */
    public static class LoadedOnSheet extends GetChatEvent {
        public LoadedOnSheet(int moduleId, String validationCode, int action) {
            super(moduleId, validationCode, action);
        }
    }
}
