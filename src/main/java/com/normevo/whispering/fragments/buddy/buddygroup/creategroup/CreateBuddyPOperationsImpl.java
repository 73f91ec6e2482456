/*
 * Drives the create-or-edit buddy group screen. It gathers candidates from two sources, buddies
 * requested over the web socket and paged roster members loaded through MemberManager, and
 * flattens them into groupSearchings, one list of section header rows and member rows handed to
 * the view. Socket replies come back through onMessageEvent and handleActions, which rebuild the
 * buddy cache or report the result of create and add requests. Ticked members are kept as ids in
 * memberIds, which createBuddyGroup and addParticipants send to the server. Roster pages are
 * requested only after memberRoasterProperties has loaded.
 */
package com.normevo.whispering.fragments.buddy.buddygroup.creategroup;

import android.content.Context;
import android.widget.LinearLayout;

import com.iceteck.silicompressorr.SiliCompressor;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.buddy.BuddyManager;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.member.model.MemberRosterQuery;
import com.normevo.whispering.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.chat.GroupHolder;
import com.normevo.whispering.model.chat.GroupRecipient;
import com.normevo.whispering.model.chat.GroupResponse;
import com.normevo.whispering.model.chat.GroupSearching;
import com.normevo.whispering.model.chat.SocketEvents;
import com.normevo.whispering.model.chat.SocketResponse;
import com.normevo.whispering.utils.Mapper;
import com.normevo.whispering.utils.NorthstarJSON;
import com.normevo.whispering.utils.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Instrumented
public class CreateBuddyPOperationsImpl extends ChatsAbstractOpsImpl {
    private final CreateBuddyGroupVOperations operations;
    private final Context context;
    BuddyManager buddyManager;
    /**
     * Buddies from the latest 2001 reply, kept so that searchWithText can filter them locally
     * without a new request.
     */
    ArrayList<MemberBuddy> memberBuddies = new ArrayList<>();
    /**
     * Roster members accumulated across pages; cleared when page 1 arrives.
     */
    ArrayList<MemberBuddy> members = new ArrayList<>();
    /**
     * The single list the view renders, mixing section rows from addSection with member rows from
     * addInGroupList; only searchWithText clears it, and every other path appends.
     */
    ArrayList<GroupSearching> groupSearchings = new ArrayList<>();
    /**
     * Ids of the members ticked so far, sent with create and add-participant requests.
     */
    ArrayList<Integer> memberIds = new ArrayList<Integer>();
    /**
     * Set by handleEditGroup and read by addInGroupList, which locks the rows of existing
     * participants.
     */
    private GroupHolder group;
    private String filePath;
    private String extension;
    private File file;
    MemberRosterQuery memberRoasterQuery = null;
    private final MemberManager memberManager;
    Member member;
    private MemberProfileProperties memberRoasterProperties;
    /**
     * Roster page counter: searchWithText resets it to 0 and each roster request increments it
     * before sending, so the first request after a search asks for page 1.
     */
    int pageNo = 0;
    public CreateBuddyPOperationsImpl(Context context, CreateBuddyGroupVOperations operations) {
        super(context);
        this.context = context;
        this.operations = operations;
        this.memberRoasterQuery = new MemberRosterQuery();
        this.buddyManager = new BuddyManager(context);
        this.memberManager = new MemberManager(context);
        this.member = Configuration.getInstance().getMember();
    }

    /**
     * Finds the first panel child whose tag holds a buddy with the same member id and passes its
     * index to the view for removal, then hides the panel if no children remain. The emptiness
     * check runs after the removal request, so it sees the change only if the view removes the
     * child at once.
     */
    public void handleSelectedMembers(MemberBuddy memberBuddy, LinearLayout layout) {
        try {
            if (layout != null && layout.getChildCount() > 0) {
                for (int i = 0; i < layout.getChildCount(); i++) {
                    MemberBuddy buddy = (MemberBuddy) layout.getChildAt(i).getTag();
                    if (buddy != null && memberBuddy.getMemberId().equals(buddy.getMemberId())) {
                        this.operations.removeMemberFromPanel(i);
                        break;
                    }
                }
                if (layout.getChildCount() < 1) {
                    this.operations.hideSelectedPanel();
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Posts a SEND event with action 2001 on EventBus; the buddy list is not returned here but
     * arrives later through onMessageEvent and the 2001 case of handleActions.
     */
    @Override
    public void getBuddies() {
        try {
            SocketEvents.GetChatEvent getChatEvent = new SocketEvents.GetChatEvent( 123, Configuration.getInstance().getClient().getValidationCode(), 2001);
            EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.SEND, gson.toJson(getChatEvent)));
        } catch (Exception e) {

        }
    }

    /**
     * Dispatches a parsed socket reply by action code: 4008 and 4001 answer the add-participants
     * and create-group requests, 2001 carries the buddy list, and other codes are ignored.
     */
    private void handleActions(final SocketResponse response) {
        try {
            ArrayList<BuddyResponse> buddies;
            switch (response.getAction()) {
                case 4008:
                    operations.showMessage("Participants added successfully");
                    break;
                case 4001:
                    // For creation the server's own message is shown rather than a fixed text.
                    operations.showMessage(response.getMessage());
                    break;

                case 2001:
                    buddies = (ArrayList<BuddyResponse>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), BuddyResponse.class);
                    if (buddies != null) {
                        // Clearing first makes a repeated 2001 reply replace the cache instead of
                        // doubling it; buddies that Mapper returns as null are skipped.
                        if (memberBuddies != null) {
                            memberBuddies.clear();
                        }
                        for (BuddyResponse buddy : buddies) {
                            MemberBuddy memberBuddy = Mapper.from(buddy);
                            if (memberBuddy != null) {
                                memberBuddies.add(memberBuddy);
                            }
                        }
                        // The rows are appended to groupSearchings without telling the view; they
                        // appear when showMemberBuddies next runs after a non-empty roster page.
                        // Because buddy replies and roster pages arrive independently, the Buddies
                        // section can land before or after the Members section.
                        if (memberBuddies != null && !memberBuddies.isEmpty()) {
                            addSection("Buddies");
                            addInGroupList(memberBuddies);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public GroupHolder getGroup() {
        return group;
    }

    public void setGroup(GroupHolder group) {
        this.group = group;
    }

    /**
     * Adds the current memberIds to the existing group whose id comes from response, as action
     * 4008; the reply shows a fixed success message.
     */
    public void addParticipants(GroupResponse response) {
        try {
            SocketEvents.AddParticipants addParticipants = new SocketEvents.AddParticipants( 123, Configuration.getInstance().getClient().getValidationCode(), 4008, response.getGroupId(), memberIds);
            sendEvent(addParticipants);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Asks the server to create the group from the name, selected memberIds, picture and admin
     * flag as action 4001; the outcome arrives later through onMessageEvent.
     */
    public void createBuddyGroup(String groupName, String groupPicture, boolean isAdminGroup) {
        try {
            SocketEvents.AddGroupEvent addGroupEvent = new SocketEvents.AddGroupEvent(123, Configuration.getInstance().getClient().getValidationCode(), 4001, groupName, memberIds, groupPicture, isAdminGroup);
            EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.SEND, getJson(addGroupEvent)));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The page counter and shown rows are reset first, so results for the new text start at page 1
     * in an empty list.
     */
    public void searchWithText(String edtText) {
        try {
            pageNo = 0;
            if (groupSearchings != null) {
                groupSearchings.clear();
                operations.refreshUi();
            }
            // Empty text reloads everything: the buddy list from the server and the first
            // unfiltered roster page.
            if (edtText != null && edtText.isEmpty()) {
                this.getBuddies();
                this.getRoasterMembers(edtText);
                operations.hideKeyBoard();
            } else if (memberBuddies != null && !memberBuddies.isEmpty()) {
                Iterator<MemberBuddy> iterator = memberBuddies.iterator();
                ArrayList<MemberBuddy> tempBuddies = new ArrayList<>();
                while (iterator.hasNext()) {
                    MemberBuddy memberBuddy = iterator.next();
                    if (memberBuddy.getName() != null && memberBuddy.getName().toLowerCase().contains(edtText.toLowerCase())) {
                        tempBuddies.add(memberBuddy);
                    }
                }
                if (!tempBuddies.isEmpty()) {
                    addSection("Buddies");
                    addInGroupList(tempBuddies);
                }
                this.getRoasterMembers(edtText);
            } else {
                this.getRoasterMembers(edtText);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Wraps each buddy in a non-section row and appends it to groupSearchings. In edit mode a
     * buddy whose member id equals a participant's recipient id is marked checked and not
     * clickable. The flags are set on the MemberBuddy itself, so the same object held in
     * memberBuddies or members carries them too.
     */
    private void addInGroupList(ArrayList<MemberBuddy> memberBuddies) {
        try {
            for (MemberBuddy memberBuddy : memberBuddies) {
                GroupSearching groupSearching = new GroupSearching();
                groupSearching.setSection(false);
                groupSearching.setMemberBuddy(memberBuddy);
                if (getGroup() != null && this.getGroup().getParticipants() != null && !this.getGroup().getParticipants().isEmpty()) {
                    for (GroupRecipient groupRecipient : this.getGroup().getParticipants()) {
                        if (groupRecipient.getRecipientId() == memberBuddy.getMemberId().intValue()) {
                            memberBuddy.setChecked(true);
                            memberBuddy.setClickable(false);
                        }
                    }
                }
                groupSearchings.add(groupSearching);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Stores the group first because addInGroupList reads it, so only rows built after this call
     * get existing participants locked. The view is then told to lock name editing, group clicks
     * and selected rows, and to show the stored name, the picture path prefixed with the group
     * file root, and the admin flag.
     */
    public void handleEditGroup(GroupHolder holder) {
        try {
            setGroup(holder);
            operations.disableEditGroupName();
            operations.disableGroupClick();
            operations.allowOnlyNotSelected();
            operations.showGroupName(getGroup().getGroupResponse().getGroupName());
            operations.showGroupPicture(com.normevo.whispering.model.chat.Constants.CHAT_FILE_ROOT_GROUP + getGroup().getGroupResponse().getGroupPicture());
            operations.showGroupCheckStatus(holder.getGroupResponse().isAdminGroup());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Runs on the main thread for each WebSocketEvent delivered on EventBus; only RECEIVED
     * messages are parsed and passed to handleActions, while messages of any other type are only
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent conversation) {
        try {
            if (conversation != null && conversation.getMessage() != null) {
                Utilities.log(CreateBuddyGroupFragment.class.getSimpleName(), conversation.getMessage());
            }
            if (conversation.getMessage() != null) {
                switch (conversation.getMessageType()) {
                    case RECEIVED:
                        SocketResponse addGroupResponse = Utilities.getParsedSocketResponse(gson, conversation.getMessage());
                        handleActions(addGroupResponse);
                        break;
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The header row carries no member and is told apart from member rows by its section flag.
     */
    private void addSection(String sectionName) {
        try {
            GroupSearching groupSearching = new GroupSearching();
            groupSearching.setSection(true);
            groupSearching.setSectionName(sectionName);
            groupSearchings.add(groupSearching);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Compresses the chosen image into the directory of its original file, then builds a File from
     * the compressed path, the image's extension and fileType. If data is not a ChosenImage or a
     * step throws, the File stored by the previous call is returned, or null if none was stored,
     * since the result lives in a field.
     */
    public File getFile(Object data, int fileType) {
        try {
            if (data != null && data instanceof ChosenImage) {
                ChosenImage image = (ChosenImage) data;
                String file_name_original = image.getFilePathOriginal();
                filePath = SiliCompressor.with(context).compress(file_name_original, new File(file_name_original).getParentFile(), false);
                extension = image.getExtension();
                file = Utilities.getFile(filePath, extension, fileType);
            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return file;
    }

    /**
     * Null or empty text is sent as an empty query, and the counter rises before each request, so
     * repeated calls walk pages 1, 2, 3. Without loaded properties no page is requested and the
     * counter is untouched; the properties are fetched instead.
     */
    public void getRoasterMembers(String searchText) {
        try {
            if(memberRoasterProperties != null) {
                if (searchText != null && !searchText.isEmpty()) {
                    this.memberRoasterQuery.setQuery(searchText);
                    pageNo++;
                    this.memberRoasterQuery.setPageNumber(pageNo);
                } else {
                    this.memberRoasterQuery.setQuery("");
                    pageNo++;
                    this.memberRoasterQuery.setPageNumber(pageNo);
                }
                // Only valid responses are passed on, with their payload taken as a list of
                // MemberBuddy.
                this.memberManager.loadMemberRosterItemsBuddies(memberRoasterQuery, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        if (response.isValid()) {
                            ArrayList<MemberBuddy> contacts = (ArrayList<MemberBuddy>) response.getResponse();
                            loadRoasterMembers(contacts);
                        }
                    }
                });
            }else{
                getMemberRosterProperties(Configuration.getInstance().getMember().getMemberId());
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The callback hides the loaders whatever the outcome. On a valid response it stores the
     * properties, which later getRoasterMembers calls need before they can page, and reports them,
     * or null, to the view. An invalid response only hides the loaders.
     */
    public void getMemberRosterProperties(int memberId) {
        try {
            operations.showLoaders();
            this.memberManager.getMemberSettings(memberId, Constants.MEMBER_ROASTER_LIST, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    operations.hideLoaders();
                    if (response.isValid()) {
                        memberRoasterProperties = (MemberProfileProperties) response.getResponse();
                        if(memberRoasterProperties != null ){
                            operations.propertiesLoaded(memberRoasterProperties);
                        }else{
                            operations.propertiesLoaded(null );
                        }
                    }
                }
            });
        } catch (Exception e) {
            // If the request cannot be started, the view still gets a reply, with null.
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            operations.propertiesLoaded(null );
        }
    }

    /**
     * Page 1 starts a fresh Members section: members is cleared and the header appended before the
     * rows, while later pages append rows only. A non-empty page refreshes the view with the whole
     * groupSearchings list; an empty page changes nothing on screen.
     */
    private void loadRoasterMembers(ArrayList<MemberBuddy> contactsResp) {
        try {
            if (contactsResp != null && contactsResp.size() > 0) {
                if (pageNo == 1) {
                    members.clear();
                    addSection("Members");
                }
                members.addAll(contactsResp);
                // A copy of the page is passed, so addInGroupList loops over its own list, though
                // the MemberBuddy objects in it are shared.
                addInGroupList(new ArrayList<>(contactsResp));
                operations.showMemberBuddies(groupSearchings);
            } else {
                if (pageNo == 1) {
                    members.clear();
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Toggles a tapped member. For a checked member the id is removed; for an unchecked one the id
     * is added only if absent, and only then is the panel shown and a chip added. The flag is
     * flipped afterwards because the branch has to read the state from before the tap. Removing
     * the chip on uncheck is done by handleSelectedMembers.
     */
    public void manageMember(MemberBuddy memberBuddy) {
        try {
            if (memberBuddy != null) {
                if (memberBuddy.isChecked()) {
                    // getMemberId returns an object, so this calls remove(Object) and removes the
                    // matching id; with a primitive int argument, ArrayList would remove by
                    // position instead.
                    memberIds.remove(memberBuddy.getMemberId());

                } else {
                    if (!memberIds.contains(memberBuddy.getMemberId())) {
                        memberIds.add(memberBuddy.getMemberId());
                        operations.showSelectedPanel();
                        operations.addGroupMember(memberBuddy);
                    }
                }
                memberBuddy.setChecked(!memberBuddy.isChecked());
                operations.refreshUi();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

}
