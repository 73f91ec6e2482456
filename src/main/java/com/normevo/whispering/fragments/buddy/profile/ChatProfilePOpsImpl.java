/*
 * Loads and edits a buddy's or a group's profile for a ChatProfileVOps view, through MemberManager
 * callbacks and web socket events. handleProfile picks the path: a GroupResponse is shown at once
 * and a participant-list request is sent; any other object is treated as a BuddyResponse, and two
 * fetches run, one for roster settings and then member details, and one for the friend's tags and
 * common groups. Socket replies come in through onMessageEvent on the main thread, and
 * handleBuddyActions applies them using state left by earlier calls: groupResponse,
 * groupRecipients and groupRecipientId. Exceptions are logged, not rethrown.
 */
package com.normevo.whispering.fragments.buddy.profile;

import android.content.Context;

import com.iceteck.silicompressorr.SiliCompressor;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.MemberDetails;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.fragments.buddy.buddies.BuddiesPOpsImpl;
import com.normevo.whispering.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.model.chat.BuddyInfo;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.chat.BuddyTags;
import com.normevo.whispering.model.chat.GroupRecipient;
import com.normevo.whispering.model.chat.GroupResponse;
import com.normevo.whispering.model.chat.RecentMessage;
import com.normevo.whispering.model.chat.SocketEvents;
import com.normevo.whispering.model.chat.SocketResponse;
import com.normevo.whispering.model.member.ChatConfigurations;
import com.normevo.whispering.utils.NorthstarJSON;
import com.normevo.whispering.utils.Utilities;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatProfilePOpsImpl extends ChatsAbstractOpsImpl implements ChatProfilePOps {
    /**
     * The view that every result and loader change is pushed to.
     */
    private final ChatProfileVOps vOps;
    private final MemberManager memberManager;
    /**
     * Set by handleProfile for a group; the replies to action codes 4002 and 4004 read it, so they
     * rely on a group profile having been loaded first.
     */
    GroupResponse groupResponse;
    /**
     * Set by handleProfile for a buddy; getInfo reads its buddy id.
     */
    BuddyResponse buddyResponse;
    private boolean isGroup;
    /**
     * Compared with the group's creator id to decide whether the creator line reads "You" and
     * admin controls appear.
     */
    private final int memberId;
    private BuddyInfo buddyInfo;
    private MemberDetails memberDetails;
    private MemberProfileProperties memberRoasterProperties;
    /**
     * The participant last asked to be removed; a 4005 reply is matched against it.
     */
    private int groupRecipientId;
    /**
     * The last non-empty participant list from a 4004 reply; indexes given to updateMembers point
     * into this list.
     */
    private ArrayList<GroupRecipient> groupRecipients;
    /**
     * Result of the last getFile call, returned again when a later call gets no ChosenImage (null
     * before any image).
     */
    private File file;
    private String filePath = "";
    private String extension = "";

    /**
     * May be null; handleProfile then treats admin groups as not allowed.
     */
    ChatConfigurations chatConfigurations;

    public ChatProfilePOpsImpl(Context fContext, ChatProfileVOps iView, int iId, ChatConfigurations chatConfigurations) {
        super(fContext);
        this.vOps = iView;
        this.memberManager = new MemberManager(fContext);
        this.memberId = iId;
        this.chatConfigurations = chatConfigurations;
    }

    /**
     * Requires buddyResponse, so it is called only from the buddy branch of handleProfile. On a
     * valid reply it stores the BuddyInfo and, unless the profile is a group, shows its tags and
     * common groups; an invalid reply only hides the loaders.
     */
    private void getInfo() {
        try {
            vOps.showLoaders();
            MemberManager memberManager = new MemberManager(context);
            memberManager.getFriendInfo(buddyResponse.getBuddyId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOps.hideLoaders();
                    if (response.isValid()) {
                        setBuddyInfo((BuddyInfo) response.getResponse());
                        if (getBuddyInfo() != null) {
                            if (!isGroup()) {
                                vOps.showTagsInfo(getBuddyInfo().getBuddyTags());
                                vOps.showFriendGroups(getBuddyInfo().getCommonGroups());
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Dispatches a parsed socket reply by action code; any code not listed is ignored, and a null
     * reply does nothing.
     */
    private void handleBuddyActions(SocketResponse socketResponse) {
        if (socketResponse != null) {
            try {
                switch (socketResponse.getAction()) {
                    // 2007 is the code updateTag sends, so a tag change asks the view to refresh.
                    case 2007:
                        vOps.updateChange();
                        break;
                    // 4002 is the code changeGroupName sends. Only the name and picture are copied
                    // onto the held group, and handleProfile then redraws it and re-requests the
                    // participants.
                    case 4002:

                        GroupResponse groupResponse = (GroupResponse) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), GroupResponse.class);
                        this.groupResponse.setGroupName(groupResponse.getGroupName());
                        this.groupResponse.setGroupPicture(groupResponse.getGroupPicture());
                        handleProfile(this.groupResponse, true);
                        break;
                    // An empty or unparsable participant list hides the group section instead of
                    // showing participants.
                    case 4004:

                        ArrayList<GroupRecipient> recipients = (ArrayList<GroupRecipient>) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), GroupRecipient.class);
                        if (recipients != null && !recipients.isEmpty()) {
                            this.groupRecipients = recipients;
                            vOps.showGroupParticipants(recipients);
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("Created by: ");
                            // For example, with createdBy 17 and memberId 17 the text is "Created
                            // by: You" and delete and admin controls appear. Otherwise the first
                            // recipient whose id is 17 gives the name, and with no match the text
                            // stays "Created by: ".
                            if (this.groupResponse != null && this.groupResponse.getCreatedBy() == memberId) {
                                stringBuilder.append("You");
                                vOps.showDeleteGroup();
                                vOps.showAdminControl();
                            } else {
                                for (GroupRecipient recipient : recipients) {
                                    if (recipient.getRecipientId() == this.groupResponse.getCreatedBy()) {
                                        stringBuilder.append(recipient.getRecipientName());
                                        break;
                                    }
                                }
                            }
                            vOps.showGroupCreatedBy(stringBuilder.toString());
                        } else {
                            vOps.hideGroupsInfo();
                        }
                        break;
                    // Reports the index of every participant whose id equals the one
                    // removeGroupMember stored; the held list itself is not changed here.
                    case 4005:
                        if (this.groupRecipients != null && !this.groupRecipients.isEmpty()) {
                            for (int groupRecIndex = 0; groupRecIndex < this.groupRecipients.size(); groupRecIndex++) {
                                if (groupRecipientId == this.groupRecipients.get(groupRecIndex).getGroupRecipientId()) {
                                    vOps.updateMembers(groupRecIndex);
                                }
                            }
                        }
                        break;
                }
            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }
        }
    }

    /**
     * block, deleteGroup, leaveGroup, unBlock and unFriend pass straight to ChatsAbstractOpsImpl.
     */
    @Override
    public void block(RecentMessage chatMessage) {
        super.block(chatMessage);
    }

    /**
     * Does nothing for a null group. The view is not changed here; the new name and picture appear
     * only when the 4002 reply reaches handleBuddyActions.
     */
    @Override
    public void changeGroupName(GroupResponse groupResponse, String groupName, String groupPicture) {
        if (groupResponse != null)
            try {
                SocketEvents.UpdateGroupName groupEvents = new SocketEvents.UpdateGroupName(123, Configuration.getInstance().getClient().getValidationCode(), 4002, groupResponse.getGroupId(), groupName, groupPicture);
                sendEvent(groupEvents);
            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }
    }

    @Override
    public void deleteGroup(RecentMessage chatMessage) {
        super.deleteGroup(chatMessage);
    }

    public BuddyInfo getBuddyInfo() {
        return buddyInfo;
    }

    /**
     * Returns the file field rather than a local, so a null or non-ChosenImage argument yields
     * whatever an earlier call produced.
     */
    @Override
    public File getFile(Object mediaFile, int method) {
        try {
            // Only ChosenImage media is handled; it is compressed into its own parent directory before the
            // file is built with the given method.
            if (mediaFile != null && mediaFile instanceof ChosenImage) {
                ChosenImage mediaFile1 = (ChosenImage) mediaFile;
                File mediaPath = new File(mediaFile1.getFilePathOriginal()).getParentFile();
                // The returned path names the compressed copy, which Utilities.getFile then turns
                // into a File with the original extension.
                filePath = SiliCompressor.with(context).compress(mediaFile1.getFilePathOriginal(), mediaPath, false);
                extension = mediaFile1.getExtension();
                file = Utilities.getFile(filePath, extension, method);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
        return file;
    }

    public MemberDetails getMemberDetails() {
        return memberDetails;
    }

    /**
     * Contact info is shown only when both the member details and memberRoasterProperties are
     * present; otherwise, or on an invalid reply, the contact section is hidden, and an invalid
     * reply also shows a message.
     */
    public void getMemberInfo(int memberId) {
        try {
            vOps.showLoaders();
            getMemberManager().getMember(memberId, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOps.hideLoaders();
                    if (response.isValid()) {
                        setMemberDetails((MemberDetails) response.getResponse());
                        if (getMemberDetails() != null && memberRoasterProperties != null) {
                            vOps.showFriendInfo((MemberDetails) response.getResponse(), memberRoasterProperties);
                        } else {
                            vOps.hideContactInfo();
                        }
                    } else {
                        vOps.showMessage("Unable to get member info");
                        vOps.hideContactInfo();
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public MemberManager getMemberManager() {
        return memberManager;
    }

    /**
     * First half of a two-step chain: roster settings are fetched first, and only a non-null
     * result leads to getMemberInfo for the same member. memberId is final because the anonymous
     * callback captures it. An invalid reply hides the loaders and nothing else.
     */
    public void getMemberRoasterProperties(final int memberId) {
        try {
            vOps.showLoaders();
            getMemberManager().getMemberSettings(memberId, Constants.MEMBER_ROASTER_LIST,
                    new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            vOps.hideLoaders();
                            if (response.isValid()) {
                                memberRoasterProperties = (MemberProfileProperties) response.getResponse();
                                if (memberRoasterProperties != null) {
                                    getMemberInfo(memberId);
                                } else {
                                    vOps.hideContactInfo();
                                }
                            }
                        }
                    });
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * setGroup runs first so that getInfo's callback sees the right flag. Any object that is not a
     * GroupResponse is cast to BuddyResponse, so another type fails the cast and is only logged.
     */
    @Override
    public void handleProfile(Object objBean, boolean fIsGroup) {
        try {
            setGroup(fIsGroup);
            if (objBean instanceof GroupResponse) {
                groupResponse = (GroupResponse) objBean;
                vOps.hideTags();
                // Group info is hidden until the participant reply arrives, and that reply either
                // shows participants or keeps it hidden.
                vOps.hideGroupsInfo();
                vOps.setGroupEvents();
                vOps.showGroupsInfo(groupResponse);
                removeGroupMember(this.groupResponse.getGroupId());
                vOps.showAdminStatus(groupResponse.isAdminGroup());
                // The admin-group check shows only when all three hold: the configuration exists
                // and allows admin groups, the signed-in member is an employee, and this group is
                // an admin group; any false value hides it.
                if((chatConfigurations!=null && chatConfigurations.isAllowAdminGroup()) && Configuration.getInstance().getMember().isEmployee() && groupResponse.isAdminGroup()){
                    vOps.showAdminGroupCheck();
                }else {
                    vOps.hideAdminGroupCheck();
                }
            } else {
                buddyResponse = (BuddyResponse) objBean;
                vOps.setBuddyEvents();
                // The roster and member chain and getInfo run independently, each showing and
                // hiding the loaders itself.
                getMemberRoasterProperties(buddyResponse.getMemberId());
                vOps.hideGroupMembers();
                getInfo();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public boolean isGroup() {
        return isGroup;
    }

    @Override
    public void leaveGroup(RecentMessage chatMessage) {
        super.leaveGroup(chatMessage);
    }

    /**
     * EventBus delivers on the main thread, so the view calls made by handleBuddyActions run
     * there. Only RECEIVED messages with text are parsed; other message types fall through the
     * switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent webSocketEvent) {
        try {
            if (webSocketEvent != null) {
                if (webSocketEvent.getMessage() != null) {
                    Utilities.log(BuddiesPOpsImpl.class.getSimpleName(), webSocketEvent.getMessage());
                }
            }
            if (webSocketEvent.getMessage() != null) {
                switch (webSocketEvent.getMessageType()) {
                    case RECEIVED:
                        handleBuddyActions(Utilities.getParsedSocketResponse(gson, webSocketEvent.getMessage()));
                        break;
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    // Requests the participant list of the given group
    public void removeGroupMember(int groupId) {
        try {
            SocketEvents.GroupEvents groupEvents = new SocketEvents.GroupEvents(123, Configuration.getInstance().getClient().getValidationCode(), 4004, groupId);
            sendEvent(groupEvents);
        } catch (Exception ex) {
            try {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            } catch (Exception ex2) {
                Utilities.log(Constants.KEY_PACKAGE, ex2.getMessage());
            }
        }
    }

    /**
     * The id is stored before sending so the 4005 reply can be matched; a second removal before
     * the first reply replaces it.
     */
    @Override
    public void removeGroupMember(int groupId, int groupRecipientId) {
        try {
            this.groupRecipientId = groupRecipientId;
            SocketEvents.RemoveParticipant removeParticipant = new SocketEvents.RemoveParticipant(123, Configuration.getInstance().getClient().getValidationCode(), 4005, groupId, groupRecipientId);
            sendEvent(removeParticipant);
        } catch (Exception ex) {
            try {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            } catch (Exception ex2) {
                Utilities.log(Constants.KEY_PACKAGE, ex2.getMessage());
            }
        }
    }

    public void setBuddyInfo(BuddyInfo buddyInfo) {
        this.buddyInfo = buddyInfo;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public void setMemberDetails(MemberDetails memberDetails) {
        this.memberDetails = memberDetails;
    }

    @Override
    public void unBlock(RecentMessage chatMessage) {
        super.unBlock(chatMessage);
    }

    @Override
    public void unFriend(RecentMessage chatMessage) {
        super.unFriend(chatMessage);
    }

    /**
     * Unregisters only when registered, so repeated calls do nothing.
     */
    @Override
    public void unRegisterBus() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void updateTag(BuddyTags buddyTags, int buddyId) {
        try {
            // The tag is toggled locally before the event is sent, so the model shows the new
            // state even if the send fails. buddyId names the buddy the tag is on.
            boolean status = !buddyTags.isActive();
            buddyTags.setActive(status);
            // For example, a tag that was active is sent as inactive; the 2007 reply then makes
            // handleBuddyActions call updateChange.
            SocketEvents.UpdateTagEvent tagEvent = new SocketEvents.UpdateTagEvent(123, Configuration.getInstance().getClient().getValidationCode(), buddyId, 2007, buddyTags.getTagId(), buddyTags.isActive());
            sendEvent(tagEvent);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

    }
}
