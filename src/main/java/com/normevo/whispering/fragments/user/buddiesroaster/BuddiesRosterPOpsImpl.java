/*
 * Runs the buddy roster by sending buddy-relationship requests over the socket and turning the
 * replies into state changes on one tracked buddy. manageBuddy remembers the buddy, then picks an
 * action from its reference type: 1 unfriends, 2 unblocks, 0 sends an invitation, 3 cancels a
 * pending one and 4 accepts one. Replies come in through onMessageEvent on the main thread, and
 * handleBuddyRosterActions rewrites the tracked buddy's reference type and id by action code
 * before the view redraws it. Invitations take their tag ids from the list that getBuddyTags
 * stored, so tags should load before a buddy is added.
 */
package com.normevo.whispering.fragments.user.buddiesroaster;

import android.content.Context;

import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.whispering.fragments.buddy.recentchats.RecentChatsPOpsImpl;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.chat.BuddyTags;
import com.normevo.whispering.model.chat.InvitationResponse;
import com.normevo.whispering.model.chat.MessageResponse;
import com.normevo.whispering.model.chat.RecentMessage;
import com.normevo.whispering.model.chat.SocketEvents;
import com.normevo.whispering.model.chat.SocketResponse;
import com.normevo.whispering.utils.NorthstarJSON;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuddiesRosterPOpsImpl extends ChatsAbstractOpsImpl implements BuddiesRosterPOps {

    private final BuddiesRosterVOps vOps;
    private final Context context;
    /**
     * Buddy of the latest action; replies change this one object, so a reply that arrives after
     * another buddy was chosen is applied to the newer one.
     */
    private MemberBuddy memberBuddy;
    /**
     * Last successfully loaded tags; addBuddy sends the ids of those marked active.
     */
    private ArrayList<BuddyTags> buddyTags;

    public BuddiesRosterPOpsImpl(Context context, BuddiesRosterVOps vOps) {
        super(context);
        this.context = context;
        this.vOps = vOps;
    }

    /**
     * Applies a parsed server reply: the action code picks the new reference type, and for some
     * codes the payload supplies the reference id that later requests send back. For example,
     * after addBuddy a 2006 reply turns type 10 into 1 and stores the buddy id, so the next
     * manageBuddy call unfriends.
     */
    private void handleBuddyRosterActions(final SocketResponse socketResponse) {
        try {
            switch (socketResponse.getAction()) {
                case 1001:
                    // The response is either a list of invitations or a single buddy
                    try {
                        // Parsing as a list is tried first; if it throws, the catch reparses the
                        // same payload as one buddy. With a list, type 3 and the first
                        // invitation's id let a later manageBuddy call cancel that invitation.
                        final ArrayList<InvitationResponse> requestStatusList = (ArrayList<InvitationResponse>) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), InvitationResponse.class);
                        getMemberBuddy().setReferenceType(3);
                        if (requestStatusList != null && !requestStatusList.isEmpty() && getMemberBuddy() != null) {
                            getMemberBuddy().setReferenceId(requestStatusList.get(0).getInvitationId());
                        }
                    } catch (Exception e) {
                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                        // With a single buddy the relationship exists, so the type becomes 1 and
                        // the buddy id becomes the reference id.
                        final BuddyResponse buddyResponse = (BuddyResponse) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), BuddyResponse.class);
                        getMemberBuddy().setReferenceType(1);
                        if (buddyResponse != null && getMemberBuddy() != null) {
                            getMemberBuddy().setReferenceId(buddyResponse.getBuddyId());
                        }
                    }
                    break;
                // 1002 is the code acceptRequest sends; its reply makes the buddy type 1, which
                // manageBuddy answers by unfriending.
                case 1002:
                    if (getMemberBuddy() != null) {
                        getMemberBuddy().setReferenceType(1);
                    }
                    break;
                // These codes change no buddy state; the view reruns its search instead, and the
                // redraw below still happens.
                case 1003:
                case 1007:
                case 2002:
                    vOps.search();
                    break;
                // 1004 is the code cancelBuddyRequest sends; its reply resets the buddy to type 0,
                // so the next action adds again.
                case 1004:
                    if (getMemberBuddy() != null) {
                        getMemberBuddy().setReferenceType(0);
                    }
                    break;
                // Type 2 makes the next manageBuddy call unblock.
                case 2003:
                    if (getMemberBuddy() != null) {
                        getMemberBuddy().setReferenceType(2);
                    }
                    break;
                case 2004:
                    if (getMemberBuddy() != null) {
                        getMemberBuddy().setReferenceType(1);
                    }
                    break;
                // 2006 is the code addBuddy sends; the reply's buddy id becomes the reference id
                // that unFriend and unBlock later send as the buddy id.
                case 2006:
                    if (getMemberBuddy() != null) {
                        getMemberBuddy().setReferenceType(1);
                        BuddyResponse buddyResponse = (BuddyResponse) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), BuddyResponse.class);
                        if (buddyResponse != null) {
                            getMemberBuddy().setReferenceId(buddyResponse.getBuddyId());
                        }
                    }
                    break;
                default:
                    break;
            }
            // Runs after every code, unknown ones included, so the view redraws the tracked buddy
            // for each reply that parsed.
            if (getMemberBuddy() != null) {
                vOps.updateBuddy(getMemberBuddy());
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Sends action 1002 carrying the buddy's reference id and the client's validation code; the
     * outcome arrives later through onMessageEvent.
     */
    public void acceptRequest(MemberBuddy memberBuddy) {
        if (memberBuddy != null) {
            try {
                setMemberBuddy(memberBuddy);
                final ArrayList<Integer> members = new ArrayList<>();
                members.add(memberBuddy.getMemberId());
                SocketEvents.InvitationEvent buddyRequest = new SocketEvents.InvitationEvent(123, Configuration.getInstance().getClient().getValidationCode(), 1002, memberBuddy.getReferenceId());
                sendEvent(buddyRequest);
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }

        }
    }
    /**
     * Sends invitation action 2006 for the buddy's member id with the active tag ids, privacy and
     * mode. For example, stored tags with ids 5 (active) and 7 (inactive) send [5].
     */
    public void addBuddy(MemberBuddy memberBuddy, int privacy, int mode) {
        if (memberBuddy != null) {
            try {
                setMemberBuddy(memberBuddy);
                final ArrayList<Integer> members = new ArrayList<>();
                final ArrayList<Integer> buddyTagsIds = new ArrayList<>();
                // If no tags are loaded, or none are active, the invitation goes out with an empty
                // tag list.
                if(buddyTags!=null && !buddyTags.isEmpty()){
                    for(BuddyTags buddyTags1 : buddyTags){
                        if(buddyTags1.isActive()) {
                            buddyTagsIds.add(buddyTags1.getId());
                        }
                    }
                }
                members.add(memberBuddy.getMemberId());
                SocketEvents.InviteBuddy buddyRequest = new SocketEvents.InviteBuddy(123, Configuration.getInstance().getClient().getValidationCode(), 2006, memberBuddy.getMemberId(),buddyTagsIds,privacy,mode);
                sendEvent(buddyRequest);
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }

    @Override
    public void block(RecentMessage recentMessage) {
        super.block(recentMessage);
    }

    /**
     * Withdraws an invitation with action 1004, naming it by the reference id that a 1001 reply
     * stored.
     */
    public void cancelBuddyRequest(MemberBuddy memberBuddy) {
        if (memberBuddy != null) {
            try {
                setMemberBuddy(memberBuddy);
                final ArrayList<Integer> members = new ArrayList<>();
                members.add(memberBuddy.getMemberId());
                SocketEvents.InvitationEvent buddyRequest = new SocketEvents.InvitationEvent(123, Configuration.getInstance().getClient().getValidationCode(), 1004, memberBuddy.getReferenceId());
                sendEvent(buddyRequest);
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }

    /**
     * Loads tags asynchronously; loaders show until the callback hides them, which then shows the
     * tags, or hides the tag area when the response is invalid or holds none.
     */
    @Override
    public void getBuddyTags() {
        try {
            vOps.showLoaders();
            new MemberManager(context).getBuddyTags(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOps.hideLoaders();
                    if (response.isValid()) {
                        // Only a valid response replaces the stored list; an invalid one leaves
                        // earlier tags in place for addBuddy.
                        buddyTags = (ArrayList<BuddyTags>) response.getResponse();
                        if (buddyTags != null && !buddyTags.isEmpty()) {
                            vOps.showTags(buddyTags);
                        } else {
                            vOps.hideTags();
                        }
                    } else {
                        vOps.hideTags();
                    }
                }
            });
        } catch (Exception e) {
           Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    public MemberBuddy getMemberBuddy() {
        return memberBuddy;
    }

    /**
     * Dispatches on the tracked buddy's reference type and redraws the buddy afterwards; privacy
     * and mode are used only when adding. Unlisted types, such as 10, send nothing.
     */
    @Override
    public void manageBuddy(MemberBuddy memberBuddy,int privacy,int mode) {
        try {
            if (memberBuddy != null) {
                setMemberBuddy(memberBuddy);
                switch (getMemberBuddy().getReferenceType()) {
                    case 1:
                        // unFriend and unBlock take a recent-chat message, so one is built holding
                        // only the buddy id, taken from the reference id.
                        RecentMessage recentMessage = new RecentMessage();
                        recentMessage.setMessage(new MessageResponse(false));
                        BuddyResponse buddyResponse = new BuddyResponse();
                        buddyResponse.setBuddyId(getMemberBuddy().getReferenceId());
                        recentMessage.setBuddy(buddyResponse);
                        // Type 0 is set locally before any reply, so the next call adds rather
                        // than unfriending again.
                        getMemberBuddy().setReferenceType(0);
                        unFriend(recentMessage);
                        break;

                    case 2:
                        RecentMessage recentMessage1 = new RecentMessage();
                        recentMessage1.setMessage(new MessageResponse(false));
                        BuddyResponse buddyResponse1 = new BuddyResponse();
                        buddyResponse1.setBuddyId(getMemberBuddy().getReferenceId());
                        recentMessage1.setBuddy(buddyResponse1);
                        // The type is left at 2 here; only a reply changes it.
                        unBlock(recentMessage1);
                        break;
                    case 0:
                        addBuddy(memberBuddy,privacy,mode);
                        // Type 10 marks the invitation as pending: manageBuddy does nothing for
                        // it, so a repeated tap sends no second invitation until the 2006 reply
                        // sets type 1.
                        memberBuddy.setReferenceType(10);
                        vOps.updateBuddy(getMemberBuddy());
                        break;
                    case 3:
                        cancelBuddyRequest(getMemberBuddy());
                        break;
                    case 4:
                        acceptRequest(getMemberBuddy());
                        break;
                    default:
                        break;
                }
                vOps.updateBuddy(getMemberBuddy());
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * When registered, EventBus calls this on the main thread for socket events; only received
     * messages are parsed, using the inherited gson, and handed on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent socketEvent) {
        if (socketEvent != null && socketEvent.getMessage() != null) {
            Utilities.log(RecentChatsPOpsImpl.class.getSimpleName(), socketEvent.getMessage());
        }
        if (socketEvent.getMessage() != null) {
            switch (socketEvent.getMessageType()) {
                case RECEIVED:
                    handleBuddyRosterActions(Utilities.getParsedSocketResponse(gson, socketEvent.getMessage()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaces the tracked buddy that the next reply will update.
     */
    public void setMemberBuddy(MemberBuddy memberBuddy) {
        this.memberBuddy = memberBuddy;
    }

    @Override
    public void unBlock(RecentMessage recentMessage) {
        super.unBlock(recentMessage);
    }
}
